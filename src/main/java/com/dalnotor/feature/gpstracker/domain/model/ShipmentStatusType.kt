/*
 * Shipment statuses, each matched by its integer value when repository data is mapped.
 */
package com.dalnotor.feature.gpstracker.domain.model

internal enum class ShipmentStatusType(val value: Int) {
    PENDING(0), LOADING(1), INTRANSIT(2), UNLOADING(3), COMPLETE(4);

    companion object
}
