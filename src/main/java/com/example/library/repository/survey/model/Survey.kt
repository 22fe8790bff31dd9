/*
 * Gson model of a survey. The guid is non-null in Kotlin, but Gson fills fields by reflection, so
 * a reply without a guid key can still leave it null at runtime.
 */
package com.example.library.repository.survey.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Survey(
        @SerializedName(SURVEY_GUID) val guid: String,
        @SerializedName(TOKBOX_SESSION_ID) val tokboxSessionId: String?,
        @SerializedName(SURVEY_NAME) val name: String?,
        @SerializedName(ROW_CREATED) val rowCreated: Date?,
        @SerializedName(TOKBOX_TOKEN) val tokboxToken: String?,
        @SerializedName(GROUP_NAME) private val groupName: String?,
        @SerializedName(GROUPS) val groups: List<Group>?
) {
    companion object {
        private const val SURVEY_GUID = "guid"
        private const val TOKBOX_SESSION_ID = "tokbox_session_id"
        private const val SURVEY_NAME = "name"
        /**
         * Gson turns this value into a Date, so its format must be one the Gson instance accepts.
         */
        private const val ROW_CREATED = "row_created"
        private const val TOKBOX_TOKEN = "tokbox_token"
        private const val GROUP_NAME = "group_name"
        private const val GROUPS = "groups"
    }
}
