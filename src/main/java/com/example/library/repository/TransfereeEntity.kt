/*
 * Data class for one transferee, so equality covers every field. Only id, surveyId and
 * tokboxSessionId are required text; contact fields, dates and shipment tracker may be null.
 */
package com.example.library.repository

import java.util.Date

data class TransfereeEntity(
    val id: String,
    val surveyId: String,
    val email: String?,
    val fullName: String?,
    val phoneNumber: String?,
    val countryCode: String?,
    val tokboxSessionId: String,
    val surveyorLastOnline: Date?,
    val transfereeLastOnline: Date?,
    val surveyScheduledDate: Date?,
    val gpsTrackerEnabled: Boolean,
    val shipmentTrackerEntity: ShipmentTrackerEntity?,
    val isNaFlowCompleted: Boolean,
)
