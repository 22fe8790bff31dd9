/*
 * Maps each itinerary row position, first, middle or end, to the layout resource that draws it.
 */
package com.dalnotor.feature.gpstracker.presentation.model

import androidx.annotation.LayoutRes
import com.dalnotor.feature.gpstracker.R

internal enum class RowType(@LayoutRes val layoutRes: Int) {
    FIRST(R.layout.delivery_row_top),
    MIDDLE(R.layout.delivery_row_middle),
    END(R.layout.delivery_row_bottom);

    companion object
}
