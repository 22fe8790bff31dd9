/*
 * Draws one itinerary row: a header from a string resource, a text line with an optional date
 * suffix, and a dot whose background, like the text colours, shows whether the stage is active.
 */
package com.dalnotor.feature.gpstracker.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalnotor.feature.gpstracker.R
import com.dalnotor.feature.gpstracker.presentation.model.DeliveryItineraryModel

import java.text.SimpleDateFormat
import java.util.Locale

internal class ShipmentDeliveryItineraryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder on first use and reused when the holder is recycled.
     */
    private val tvStatusHeader by lazy { itemView.findViewById<TextView>(R.id.tvStatusHeader) }
    private val tvStatusText by lazy { itemView.findViewById<TextView>(R.id.tvStatusText) }
    /**
     * The pattern starts with the separator, so the formatted date reads as a suffix on the text
     * line; time is 12-hour with an AM/PM marker.
     */
    private val dateFormatter = SimpleDateFormat(" - MMM dd, hh:mm a", Locale.getDefault())

    fun bind(model: DeliveryItineraryModel) {
        val date = model.date?.let { dateFormatter.format(it) } ?: ""
        val color = if (model.isActive) R.color.dark_gray_text_color else R.color.disabled_grey

        tvStatusHeader.text = itemView.context.getString(model.statusHeaderRes)
        tvStatusHeader.setTextColor(ContextCompat.getColor(itemView.context, color))

        // Text comes from the resource, else the free text, else a dash; the date is appended only
        // when present.
        tvStatusText.text = StringBuilder(model.statusTextRes?.let { itemView.context.getString(it) } ?: model.statusText ?: "-").append(date).toString()
        tvStatusText.setTextColor(
            ContextCompat.getColor(itemView.context, color)
        )

        val drawable = if (model.isActive) R.drawable.background_white_circle_stroke_blue else R.drawable.background_gray_circle_stroke_blue
        itemView.findViewById<ImageView>(R.id.indicatorDot).setBackgroundResource(drawable)
    }
}
