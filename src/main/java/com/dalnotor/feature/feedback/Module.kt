/*
 * Declares the Koin modules for the feedback feature and registers them through loadFeature. The
 * repository is a single built from the Retrofit instance named "oldClient" and a Koin property.
 * The presenters and the image loader are factories, so each request gets a new instance.
 */
package com.dalnotor.feature.feedback

import com.dalnotor.feature.feedback.data.FeedbackApi
import com.dalnotor.feature.feedback.data.FeedbackRepositoryImpl
import com.dalnotor.feature.feedback.data.SendFeedbackRepository
import com.dalnotor.feature.feedback.presentation.FeedbackPresenter
import com.dalnotor.feature.feedback.presentation.PostFeedbackPresenter
import com.dalnotor.feature.feedback.utils.imageLoader.ImageLoader
import com.dalnotor.feature.feedback.utils.imageLoader.ImageLoaderImpl
import com.dalnotor.library.core.platform.analytics.EventAnalytics
import com.dalnotor.library.core.platform.analytics.FirebaseEventLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val feedbackRepository: Module = module {

    single<SendFeedbackRepository> {
        // Koin reads the property when this single is first resolved, so it must be set by then.
        FeedbackRepositoryImpl(get<Retrofit>(named("oldClient")).create(FeedbackApi::class.java), getProperty("SB_MOBILE_SHARED_SECRET_KEY"))
    }

}

val feedbackPresentation: Module = module {

    // Replaces any EventLogger definition already loaded
    factory<EventAnalytics.EventLogger>(override = true) { FirebaseEventLogger(androidApplication()) }

    factory { FeedbackPresenter() }

    // Callers must supply a String as the first injection parameter. If it is missing or of
    // another type, resolution fails. The four other arguments are resolved by type.
    factory { params -> PostFeedbackPresenter(get(), get(), params.values[0] as String, get(), get()) }

    factory<ImageLoader> { ImageLoaderImpl() }
}

/**
 * This module holds no definitions, so loading it adds nothing.
 */
val feedbackPresenter: Module = module {
}

/**
 * The lazy delegate calls loadKoinModules only on the first read, and later reads do not load
 * again. Koin must already be started with an Android application before that first read.
 */
internal val loadFeature: Unit by lazy {
    loadKoinModules(
        listOf(
            feedbackPresentation,
            feedbackPresenter,
            feedbackRepository
        )
    )
}
