/*
 * Bundles the transferee, the survey state, the latest chat preview and the GPS-tracker onboarding
 * flag into one value for the home feature.
 */
package com.dalnotor.shyftnext.feature.home.domain.model

import com.example.library.repository.transferee.TransfereeSurveyState

data class CombinedHomeStateDomain(
    val transferee: TransfereeDomain,
    val surveyState: TransfereeSurveyState,
    val lastChatMessage: ChatMessageDomain,
    val isGPSTrackerOnboardingFinished: Boolean
)
