/*
 * Declares the suspending data source for the needs assessment: fetching the questionnaire can
 * fail with a feature-specific failure type, while sending answers uses the general Failure type
 * and returns Unit on success.
 */
package com.dalnotor.feature.needs_assessment.domain.repository

import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.data.entities.SendQuestionnaireRequest
import com.dalnotor.feature.needs_assessment.domain.NeedsAssessmentFeatureFailure
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface NeedsAssessmentRepository {
    suspend fun getQuestionnaire(): Response<NeedsAssessmentFeatureFailure, QuestionnaireResponse>
    suspend fun sendQuestionnaire(answers: SendQuestionnaireRequest): Response<Failure, Unit>
}
