/*
 * Handles a tap on one result row by forwarding the row's model to that row's selection callback.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list

import android.view.View

import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.LocationSearchResultModel

internal class SearchItemClickListener(private val holder: LocationSearchViewHolder,
                                       private val searchModel: LocationSearchResultModel): View.OnClickListener {

    override fun onClick(v: View) {
        // The callback is read through the holder when the tap happens, and the model is the one
        // stored when this listener was created.
        holder.listener.onPlaceSelected(searchModel)
    }

}
