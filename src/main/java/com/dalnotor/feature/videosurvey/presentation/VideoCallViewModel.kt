/*
 * Holds the video call screen's state for one survey guid and starts the use cases behind it. Each
 * use case is given a response handler that writes back into this view model: a handler posts to
 * the internal LiveData, sets survey or feedbackState, and may start the heartbeat. Screens
 * observe only the read-only videoCallLiveData. Work that is still running is cancelled when the
 * view model is cleared.
 */
package com.dalnotor.feature.videosurvey.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.videosurvey.R
import com.dalnotor.feature.videosurvey.domain.interactor.GetSurveyAndVideoDetails
import com.dalnotor.feature.videosurvey.domain.interactor.GetSurveyDetails
import com.dalnotor.feature.videosurvey.domain.interactor.PostHeartBeatContinuously
import com.dalnotor.feature.videosurvey.domain.interactor.StartArchive
import com.dalnotor.feature.videosurvey.domain.interactor.SyncFeedbackQuestion
import com.dalnotor.feature.videosurvey.domain.model.SurveyAndVideoDetailsDomain
import com.dalnotor.feature.videosurvey.domain.model.SurveyDomain
import com.dalnotor.library.notification.notificationCenter.NotificationCenter

class VideoCallViewModel(
    private val notificationCenter: NotificationCenter,
    private val getSurveyAndVideoDetails: GetSurveyAndVideoDetails,
    internal val postHeartBeatContinuously: PostHeartBeatContinuously,
    private val syncFeedbackQuestion: SyncFeedbackQuestion,
    private val startArchive: StartArchive,
    val surveyGuid: String
) : ViewModel() {

    /**
     * Stays null until survey details load successfully, and it is set after the StartSurvey state
     * has been delivered.
     */
    var survey: SurveyDomain? = null

    /**
     * Internal so that the response handlers in this package can post states. Outside code sees
     * only the LiveData below.
     */
    internal val _videoCallLiveData: MutableLiveData<VideoCallViewState> = MutableLiveData()
    val videoCallLiveData: LiveData<VideoCallViewState> = _videoCallLiveData

    var feedbackState: FeedbackState = FeedbackState.NO_FEEDBACK

    sealed class VideoCallViewState {
        data class StartSurvey(val surveyAndVideoDetailsDomain: SurveyAndVideoDetailsDomain) : VideoCallViewState()
        /**
         * message holds an Android string resource id, which the screen resolves into the error
         * text to show.
         */
        sealed class Error(val message: Int) : VideoCallViewState() {
            object NoInternetError : Error(R.string.no_internet_error_message)
            object ServerError : Error(R.string.toaster_server_error)
        }
    }

    /**
     * Loads the survey's OpenTok session with the saved frame rate; the heartbeat starts once it
     * arrives.
     */
    fun loadSurveyDetails() = getSurveyAndVideoDetails(GetSurveyDetails.SurveyDetailsParams(surveyGuid), SurveyDetailsResponseHandler(this))

    /**
     * The archive is tied to both the given session id and this view model's survey guid, and only
     * failures change the view state.
     */
    fun startArchive(sessionId: String) =
        startArchive.invoke(StartArchive.StartArchiveParams(sessionId, surveyGuid), StartArchiveResponseHandler(this))

    /**
     * Fetches the review question, which makes the feedback screen available after the call.
     */
    fun syncFeedback() = syncFeedbackQuestion(SyncFeedbackQuestion.FeedbackQuestionParams(surveyGuid), SyncFeedbackResponseHandler(this))

    /**
     * Cancels only the heartbeat use case, leaving any other running work alone.
     */
    fun stopHeartBeat() = postHeartBeatContinuously.cancel()

    /**
     * Cancels survey loading, archive start and the heartbeat before the base class clears.
     * Handlers that keep running after this would write to a cleared view model.
     */
    override fun onCleared() {
        getSurveyAndVideoDetails.cancel()
        startArchive.cancel()
        postHeartBeatContinuously.cancel()
        super.onCleared()
    }

    enum class FeedbackState {
        NO_FEEDBACK,
        FEEDBACK_AVAILABLE
    }

}
