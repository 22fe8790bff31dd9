/*
 * Pairs an optional tracker id with an optional shipment stage, where each stage carries an
 * integer code from 0 for PENDING to 4 for COMPLETE.
 */
package com.dalnotor.shyftnext.feature.home.domain.model

class ShipmentTrackerDomain(
    val trackerId: String?,
    val shipmentStatus: ShipmentStatusType?
) {
    enum class ShipmentStatusType constructor(
        val value: Int
    ) {
        PENDING(0),
        LOADING(1),
        INTRANSIT(2),
        UNLOADING(3),
        COMPLETE(4);

        companion object
    }
}
