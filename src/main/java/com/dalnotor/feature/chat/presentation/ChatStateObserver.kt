/*
 * Turns each chat view state from the view model into a change on the hosting chat activity. It
 * can replace or append to the message list through the activity's adapter, toggle the send
 * button, open in-app screens with intents bound to this app's package, or show long error
 * snackbars. The observer keeps only the activity reference and reads its adapter and views on
 * every change, so it must only receive states while those views exist. Null states are ignored.
 */
package com.dalnotor.feature.chat.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.chat.R

internal class ChatStateObserver(
        private val chatActivity: ChatActivity
) : Observer<ChatViewModel.ChatViewState> {

    /**
     * Picks the branch by the state's concrete subtype; nothing is cached between calls, so each
     * state acts on its own.
     */
    override fun onChanged(viewState: ChatViewModel.ChatViewState?) {
        viewState ?: return
        when (viewState) {
            is ChatViewModel.ChatViewState.DisplayMessages -> {
                // The whole list replaces the adapter's contents, then the list scrolls so the
                // newest message is visible.
                chatActivity.adapter.updateChatMessagesWith(viewState.messagesList)
                chatActivity.smoothScrollRecyclerToLastPosition()
            }
            is ChatViewModel.ChatViewState.SendButtonEnabled -> {
                chatActivity.findViewById<View>(R.id.ivSend).isEnabled = true
            }
            is ChatViewModel.ChatViewState.SendButtonDisabled -> {
                chatActivity.findViewById<View>(R.id.ivSend).isEnabled = false
            }
            is ChatViewModel.ChatViewState.JoinVideoSurvey -> {
                val surveyId = viewState.surveyId
                // Missing call permissions are requested first; otherwise the call is joined directly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !KotlinDetector.hasVideoCallPermissions(chatActivity)) {
                    // The intent is limited to this app's package, so only a component in this app
                    // can handle the action; the survey id is passed under "survey_guid".
                    chatActivity.startActivity(
                            Intent("com.dalnotor.shyftnext.perissions.open")
                                    .setPackage(chatActivity.packageName)
                                    .putExtra("survey_guid", surveyId)
                    )
                } else {
                    chatActivity.startActivity(
                            Intent("com.dalnotor.shyftnext.videoCall.open")
                                    .setPackage(chatActivity.packageName)
                                    .putExtra("survey_guid", surveyId)
                    )
                }
                // Finishing after either launch takes the chat off the back stack, so leaving the
                // permission or call screen does not return to it.
                chatActivity.finish()
            }
            is ChatViewModel.ChatViewState.ScheduleVideoSurvey -> {
                // Unlike joining, scheduling leaves the chat open; transferee id, email and full
                // name are packed into one bundle for the target screen.
                chatActivity.startActivity(
                        Intent("com.dalnotor.shyftnext.scheduleSurvey.open")
                                .setPackage(chatActivity.packageName)
                                .putExtras(
                                        bundleOf(
                                                "bundle_key_transferee_id" to viewState.transfereeId,
                                                "bundle_key_email" to viewState.email,
                                                "bundle_key_full_name" to viewState.fullName
                                        )
                                )
                )
            }
            is ChatViewModel.ChatViewState.ShowErrorDialog -> {
                Toast.makeText(chatActivity, null, Toast.LENGTH_SHORT).show()
            }
            is ChatViewModel.ChatViewState.DisplayMessage -> {
                val adapter = chatActivity.adapter
                // toMutableList builds a new copy, so the message is appended without touching the
                // list the adapter holds; for example, 3 shown messages become a new list of 4
                // that is handed back whole.
                val messages = adapter.chatMessages.toMutableList()
                messages.add(viewState.message)
                adapter.updateChatMessagesWith(messages)
                chatActivity.smoothScrollRecyclerToLastPosition()
            }
            is ChatViewModel.ChatViewState.UpdateMessage -> {
                // The old id finds the locally sent entry so it can be swapped for the updated
                // message.
                chatActivity.adapter.updateMessage(viewState.sentMessageOldId, viewState.message)
                chatActivity.smoothScrollRecyclerToLastPosition()
            }
            is ChatViewModel.ChatViewState.Error.NoInternet -> {
                chatActivity.showLongErrorSnack(viewState.messageRes)
            }
            is ChatViewModel.ChatViewState.Error.ServerError -> {
                chatActivity.showLongErrorSnack(viewState.messageRes)
            }
            is ChatViewModel.ChatViewState.Error.ErrorLoadingRemoteMessages -> {
                chatActivity.showLongErrorSnack(viewState.messageRes)
            }
            is ChatViewModel.ChatViewState.Error.MessageNotSent -> {
                // A failed send replaces the message in place under its own id with no snackbar,
                // unlike the no-internet variant below.
                chatActivity.adapter.updateMessage(viewState.message.messageId, viewState.message)
            }
            is ChatViewModel.ChatViewState.Error.NoInternetMessageNotSent -> {
                chatActivity.adapter.updateMessage(viewState.message.messageId, viewState.message)
                chatActivity.showLongErrorSnack(viewState.messageRes)
            }
            is ChatViewModel.ChatViewState.Error.SurveyAlreadyScheduled -> chatActivity.showLongErrorSnack(viewState.messageRes)
            is ChatViewModel.ChatViewState.Error.SurveyFinishedOrCanceled -> chatActivity.showLongErrorSnack(viewState.messageRes)
        }
    }
}

/**
 * Resolves the string resource and shows it as a long snackbar on the activity's root content
 * view, fading in rather than sliding.
 */
private fun Activity.showLongErrorSnack(messageRes: Int) {
    val message = getString(messageRes)
    Snackbar.make(window.decorView.findViewById<ViewGroup>(android.R.id.content), message, Snackbar.LENGTH_LONG)
            .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
            .show()
}
