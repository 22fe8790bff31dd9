/*
 * Gson model of one questionnaire section, with its questions, starting question id and optional
 * next section id; the private description is filled but not readable outside.
 */
package com.dalnotor.feature.needs_assessment.data.entities

import com.google.gson.annotations.SerializedName

data class NeedsAssessmentSectionResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("nextSectionId")
    val nextSectionId: Int?,
    @SerializedName("questions")
    val questions: List<QuestionResponse>?,
    @SerializedName("startQuestionId")
    val startQuestionId: Int,
)
