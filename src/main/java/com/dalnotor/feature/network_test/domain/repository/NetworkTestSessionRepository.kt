/*
 * Declares the suspending source of a network test session, which returns either a Failure or the
 * response model.
 */
package com.dalnotor.feature.network_test.domain.repository

import com.dalnotor.feature.network_test.data.model.NetworkTestSessionResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal interface NetworkTestSessionRepository {
    suspend fun getNetworkTestSession(): Response<Failure, NetworkTestSessionResponse>
}
