/*
 * Declares the Koin modules of the network test feature and a lazily evaluated value that
 * registers them together with the shared network module. The presentation module builds the view
 * model and an analytics object. The domain module builds the interactors. The repository module
 * builds one session repository from a named Retrofit client and a Koin property.
 */
package com.dalnotor.feature.network_test

import com.example.library.repository.networkModule
import com.dalnotor.feature.network_test.data.NetworkTestDataSessionRepository
import com.dalnotor.feature.network_test.data.NetworkTestSessionService
import com.dalnotor.feature.network_test.domain.interactor.GetNetworkTestSession
import com.dalnotor.feature.network_test.domain.interactor.SaveVideoFrameRate
import com.dalnotor.feature.network_test.domain.repository.NetworkTestSessionRepository
import com.dalnotor.feature.network_test.presentation.NetworkTestViewModel
import com.dalnotor.library.core.platform.analytics.EventAnalytics
import com.dalnotor.library.core.platform.analytics.EventAnalyticsLogger

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

// Registers this feature's Koin modules on first access
val loadFeature by lazy {
    // The lazy delegate runs this block once, so reading loadFeature again does not register the
    // modules a second time.
    loadKoinModules(
        listOf(
            networkTestPresentation,
            networkTestDomain,
            networkTestRepository,
            networkModule
        )
    )
}

val networkTestPresentation = module {
    viewModel {
        NetworkTestViewModel(get(), get())
    }

    factory {
        // Each injection gets a new EventAnalytics with one logger bound to the application.
        EventAnalytics().apply { eventLoggers.add(EventAnalyticsLogger(androidApplication())) }
    }
}

val networkTestDomain = module {
    factory {
        SaveVideoFrameRate(get())
    }

    factory {
        GetNetworkTestSession(
            repository = get(),
            networkHandler = get()
        )
    }
}

val networkTestRepository = module {
    single<NetworkTestSessionRepository> {
        // A Retrofit instance registered under the name oldClient must be resolvable here.
        val service = get<Retrofit>(named("oldClient")).create(NetworkTestSessionService::class.java)
        // Registered as a single, so one repository is shared per Koin context. Its API key comes
        // from a Koin property that must be set before the first resolution.
        NetworkTestDataSessionRepository(
            service = service,
            apiKey = getProperty("SB_MOBILE_SHARED_SECRET_KEY")
        )
    }
}
