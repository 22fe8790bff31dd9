/*
 * Defines the kinds of answer a questionnaire question can have. Each kind carries its option id,
 * its question id, an optional next-question id and a mutable selection flag. Each subclass fixes
 * its AnswerModelType through the base constructor. answerValue gives every kind one string form,
 * so callers can read it without knowing the concrete kind. The date kind can also parse its
 * stored string into a Date.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import com.dalnotor.library.core.extensions.ddMMYYYYStringFormatter
import java.util.Date

/**
 * questionId here is only a constructor parameter, not a property. Each subclass exposes it
 * through its own val.
 */
sealed class AnswerModel(
    open val answerOptionId: Int,
    questionId: Int,
    open val nextQuestionId: Int?,
    open var isSelected: Boolean,
    val answerModelType: AnswerModelType
) {

    /**
     *  Returns the answer value of an answer as a string.
     */
    abstract fun answerValue(): String

    data class SelectionAnswerModel(
        override val answerOptionId: Int,
        val questionId: Int,
        override val nextQuestionId: Int?,
        override var isSelected: Boolean,
        val text: String
    ) : AnswerModel(
        answerOptionId,
        questionId,
        nextQuestionId,
        isSelected,
        answerModelType = AnswerModelType.Selection
    ) {

        override fun answerValue(): String {
            return text
        }
    }

    data class NumericInputAnswerModel(
        override val answerOptionId: Int,
        val questionId: Int,
        override val nextQuestionId: Int?,
        override var isSelected: Boolean,
        val hint: String,
        val input: Int?
    ) : AnswerModel(
        answerOptionId,
        questionId,
        nextQuestionId,
        isSelected,
        answerModelType = AnswerModelType.NumericInput
    ) {
        override fun answerValue(): String {
            // A null input becomes the text "null", because toString is called on the nullable
            // Int.
            return input.toString()
        }
    }

    data class TextInputAnswerModel(
        override val answerOptionId: Int,
        val questionId: Int,
        override val nextQuestionId: Int?,
        override var isSelected: Boolean,
        val hint: String,
        val text: String?
    ) : AnswerModel(
        answerOptionId,
        questionId,
        nextQuestionId,
        isSelected,
        answerModelType = AnswerModelType.TextInput
    ) {

        override fun answerValue(): String {
            // As with the numeric kind, a null text gives "null" rather than an empty string.
            return text.toString()
        }
    }

    data class NumericValuePickerAnswerModel(
        override val answerOptionId: Int,
        val questionId: Int,
        override val nextQuestionId: Int?,
        override var isSelected: Boolean,
        val rangeFrom: Int,
        val rangeTo: Int,
        val value: Int
    ) : AnswerModel(
        answerOptionId,
        questionId,
        nextQuestionId,
        isSelected,
        answerModelType = AnswerModelType.Range
    ) {

        override fun answerValue(): String {
            // A value equal to rangeFrom counts as no answer and gives an empty string. With a
            // range of 0 to 10, a value of 0 gives "" and a value of 4 gives "4".
            return if (value != rangeFrom) "$value" else ""
        }
    }

    data class DatePickerAnswerModel(
        override val answerOptionId: Int,
        val questionId: Int,
        override val nextQuestionId: Int?,
        override var isSelected: Boolean,
        val answerValue: String?
    ) : AnswerModel(
        answerOptionId,
        questionId,
        nextQuestionId,
        isSelected,
        answerModelType = AnswerModelType.DatePicker
    ) {

        override fun answerValue(): String {
            return answerValue ?: "I'm not sure"
        }

        /**
         * Returns null both when no value is stored and when parsing with the shared formatter
         * throws, so callers cannot tell these two cases apart.
         */
        fun answerValueAsDate(): Date? {
            return answerValue?.let {
                try {
                    ddMMYYYYStringFormatter.parse(answerValue)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    enum class AnswerModelType(val id: Int) {
        /**
         * Each type carries its own numeric id; for example, Range maps to 3 and DatePicker to 4.
         */
        TextInput(0), NumericInput(1), Selection(2), Range(3), DatePicker(4);

        companion object
    }
}
