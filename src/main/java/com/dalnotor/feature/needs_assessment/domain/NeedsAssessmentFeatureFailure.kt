/*
 * Two singleton failure cases, for loading and for sending the questionnaire, both typed as
 * feature failures.
 */
package com.dalnotor.feature.needs_assessment.domain

import com.dalnotor.library.core.exceptions.Failure

sealed class NeedsAssessmentFeatureFailure : Failure.FeatureFailure() {
    object UnableToLoadQuestionnaire: NeedsAssessmentFeatureFailure()
    object UnableToSendQuestionnaire: NeedsAssessmentFeatureFailure()

}
