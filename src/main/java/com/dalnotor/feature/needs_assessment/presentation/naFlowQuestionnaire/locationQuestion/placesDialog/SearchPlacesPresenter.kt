/*
 * Holds the Places session token, client and request factory for a place search, plus a view that
 * can be attached or removed. Its two task listeners both report results to that view.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

class SearchPlacesPresenter(
        val token: AutocompleteSessionToken,
        val placesClient: PlacesClient,
        private val searchRequestFactory: PlacesSearchRequestFactory
) {

    /**
     * Stays null until a view attaches. Both listeners read it when a callback arrives, so results
     * that come back while it is null are dropped.
     */
    var view: SearchPlacesView? = null

    /**
     * These listeners are built during construction and keep only a reference to this presenter.
     */
    val searchInputSuccessListener: OnSuccessListener<FindAutocompletePredictionsResponse> = SearchResultSuccessListener(this)
    val searchInputFailureListener: OnFailureListener = SearchErrorFailureListener(this)

}
