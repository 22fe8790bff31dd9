/*
 * Fetches the remote feedback question for a survey, but only while the network handler reports a
 * connection. Without a connection it returns noInternetResponse() and never touches the
 * repository. Null params throw IllegalArgumentException instead of producing a Response.
 */
package com.dalnotor.feature.videosurvey.domain.interactor

import com.example.library.repository.FeedbackRepository
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.flatMap
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import com.google.firebase.platforminfo.KotlinDetector.noInternetResponse

class SyncFeedbackQuestion constructor(
    private val feedbackRepository: FeedbackRepository,
    private val networkHandler: NetworkHandler
) : CommandUseCase<SyncFeedbackQuestion.FeedbackQuestionParams?>() {

    override suspend fun run(params: FeedbackQuestionParams?): Response<Failure, Unit> {
        val shouldNotBeNull = params ?: throw IllegalArgumentException(
            "${FeedbackQuestionParams::class.java.simpleName} should't be null"
        )

        return if (networkHandler.isConnected) {
            with(shouldNotBeNull) {
                // The flatMap block ignores the fetched question and yields COMMAND_SUCCESS in its
                // place, so callers get no question data back.
                feedbackRepository.getRemoteFeedbackQuestion(surveyGuid).flatMap {
                    COMMAND_SUCCESS
                }
            }
        } else noInternetResponse()
    }

    data class FeedbackQuestionParams(val surveyGuid: String)
}
