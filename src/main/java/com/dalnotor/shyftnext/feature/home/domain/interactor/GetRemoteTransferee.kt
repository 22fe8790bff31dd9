/*
 * Fetches the transferee from the remote source through TransfereeRepository, but only while
 * NetworkHandler reports a connection. Without one, it returns the noInternetResponse result and
 * never calls the repository. It implements GetTransferee so that callers can depend on the
 * interface, and it ignores its Unit? parameter.
 */
package com.dalnotor.shyftnext.feature.home.domain.interactor

import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class GetRemoteTransferee
constructor(
    private val transfereeRepository: TransfereeRepository,
    private val networkHandler: NetworkHandler) : QueryUseCase<TransfereeEntity, Unit?>(),
    GetTransferee {
    override suspend fun run(param: Unit?): Response<Failure, TransfereeEntity> {
        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()

        return transfereeRepository.getTransfereeRemote()
    }

}
