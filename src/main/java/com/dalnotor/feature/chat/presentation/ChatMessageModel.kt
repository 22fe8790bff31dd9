/*
 * Defines the presentation-layer chat message as a sealed family of four kinds: a sent message, a
 * received message, a schedule-survey message and a join-survey message. Sent messages are built
 * directly from their fields, while the other three are built only from a ChatMessageDomain
 * through a secondary constructor. Each of those constructors copies the shared fields, derives
 * the message type through messageTypeOf, and converts the domain sending status through
 * sendingStatusOf where the kind carries one. A domain object of the wrong subtype makes
 * construction fail instead of producing a mislabelled model.
 */
package com.dalnotor.feature.chat.presentation

import com.dalnotor.feature.chat.domain.model.ChatMessageDomain

sealed class ChatMessageModel(
    open val messageId: String,
    open val messageText: String,
    open val senderName: String,
    open val senderAvatarUrl: String,
    open val senderId: String,
    open val createdDateInMillis: Long,
    open val messageType: MessageType,
    open val sendingStatus: SendingStatus,
) {

    /**
     * The value codes are fixed numbers kept in the enum, separate from the entries' ordinals;
     * here they happen to match declaration order.
     */
    enum class MessageType(val value: Int) {
        RECEIVED(0), SENT(1), SCHEDULE_SURVEY(2), SURVEY_JOIN(3);

        companion object
    }

    /**
     * The value codes differ from the ordinals: SENT is declared third, so its ordinal is 2, but
     * its value is 0. Code that stores or compares statuses by number must use value, not ordinal.
     */
    enum class SendingStatus(val value: Int) {
        SENDING(1), NOT_SENT(2), SENT(0), NONE(3);

        companion object
    }

    data class SentChatMessageModel(
        override val messageId: String,
        override val messageText: String,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val senderId: String,
        override val createdDateInMillis: Long,
        override val messageType: MessageType,
        override val sendingStatus: SendingStatus,
    ) : ChatMessageModel(
        messageId, messageText, senderName, senderAvatarUrl, senderId, createdDateInMillis, messageType, sendingStatus
    ) {
        /**
         * Only NOT_SENT counts here; SENDING, SENT and NONE all return false.
         */
        fun isNotSent(): Boolean = sendingStatus == SendingStatus.NOT_SENT
    }

    /**
     * The constructor is private, so this kind can only be made from a ChatMessageDomain. It has
     * no sendingStatus of its own, so its status is always NONE.
     */
    data class ReceivedChatMessageModel private constructor(
        override val messageId: String,
        override val messageText: String,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val senderId: String,
        override val createdDateInMillis: Long,
        override val messageType: MessageType,
    ) : ChatMessageModel(
        messageId, messageText, senderName, senderAvatarUrl, senderId, createdDateInMillis, messageType, SendingStatus.NONE
    ) {
        /**
         * A null senderName becomes an empty string; the other fields are copied as they are.
         * Construction throws if the domain object is not a ReceivedChatMessageDomain.
         */
        constructor(domain: ChatMessageDomain) : this(
            messageId = domain.messageId,
            messageText = domain.textMessage,
            senderName = domain.senderName ?: "",
            senderAvatarUrl = domain.senderAvatarUrl,
            senderId = domain.senderId,
            createdDateInMillis = domain.createdDateInMillis,
            messageType = messageTypeOf(domain, MessageType.RECEIVED, 0, ReceivedChatMessageModel::class.java),
        )
    }

    /**
     * Unlike the received kind, this class declares its own sendingStatus property. Reads of
     * sendingStatus return that property, taken from the domain status.
     */
    data class ScheduleSurveyMessageModel private constructor(
        override val messageId: String,
        override val messageText: String,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val senderId: String,
        override val createdDateInMillis: Long,
        override val sendingStatus: SendingStatus,
        override val messageType: MessageType,
    ) : ChatMessageModel(
        messageId, messageText, senderName, senderAvatarUrl, senderId, createdDateInMillis, messageType, SendingStatus.NONE
    ) {
        /**
         * Construction throws unless the domain object is a ScheduleSurveyMessageDomain.
         */
        constructor(domain: ChatMessageDomain) : this(
            messageId = domain.messageId,
            messageText = domain.textMessage,
            senderName = domain.senderName ?: "",
            senderAvatarUrl = domain.senderAvatarUrl,
            senderId = domain.senderId,
            createdDateInMillis = domain.createdDateInMillis,
            messageType = messageTypeOf(domain, MessageType.SCHEDULE_SURVEY, 2, ScheduleSurveyMessageModel::class.java),
            sendingStatus = sendingStatusOf(domain.sendingStatusDomain),
        )
    }

    data class JoinSurveyMessageModel private constructor(
        override val messageId: String,
        override val messageText: String,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val senderId: String,
        override val createdDateInMillis: Long,
        override val sendingStatus: SendingStatus,
        override val messageType: MessageType,
    ) : ChatMessageModel(
        messageId, messageText, senderName, senderAvatarUrl, senderId, createdDateInMillis, messageType, SendingStatus.NONE
    ) {
        /**
         * Construction throws unless the domain object is a JoinSurveyMessageDomain; the sending
         * status is mapped from the domain value.
         */
        constructor(domain: ChatMessageDomain) : this(
            messageId = domain.messageId,
            messageText = domain.textMessage,
            senderName = domain.senderName ?: "",
            senderAvatarUrl = domain.senderAvatarUrl,
            senderId = domain.senderId,
            createdDateInMillis = domain.createdDateInMillis,
            messageType = messageTypeOf(domain, MessageType.SURVEY_JOIN, 3, JoinSurveyMessageModel::class.java),
            sendingStatus = sendingStatusOf(domain.sendingStatusDomain),
        )
    }

    companion object {
        // Maps the domain message to its type and checks that it fits the model class being built.
        private fun messageTypeOf(domain: ChatMessageDomain, expectedType: MessageType, expectedCode: Int, clazz: Class<*>): MessageType {
            // The when has no else branch, so it compiles only because these four branches cover
            // every ChatMessageDomain subtype.
            val messageType = when (domain) {
                is ChatMessageDomain.SentChatMessageDomain -> MessageType.SENT
                is ChatMessageDomain.ReceivedChatMessageDomain -> MessageType.RECEIVED
                is ChatMessageDomain.ScheduleSurveyMessageDomain -> MessageType.SCHEDULE_SURVEY
                is ChatMessageDomain.JoinSurveyMessageDomain -> MessageType.SURVEY_JOIN
            }
            // This throws IllegalStateException when the domain subtype does not match the model
            // being built, e.g. a SentChatMessageDomain passed to ReceivedChatMessageModel. The
            // message shows expectedCode, not the actual type.
            check(messageType == expectedType) { "Illegal message type: $expectedCode in ${clazz.simpleName}" }
            // After the check, the returned type always equals expectedType, so callers get either
            // the expected type or an exception.
            return messageType
        }

        /**
         * Each domain status maps to exactly one SendingStatus, for example NotSent becomes
         * NOT_SENT, which has value 2. The when has no else branch, so it must cover every
         * SendingStatusDomain case.
         */
        private fun sendingStatusOf(sendingStatusDomain: ChatMessageDomain.SendingStatusDomain): SendingStatus {
            return when (sendingStatusDomain) {
                ChatMessageDomain.SendingStatusDomain.Sending -> SendingStatus.SENDING
                ChatMessageDomain.SendingStatusDomain.Sent -> SendingStatus.SENT
                ChatMessageDomain.SendingStatusDomain.NotSent -> SendingStatus.NOT_SENT
                ChatMessageDomain.SendingStatusDomain.None -> SendingStatus.NONE
            }
        }
    }
}
