package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient

class SearchPlacesPresenter(
        private val token: AutocompleteSessionToken,
        private val placesClient: PlacesClient,
        private val searchRequestFactory: PlacesSearchRequestFactory
) {

    /**
     * Nullable so the listeners can drop results when no view is attached.
     */
    var view: SearchPlacesView? = null

}
