/*
 * Row for a message from another user, showing the sender's name, the text, a formatted timestamp
 * and a circular avatar loaded with Coil and cached in memory, on disk and over the network. For
 * consecutive messages from one sender, only the first row in the run shows the name and avatar.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import coil.api.load
import coil.request.CachePolicy
import coil.transform.CircleCropTransformation
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.presentation.ChatMessageModel
import com.dalnotor.library.core.extensions.toDDMonthHHmmString

internal class ReceivedChatMessageViewHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int,
    messageOnClickListener: ChatMessageOnClickListener
) : ChatViewHolder<ChatMessageModel.ReceivedChatMessageModel>(parent, layout, messageOnClickListener) {

    private val senderNameTextView: TextView = itemView.findViewById(R.id.tvOpponentName)
    private val chatMessageTextView: TextView = itemView.findViewById(R.id.tvOpponentChatMessage)
    private val createdDateTextView: TextView = itemView.findViewById(R.id.tvOpponentMessageDate)
    private val senderImageView: ImageView = itemView.findViewById(R.id.ivOpponent)

    override fun bind(chatMessage: ChatMessageModel.ReceivedChatMessageModel, isFromSameSenderAsPrevious: Boolean) {

        val policy = CachePolicy.ENABLED

        senderNameTextView.text = chatMessage.senderName
        chatMessageTextView.text = chatMessage.messageText
        createdDateTextView.text = chatMessage.createdDateInMillis.toDDMonthHHmmString()
        // Hidden views become GONE and take no space. Example: messages at positions 4, 5 and 6
        // share one sender, so only row 4 shows the avatar and name, and rows 5 and 6 show just
        // text and date.
        senderImageView.isVisible = !isFromSameSenderAsPrevious
        senderNameTextView.isVisible = !isFromSameSenderAsPrevious

        // A request is issued on every bind, even when the avatar is hidden, so the view always
        // targets the current sender's URL. Until it loads, the grey circle placeholder is shown.
        senderImageView.load(chatMessage.senderAvatarUrl) {
            transformations(CircleCropTransformation())
            placeholder(R.drawable.background_circle_grey)
            memoryCachePolicy(policy)
            diskCachePolicy(policy)
            networkCachePolicy(policy)
        }
    }
}
