package com.dalnotor.shyftnext

import android.app.Application
import com.example.library.repository.cacheModule
import com.example.library.repository.networkModule
import com.example.library.repository.repositoryModule
import com.jakewharton.threetenabp.AndroidThreeTen
import com.dalnotor.library.notification.notificationModule
import com.dalnotor.shyftnext.library.analytics.analyticsModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class ShyftNextApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Sets up ThreeTen time-zone data before Koin builds any module that might use it.
        AndroidThreeTen.init(this)
        startKoin {
            // Koin 2.1 times its DEBUG and INFO logs with the experimental kotlin.time API of its own
            // Kotlin version, which newer Kotlin runtimes no longer match; ERROR logs without timing.
            androidLogger(Level.ERROR)
            // Must be set before modules resolve androidContext().
            androidContext(this@ShyftNextApplication)
            // Loads Koin properties from the app's assets.
            androidFileProperties()
            modules(
                listOf(
                    appModule,
                    cacheModule,
                    networkModule,
                    repositoryModule,
                    notificationModule,
                    analyticsModule
                )
            )
        }
    }
}
