/*
 * Shows place search results as rows with a header and full address. A tapped row passes its model
 * to the callback supplied at construction.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.LocationSearchResultModel

internal class LocationSearchAdapter(private val selectionListener: OnPlaceSelectedCallback): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing in this class calls a notify method, so the list shown by the RecyclerView updates
     * only after the adapter is notified of changes.
     */
    val searchItems = mutableListOf<LocationSearchResultModel>()

    override fun getItemCount(): Int {
        return searchItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LocationSearchViewHolder,
        // whatever the view type.
        val locationHolder = holder as LocationSearchViewHolder
        val searchModel = searchItems[position]
        locationHolder.searchItem.findViewById<TextView>(R.id.header).text = searchModel.address
        locationHolder.searchItem.findViewById<TextView>(R.id.fullText).text = searchModel.fullAddress

        // A new listener is set on every bind, so a recycled row reports the model it currently
        // shows rather than an earlier one.
        locationHolder.itemView.setOnClickListener(SearchItemClickListener(locationHolder, searchModel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationSearchViewHolder(parent, selectionListener)
    }

}
