/*
 * Serves a feedback question from the cache or from the network. The remote path calls the API,
 * parses the reply through NetworkResponse, maps the payload into entities, and stores the result
 * in the cache before returning it. Local reads never touch the network, so they return null until
 * the cache holds a question.
 */
package com.example.library.repository.feedback

import com.example.library.repository.AdjectiveEntity
import com.example.library.repository.FeedbackQuestionEntity
import com.example.library.repository.FeedbackRepository
import com.example.library.repository.QuestionEntity
import com.example.library.repository.feedback.cache.FeedbackCache
import com.example.library.repository.network.NetworkResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class FeedbackDataRepository(
    private val feedbackApi: FeedbackApi,
    private val feedbackCache: FeedbackCache,
    private val apiKey: String
) : FeedbackRepository {

    /**
     * Returns whatever the cache holds, without checking it against any survey guid.
     */
    override fun getLocalFeedbackQuestion(): FeedbackQuestionEntity? {
        return feedbackCache.get()
    }

    override suspend fun getRemoteFeedbackQuestion(surveyGuid: String): Response<Failure, FeedbackQuestionEntity> {
        // Only the request and its parsing fall back to a server error; mapping errors propagate.
        val response = try {
            NetworkResponse.parseResponse(feedbackApi.getFeedbackQuestion(apiKey, surveyGuid))
        } catch (e: Exception) {
            return Response.Failure(Failure.ServerError)
        }

        return when (response) {
            is NetworkResponse.SuccessResponse -> {
                val feedbackQuestionResponse = response.value
                // Each field marked !! must be present in the payload; only fullName and avatarUrl
                // tolerate a missing value.
                val adjectives = feedbackQuestionResponse.surveyReviewPromptResponse!!.adjectives!!.map {
                    AdjectiveEntity(
                        id = it.id,
                        guid = it.guid!!,
                        adjective = it.adjective!!
                    )
                }
                val questionResponse = feedbackQuestionResponse.surveyReviewPromptResponse.surveyReviewPromptQuestion!!
                // surveyGuid comes from the caller's argument, not the response, so the cached
                // entity records which survey was requested.
                val feedbackQuestionEntity = FeedbackQuestionEntity(
                    surveyGuid = surveyGuid,
                    adjectives = adjectives,
                    question = QuestionEntity(
                        id = questionResponse.id,
                        guid = questionResponse.guid!!,
                        question = questionResponse.question!!,
                        placeholder = questionResponse.placeholder!!
                    ),
                    fullName = feedbackQuestionResponse.surveyReviewPromptResponse.fullName ?: "",
                    avatarUrl = feedbackQuestionResponse.surveyReviewPromptResponse.avatarUrl
                )

                // Caching happens only on full success, so a failed fetch leaves any previously
                // cached question in place.
                feedbackCache.save(feedbackQuestionEntity)
                Response.Success(feedbackQuestionEntity)
            }
            else -> {
                Response.Failure(Failure.ServerError)
            }
        }
    }
}
