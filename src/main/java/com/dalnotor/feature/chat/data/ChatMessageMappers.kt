/*
 * Converts chat messages between the server response, the push notification, the cached
 * ChatMessageEntity row and ChatMessageDomain, and adds a small helper for network responses.
 * Responses and notifications become rows. A row becomes a domain message by checking isMine first
 * and then the type code, with received as the fallback. extractMessageTypeIsMinePair gives the
 * reverse type code and isMine when a domain message is saved.
 */
package com.dalnotor.feature.chat.data

import android.support.v4.media.session.PlaybackStateCompatApi21
import com.dalnotor.feature.chat.data.model.ChatMessageResponse
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.library.core.extensions.toUtcDateInMillis
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.example.library.repository.chat.cache.ChatMessageEntity
import com.example.library.repository.network.NetworkResponse

/**
 * Row type codes follow ChatMessageModel.MessageType: 0 received, 1 sent (mine), 2 schedule survey,
 * 3 join survey.
 */
fun ChatMessageDomain.extractMessageTypeIsMinePair(): Pair<Int, Boolean> = when (this) {
    is ChatMessageDomain.ReceivedChatMessageDomain -> 0 to false
    is ChatMessageDomain.SentChatMessageDomain -> 1 to true
    is ChatMessageDomain.ScheduleSurveyMessageDomain -> 2 to false
    is ChatMessageDomain.JoinSurveyMessageDomain -> 3 to false
}

/**
 * Delegates to PlaybackStateCompatApi21, which builds an unread received row with sending status 3
 * and throws on a null messageId or dateCreated.
 */
fun NotificationModel.ChatNotification.toChatMessageEntity(): ChatMessageEntity =
    PlaybackStateCompatApi21.toChatMessageEntity(this)

/**
 * The server marks the transferee's own messages with type 1; those are sent (0), the others carry
 * no sending status (3).
 */
fun ChatMessageResponse.toChatMessageEntity(): ChatMessageEntity = ChatMessageEntity(
    id = messageId!!,
    createdDateMs = dateCreated!!.toUtcDateInMillis(),
    fromId = fromId.orEmpty(),
    from = from.orEmpty(),
    type = type,
    textMessage = body.orEmpty(),
    fromAvatar = fromAvatar.orEmpty(),
    isMine = type == 1,
    attachmentUrl = "",
    isRead = false,
    sendingStatus = if (type == 1) 0 else 3
)

/**
 * isMine is checked before type, so a row of your own always maps to Sent whatever its type code;
 * for example, isMine true with type 2 gives a SentChatMessageDomain, not a survey.
 */
fun ChatMessageEntity.toChatMessageDomain(): ChatMessageDomain = when {
    isMine -> ChatMessageDomain.SentChatMessageDomain(
        senderId = fromId,
        senderName = from,
        textMessage = textMessage,
        messageId = id,
        createdDateInMillis = createdDateMs,
        sendingStatusDomain = when (sendingStatus) {
            // Status codes are 0 Sent, 1 Sending and 2 NotSent; any other code, such as the 3
            // stored for others' messages, maps to None.
            0 -> ChatMessageDomain.SendingStatusDomain.Sent
            1 -> ChatMessageDomain.SendingStatusDomain.Sending
            2 -> ChatMessageDomain.SendingStatusDomain.NotSent
            else -> ChatMessageDomain.SendingStatusDomain.None
        }
    )
    // Type 0, type 1 without isMine and any unknown code all fall through to a received message
    // that keeps the row's isRead.
    type == 2 -> ChatMessageDomain.ScheduleSurveyMessageDomain(messageId = id, createdDateInMillis = createdDateMs)
    type == 3 -> ChatMessageDomain.JoinSurveyMessageDomain(
        createdDateInMillis = createdDateMs,
        senderName = from,
        senderAvatarUrl = fromAvatar,
        textMessage = textMessage,
        messageId = id
    )
    else -> ChatMessageDomain.ReceivedChatMessageDomain(
        messageId = id,
        createdDateInMillis = createdDateMs,
        textMessage = textMessage,
        senderId = fromId,
        senderName = from,
        senderAvatarUrl = fromAvatar,
        isRead = isRead
    )
}

/**
 * Runs block on a success body and hands back the same response.
 */
inline fun <T> NetworkResponse<T>.doIfSuccess(block: (T) -> Unit): NetworkResponse<T> {
    // Only a success body runs block; other responses come back unchanged, so calls can be
    // chained.
    if (this is NetworkResponse.SuccessResponse) block(value)
    return this
}
