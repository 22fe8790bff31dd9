/*
 * Gson wrapper of a survey reply, with a private status and the survey read from the key held in
 * SURVEY.
 */
package com.example.library.repository.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
        @SerializedName(STATUS) private val status: String?,
        @SerializedName(SURVEY) val survey: Survey?
) {
    companion object {
        private const val STATUS = "status"
        private const val SURVEY = "sdvm"
    }
}
