/*
 * Models chat messages as a sealed hierarchy. Each subclass forwards its own fields to the base
 * constructor and fills the rest with fixed values, such as an empty attachment URL.
 * SendingStatusDomain gives every message a delivery state.
 */
package com.dalnotor.feature.chat.domain.model

sealed class ChatMessageDomain(
    open val messageId: String,
    open val createdDateInMillis: Long,
    open val senderId: String,
    open val senderName: String?,
    open val textMessage: String,
    open val senderAvatarUrl: String,
    val attachmentUrl: String,
    open val isRead: Boolean,
    open val sendingStatusDomain: SendingStatusDomain
) {

    /**
     * Outgoing message: it is always marked read and has an empty avatar. A null senderName stays
     * null on this object, but orEmpty hands the base an empty string.
     */
    data class SentChatMessageDomain(
        override val senderId: String,
        override val senderName: String?,
        override val textMessage: String,
        override val messageId: String,
        override val createdDateInMillis: Long,
        override val sendingStatusDomain: SendingStatusDomain
    ) : ChatMessageDomain(
        senderId = senderId,
        senderName = senderName.orEmpty(),
        textMessage = textMessage,
        messageId = messageId,
        createdDateInMillis = createdDateInMillis,
        isRead = true,
        attachmentUrl = "",
        senderAvatarUrl = "",
        sendingStatusDomain = sendingStatusDomain
    )

    /**
     * Incoming message: it keeps its read flag and avatar from the arguments, and its sending
     * status is fixed to None.
     */
    data class ReceivedChatMessageDomain(
        override val messageId: String,
        override val createdDateInMillis: Long,
        override val textMessage: String,
        override val senderId: String,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val isRead: Boolean,
    ) : ChatMessageDomain(
        messageId = messageId,
        isRead = isRead,
        createdDateInMillis = createdDateInMillis,
        textMessage = textMessage,
        senderId = senderId,
        senderName = senderName,
        attachmentUrl = "",
        senderAvatarUrl = senderAvatarUrl,
        sendingStatusDomain = SendingStatusDomain.None
    )

    /**
     * It carries only an id and a time, while its text, sender id and sender name are fixed
     * constants.
     */
    data class ScheduleSurveyMessageDomain(
        override val messageId: String,
        override val createdDateInMillis: Long,
    ) : ChatMessageDomain(
        messageId = messageId,
        isRead = true,
        createdDateInMillis = createdDateInMillis,
        textMessage = "Schedule survey",
        senderId = "shyft-moving-id",
        senderName = "Relocation Team",
        attachmentUrl = "",
        senderAvatarUrl = "",
        sendingStatusDomain = SendingStatusDomain.None
    )

    /**
     * Its sender id is a fixed constant, while the name, avatar and text come from the arguments.
     */
    data class JoinSurveyMessageDomain(
        override val createdDateInMillis: Long,
        override val senderName: String,
        override val senderAvatarUrl: String,
        override val textMessage: String,
        override val messageId: String,
    ) : ChatMessageDomain(
        messageId = messageId,
        isRead = true,
        createdDateInMillis = createdDateInMillis,
        textMessage = textMessage,
        senderId = "shift-moving-id",
        senderName = senderName,
        attachmentUrl = "",
        senderAvatarUrl = senderAvatarUrl,
        sendingStatusDomain = SendingStatusDomain.None
    )

    /**
     * Each state maps to its own int: Sent 0, Sending 1, NotSent 2 and None 3, so the values do
     * not follow declaration order.
     */
    sealed class SendingStatusDomain(val value: Int) {
        object Sending : SendingStatusDomain(1)
        object Sent : SendingStatusDomain(0)
        object NotSent : SendingStatusDomain(2)
        object None : SendingStatusDomain(3)
    }
}
