/*
 * Gson model for a transferee payload, where SerializedName maps each JSON key to a property.
 * Several properties differ from their keys, such as guid to id, emailAddress to email and
 * naFlowCompleted to isNaFlowCompleted. Most fields are nullable, but the two flags are plain
 * Booleans.
 */
package com.example.library.repository.transferee.model

import com.google.gson.annotations.SerializedName

data class TransfereeResponse(
    @SerializedName("guid") val id: String?,
    @SerializedName("surveyId") val surveyId: String?,
    @SerializedName("emailAddress") val email: String?,
    @SerializedName("fullName") val fullName: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("toxboxSessionId") val tokboxSessionId: String?,
    @SerializedName("surveyDate") val surveyDate: String?,
    @SerializedName("surveyorLastOnline") val surveyorLastOnline: String?,
    @SerializedName("naFlowCompleted") val isNaFlowCompleted: Boolean,
    @SerializedName("gpsTrackerEnabled") val gpsTrackerEnabled: Boolean,
    @SerializedName("gpsTrackerId") val gpsTrackerId: String?,
    @SerializedName("gpsTrackerStatus") val gpsTrackerStatus: Int?,
)
