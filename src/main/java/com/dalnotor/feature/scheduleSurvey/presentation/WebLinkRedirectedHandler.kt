/*
 * Receives the result of scheduling a survey. On success it builds an OnSurveyScheduled state from
 * the stored page URL, the returned date and the model's isNaFlowFinished, and then replaces the
 * model's current LiveData value with it. On failure it throws instead.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleLocalSurvey
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class WebLinkRedirectedHandler(
    private val model: ScheduleSurveyViewModel,
    private val webPageUrl: String
) : (Response<Failure, ScheduleLocalSurvey.SurveyScheduledDateDomain>) -> Unit {

    /**
     * A Failure throws with the failure's text.
     */
    override fun invoke(response: Response<Failure, ScheduleLocalSurvey.SurveyScheduledDateDomain>) {
        when (response) {
            is Response.Success -> {
                val surveyScheduledDate =
                    response.value.date
                // Reading isNaFlowFinished here may trigger its lazy repository lookup if nothing
                // has read it yet.
                model.apply {
                    val successViewState = ScheduleSurveyViewModel.ScheduleSurveyViewState.OnSurveyScheduled(
                        webPageUrl,
                        surveyScheduledDate,
                        isNaFlowFinished
                    )
                    // Assigning value directly requires the main thread, and observers then
                    // receive this state in place of LoadWebPage.
                    _calendlyWebLinkLiveData.value = successViewState
                }
            }
            is Response.Failure -> throw IllegalStateException(response.failure.toString())
        }
    }
}
