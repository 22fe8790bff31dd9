/*
 * One itinerary row: header resource, optional date, status as resource or text, active flag and
 * layout kind.
 */
package com.dalnotor.feature.gpstracker.presentation.model

import androidx.annotation.StringRes
import java.util.Date

internal data class DeliveryItineraryModel(
    @StringRes val statusHeaderRes: Int,
    val date: Date?,
    @StringRes val statusTextRes: Int?,
    val statusText: String?,
    val isActive: Boolean,
    val rowType: RowType
)
