package com.dalnotor.shyftnext.feature.home.domain.interactor

import com.example.library.repository.TransfereeEntity
import com.example.library.repository.TransfereeRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

/**
 * The transferee saved on the device; no network is involved. The param is ignored.
 */
class GetCachedTransferee constructor(
    private val transfereeRepository: TransfereeRepository,
) : QueryUseCase<TransfereeEntity, Unit?>(), GetTransferee {
    override suspend fun run(param: Unit?): Response<Failure, TransfereeEntity> =
        transfereeRepository.getTransferee()
}
