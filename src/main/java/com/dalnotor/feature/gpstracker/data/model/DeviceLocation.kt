/*
 * Carries the tracked device's reported position: a timestamp and an address that may be absent,
 * plus latitude and longitude as plain doubles.
 */
package com.dalnotor.feature.gpstracker.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DeviceLocation(
    @SerializedName("date")
    val date: Date?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
)
