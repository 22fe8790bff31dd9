/*
 * Gson request body for posting answers: a list of sections under the key answers, each holding
 * questions, each holding the chosen answers with option id, value and optional grouping value.
 */
package com.dalnotor.feature.needs_assessment.data.entities

import com.google.gson.annotations.SerializedName

data class SendQuestionnaireRequest(
    @SerializedName("answers")
    val questionnaireSections: List<QuestionnaireSectionRequest>
) {
    data class QuestionnaireSectionRequest(
        @SerializedName("sectionId")
        val sectionId: Int,
        @SerializedName("questions")
        val questions: List<QuestionRequest>,
    ) {
        /**
         * The question id is serialized under the capitalized key QuestionId, unlike the other
         * keys.
         */
        data class QuestionRequest(
            @SerializedName("QuestionId")
            val questionId: Int,
            @SerializedName("answers")
            val answers: List<AnswerRequest>,
        ) {
            data class AnswerRequest(
                @SerializedName("questionOptionId")
                val answerOptionId: Int,
                @SerializedName("value")
                val value: String,
                @SerializedName("groupingValue")
                val groupingValue: String?,
            )
        }
    }
}
