/*
 * Command use case that stores a frame rate through the application state repository and rejects a
 * missing parameter before the repository is touched.
 */
package com.dalnotor.feature.network_test.domain.interactor

import com.example.library.repository.ApplicationStateRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase

class SaveVideoFrameRate
constructor(
    private val repository: ApplicationStateRepository
): CommandUseCase<SaveVideoFrameRate.FrameRateParams?>() {

    class FrameRateParams(val frameRate: Int)

    override suspend fun run(param: FrameRateParams?): Response<Failure, Unit> {
        /**
         * A null param makes requireNotNull throw IllegalArgumentException with this message, so
         * saveFrameRate is never reached.
         */
        requireNotNull(param) { "FrameRate params should not be null" }

        return repository.saveFrameRate(param.frameRate)
    }
}
