/*
 * Bundles delivery screen data: itinerary rows, origin and destination addresses and locations,
 * start and planned dates, completion flag, and nullable current device location and address.
 */
package com.dalnotor.feature.gpstracker.presentation.model

import java.util.Date

internal data class DeliveryPresentationModel(
    val deliveryItineraryItems: List<DeliveryItineraryModel>,
    val originAddress: String,
    val deliveryAddress: String,
    val startingDate: Date,
    val deliveryPlannedDate: Date,
    val currentDeviceLocation: Location?,
    val currentDeviceAddress: String?,
    val originLocation: Location,
    val destinationLocation: Location,
    val isDeliveryCompleted: Boolean
)
