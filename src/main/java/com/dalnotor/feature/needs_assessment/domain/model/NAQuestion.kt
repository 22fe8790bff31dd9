package com.dalnotor.feature.needs_assessment.domain.model

/**
 * [NAQuestion]
 *
 * @property questionId Question self Id
 * @property sectionId Parent section Id
 * @property sectionName Parent section name
 * @property isMandatory indicates whether question needs to be answered to submit the questionnaire
 * @property nextQuestionId Question that follows question if user should answer one question at a time
 * @property answerOptions List of possible answer options
 * @property title question title
 * @property type question type describes possible answer layout
 *
 */
data class NAQuestion(
    val questionId: Int,
    val sectionId: Int,
    val sectionName: String,
    val isMandatory: Boolean,
    val nextQuestionId: Int?,
    val answerOptions: List<NaAnswerOption>,
    val title: String,
    val type: QuestionType
) {
    /**
     * The `id` parameter is not stored as a property. The mapper picks a constant by its position
     * in `values()`, so the declaration order must follow the wire numbers. Reordering constants
     * silently changes what each number means.
     */
    enum class QuestionType(id: Int) {
        Location(0),
        Date(1),
        SingleSelect(2),
        MultiSelect(3),
        Range(4),
        Input(5),
        Car(6),
        Pet(7),
    }
}
