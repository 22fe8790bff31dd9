package com.dalnotor.library.core.platform.analytics

import android.os.Bundle
import timber.log.Timber

/**
 * Hands informative and error lines to every registered [EventLogger]; debug lines only go to the log.
 */
class EventAnalytics {

    @JvmField
    val eventLoggers: MutableList<EventLogger> = mutableListOf()

    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }

    /**
     * A destination for events: the tag names the event, the message or bundle carries its data.
     */
    interface EventLogger {
        fun i(tag: String, msg: String)
        fun i(tag: String, bundle: Bundle)
        fun e(tag: String, msg: String)
    }
}
