/*
 * Tracks app visibility by setting a flag on lifecycle start and stop events. The flag is volatile
 * so other threads see the latest value, and it stays false until the first start.
 */
package com.dalnotor.library.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver: LifecycleObserver {
    @Volatile
    var isAppInForeground: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onApplicationBackgrounded() {
        isAppInForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onApplicationForegrounded() {
        isAppInForeground = true
    }
}
