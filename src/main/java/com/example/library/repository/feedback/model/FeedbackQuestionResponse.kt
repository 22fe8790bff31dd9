/*
 * Holds a feedback question reply as Gson reads it: a status string and a nested
 * SurveyReviewPromptResponse, filled from the JSON keys in @SerializedName. Equality, hashing and
 * printing all cover exactly these two fields.
 */
package com.example.library.repository.feedback.model

import com.google.gson.annotations.SerializedName

class FeedbackQuestionResponse {

    @SerializedName("status")
    private val status: String? = null

    @SerializedName("newsurveyReviewPromptResponse")
    val surveyReviewPromptResponse: SurveyReviewPromptResponse? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FeedbackQuestionResponse -> {
                // The nested check delegates to SurveyReviewPromptResponse.equals, which in turn
                // compares every adjective and the question.
                status == other.status && surveyReviewPromptResponse == other.surveyReviewPromptResponse
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so a reply with both fields null hashes to 0 * 31 + 0 = 0.
        var result = status?.hashCode() ?: 0
        result = result * 31 + (surveyReviewPromptResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("FeedbackQuestionResponse(status=")
            .append(status)
            .append(", surveyReviewPromptResponse=")
            .append(surveyReviewPromptResponse)
            .append(")")
        return sb.toString()
    }
}
