package com.dalnotor.feature.gpstracker.domain.repository

import com.dalnotor.feature.gpstracker.data.model.DeliveryResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

/**
 * Returns either a Failure or the DeliveryResponse for the given tracker, wrapped in one Response.
 */
interface ShipmentDeliveryRepository {

    /**
     * Fetches the delivery data for the given tracker
     */
    suspend fun getGpsTrackerDeliveryData(trackerId: String): Response<Failure, DeliveryResponse>
}
