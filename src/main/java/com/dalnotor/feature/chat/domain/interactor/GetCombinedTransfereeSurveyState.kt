/*
 * Fetches the transferee and returns it in one CombinedTransfereeSurveyState, paired with the
 * survey state derived from it.
 */
package com.dalnotor.feature.chat.domain.interactor

import com.example.library.repository.transferee.TransfereeSurveyState
import com.dalnotor.feature.chat.domain.interactor.getTransferee.GetTransferee
import com.dalnotor.feature.chat.domain.model.CombinedTransfereeSurveyState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase

class GetCombinedTransfereeSurveyState(private val getTransferee: GetTransferee) : QueryUseCase<CombinedTransfereeSurveyState, Unit>() {
    override suspend fun run(params: Unit): Response<Failure, CombinedTransfereeSurveyState> {
        val response = getTransferee.run(Unit)
        // On Failure, the same failure value is wrapped in a new Response because the success type
        // changes.
        return when (response) {
            is Response.Success -> {
                val transferee = response.value
                // The state is derived from this same transferee, so both fields describe one
                // snapshot.
                val transfereeSurveyState = TransfereeSurveyState.from(transferee)
                Response.Success(CombinedTransfereeSurveyState(transferee = transferee, survey = transfereeSurveyState))
            }
            is Response.Failure -> Response.Failure(response.failure)
        }
    }
}
