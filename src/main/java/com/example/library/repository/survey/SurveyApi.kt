/*
 * Retrofit endpoints for surveys. One posts a SurveyDetailRequest body to refresh a survey's
 * details, and the other starts an archive for a session.
 */
package com.example.library.repository.survey

import com.example.library.repository.survey.model.StartArchiveResponse
import com.example.library.repository.survey.model.SurveyDetailRequest
import com.example.library.repository.survey.model.SurveyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface SurveyApi {
    @POST("surveydetailrefresh")
    suspend fun getSurveyDetails(@Body surveyDetailRequest: SurveyDetailRequest): Response<SurveyResponse>
    /**
     * Sends no body: sessionId and surveyGuid travel as URL query parameters.
     */
    @POST("startarchive")
    suspend fun postStartArchive(
        @Query("sessionId") sessionId: String,
        @Query("surveyGuid") surveyGuid: String
    ): Response<StartArchiveResponse>
}
