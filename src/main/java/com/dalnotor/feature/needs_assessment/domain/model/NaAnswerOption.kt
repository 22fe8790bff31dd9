package com.dalnotor.feature.needs_assessment.domain.model

/**
 * [NaAnswerOption]
 *
 * @property answerOptionId Possible self id
 * @property questionId Parent Question id
 * @property nextQuestionId id of question that follows after selecting this answer option
 */
sealed class NaAnswerOption(open val answerOptionId: Int, open val questionId: Int, open val nextQuestionId: Int?) {
    /**
     * The mapper chooses a constant by its position in `values()`, and the id is not kept.
     * Declaration order must therefore match the wire numbers. Only TextInputAnswerOption is a
     * data class. The other subclasses keep reference equality, so two equal-looking options are
     * not equal.
     */
    enum class OptionType(id: Int) {
        InputText(0),
        InputNumeric(1),
        Selection(2),
        Date(3),
        Range(4)
    }

    /**
     * [InputText] [NaAnswerOption]
     */
    data class TextInputAnswerOption(
        override val answerOptionId: Int, override val questionId: Int,
        override val nextQuestionId: Int?, val hint: String
    ) : NaAnswerOption(answerOptionId, questionId, nextQuestionId)

    /**
     * [InputNumeric] [NaAnswerOption]
     */
    class NumericInputAnswerOption(
        answerOptionId: Int, questionId: Int,
        nextQuestionId: Int?, val hint: String
    ) : NaAnswerOption(answerOptionId, questionId, nextQuestionId)

    /**
     * [Selection] [NaAnswerOption]
     */
    class SelectionAnswerOption(
        answerOptionId: Int, questionId: Int,
        nextQuestionId: Int?, val text: String
    ) : NaAnswerOption(answerOptionId, questionId, nextQuestionId)

    /**
     * [Date] [NaAnswerOption]
     */
    class DateAnswerOption(
        answerOptionId: Int, questionId: Int,
        nextQuestionId: Int?
    ) : NaAnswerOption(answerOptionId, questionId, nextQuestionId)

    /**
     * [Range] [NaAnswerOption]
     */
    class RangeAnswerOption(
        answerOptionId: Int, questionId: Int,
        nextQuestionId: Int?, val rangeFrom: Int,
        val rangeTo: Int
    ) : NaAnswerOption(answerOptionId, questionId, nextQuestionId)

}
