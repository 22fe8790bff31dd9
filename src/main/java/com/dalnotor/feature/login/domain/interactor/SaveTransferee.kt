/*
 * Stores a logged-in transferee locally and then runs the follow-up sync steps. run saves the auth
 * token, maps TransfereeDomain onto a TransfereeEntity and saves it, then syncs chat messages for
 * the transferee's id and finally registers the FCM token. Because of this order, the token and
 * the transferee are already stored before either follow-up call runs. Failures in the follow-up
 * steps are only logged, so run returns COMMAND_SUCCESS whenever nothing throws.
 */
package com.dalnotor.feature.login.domain.interactor

import com.example.library.repository.ShipmentTrackerEntity
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.auth.AuthCache
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.library.core.base.COMMAND_SUCCESS
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import timber.log.Timber
import javax.inject.Inject

class SaveTransferee
@Inject
constructor(
    private val authCache: AuthCache,
    private val transfereeRepository: TransfereeRepository,
    private val sendFcmTokenToServer: SendFcmTokenToServer,
    private val syncChatMessages: SyncChatMessages
) : CommandUseCase<SaveTransferee.TransfereeParams?>() {

    override suspend fun run(params: TransfereeParams?): Response<Failure, Unit> {
        // Null params throw IllegalArgumentException rather than producing a Failure response.
        params ?: throw IllegalArgumentException("Params should not be null " + "at ${SaveTransferee::class.java.simpleName}")
        val token = params.token
        val transferee = params.transferee
        // The token is saved first, so the later calls in this method run after it is in
        // AuthCache.
        authCache.saveToken(token)
        transfereeRepository.saveTransferee(
            with(transferee) {
                TransfereeEntity(
                    id = id,
                    surveyId = surveyId,
                    email = email,
                    phoneNumber = phoneNumber,
                    countryCode = countryCode,
                    tokboxSessionId = tokboxSessionId,
                    surveyScheduledDate = scheduledSurveyDate,
                    fullName = fullName,
                    surveyorLastOnline = surveyorLastOnline,
                    transfereeLastOnline = transfereeLastOnline,
                    gpsTrackerEnabled = isGpsTrackerEnabled,
                    shipmentTrackerEntity = shipmentTrackerDomain?.let {
                        // When shipmentTrackerDomain is null the entity gets no tracker. Otherwise
                        // the tracker keeps its id and the raw value of its shipment status, and
                        // that value is null when the status is null.
                        ShipmentTrackerEntity(
                            it.trackerId, it.shipmentStatus?.value
                        )
                    },
                    isNaFlowCompleted = isNaFlowCompleted
                )
            }
        )
        //Sync chat messages
        syncChatMessages.run(SyncChatMessages.TransfereeParams(transferee.id))
        // FCM registration runs only after the chat sync returns. A Failure here never reaches the
        // caller of SaveTransferee.
        val result = sendFcmTokenToServer.run(Unit)
        if (result is Response.Failure) Timber.e("Failed to register FCM token.")
        return COMMAND_SUCCESS
    }

    data class TransfereeParams(
        val token: String,
        val transferee: TransfereeDomain
    )
}
