/*
 * Request body sending an API key and a survey guid, serialized by Gson under api_key and
 * survey_guid.
 */
package com.example.library.repository.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyDetailRequest (
        @SerializedName(API_KEY) val apiKey: String,
        @SerializedName(SURVEY_GUID) val surveyGuid: String
) {
    companion object {
        private const val API_KEY = "api_key"
        private const val SURVEY_GUID = "survey_guid"
    }
}
