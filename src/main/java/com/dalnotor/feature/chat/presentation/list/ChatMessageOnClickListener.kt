/*
 * Callbacks from chat rows back to the screen, one per clickable kind of message, each receiving
 * the message model the row is bound to.
 */
package com.dalnotor.feature.chat.presentation.list

import com.dalnotor.feature.chat.presentation.ChatMessageModel

interface ChatMessageOnClickListener {

    fun onScheduleSurveyMessageClicked(message: ChatMessageModel.ScheduleSurveyMessageModel)
    fun onJoinSurveyMessageClicked(message: ChatMessageModel.JoinSurveyMessageModel)
    fun onRetrySendingChatMessageClicked(message: ChatMessageModel.SentChatMessageModel)

}
