/*
 * Combines the frame rate and a survey's details into one SurveyAndVideoDetailsDomain. The frame
 * rate is fetched first, and survey details are requested only if that succeeds. The first failure
 * met is returned unchanged, so the survey fetch is skipped whenever the frame rate fails.
 */
package com.dalnotor.feature.videosurvey.domain.interactor

import com.dalnotor.feature.videosurvey.domain.model.SurveyAndVideoDetailsDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetSurveyAndVideoDetails(private val getSurveyDetails: GetSurveyDetails, private val getFrameRate: GetFrameRate):
    QueryUseCase<SurveyAndVideoDetailsDomain, GetSurveyDetails.SurveyDetailsParams?>() {

    override suspend fun run(params: GetSurveyDetails.SurveyDetailsParams?): Response<Failure, SurveyAndVideoDetailsDomain> {
        when (val frameRateResponse = getFrameRate.run(Unit)) {
            is Response.Success -> {
                val frameRate = frameRateResponse.value
                // Params are forwarded as they are. GetSurveyDetails throws
                // IllegalArgumentException on null params, so a null surfaces as an exception, and
                // only after the frame rate fetch has succeeded.
                when (val surveyResponse = getSurveyDetails.run(params)) {
                    is Response.Success -> return Response.Success(
                        SurveyAndVideoDetailsDomain(
                            surveyResponse.value,
                            frameRate
                        )
                    )
                    is Response.Failure -> return Response.Failure(surveyResponse.failure)
                }
            }
            is Response.Failure -> return Response.Failure(frameRateResponse.failure)
        }
    }
}
