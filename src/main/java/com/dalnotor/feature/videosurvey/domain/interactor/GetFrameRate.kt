/*
 * Use case that ignores its parameter and returns the frame rate, or a failure, straight from the
 * application state repository.
 */
package com.dalnotor.feature.videosurvey.domain.interactor

import com.example.library.repository.ApplicationStateRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetFrameRate(val applicationStateRepository: ApplicationStateRepository) :
    QueryUseCase<Int, Unit?>() {

    override suspend fun run(params: Unit?): Response<Failure, Int> {
        return applicationStateRepository.getFrameRate()
    }
}
