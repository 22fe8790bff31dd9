/*
 * Gson model of one question; the JSON key options maps to answerOptions, and options,
 * nextQuestionId and title may be absent and so null.
 */
package com.dalnotor.feature.needs_assessment.data.entities

import com.google.gson.annotations.SerializedName

data class QuestionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("isMandatory")
    val isMandatory: Boolean,
    @SerializedName("nextQuestionId")
    val nextQuestionId: Int?,
    @SerializedName("options")
    val answerOptions: List<OptionResponse>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: Int,
)
