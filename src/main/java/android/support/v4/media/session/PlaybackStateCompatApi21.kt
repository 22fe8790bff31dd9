package android.support.v4.media.session

import com.dalnotor.feature.chat.data.model.ChatMessageResponse
import com.dalnotor.feature.chat.data.toChatMessageEntity
import com.dalnotor.library.core.extensions.toUtcDateInMillis
import com.dalnotor.library.core.platform.notificationEvents.NotificationModel
import com.example.library.repository.chat.cache.ChatMessageEntity

/**
 * The app's own chat message mapping helpers; not the media library's class.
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
     * A message from the chat history, as the chat feature maps it.
     */
    fun toChatMessageEntity(response: ChatMessageResponse): ChatMessageEntity = response.toChatMessageEntity()
}
