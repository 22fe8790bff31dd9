/*
 * Models one question of a survey review prompt as Gson deserializes it. It pairs the question and
 * placeholder text with the same id, guid, removal flag and timestamp fields that the adjective
 * model carries. All eight fields feed equals, hashCode and toString in one fixed order, so equal
 * questions produce equal hashes. Keys absent from the JSON keep their declared defaults.
 */
package com.example.library.repository.feedback.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Model of a survey review prompt question.
 */
class SurveyReviewPromptQuestion {

    @SerializedName("id")
    val id: Int = 0

    @SerializedName("guid")
    val guid: String? = null

    @SerializedName("question")
    val question: String? = null

    @SerializedName("placeholder")
    val placeholder: String? = null

    /**
     * This flag and the three dates below are private. They are never exposed, but they still take
     * part in equality.
     */
    @SerializedName("removed")
    private val isRemoved: Boolean = false

    @SerializedName("removed_date")
    private val removedDate: Date? = null

    @SerializedName("last_updated")
    private val lastUpdated: Date? = null

    @SerializedName("row_created")
    private val rowCreated: Date? = null

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is SurveyReviewPromptQuestion -> {
                // Every field must match, including the timestamps, so the same question re-sent
                // with a newer last_updated is not equal.
                id == other.id &&
                    guid == other.guid &&
                    question == other.question &&
                    placeholder == other.placeholder &&
                    isRemoved == other.isRemoved &&
                    removedDate == other.removedDate &&
                    lastUpdated == other.lastUpdated &&
                    rowCreated == other.rowCreated
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Worked example: id = 2 with every other field null or false steps through 2, 62, 1922,
        // 59582, 1847042, 57258302 and 1775007362. The last multiply overflows and wraps to
        // -809346626.
        var result = id
        result = result * 31 + (guid?.hashCode() ?: 0)
        result = result * 31 + (question?.hashCode() ?: 0)
        result = result * 31 + (placeholder?.hashCode() ?: 0)
        // A removed question adds 1 at this step and a kept one adds 0.
        result = result * 31 + (if (isRemoved) 1 else 0)
        result = result * 31 + (removedDate?.hashCode() ?: 0)
        result = result * 31 + (lastUpdated?.hashCode() ?: 0)
        result = result * 31 + (rowCreated?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Null fields print as "null", and the dates print in Date.toString form.
        val sb = StringBuilder("SurveyReviewPromptQuestion(id=")
            .append(id)
            .append(", guid=")
            .append(guid)
            .append(", question=")
            .append(question)
            .append(", placeholder=")
            .append(placeholder)
            .append(", isRemoved=")
            .append(isRemoved)
            .append(", removedDate=")
            .append(removedDate)
            .append(", lastUpdated=")
            .append(lastUpdated)
            .append(", rowCreated=")
            .append(rowCreated)
            .append(")")
        return sb.toString()
    }
}
