package com.dalnotor.feature.network_test.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.network_test.domain.model.NetworkTestSessionDomain
import com.dalnotor.feature.network_test.domain.repository.NetworkTestSessionRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

internal class GetNetworkTestSession
constructor(
    private val repository: NetworkTestSessionRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<NetworkTestSessionDomain, Unit>() {


    // With no connection the repository is never called. The param is never read.
    override suspend fun run(param: Unit): Response<Failure, NetworkTestSessionDomain> =
        if (!networkHandler.isConnected) KotlinDetector.noInternetResponse()
        else repository.getNetworkTestSession().map {
            // The token and session id are copied as-is, a missing one as empty.
            NetworkTestSessionDomain(it.tokboxToken.orEmpty(), it.tokboxSessionId.orEmpty())
        }
}
