package com.dalnotor.library.core.platform.analytics

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events to Firebase Analytics under the tag's name, the message as the "message" (or "error")
 * parameter.
 */
open class FirebaseEventLogger(application: Application) : EventAnalytics.EventLogger {

    private val analytics = FirebaseAnalytics.getInstance(application)

    override fun i(tag: String, msg: String) = analytics.logEvent(tag, bundleOf("message" to msg))

    override fun i(tag: String, bundle: Bundle) = analytics.logEvent(tag, bundle)

    override fun e(tag: String, msg: String) = analytics.logEvent(tag, bundleOf("error" to msg))
}
