/*
 * Declares the Retrofit endpoint that posts a session request as the JSON body to networkcheck and
 * returns the whole HTTP response wrapping the session payload.
 */
package com.dalnotor.feature.network_test.data

import com.dalnotor.feature.network_test.data.model.NetworkCheckResponseWrapper
import com.dalnotor.feature.network_test.data.model.NetworkTestSessionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NetworkTestSessionService {

    @POST("networkcheck")
    suspend fun getNetworkTestSession(@Body request: NetworkTestSessionRequest):Response<NetworkCheckResponseWrapper>
}
