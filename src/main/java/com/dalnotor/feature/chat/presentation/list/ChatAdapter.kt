/*
 * Shows chat messages in a RecyclerView, creating one of four row holders from each message's type
 * value and telling each row whether the message before it came from the same sender. All updates
 * go through updateChatMessagesWith, which computes the diff between the current and new lists,
 * then swaps the stored list, then dispatches the changes so row animations match the data.
 * updateMessage swaps one message by its old id and reuses that same path.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.presentation.ChatMessageModel

internal class ChatAdapter(
    var onItemClickListener: ChatMessageOnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val chatMessages = mutableListOf<ChatMessageModel>()

    override fun getItemCount(): Int = chatMessages.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val clickListener = onItemClickListener
        // These numbers must equal the messageType.value returned by getItemViewType; any other
        // value throws IllegalStateException through error().
        return when(viewType) {
            0 -> ReceivedChatMessageViewHolder(parent, R.layout.item_chat_received, clickListener)
            1 -> SentChatMessageViewHolder(parent, R.layout.item_chat_sent, clickListener)
            2 -> ScheduleSurveyMessageViewHolder(parent, R.layout.item_chat_survey_schedule, clickListener)
            3 -> JoinSurveyMessageViewHolder(parent, R.layout.item_chat_survey_join, clickListener)
            else ->  error("Unknown type of ChatViewHolder")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val message = chatMessages[position]
        return message.messageType.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChatViewHolder<ChatMessageModel>
        val message = chatMessages[position]
        // At position 0, getOrNull(-1) returns null, so the first message is always treated as
        // coming from a new sender.
        val previousMessage = chatMessages.getOrNull(position-1)
        val isFromSameSender = previousMessage != null && previousMessage.senderId == message.senderId

        viewHolder.bind(message, isFromSameSender)
    }

    fun updateChatMessagesWith(newChatMessages: List<ChatMessageModel>) {
        // The diff must run before clear(), because the callback holds this same mutable list
        // object and would otherwise compare the new list with an empty one; the true argument
        // turns on move detection.
        val diffUtil = ChatDiffUtil(chatMessages, newChatMessages)
        val diffResult = DiffUtil.calculateDiff(diffUtil, true)
        chatMessages.clear()
        chatMessages.addAll(newChatMessages)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateMessage(sentMessageOldId: String, sentMessage: ChatMessageModel) {
        // Every message whose id equals sentMessageOldId is replaced. If none matches, the new
        // list equals the old one and no change is dispatched. If sentMessage has a different id,
        // the diff reports a removal plus an insertion rather than a change.
        val newChatMessages = chatMessages.map {
            if (it.messageId == sentMessageOldId) sentMessage else it
        }
        updateChatMessagesWith(newChatMessages)
    }

}
