/*
 * Schedules a reminder for a survey date through the ScheduleSurveyReminder interactor. When the
 * interactor's callback runs, it reports the date through notificationLiveData, which the activity
 * observes.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnotor.feature.scheduleSurvey.domain.interactor.ScheduleSurveyReminder

import java.util.Date

class ScheduleSurveyReminderViewModel(
    private val scheduleSurveyReminder: ScheduleSurveyReminder,
) : ViewModel() {

    data class OnSurveyReminderScheduled(
        val surveyDate: Date,
    )

    // Set once the survey has been scheduled; required before a reminder can be scheduled
    lateinit var surveyDate: Date

    val notificationLiveData: MutableLiveData<OnSurveyReminderScheduled> = MutableLiveData()

    fun onNotifyMeClicked() {
        // Fails fast with IllegalArgumentException rather than the lateinit access error.
        require(::surveyDate.isInitialized) { "Survey date should be initialized" }
        scheduleSurveyReminder.invoke(
            ScheduleSurveyReminder.SurveyReminderParams(
                surveyDate,
            ),
            {
                // The date emitted is surveyDate as it stands when the callback runs.
                notificationLiveData.value = OnSurveyReminderScheduled(
                    surveyDate,
                )
            }
        )
    }
}
