/*
 * Chooses the questionnaire source by network state. When offline it delegates to
 * GetLocalQuestionnaire and its bundled asset. When online it asks the repository and converts the
 * result to the domain model. Connectivity is checked once per call, so a connection lost after
 * the check does not switch to the asset.
 */
package com.dalnotor.feature.needs_assessment.domain.interactor

import com.dalnotor.feature.needs_assessment.domain.model.NAQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.model.toNAQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.repository.NeedsAssessmentRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class GetQuestionnaire(private val getLocalQuestionnaire: GetLocalQuestionnaire, private val repository: NeedsAssessmentRepository, private val networkHandler: NetworkHandler): QueryUseCase<NAQuestionnaire, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, NAQuestionnaire> {
        // Offline: fall back to the questionnaire bundled in the assets
        if(!networkHandler.isConnected) {
            return getLocalQuestionnaire.run(Unit)
        }

        // The repository's Response is mapped so that its entity becomes an NAQuestionnaire, using
        // the same conversion as the asset path.
        return repository.getQuestionnaire().map {
            it.toNAQuestionnaire()
        }
    }
}
