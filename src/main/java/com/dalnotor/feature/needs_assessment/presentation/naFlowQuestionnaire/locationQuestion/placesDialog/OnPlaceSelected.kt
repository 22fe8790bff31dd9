/*
 * Callback that the location picker's parent fragment implements to receive the chosen place.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

interface OnPlaceSelected {

    fun onPlaceSelected(place: Place, isPlaceFrom: Boolean)

}
