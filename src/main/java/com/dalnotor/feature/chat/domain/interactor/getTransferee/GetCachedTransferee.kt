/*
 * Implements GetTransferee by returning the transferee repository's getTransferee result
 * unchanged. Unlike GetRemoteTransferee, it does no connectivity check.
 */
package com.dalnotor.feature.chat.domain.interactor.getTransferee

import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetCachedTransferee constructor(
    private val transfereeRepository: TransfereeRepository,
) : QueryUseCase<TransfereeEntity, Unit>(), GetTransferee {
    /**
     * The Unit parameter carries no data and exists only to fit the use-case signature.
     */
    override suspend fun run(unit: Unit): Response<out Failure, TransfereeEntity> {
        return transfereeRepository.getTransferee()
    }
}
