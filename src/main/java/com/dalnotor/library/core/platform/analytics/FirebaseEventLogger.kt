package com.dalnotor.library.core.platform.analytics

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events to Firebase Analytics: a tagged message becomes the event [tag] with the message
 * under the same key.
 */
class FirebaseEventLogger(application: Application) : EventAnalytics.EventLogger {

    private val analytics = FirebaseAnalytics.getInstance(application)

    override fun i(tag: String, message: String) = analytics.logEvent(tag, bundleOf(tag to message))

    override fun i(event: String, params: Bundle) = analytics.logEvent(event, params)
}
