/*
 * Bundles the network handler and the survey loading use case for injection.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.domain.interactors

import com.dalnotor.library.core.platform.network.NetworkHandler

data class SurveyHistoryActions(
    val networkHandler: NetworkHandler,
    val getAllSurveys: GetAllSurveys
)
