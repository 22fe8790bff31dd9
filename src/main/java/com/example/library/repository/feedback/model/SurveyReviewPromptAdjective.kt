/*
 * Models one adjective of a survey review prompt as Gson deserializes it: an id, a guid, the
 * adjective text, a removed flag and three timestamps. Keys missing from the JSON keep the
 * declared defaults of 0, false or null. equals, hashCode and toString walk all seven fields in
 * the same order, so equal instances always hash alike.
 */
package com.example.library.repository.feedback.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class SurveyReviewPromptAdjective {

    @SerializedName("id")
    val id: Int = 0

    @SerializedName("guid")
    val guid: String? = null

    @SerializedName("adjective")
    val adjective: String? = null

    /**
     * The removal flag and the timestamps are private, so callers cannot read them, yet they still
     * decide equality and hashing.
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
            other is SurveyReviewPromptAdjective -> {
                // Dates compare with Date.equals, so two adjectives that differ only in
                // last_updated are unequal.
                id == other.id &&
                        guid == other.guid &&
                        adjective == other.adjective &&
                        isRemoved == other.isRemoved &&
                        removedDate == other.removedDate &&
                        lastUpdated == other.lastUpdated &&
                        rowCreated == other.rowCreated
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Worked example: id = 1, isRemoved = true, every other field null gives 1, 31, 961,
        // 29792, 923552, 28630112 and finally 887533472. Larger values wrap around on Int
        // overflow, which hashing tolerates.
        var result = id
        result = result * 31 + (guid?.hashCode() ?: 0)
        result = result * 31 + (adjective?.hashCode() ?: 0)
        // A boolean adds 1 for true and 0 for false.
        result = result * 31 + (if (isRemoved) 1 else 0)
        result = result * 31 + (removedDate?.hashCode() ?: 0)
        result = result * 31 + (lastUpdated?.hashCode() ?: 0)
        result = result * 31 + (rowCreated?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Private fields are printed too, and a null field shows as the text "null".
        val sb = StringBuilder("SurveyReviewPromptAdjective(id=")
            .append(id)
            .append(", guid=")
            .append(guid)
            .append(", adjective=")
            .append(adjective)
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
