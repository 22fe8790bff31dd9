/*
 * Address, coordinates and geofencing radius of a shipment's origin or destination; only poBox may
 * be null.
 */
package com.dalnotor.feature.gpstracker.domain.model

internal data class LocationDataDomain(
    val street: String,
    val number: String,
    val city: String,
    val zipCode: String,
    val state: String,
    val countryCode: String,
    val poBox: String?,
    val geofencingRadius: Int,
    val latitude: Double,
    val longitude: Double
)
