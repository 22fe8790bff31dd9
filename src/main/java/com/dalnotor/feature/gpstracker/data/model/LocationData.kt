/*
 * Describes an origin or destination address with its coordinates and a geofencing radius, as Gson
 * reads it from JSON.
 */
package com.dalnotor.feature.gpstracker.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key country is read into countryCode.
 */
data class LocationData(
    @SerializedName("street")
    val street: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("zipCode")
    val zipCode: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("country")
    val countryCode: String?,
    @SerializedName("poBox")
    val poBox: String?,
    @SerializedName("geofencingRadius")
    val geofencingRadius: Int,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
)
