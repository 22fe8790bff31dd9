/*
 * Lets the result list report the place the user picked to whoever supplied the callback.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list

import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.LocationSearchResultModel

interface OnPlaceSelectedCallback {

    fun onPlaceSelected(place: LocationSearchResultModel)

}
