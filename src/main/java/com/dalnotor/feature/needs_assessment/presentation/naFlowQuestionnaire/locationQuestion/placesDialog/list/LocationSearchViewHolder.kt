/*
 * Inflates one search result row and keeps the selection callback that the row's click listener
 * reads.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.locationQuestion.placesDialog.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.needs_assessment.R

internal class LocationSearchViewHolder(parent: ViewGroup, val listener: OnPlaceSelectedCallback): RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_location_search, parent, false)
) {

    /**
     * The row is looked up once per holder, so every bind reuses it. If the layout lacks this id,
     * the non-null assignment fails.
     */
    val searchItem: LinearLayout = itemView.findViewById(R.id.item_view)

}
