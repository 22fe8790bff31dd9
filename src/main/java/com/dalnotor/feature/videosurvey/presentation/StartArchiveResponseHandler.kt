/*
 * Turns the result of starting an archive into view state for VideoCallViewModel. A success
 * changes nothing. A network or server failure becomes the matching error state.
 */
package com.dalnotor.feature.videosurvey.presentation

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class StartArchiveResponseHandler(
    private val viewModel: VideoCallViewModel
) : (Response<Failure, *>) -> Unit {
    override fun invoke(response: Response<Failure, *>) {
        when (response) {
            is Response.Failure -> {
                // Any other Failure subtype throws IllegalStateException through error(), so no
                // view state is posted for it. LiveData.setValue also has to run on the main
                // thread.
                viewModel._videoCallLiveData.setValue(
                    when (val failure = response.failure) {
                        is Failure.NetworkConnection -> VideoCallViewModel.VideoCallViewState.Error.NoInternetError
                        is Failure.ServerError -> VideoCallViewModel.VideoCallViewState.Error.ServerError
                        else -> error("Unknown failure during start archive: $failure")
                    }
                )
            }
            is Response.Success -> { }
        }
    }
}
