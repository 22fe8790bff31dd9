package com.dalnotor.shyftnext.feature.surveyhistory.presentation

import androidx.annotation.StringRes

import com.dalnotor.shyftnext.feature.surveyhistory.presentation.model.SurveyModel

/**
 * This interface will be used by [SurveyHistoryActivity] to get communication from
 * SurveyHistoryAdapter
 */

interface OnSurveyItemAction {
    fun onSendTextMessage(survey: SurveyModel)
    fun onDialPhoneNumber(survey: SurveyModel)
    fun onUploadVideo(survey: SurveyModel)
    /**
     * Receives a string resource id rather than text; the activity resolves it to a string before
     * showing it.
     */
    fun onNoPhoneNumber(@StringRes messageRes: Int)
}
