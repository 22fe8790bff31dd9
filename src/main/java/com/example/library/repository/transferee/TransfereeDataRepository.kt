/*
 * Serves the transferee from a local cache and refreshes it from the network. Local reads go
 * straight to TransfereeCache, and the suspend variant wraps a missing entry as
 * TransfereeNotFound. A remote fetch calls TransfereeApi and turns any thrown exception or
 * non-success parse into Failure.ServerError. On success it maps the payload to a TransfereeEntity
 * and writes it to the cache before returning it, so later local reads see the refreshed data.
 */
package com.example.library.repository.transferee

import com.example.library.repository.ShipmentTrackerEntity
import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.example.library.repository.network.NetworkResponse
import com.example.library.repository.transferee.cache.TransfereeCache
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.toUtcDate

class TransfereeDataRepository(
    private val transfereeCache: TransfereeCache,
    private val transfereeApi: TransfereeApi
) : TransfereeRepository {
    
    override fun getLocalTransfereeNow(): TransfereeEntity? = transfereeCache.getTransferee()

    override suspend fun getTransferee(): Response<out Failure, TransfereeEntity> {
        val transferee = transfereeCache.getTransferee()
        return if (transferee != null) Response.Success(transferee)
        else Response.Failure(TransfereeNotFound)
    }

    /**
     * The payload must carry id, surveyId and tokboxSessionId, or the non-null assertions below
     * throw NullPointerException to the caller.
     */
    override suspend fun getTransfereeRemote(): Response<out Failure, TransfereeEntity> {
        // Only the request and its parsing are mapped to a server error
        val response = try {
            NetworkResponse.parseResponse(transfereeApi.getTransferee())
        } catch (exception: Exception) {
            return Response.Failure(Failure.ServerError)
        }
        if (response !is NetworkResponse.SuccessResponse) {
            return Response.Failure(Failure.ServerError)
        }
        val transferee = response.value
        val currentTransferee = transfereeCache.getTransferee()
        // transfereeLastOnline is kept from the cached entity rather than taken from the server: a
        // cached value of 10:00 survives the refresh, while an empty cache yields null.
        val isUserConnected =
            currentTransferee?.transfereeLastOnline != null
        val transformedTransfereeEntity = TransfereeEntity(
            id = transferee.id!!,
            surveyId = transferee.surveyId!!,
            email = transferee.email,
            fullName = transferee.fullName,
            phoneNumber = transferee.phoneNumber,
            countryCode = transferee.countryCode,
            tokboxSessionId = transferee.tokboxSessionId!!,
            surveyorLastOnline = transferee.surveyorLastOnline?.toUtcDate(),
            transfereeLastOnline =
            if (isUserConnected) currentTransferee!!.transfereeLastOnline else null,
            surveyScheduledDate = transferee.surveyDate?.toUtcDate(),
            gpsTrackerEnabled = transferee.gpsTrackerEnabled,
            shipmentTrackerEntity = ShipmentTrackerEntity(
                gpsTrackerId = transferee.gpsTrackerId,
                gpsTrackerStatus = transferee.gpsTrackerStatus
            ),
            isNaFlowCompleted = transferee.isNaFlowCompleted
        )
        // Saving before returning keeps getTransferee and getLocalTransfereeNow in step with this
        // result.
        transfereeCache.saveTransferee(transformedTransfereeEntity)
        return Response.Success(transformedTransfereeEntity)
    }

    override suspend fun saveTransferee(transferee: TransfereeEntity) =
        transfereeCache.saveTransferee(transferee)
}
