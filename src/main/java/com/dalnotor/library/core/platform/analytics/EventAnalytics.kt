package com.dalnotor.library.core.platform.analytics

import android.os.Bundle

/**
 * Analytics of the app's features; each [EventLogger] sends the events somewhere.
 */
class EventAnalytics {

    interface EventLogger {
        fun i(tag: String, message: String)
        fun i(event: String, params: Bundle)
    }
}
