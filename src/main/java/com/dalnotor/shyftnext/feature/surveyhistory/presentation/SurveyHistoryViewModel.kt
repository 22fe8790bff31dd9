/*
 * Loads all surveys once, when the ViewModel is created, through actions.getAllSurveys, and
 * publishes the result as a SurveyHistoryViewState in LiveData. Success becomes a
 * SurveyHistoryList of SurveyModel copies. Known failures become Error states that carry a string
 * resource for the screen. onCleared cancels the same request.
 */
package com.dalnotor.shyftnext.feature.surveyhistory.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.library.repository.survey.SurveyFailure
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.notification.notificationCenter.NotificationCenter
import com.dalnotor.shyftnext.feature.surveyhistory.R
import com.dalnotor.shyftnext.feature.surveyhistory.domain.interactors.SurveyHistoryActions
import com.dalnotor.shyftnext.feature.surveyhistory.presentation.model.SurveyModel

class SurveyHistoryViewModel(
    val actions: SurveyHistoryActions,
    val notificationCenter: NotificationCenter,
) : ViewModel() {

    /**
     * This must stay above the init block. Property initializers run in declaration order, so a
     * callback that answered synchronously would otherwise find this field still null.
     */
    val _surveyHistoryState: MutableLiveData<SurveyHistoryViewState> = MutableLiveData()
    val surveyHistoryViewState: LiveData<SurveyHistoryViewState> = _surveyHistoryState

    init {
        loadSurveyHistory()
    }

    private fun loadSurveyHistory() {
        actions.getAllSurveys { response ->
            when (response) {
                is Response.Success -> {
                    // Assigning value calls LiveData.setValue, which must run on the main thread,
                    // so the getAllSurveys callback has to deliver there.
                    _surveyHistoryState.value =
                        SurveyHistoryViewState.SurveyHistoryList(
                            response.value.map {
                                SurveyModel(
                                    it.guid,
                                    it.name,
                                    it.rowCreated,
                                    it.group
                                )
                            })
                }
                is Response.Failure -> {
                    // The branches are tested from top to bottom, so only a FeatureFailure that no
                    // earlier branch matched reaches the one that throws.
                    _surveyHistoryState.value = when (response.failure) {
                        is Failure.NetworkConnection -> SurveyHistoryViewState.Error.NoConnection()
                        is Failure.ServerError -> SurveyHistoryViewState.Error.ServerError()
                        is SurveyFailure.NoSurveysFound -> SurveyHistoryViewState.Error.NoSurveyFound()
                        is Failure.FeatureFailure -> throw IllegalStateException("FeatureFailure should have concrete implementation")
                    }
                }
            }
        }
    }

    sealed class SurveyHistoryViewState {
        data class SurveyHistoryList(val surveyList: List<SurveyModel>) : SurveyHistoryViewState()
        data class LoadVideo(val survey: SurveyModel) : SurveyHistoryViewState()
        /**
         * These are plain classes rather than data classes or objects, so two Error instances of
         * the same kind compare as unequal.
         */
        sealed class Error(@StringRes val messageRes: Int) : SurveyHistoryViewState() {
            class ServerError : Error(R.string.error_unable_to_get_surveys)

            class NoSurveyFound :
                Error(R.string.error_no_such_survey)

            class NoConnection : Error(R.string.error_no_connection)
        }
    }

    override fun onCleared() {
        with(actions) {
            // Cancels the request started in init before the base class finishes clearing the
            // ViewModel.
            getAllSurveys.cancel()
        }
        super.onCleared()
    }
}
