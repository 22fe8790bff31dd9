/*
 * Registers Koin singletons: FirebaseAnalytics for the application, and ShyftAnalyticsData built
 * on it. The override flag lets both replace earlier bindings.
 */
package com.dalnotor.shyftnext.library.analytics

import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Analytics module definition
 */
val analyticsModule = module {
    single<ShyftAnalytics>(override = true) { ShyftAnalyticsData(analytics = get()) }
    single(override = true) { FirebaseAnalytics.getInstance(androidApplication()) }
}
