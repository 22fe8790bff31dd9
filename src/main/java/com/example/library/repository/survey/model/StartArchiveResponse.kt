/*
 * Gson model of a start-archive reply, carrying just a nullable status string.
 */
package com.example.library.repository.survey.model

import com.google.gson.annotations.SerializedName

data class StartArchiveResponse(
        @SerializedName(STATUS) val status: String?
) {
    companion object {
        private const val STATUS = "status"
    }
}
