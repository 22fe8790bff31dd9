/*
 * Forwards each ShyftEvent to FirebaseAnalytics under its eventType. Events that carry data get a
 * Bundle of parameters, and all others get null. ClosedChat is the exception: the name logged
 * depends on whether this instance has logged one before, which is tracked in an in-memory set
 * that starts empty for each new instance.
 */
package com.dalnotor.shyftnext.library.analytics

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

/**
 * Maps analytic events to the Firebase format
 */
class ShyftAnalyticsData(
    private val analytics: FirebaseAnalytics
) : ShyftAnalytics {

    /**
     * Stores some of the unique (per session) events
     */
    private val uniqueEvents: MutableSet<ShyftEvent> = mutableSetOf()

    override fun logEvent(event: ShyftEvent) {
        when (event) {
            is ShyftEvent.ServiceClicked -> {
                val bundle = bundleOf(
                    "service_name" to event.serviceName
                )
                analytics.logEvent(event.eventType, bundle)
            }
            is ShyftEvent.SendReview -> {
                val bundle = bundleOf(
                    "Comment" to event.comment,
                    "Rating" to event.rating,
                    "Survey_Guid" to event.surveyGuid
                )
                analytics.logEvent(event.eventType, bundle)
            }
            is ShyftEvent.SessionDuration -> {
                val bundle = bundleOf(
                    "duration" to event.timeInSeconds
                )
                analytics.logEvent(event.eventType, bundle)
            }
            is ShyftEvent.Feedback -> {
                // Any subclass of the abstract Feedback lands here, and its tag may be null.
                val bundle = bundleOf(
                    "Feedback_send_key_tag" to event.feedbackTag
                )
                analytics.logEvent(event.eventType, bundle)
            }
            is ShyftEvent.ClosedChat -> {
                // ClosedChat is an object, so the set holds it at most once: the first close logs
                // chat_first_used and stores it, and every later close logs chat_used.
                if (uniqueEvents.any { it is ShyftEvent.ClosedChat }) {
                    analytics.logEvent("chat_used", null)
                } else {
                    analytics.logEvent("chat_first_used", null)
                    uniqueEvents.add(event)
                }
            }
            else -> {
                analytics.logEvent(event.eventType, null)
            }
        }
    }
}
