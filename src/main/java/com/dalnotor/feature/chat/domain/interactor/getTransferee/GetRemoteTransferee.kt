/*
 * Implements GetTransferee by fetching the transferee through the repository's
 * getTransfereeRemote, but only while the network handler reports a connection.
 */
package com.dalnotor.feature.chat.domain.interactor.getTransferee

import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class GetRemoteTransferee constructor(
    private val transfereeRepository: TransfereeRepository,
    private val networkHandler: NetworkHandler,
) : QueryUseCase<TransfereeEntity, Unit>(), GetTransferee {
    override suspend fun run(unit: Unit): Response<out Failure, TransfereeEntity> {
        // isConnected is read once per call. When it is false, the repository is never called and
        // the result of KotlinDetector.noInternetResponse() is returned instead.
        if (networkHandler.isConnected) {
            return transfereeRepository.getTransfereeRemote()
        }
        return KotlinDetector.noInternetResponse()
    }
}
