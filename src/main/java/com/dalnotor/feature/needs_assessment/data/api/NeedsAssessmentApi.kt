/*
 * Retrofit endpoints for the needs-assessment questionnaire: one fetches the sections with their
 * questions, and one posts the answers. Both return the raw Response, so callers check success and
 * body themselves.
 */
package com.dalnotor.feature.needs_assessment.data.api

import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.data.entities.SendQuestionnaireRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface NeedsAssessmentApi {

    @POST("naflow/answers")
    suspend fun sendQuestionnaire(
        @Body request: SendQuestionnaireRequest,
    ): Response<ResponseBody>

    @GET("naflow/questions")
    suspend fun getQuestionnaire(): Response<QuestionnaireResponse>

}
