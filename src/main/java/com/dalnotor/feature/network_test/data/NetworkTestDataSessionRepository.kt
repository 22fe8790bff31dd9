/*
 * Fetches a network test session by posting the injected API key through the service and turning
 * the outcome into a Response, unwrapping the session on success and mapping every other outcome
 * to a Failure.
 */
package com.dalnotor.feature.network_test.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.network_test.data.model.NetworkTestSessionRequest
import com.dalnotor.feature.network_test.data.model.NetworkTestSessionResponse
import com.dalnotor.feature.network_test.domain.UnableToLoadTestSession
import com.dalnotor.feature.network_test.domain.repository.NetworkTestSessionRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class NetworkTestDataSessionRepository
constructor(
    private val service: NetworkTestSessionService,
    private val apiKey: String
) : NetworkTestSessionRepository {


    override suspend fun getNetworkTestSession(): Response<Failure, NetworkTestSessionResponse> =
        try {
            // An empty success body becomes UnableToLoadTestSession, while an error response
            // becomes ServerError, so callers can tell the two apart.
            when(val response = NetworkResponse.parseResponse(service.getNetworkTestSession(NetworkTestSessionRequest(apiKey)))){
                is NetworkResponse.SuccessResponse -> Response.Success(response.value.networkTestSessionResponse)
                is NetworkResponse.EmptyBodySuccessResponse -> Response.Failure(
                    UnableToLoadTestSession
                )
                is NetworkResponse.ErrorResponse -> Response.Failure(
                    Failure.ServerError
                )
            }
        } catch (exception: Exception) {
            // Any exception from the call or parsing is reported as ServerError instead of being
            // thrown.
            Response.Failure(Failure.ServerError)
        }
}
