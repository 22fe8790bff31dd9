/*
 * Row inviting the user to join a survey. A click anywhere on the row forwards the bound message,
 * the sender's avatar is loaded with Coil as a cropped circle, and the text comes from a string
 * template filled with the sender's name. The same-sender flag is ignored.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import coil.api.clear
import coil.api.load
import coil.request.CachePolicy
import coil.transform.CircleCropTransformation
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.presentation.ChatMessageModel

internal class JoinSurveyMessageViewHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int,
    private val messageOnClickListener: ChatMessageOnClickListener
) : ChatViewHolder<ChatMessageModel.JoinSurveyMessageModel>(parent, layout, messageOnClickListener) {

    private val surveyerImageView: ImageView= itemView.findViewById(R.id.ivSurveyer)
    private val messageTextView: TextView = itemView.findViewById(R.id.tvSurveyerName)

    override fun bind(chatMessage : ChatMessageModel.JoinSurveyMessageModel, isFromSameSenderAsPrevious: Boolean) {
        val policy = CachePolicy.ENABLED

        // Set again on each bind, so a recycled row reports the message it now shows rather than
        // an earlier one.
        itemView.setOnClickListener { messageOnClickListener.onJoinSurveyMessageClicked(chatMessage) }
        with(itemView.context) {
            // Both a null and an empty URL take the fallback branch.
            if(!chatMessage.senderAvatarUrl.isNullOrEmpty()){
                surveyerImageView.load(chatMessage.senderAvatarUrl) {
                    transformations(CircleCropTransformation())
                    placeholder(R.drawable.ic_s_in_blue_circle)
                    memoryCachePolicy(policy)
                    diskCachePolicy(policy)
                    networkCachePolicy(policy)
                }
            } else {
                // With no URL, the view shows the same drawable used as the loading placeholder,
                // not the avatar of a message it was bound to before.
                surveyerImageView.clear()
                // Removing the image lets the background drawable show through. The background is
                // never reset, so it stays behind a later avatar loaded into this view.
                surveyerImageView.setImageDrawable(null)
                surveyerImageView.setBackgroundResource(R.drawable.ic_s_in_blue_circle)
            }
            // The sender's name fills the template's first format argument, formatted with the
            // default locale.
            String.format(getString(R.string.join_survey_message_template), chatMessage.senderName).apply {
                messageTextView.text = this
            }
        }


    }
}
