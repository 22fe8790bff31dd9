/*
 * Holds a nullable tracker id and a nullable shipment status; each status maps to an Int from 0 to
 * 4.
 */
package com.dalnotor.feature.login.domain.model

class ShipmentTrackerDomain(
    val trackerId: String?,
    val shipmentStatus: ShipmentStatusType?
) {
    enum class ShipmentStatusType(val value: Int) {
        PENDING(0),
        LOADING(1),
        INTRANSIT(2),
        UNLOADING(3),
        COMPLETE(4);

        companion object
    }
}
