/*
 * Marks feedback as available on the view model once the feedback question syncs successfully. A
 * failure leaves the state as it was, which starts as NO_FEEDBACK.
 */
package com.dalnotor.feature.videosurvey.presentation

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class SyncFeedbackResponseHandler(
    private val viewModel: VideoCallViewModel
) : (Response<Failure, Unit?>) -> Unit {
    override fun invoke(response: Response<Failure, Unit?>) {
        when (response) {
            is Response.Success -> {
               // Nothing sets the state back to NO_FEEDBACK here, so one success keeps it
               // available for the rest of this view model's life.
               viewModel.feedbackState = VideoCallViewModel.FeedbackState.FEEDBACK_AVAILABLE
            }
            is Response.Failure -> { }
        }
    }
}
