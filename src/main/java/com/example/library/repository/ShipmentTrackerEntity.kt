/*
 * Holds a GPS tracker id and status, either of which may be null, with value-based equals,
 * hashCode and toString.
 */
package com.example.library.repository

class ShipmentTrackerEntity(
    val gpsTrackerId: String?, // nullable
    val gpsTrackerStatus: Int? // nullable
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShipmentTrackerEntity) return false

        if (gpsTrackerId != other.gpsTrackerId) return false
        if (gpsTrackerStatus != other.gpsTrackerStatus) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id or status contributes 0, so two entities with both fields null hash to 0 and
        // compare equal.
        var result = gpsTrackerId?.hashCode() ?: 0
        result = 31 * result + (gpsTrackerStatus ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("ShipmentTrackerEntity(")
            append("gpsTrackerId=$gpsTrackerId, ")
            append("gpsTrackerStatus=$gpsTrackerStatus)")
        }
    }
}
