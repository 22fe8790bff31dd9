/*
 * Koin module for the notification layer. NotificationCenterImpl is built once from the
 * application and a parser, and that one instance is shared. Parsers and background handlers are
 * built fresh on each request.
 */
package com.dalnotor.library.notification

import com.example.library.actions.Actions
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.library.notification.notificationCenter.NotificationCenterImpl
import com.dalnotor.library.notification.notificationParser.NotificationParser
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val notificationModule = module {
    factory { Actions }
    factory { NotificationParser(get()) }
    single<NotificationCenter> { NotificationCenterImpl(androidApplication(), get()) }
    // The three get() calls resolve the center, chat cache and transferee repository, so each must
    // be resolvable in the Koin graph.
    factory { NotificationBackgroundHandler(get(), get(), get()) }
}
