/*
 * Binds one sent chat message into a list row. The row shows the message text, a status line under
 * it, a retry control and a top spacer. The message's sending status decides whether the retry and
 * status views are shown and which text the status line holds. Taps on retry go to the shared
 * ChatMessageOnClickListener.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.presentation.ChatMessageModel
import com.dalnotor.library.core.extensions.toDDMonthHHmmString

internal class SentChatMessageViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    private val messageOnClickListener: ChatMessageOnClickListener
) : ChatViewHolder<ChatMessageModel>(parent, layoutRes, messageOnClickListener) {

    private val chatMessageTextView: TextView = itemView.findViewById(R.id.tvChatMessageMe)
    private val chatDateTextView: TextView = itemView.findViewById(R.id.tvMeMessageDate)
    private val chatRetryTextView: TextView = itemView.findViewById(R.id.tvMeMessageRetry)
    private val vTopBumper: View = itemView.findViewById(R.id.vTopBumper)

    override fun bind(model: ChatMessageModel, hideTopBumper: Boolean) {
        // The cast throws ClassCastException for any other ChatMessageModel subtype, so only sent
        // messages may be routed to this holder.
        val sentMessage = model as ChatMessageModel.SentChatMessageModel
        // The listener is set again on every bind, so a recycled row retries the message it now
        // shows.
        chatRetryTextView.setOnClickListener { messageOnClickListener.onRetrySendingChatMessageClicked(sentMessage) }
        chatMessageTextView.text = sentMessage.messageText
        chatRetryTextView.visibility = if (sentMessage.isNotSent()) View.VISIBLE else View.GONE
        chatDateTextView.visibility = if (sentMessage.isNotSent()) View.VISIBLE else View.GONE
        val context = itemView.context
        // SENDING is checked first, so a sending message gets the sending label even if isNotSent
        // also holds for it. Otherwise an unsent message gets the not-sent label, and any other
        // message shows its creation time.
        val chatDateText = when {
            sentMessage.sendingStatus == ChatMessageModel.SendingStatus.SENDING -> context.getString(R.string.sending_message_label)
            sentMessage.isNotSent() -> context.getString(R.string.not_sent_message_label)
            else -> sentMessage.createdDateInMillis.toDDMonthHHmmString()
        }
        chatDateTextView.text = chatDateText
        // Passing true removes the spacer above the bubble.
        vTopBumper.visibility = if (hideTopBumper) View.GONE else View.VISIBLE
    }
}
