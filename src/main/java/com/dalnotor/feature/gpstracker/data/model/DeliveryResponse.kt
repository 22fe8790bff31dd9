/*
 * Holds the tracking payload for one move as Gson maps it from JSON: ids, start and planned
 * delivery dates, a status code, the device's position, and the origin and destination addresses.
 */
package com.dalnotor.feature.gpstracker.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DeliveryResponse(
    @SerializedName("moveId")
    val moveId: String?,
    @SerializedName("transfereeId")
    val transfereeId: String?,
    @SerializedName("startDate")
    val startDate: Date?,
    @SerializedName("plannedDeliveryDate")
    val plannedDeliveryDate: Date?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("deviceLocation")
    val deviceLocation: DeviceLocation?,
    @SerializedName("origin")
    val origin: LocationData?,
    @SerializedName("destination")
    val destination: LocationData?
)
