package android.support.v4.media.session

import com.dalnotor.feature.chat.data.model.ChatMessageResponse
import com.dalnotor.library.core.extensions.toUtcDateInMillis
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.example.library.repository.chat.cache.ChatMessageEntity

/**
 * Holder of the app's own mapping helpers; the class name is a leftover of the release build's
 * class merging, not the media library's class.
 */
object PlaybackStateCompatApi21 {

    /**
     * A pushed chat message is one received from the other side: not mine, unread, with no sending
     * status (3) and no attachment.
     */
    fun toChatMessageEntity(notification: NotificationModel.ChatNotification): ChatMessageEntity =
        ChatMessageEntity(
            id = notification.messageId!!,
            createdDateMs = notification.dateCreated!!.toUtcDateInMillis(),
            fromId = notification.senderId.orEmpty(),
            from = notification.senderName.orEmpty(),
            type = notification.type,
            textMessage = notification.messageText.orEmpty(),
            fromAvatar = notification.senderAvatarUrl.orEmpty(),
            isMine = false,
            attachmentUrl = "",
            isRead = false,
            sendingStatus = 3
        )

    /**
     * A message from the chat history: type 1 (sent) is the transferee's own, already delivered
     * (sending status 0); any other is received, unread, with no sending status (3).
     */
    fun toChatMessageEntity(response: ChatMessageResponse): ChatMessageEntity {
        val isMine = response.type == 1
        return ChatMessageEntity(
            id = response.messageId!!,
            createdDateMs = response.dateCreated!!.toUtcDateInMillis(),
            fromId = response.fromId.orEmpty(),
            from = response.from.orEmpty(),
            type = response.type,
            textMessage = response.body.orEmpty(),
            fromAvatar = response.fromAvatar.orEmpty(),
            isMine = isMine,
            attachmentUrl = "",
            isRead = isMine,
            sendingStatus = if (isMine) 0 else 3
        )
    }
}
