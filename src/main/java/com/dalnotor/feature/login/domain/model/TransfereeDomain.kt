/*
 * Describes a transferee as a value object covering identity, contact details, a session id,
 * survey and online dates, a shipment tracker and two flags. equals, hashCode and toString each
 * cover the same thirteen fields, so any two equal instances produce the same hash.
 */
package com.dalnotor.feature.login.domain.model

import java.util.Date

class TransfereeDomain(
    val id: String,
    val surveyId: String,
    val email: String,
    val fullName: String,
    val phoneNumber: String,
    val countryCode: String,
    val tokboxSessionId: String,
    val scheduledSurveyDate: Date?,
    val surveyorLastOnline: Date?,
    transfereeLastOnline: Date? = null,
    val shipmentTrackerDomain: ShipmentTrackerDomain?,
    val isGpsTrackerEnabled: Boolean,
    val isNaFlowCompleted: Boolean
) {
    /**
     * The constructor parameter has a null default but sits before parameters that have no
     * default. To omit it, a caller must pass shipmentTrackerDomain, isGpsTrackerEnabled and
     * isNaFlowCompleted by name.
     */
    val transfereeLastOnline: Date? = transfereeLastOnline

    /**
     * Compares every field.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransfereeDomain) return false
        // Dates compare through java.util.Date.equals, which checks the millisecond time. Nullable
        // fields count as equal when both sides are null.
        return id == other.id &&
                surveyId == other.surveyId &&
                email == other.email &&
                fullName == other.fullName &&
                phoneNumber == other.phoneNumber &&
                countryCode == other.countryCode &&
                tokboxSessionId == other.tokboxSessionId &&
                scheduledSurveyDate == other.scheduledSurveyDate &&
                surveyorLastOnline == other.surveyorLastOnline &&
                transfereeLastOnline == other.transfereeLastOnline &&
                shipmentTrackerDomain == other.shipmentTrackerDomain &&
                isGpsTrackerEnabled == other.isGpsTrackerEnabled &&
                isNaFlowCompleted == other.isNaFlowCompleted
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order, multiplying by 31 at each step, and Int overflow
        // wraps silently. For example, if every field hashes to 0 and only isNaFlowCompleted is
        // true, the result is 1.
        var result = 0
        result = 31 * result + id.hashCode()
        result = 31 * result + surveyId.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + tokboxSessionId.hashCode()
        // A null date, and likewise a null tracker below, contributes 0 to the hash.
        result = 31 * result + (scheduledSurveyDate?.hashCode() ?: 0)
        result = 31 * result + (surveyorLastOnline?.hashCode() ?: 0)
        result = 31 * result + (transfereeLastOnline?.hashCode() ?: 0)
        result = 31 * result + (shipmentTrackerDomain?.hashCode() ?: 0)
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (isGpsTrackerEnabled) 1 else 0)
        result = 31 * result + (if (isNaFlowCompleted) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Prints all thirteen fields, including email and phone number, in declaration order.
        return "TransfereeDomain(" +
                "id=$id, " +
                "surveyId=$surveyId, " +
                "email=$email, " +
                "fullName=$fullName, " +
                "phoneNumber=$phoneNumber, " +
                "countryCode=$countryCode, " +
                "tokboxSessionId=$tokboxSessionId, " +
                "scheduledSurveyDate=$scheduledSurveyDate, " +
                "surveyorLastOnline=$surveyorLastOnline, " +
                "transfereeLastOnline=$transfereeLastOnline, " +
                "shipmentTrackerDomain=$shipmentTrackerDomain, " +
                "isGpsTrackerEnabled=$isGpsTrackerEnabled, " +
                "isNaFlowCompleted=$isNaFlowCompleted)"
    }
}
