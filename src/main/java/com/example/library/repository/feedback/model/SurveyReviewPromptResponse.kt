/*
 * Bundles a prompt's adjective list, its question, a full name and an avatar URL as Gson reads
 * them. Equality and hashing recurse into the adjective and question models, so two prompts match
 * only when every nested field matches, timestamps included.
 */
package com.example.library.repository.feedback.model

import com.google.gson.annotations.SerializedName

/**
 * Model of a survey review prompt: its adjectives, its question, a full name and an avatar url.
 */
class SurveyReviewPromptResponse {

    /**
     * A missing "adjectives" key leaves null. That is not equal to an empty list: null hashes to
     * 0, while an empty list hashes to 1.
     */
    @SerializedName("adjectives")
    val adjectives: List<SurveyReviewPromptAdjective>? = null

    @SerializedName("question")
    val surveyReviewPromptQuestion: SurveyReviewPromptQuestion? = null

    @SerializedName("fullName")
    val fullName: String? = null

    @SerializedName("avatarUrl")
    val avatarUrl: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is SurveyReviewPromptResponse -> {
                // List equality is ordered and element-wise, so the same adjectives in a different
                // order make two prompts unequal.
                adjectives == other.adjectives &&
                        surveyReviewPromptQuestion == other.surveyReviewPromptQuestion &&
                        fullName == other.fullName &&
                        avatarUrl == other.avatarUrl
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = adjectives?.hashCode() ?: 0
        result = result * 31 + (surveyReviewPromptQuestion?.hashCode() ?: 0)
        result = result * 31 + (fullName?.hashCode() ?: 0)
        result = result * 31 + (avatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The adjective list and the question are printed through their own toString, so the
        // output nests every adjective's fields.
        val sb = StringBuilder("SurveyReviewPromptResponse(adjectives=")
            .append(adjectives)
            .append(", surveyReviewPromptQuestion=")
            .append(surveyReviewPromptQuestion)
            .append(", fullName=")
            .append(fullName)
            .append(", avatarUrl=")
            .append(avatarUrl)
            .append(")")
        return sb.toString()
    }
}
