/*
 * Passes the message of a failed Places task to the view currently attached to the presenter, if
 * there is one.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog

import com.google.android.gms.tasks.OnFailureListener

internal class SearchErrorFailureListener(private val presenter: SearchPlacesPresenter): OnFailureListener {

    override fun onFailure(exception: Exception) {
        // A null message becomes the text "null", because toString on a nullable value does not
        // throw.
        val message = exception.message.toString()
        presenter.view?.onError(message)
    }

}
