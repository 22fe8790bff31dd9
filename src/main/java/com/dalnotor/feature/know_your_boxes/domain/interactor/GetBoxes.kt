/*
 * Query use case with no input (Unit) that forwards straight to BoxesRepository.getKnowBoxes and
 * returns its Response unchanged, so the list or any failure comes only from the repository.
 */
package com.dalnotor.feature.know_your_boxes.domain.interactor

import com.dalnotor.feature.know_your_boxes.domain.model.BoxDomain
import com.dalnotor.feature.know_your_boxes.domain.repository.BoxesRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetBoxes(private val boxesRepository: BoxesRepository) :
    QueryUseCase<List<BoxDomain>, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, List<BoxDomain>> =
        boxesRepository.getKnowBoxes()
}
