/*
 * Pairs a survey with a video frame rate as one result.
 */
package com.dalnotor.feature.videosurvey.domain.model

data class SurveyAndVideoDetailsDomain(
    val surveyDomain: SurveyDomain,
    val frameRate: Int,
)
