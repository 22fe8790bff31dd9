/*
 * Declares the Retrofit endpoint that fetches one move's tracking data by its id.
 */
package com.dalnotor.feature.gpstracker.data

import com.dalnotor.feature.gpstracker.data.model.DeliveryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface GpsTrackerApi {

    /**
     * The id fills the path segment of the request.
     */
    @GET("tracking/moves/{id}")
    suspend fun getGpsDeliveryData(
        @Path("id") id : String,
    ): Response<DeliveryResponse>
}
