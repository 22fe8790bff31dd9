/*
 * Row whose button asks the screen to schedule a survey for the bound message; nothing else in the
 * layout is filled in, and the same-sender flag is ignored.
 */
package com.dalnotor.feature.chat.presentation.list

import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import com.dalnotor.feature.chat.R
import com.dalnotor.feature.chat.presentation.ChatMessageModel

internal class ScheduleSurveyMessageViewHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int,
    private val messageOnClickListener: ChatMessageOnClickListener
) : ChatViewHolder<ChatMessageModel.ScheduleSurveyMessageModel>(parent, layout, messageOnClickListener) {

    /**
     * Looked up on first access during the first bind, then reused for the holder's lifetime.
     */
    private val scheduleBtn: Button by lazy { itemView.findViewById(R.id.survey_chat_btn) }
    
    override fun bind(chatMessage: ChatMessageModel.ScheduleSurveyMessageModel, isFromSameSenderAsPrevious: Boolean) {
       // Reassigned on every bind so a recycled row passes the message it currently shows.
       scheduleBtn.setOnClickListener { messageOnClickListener.onScheduleSurveyMessageClicked(chatMessage) }
    }
}
