/*
 * Defines the notification payloads that Gson fills through the SerializedName keys: two survey
 * kinds and a chat message, each with a notificationId. Setters are private, so values come only
 * from deserialization or the declared defaults. equals, hashCode and toString are written by hand
 * over every serialized field, which gives the two classes value equality. The reminder is a
 * single object.
 */
package com.dalnotor.library.core.platform.notificationEvents

import com.google.gson.annotations.SerializedName
import com.dalnotor.library.core.extensions.toUtcDate

sealed class NotificationModel {
    abstract val notificationId: Int

    sealed class SurveyNotification : NotificationModel() {
        class SurveyStartedNotification : SurveyNotification() {
            @SerializedName("userId")
            private var userId: String? = null

            @SerializedName("userFullName")
            var userFullName: String? = null
                private set

            @SerializedName("userAvatar")
            var userAvatarUrl: String? = null
                private set

            @SerializedName("surveyId")
            var surveyId: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                return if (this === other) true
                else other is SurveyStartedNotification
                        && userId == other.userId
                        && userFullName == other.userFullName
                        && userAvatarUrl == other.userAvatarUrl
                        && surveyId == other.surveyId
            }

            /**
             * Folds the fields with a multiplier of 31. A null field adds 0, so an instance whose
             * fields are all null hashes to 0.
             */
            override fun hashCode(): Int {
                var result = userId?.hashCode() ?: 0
                result = 31 * result + (userFullName?.hashCode() ?: 0)
                result = 31 * result + (userAvatarUrl?.hashCode() ?: 0)
                result = 31 * result + (surveyId?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "SurveyStartedNotification(userId=$userId, userFullName=$userFullName, userAvatarUrl=$userAvatarUrl, surveyId=$surveyId)"
            }

            /**
             * Fixed per kind, so every started notification shares id 2.
             */
            override val notificationId = 2
        }

        /**
         * A single instance with no payload, so equality is identity.
         */
        object SurveyReminderNotification : SurveyNotification() {
            override val notificationId: Int = 3
        }
    }

    class ChatNotification : NotificationModel() {
        @SerializedName("messageId")
        var messageId: String? = null
            private set

        @SerializedName("dateCreated")
        var dateCreated: String? = null
            private set

        @SerializedName("from")
        var senderName: String? = null
            private set

        @SerializedName("fromId")
        var senderId: String? = null
            private set

        /**
         * Compared in equals and mixed into hashCode.
         */
        @SerializedName("type")
        var type: Int = 0
            private set

        @SerializedName("body")
        var messageText: String? = null
            private set

        @SerializedName("fromAvatar")
        var senderAvatarUrl: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else other is ChatNotification
                    && messageId == other.messageId
                    && dateCreated == other.dateCreated
                    && senderName == other.senderName
                    && senderId == other.senderId
                    && type == other.type
                    && messageText == other.messageText
                    && senderAvatarUrl == other.senderAvatarUrl
        }

        /**
         * Worked case: with all strings null and type 1, the result is 1 after the type step, then
         * 31 and 961 after the two remaining null fields.
         */
        override fun hashCode(): Int {
            var result = messageId?.hashCode() ?: 0
            result = 31 * result + (dateCreated?.hashCode() ?: 0)
            result = 31 * result + (senderName?.hashCode() ?: 0)
            result = 31 * result + (senderId?.hashCode() ?: 0)
            result = 31 * result + type
            result = 31 * result + (messageText?.hashCode() ?: 0)
            result = 31 * result + (senderAvatarUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ChatNotification(messageId=$messageId, dateCreated=$dateCreated, senderName=$senderName, senderId=$senderId, type=$type, messageText=$messageText, senderAvatarUrl=$senderAvatarUrl)"
        }

        /**
         * Recomputed from dateCreated on every read. A null dateCreated makes the !! throw
         * NullPointerException, so the id can only be read from a chat message that carries a
         * date.
         */
        override val notificationId: Int
            get() = dateCreated!!.toUtcDate().time.toInt()
    }
}
