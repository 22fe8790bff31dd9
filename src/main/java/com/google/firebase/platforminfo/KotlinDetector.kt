package com.google.firebase.platforminfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dalnotor.feature.login.domain.model.ShipmentTrackerDomain
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.toUtcDate
import com.example.library.repository.transferee.model.TransfereeResponse

/**
 * Holder of the app's own helpers; the class name is a leftover of the release build's class
 * merging, not Firebase's class.
 */
object KotlinDetector {

    /**
     * True when both the camera and the microphone permission are granted.
     */
    fun hasVideoCallPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /**
     * The answer of a use case that needs the network while there is none.
     */
    fun noInternetResponse(): Response<Failure, Nothing> = Response.Failure(Failure.NetworkConnection)

    /**
     * The server's transferee as login hands it on; the tracker status is matched by its value.
     */
    fun toTransfereeDomain(response: TransfereeResponse?): TransfereeDomain = with(response!!) {
        TransfereeDomain(
            id = id!!,
            surveyId = surveyId!!,
            email = email.orEmpty(),
            fullName = fullName.orEmpty(),
            phoneNumber = phoneNumber.orEmpty(),
            countryCode = countryCode.orEmpty(),
            tokboxSessionId = tokboxSessionId!!,
            scheduledSurveyDate = surveyDate?.toUtcDate(),
            surveyorLastOnline = surveyorLastOnline?.toUtcDate(),
            shipmentTrackerDomain = ShipmentTrackerDomain(
                gpsTrackerId,
                ShipmentTrackerDomain.ShipmentStatusType.values().firstOrNull { it.value == gpsTrackerStatus }
            ),
            isGpsTrackerEnabled = gpsTrackerEnabled,
            isNaFlowCompleted = isNaFlowCompleted
        )
    }
}
