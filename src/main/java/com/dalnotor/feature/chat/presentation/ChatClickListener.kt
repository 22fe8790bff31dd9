/*
 * Routes a click to ChatActivity: kind 0 sends a message, and kind 1 starts a video-survey action
 * chosen by the clicked view's tag.
 */
package com.dalnotor.feature.chat.presentation

import android.view.View

class ChatClickListener(private val kind: Int, private val activity: ChatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.sendMessage()
            1 -> {
                // Any tag other than these two does nothing.
                when (view.tag) {
                    "join_survey_tag" -> activity.chatViewModel.onJoinVideoSurveyClicked()

                    "schedule_survey_tag" -> activity.chatViewModel.onScheduleVideoSurveyClicked()

                }
            }
            else -> throw NullPointerException()

        }
    }
}
