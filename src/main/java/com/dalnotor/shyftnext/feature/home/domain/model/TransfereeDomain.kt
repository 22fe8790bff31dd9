/*
 * Immutable transferee record in which the ids, email and country code are required. The name,
 * phone, tokbox session id, survey date and shipment tracker may be null, and two flags record GPS
 * tracking and isNaFlowCompleted.
 */
package com.dalnotor.shyftnext.feature.home.domain.model

import java.util.Date

data class TransfereeDomain constructor(
    val id: String,
    val surveyId: String,
    val email: String,
    val fullName: String?,
    val phoneNumber: String?,
    val countryCode: String,
    val tokboxSessionId: String?,
    val surveyDate: Date?,
    val shipmentTrackerDomain: ShipmentTrackerDomain?,
    val isGpsTrackerEnabled: Boolean,
    val isNaFlowCompleted: Boolean
)
