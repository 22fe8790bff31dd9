/*
 * Koin module that wires the app layer: the navigator ViewModel, a lazily created process
 * lifecycle observer, the NotificationEvents object served under both its publisher and observer
 * interfaces, and the deep-link parser with its Firebase dependency.
 */
package com.dalnotor.shyftnext

import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationPublisher
import com.dalnotor.library.core.platform.notificationEvents.NotificationEvents
import com.dalnotor.library.notification.AppLifecycleObserver
import com.dalnotor.shyftnext.domain.ParseDeepLinkFromIntent
import com.dalnotor.shyftnext.presentation.NavigatorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

val appModule = module {
    // Both arguments are resolved with get(), so another loaded module must supply the application
    // state repository.
    viewModel {
        NavigatorViewModel(
            applicationStateRepository = get(),
            parseDeepLinkFromIntent = get()
        )
    }

    // On the main thread, Main.immediate runs the registration at once; from any other thread it
    // is posted, so it happens after the instance has been returned.
    single(createdAtStart = false) {
        AppLifecycleObserver().apply {
            // The first injection may come from the push service's worker thread, and observers
            // may only be added on the main thread.
            GlobalScope.launch(Dispatchers.Main.immediate) {
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(this@apply)
            }
        }
    }

    // A request for either interface resolves to this one shared object.
    single(createdAtStart = false) { NotificationEvents }
        .binds(arrayOf(InAppNotificationPublisher::class, InAppNotificationObserver::class))

    factory { FirebaseDynamicLinks.getInstance() }

    // As a factory, each injection builds a new parser with a fresh FirebaseDynamicLinks lookup.
    factory {
        ParseDeepLinkFromIntent(
            firebaseDynamicLinks = get(),
            appStateCache = get()
        )
    }
}
