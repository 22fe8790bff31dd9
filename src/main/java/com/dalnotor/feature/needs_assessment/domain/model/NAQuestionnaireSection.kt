/*
 * Holds one section's questions and finds them by id with a linear first-match search, so when ids
 * are duplicated the earliest question is returned.
 */
package com.dalnotor.feature.needs_assessment.domain.model

/**
 * [NAQuestionnaireSection]
 *
 * @property name
 * @property nextSectionId
 * @property questions
 */
data class NAQuestionnaireSection(
    val id: Int,
    val name: String,
    val nextSectionId: Int?,
    val questions: List<NAQuestion>,
    val startQuestionId: Int
) {
    fun getQuestionWithId(questionId: Int): NAQuestion? =
        questions.firstOrNull { it.questionId == questionId }

    fun getQuestionWithIdOrThrow(questionId: Int): NAQuestion =
        getQuestionWithId(questionId) ?: error("Section named: $name does not contain section with id: $questionId")

    /**
     * Recomputed on each access. Throws IllegalStateException when startQuestionId matches no
     * question.
     */
    val startQuestion: NAQuestion
        get() {
            return getQuestionWithId(startQuestionId) ?: error("Question with StartQuestionId does not exist")
        }
}
