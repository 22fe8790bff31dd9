/*
 * Loads and sends the needs-assessment questionnaire through NeedsAssessmentApi and turns each
 * outcome into a Response instead of letting errors escape. Both methods pass the raw API result
 * through NetworkResponse.parseResponse and map its three cases to success or a feature failure.
 * Any Exception thrown while calling or parsing becomes a Response.Failure too.
 */
package com.dalnotor.feature.needs_assessment.data.repository

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.needs_assessment.data.api.NeedsAssessmentApi
import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.data.entities.SendQuestionnaireRequest
import com.dalnotor.feature.needs_assessment.domain.NeedsAssessmentFeatureFailure
import com.dalnotor.feature.needs_assessment.domain.NeedsAssessmentFeatureFailure.UnableToLoadQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.NeedsAssessmentFeatureFailure.UnableToSendQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.repository.NeedsAssessmentRepository
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class NeedsAssessmentRepositoryImpl(private val naApi: NeedsAssessmentApi) :
    NeedsAssessmentRepository {
    /**
     * Data is returned only for a success that has a body. An empty body counts as a load failure
     * because there is no questionnaire to hand back.
     */
    override suspend fun getQuestionnaire(): Response<NeedsAssessmentFeatureFailure, QuestionnaireResponse> {
        val failure = UnableToLoadQuestionnaire
        return try {
            val response = NetworkResponse.parseResponse(naApi.getQuestionnaire())
            when (response) {
                is NetworkResponse.SuccessResponse ->
                    Response.Success(response.value)
                is NetworkResponse.EmptyBodySuccessResponse ->
                    Response.Failure(UnableToLoadQuestionnaire)
                is NetworkResponse.ErrorResponse ->
                    Response.Failure(UnableToLoadQuestionnaire)
            }
        } catch (ex: Exception) {
            // Catches any Exception from the API call or from parsing and reports it the same way
            // as an error response.
            Response.Failure(failure)
        }
    }

    /**
     * Unlike loading, an empty body counts as success here because sending produces no data the
     * caller needs. The general Failure type lets callers such as the upload worker simply branch
     * on success versus failure.
     */
    override suspend fun sendQuestionnaire(request: SendQuestionnaireRequest):
            Response<Failure, Unit> {
        val failure = UnableToSendQuestionnaire

        return try {
            val response = NetworkResponse.parseResponse(naApi.sendQuestionnaire(request))
            // Both kinds of success map to the shared COMMAND_SUCCESS value. Only an error
            // response becomes UnableToSendQuestionnaire.
            when (response) {
                is NetworkResponse.SuccessResponse,
                is NetworkResponse.EmptyBodySuccessResponse ->
                    COMMAND_SUCCESS
                is NetworkResponse.ErrorResponse ->
                    Response.Failure(UnableToSendQuestionnaire)
            }
        } catch (ex: Exception) {
            Response.Failure(failure)
        }
    }
}
