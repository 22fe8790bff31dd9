/*
 * A device's position with its date and address, all non-null.
 */
package com.dalnotor.feature.gpstracker.domain.model

import java.util.Date

internal data class DeviceLocationDomain(
    val date: Date,
    val address: String,
    val latitude: Double,
    val longitude: Double
)
