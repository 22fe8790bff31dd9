/*
 * Supplies InAppNotificationObserver to HomeActivity's lazy delegate. Each call gets the Koin
 * instance for the callbacks through KotlinDetector.getKoin and resolves the observer from its
 * root scope, returning it untyped for the caller to cast.
 */
package com.dalnotor.shyftnext.feature.home.presentation.home

import android.content.ComponentCallbacks
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.library.core.platform.notificationEvents.InAppNotificationObserver
import org.koin.core.qualifier.Qualifier

internal class HomeActivityInjectProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier? = null,
    provider: (() -> Any?)? = null,
) : (() -> Any?) {
    override fun invoke(): Any? {
        return KotlinDetector.getKoin(callbacks)._scopeRegistry.rootScope.get<InAppNotificationObserver>()
    }
}
