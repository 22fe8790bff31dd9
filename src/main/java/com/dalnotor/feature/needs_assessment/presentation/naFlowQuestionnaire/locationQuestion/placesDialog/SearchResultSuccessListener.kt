/*
 * Turns a successful autocomplete response into result models and hands them to the presenter's
 * current view.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

internal class SearchResultSuccessListener(private val presenter: SearchPlacesPresenter): OnSuccessListener<FindAutocompletePredictionsResponse> {

    override fun onSuccess(response: FindAutocompletePredictionsResponse) {
        // Produces one model per prediction, in response order. An empty prediction list still
        // reaches the view as an empty list.
        val models = response.autocompletePredictions.map {
            LocationSearchResultModel(it)
        }
        // Skipped when no view is attached.
        presenter.view?.onSearchResult(models)
    }

}
