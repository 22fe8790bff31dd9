/*
 * Failure types specific to surveys. NoSurveysFound marks an empty local survey cache.
 */
package com.example.library.repository.survey

import com.dalnotor.library.core.exceptions.Failure

sealed class SurveyFailure : Failure.FeatureFailure() {
    object NoSurveysFound: SurveyFailure()
}
