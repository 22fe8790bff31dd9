/*
 * Shows itinerary rows in a RecyclerView, using each row's RowType ordinal as the view type so
 * that onCreateViewHolder can inflate that type's layout; every type binds through the same view
 * holder.
 */
package com.dalnotor.feature.gpstracker.presentation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.gpstracker.presentation.model.DeliveryItineraryModel
import com.dalnotor.feature.gpstracker.presentation.model.RowType

internal class ShipmentItineraryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly and must notify the adapter themselves.
     */
    val deliveryItems = mutableListOf<DeliveryItineraryModel>()

    override fun getItemCount(): Int = deliveryItems.size

    override fun getItemViewType(position: Int): Int = deliveryItems[position].rowType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        with(holder as ShipmentDeliveryItineraryViewHolder) { bind(deliveryItems[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An ordinal outside RowType throws IllegalStateException.
        val rowType = RowType.values().getOrNull(viewType) ?: error("Unknown rowTypeOrdinal: $viewType")

        val view = inflater.inflate(rowType.layoutRes, parent, false)
        return ShipmentDeliveryItineraryViewHolder(view)
    }
}
