/*
 * Lookup tables keyed by notification type strings; both maps share the same keys, so one type
 * string gives both the model class for that notification and the name of the field holding its
 * payload.
 */
package com.dalnotor.library.notification.notificationParser

import com.google.gson.Gson
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel

internal class NotificationParser(val gson: Gson) {

    companion object {

        /**
         * A type string missing from the map gives null on lookup.
         */
        val notificationTypeToClassTypeCatalog: Map<String, Class<out NotificationModel>> =
            mapOf(
                // Chat
                "new-chat-message" to NotificationModel.ChatNotification::class.java,
                // Survey
                "survey-started" to NotificationModel.SurveyNotification.SurveyStartedNotification::class.java
            )

        val typeToPayloadKeyCatalog: Map<String, String> =
            mapOf(
                // Chat
                "new-chat-message" to "message",
                // Survey
                "survey-started" to "survey"
            )
    }

}
