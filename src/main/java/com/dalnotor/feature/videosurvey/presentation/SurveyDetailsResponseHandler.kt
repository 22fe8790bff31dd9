/*
 * Handles the result of loading survey and video details for VideoCallViewModel. On success it
 * publishes the start state, stores the survey on the view model and starts the repeating
 * heartbeat. Network and server failures become error states, and any other failure throws.
 */
package com.dalnotor.feature.videosurvey.presentation

import com.dalnotor.feature.videosurvey.domain.model.SurveyAndVideoDetailsDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class SurveyDetailsResponseHandler(
    private val viewModel: VideoCallViewModel
) : (Response<Failure, SurveyAndVideoDetailsDomain>) -> Unit {
    override fun invoke(response: Response<Failure, SurveyAndVideoDetailsDomain>) {
        when (response) {
            is Response.Success -> {
                val surveyAndVideoDetailsDomain = response.value
                // LiveData.setValue delivers straight away to active observers. Those observers
                // therefore run before the survey field below is assigned.
                viewModel._videoCallLiveData.setValue(
                    VideoCallViewModel.VideoCallViewState.StartSurvey(
                        surveyAndVideoDetailsDomain
                    )
                )
                viewModel.survey = surveyAndVideoDetailsDomain.surveyDomain
                // The heartbeat starts only after details load successfully, and it uses the view
                // model's own guid. VideoCallViewModel.stopHeartBeat and onCleared cancel it.
                viewModel.postHeartBeatContinuously.invoke(viewModel.surveyGuid)
            }
            is Response.Failure -> {
                viewModel._videoCallLiveData.setValue(
                    when (val failure = response.failure) {
                        is Failure.NetworkConnection -> VideoCallViewModel.VideoCallViewState.Error.NoInternetError
                        is Failure.ServerError -> VideoCallViewModel.VideoCallViewState.Error.ServerError
                        else -> error("Unknown failure during getting survey: $failure")
                    }
                )
            }
        }
    }
}
