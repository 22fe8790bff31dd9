/*
 * Wraps the Retrofit call in the repository contract, turning each network outcome into a Response
 * holding either the parsed DeliveryResponse or a Failure. Every path other than a success with a
 * body ends in the same ServerError.
 */
package com.dalnotor.feature.gpstracker.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.gpstracker.data.model.DeliveryResponse
import com.dalnotor.feature.gpstracker.domain.repository.ShipmentDeliveryRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class ShipmentDeliveryDataRepository(
    private val gpsTrackerApi: GpsTrackerApi
) : ShipmentDeliveryRepository {

    override suspend fun getGpsTrackerDeliveryData(
        moveId: String
    ): Response<Failure, DeliveryResponse> {
        return try {
            when (val response = NetworkResponse.parseResponse(gpsTrackerApi.getGpsDeliveryData(moveId))) {
                is NetworkResponse.SuccessResponse -> {
                    Response.Success(response.value)
                }

                is NetworkResponse.ErrorResponse -> {
                    Response.Failure(Failure.ServerError)
                }

                is NetworkResponse.EmptyBodySuccessResponse -> {
                    // A success with no body has no DeliveryResponse to return, so it is reported
                    // as a failure.
                    Response.Failure(Failure.ServerError)
                }
            }
        } catch (ex: Exception) {
            // Any Exception from the call or from parsing is caught here, so callers get a Failure
            // instead of a thrown error.
            Response.Failure(Failure.ServerError)
        }
    }
}
