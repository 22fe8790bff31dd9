/*
 * Records GDPR acceptance in the application state repository when GdprViewModel runs it.
 */
package com.dalnotor.feature.gdpr

import com.example.library.repository.ApplicationStateRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase

/**
 * Use case to save GDPR Compliance
 */
class SaveGDPRCompliance(
    private val applicationStateRepository: ApplicationStateRepository
) : CommandUseCase<Unit>() {
    /**
     * The Unit parameter is ignored, and Success is returned once the repository call returns; no
     * Failure is built here.
     */
    override suspend fun run(params: Unit): Response<Failure, Unit> {
        applicationStateRepository.saveGDPRAcceptedState()
        return Response.Success(Unit)
    }

}
