/*
 * Defines the Koin modules for the video survey feature's presentation, domain and data layers,
 * plus a lazy value that registers all three with the running Koin context. Every definition is
 * resolved only when something asks for it, so each module must be loaded before the video call or
 * permissions view models are requested.
 */
package com.dalnotor.feature.videosurvey

import com.dalnotor.feature.videosurvey.data.HeartBeatDataRepository
import com.dalnotor.feature.videosurvey.data.HeartBeatService
import com.dalnotor.feature.videosurvey.domain.interactor.GetFrameRate
import com.dalnotor.feature.videosurvey.domain.interactor.GetSurveyAndVideoDetails
import com.dalnotor.feature.videosurvey.domain.interactor.GetSurveyDetails
import com.dalnotor.feature.videosurvey.domain.interactor.PostHeartBeatContinuously
import com.dalnotor.feature.videosurvey.domain.interactor.StartArchive
import com.dalnotor.feature.videosurvey.domain.interactor.SyncFeedbackQuestion
import com.dalnotor.feature.videosurvey.domain.repository.HeartBeatRepository
import com.dalnotor.feature.videosurvey.presentation.VideoCallViewModel
import com.dalnotor.feature.videosurvey.presentation.permissions.PermissionsViewModel
import com.dalnotor.library.core.platform.analytics.EventAnalytics
import com.dalnotor.library.core.platform.analytics.FirebaseEventLogger
import com.dalnotor.library.core.platform.dialog.DialogManager
import com.dalnotor.library.core.platform.dialog.DialogManagerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

// ---- Presentation  ----
val videoCallPresentation = module {

    // Common dialog manager
    factory<DialogManager> { DialogManagerImpl() }

    // The first parameter passed to the view model is a String
    viewModel { params ->
        VideoCallViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            params[0],
        )
    }

    // Read from Koin properties at each lookup, so TOKBOX_API_KEY must already be loaded as a
    // property before this qualified String is injected.
    factory<String>(named("TOK_BOX_KEY")) { getProperty("TOKBOX_API_KEY") }

    // The override flag lets this definition replace an EventLogger declared in another loaded
    // module instead of clashing with it.
    factory<EventAnalytics.EventLogger>(override = true) { FirebaseEventLogger(androidApplication()) }

    viewModel { PermissionsViewModel() }
}

// ---- Domain modules ----
val videoCallDomain = module {
    // Each interactor is a factory, so every injection builds a fresh instance and none share
    // state.
    factory { GetFrameRate(get()) }

    factory { GetSurveyDetails(get(), get()) }

    factory { GetSurveyAndVideoDetails(get(), get()) }

    factory { StartArchive(get(), get()) }

    factory { PostHeartBeatContinuously(get(), get()) }

    factory { SyncFeedbackQuestion(get(), get()) }
}

// ---- DATA MODULES ---
val videoCallRepository = module {

    factory<HeartBeatRepository> { HeartBeatDataRepository(get()) }

    factory<HeartBeatService> {
        // Needs a Retrofit bound under the "oldClient" qualifier in some loaded module; each
        // lookup creates a new service proxy from it.
        get<Retrofit>(named("oldClient")).create(HeartBeatService::class.java)
    }

}

/**
 * The lazy delegate runs loadKoinModules only on first access, so later reads of loadFeature
 * reload nothing.
 */
val loadFeature by lazy {
    loadKoinModules(
        listOf(
            videoCallPresentation,
            videoCallDomain,
            videoCallRepository
        )
    )
}
