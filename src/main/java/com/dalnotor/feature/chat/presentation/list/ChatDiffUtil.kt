/*
 * Tells DiffUtil how two snapshots of chat messages differ. Rows match by messageId alone, and a
 * matched row is rebound only when one of eight compared fields changed. A changed field not in
 * that list leaves the row showing stale data.
 */
package com.dalnotor.feature.chat.presentation.list

import androidx.recyclerview.widget.DiffUtil
import com.dalnotor.feature.chat.presentation.ChatMessageModel

internal class ChatDiffUtil(
    private val oldChatMessages: List<ChatMessageModel>,
    private val newChatMessages: List<ChatMessageModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldChatMessages.size

    override fun getNewListSize(): Int = newChatMessages.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldChatMessages[oldItemPosition].messageId == newChatMessages[newItemPosition].messageId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMessage = oldChatMessages[oldItemPosition]
        val newMessage = newChatMessages[newItemPosition]

        // The checks stop at the first mismatch. Example: the same id where only sendingStatus
        // went from sending to failed gives false here, so that row is rebound in place rather
        // than removed and reinserted.
        var same = true
        same = same && newMessage.messageId == oldMessage.messageId
        same = same && newMessage.messageText == oldMessage.messageText
        same = same && newMessage.senderName == oldMessage.senderName
        same = same && newMessage.senderAvatarUrl == oldMessage.senderAvatarUrl
        same = same && newMessage.senderId == oldMessage.senderId
        same = same && newMessage.createdDateInMillis == oldMessage.createdDateInMillis
        same = same && newMessage.messageType == oldMessage.messageType
        same = same && newMessage.sendingStatus == oldMessage.sendingStatus

        return same
    }
}
