/*
 * Holds a shipment's delivery details after mapping; only the device location may be absent, every
 * other field is required.
 */
package com.dalnotor.feature.gpstracker.domain.model

import java.util.Date

internal data class DeliveryDomain(
    val moveId: String,
    val transfereeId: String,
    val startDate: Date,
    val plannedDeliveryDate: Date,
    val shipmentStatus: ShipmentStatusType,
    val deviceLocation: DeviceLocationDomain?,
    val origin: LocationDataDomain,
    val destination: LocationDataDomain
)
