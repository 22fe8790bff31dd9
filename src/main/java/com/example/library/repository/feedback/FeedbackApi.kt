/*
 * Declares one Retrofit suspend call that fetches a review-prompt survey question, passing the API
 * key and survey guid as query parameters.
 */
package com.example.library.repository.feedback

import com.example.library.repository.feedback.model.FeedbackQuestionResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedbackApi {
    @GET("newsurveyreviewprompt")
    suspend fun getFeedbackQuestion(
        @Query("api_key") apiKey: String,
        @Query("survey_guid") surveyGuid: String
    ): Response<FeedbackQuestionResponse>
}
