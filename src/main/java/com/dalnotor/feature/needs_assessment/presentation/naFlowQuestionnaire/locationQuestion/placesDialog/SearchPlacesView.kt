/*
 * Receives either the mapped search results or an error message from the presenter's listeners.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

interface SearchPlacesView {

    fun onSearchResult(models: List<LocationSearchResultModel>)
    fun onError(message: String)

}
