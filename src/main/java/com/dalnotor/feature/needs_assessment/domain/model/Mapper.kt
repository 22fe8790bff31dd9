/*
 * Converts a questionnaire response into the domain NAQuestionnaire by building sections, then
 * their questions, then each question's answer options. Numeric type codes become enum constants
 * by their position in values(). Each answer option is built by a per-type factory looked up in a
 * map that is filled once when the file loads. Null names, titles and option values become empty
 * strings, and null lists become empty lists. A range option without bounds, or a type code out of
 * range, throws and aborts the whole conversion.
 */
package com.dalnotor.feature.needs_assessment.domain.model

import com.dalnotor.feature.needs_assessment.data.entities.OptionResponse
import com.dalnotor.feature.needs_assessment.data.entities.QuestionnaireResponse
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion.QuestionType
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.DateAnswerOption
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.NumericInputAnswerOption
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.OptionType.*
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.RangeAnswerOption
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.SelectionAnswerOption
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption.TextInputAnswerOption

/**
 * The map is built from every OptionType through an exhaustive when, so each constant gets exactly
 * one factory and getValue in the mapper cannot miss a key. A new constant needs a new branch here
 * before this compiles.
 */
private val answerOptionFactoryMap = NaAnswerOption.OptionType.values().associate {
    when (it) {
        InputText -> InputText to createTextInputAnswerFactory()
        InputNumeric -> InputNumeric to createNumericInputAnswerFactory()
        Selection -> Selection to createSelectionAnswerFactory()
        Date -> Date to createDateAnswerFactory()
        Range -> Range to createRangeAnswerFactory()
    }
}

/**
 * The question id comes from the caller, not from the OptionResponse. A null value becomes an
 * empty hint.
 */
private fun createTextInputAnswerFactory(): (Int, OptionResponse) -> NaAnswerOption =
    { questionId, optionResponse ->
        TextInputAnswerOption(
            answerOptionId = optionResponse.id,
            questionId = questionId,
            nextQuestionId = optionResponse.nextQuestionId,
            hint = optionResponse.value ?: ""
        )
    }

private fun createNumericInputAnswerFactory(): (Int, OptionResponse) -> NaAnswerOption =
    { questionId, optionResponse ->
        NumericInputAnswerOption(
            answerOptionId = optionResponse.id,
            questionId = questionId,
            nextQuestionId = optionResponse.nextQuestionId,
            hint = optionResponse.value ?: ""
        )
    }

/**
 * For selections, the option value becomes the shown text instead of a hint.
 */
private fun createSelectionAnswerFactory(): (Int, OptionResponse) -> NaAnswerOption =
    { questionId, optionResponse ->
        SelectionAnswerOption(
            answerOptionId = optionResponse.id,
            questionId = questionId,
            nextQuestionId = optionResponse.nextQuestionId,
            text = optionResponse.value ?: ""
        )
    }

/**
 * Any value on a date option is dropped.
 */
private fun createDateAnswerFactory(): (Int, OptionResponse) -> NaAnswerOption =
    { questionId, optionResponse ->
        DateAnswerOption(
            answerOptionId = optionResponse.id,
            questionId = questionId,
            nextQuestionId = optionResponse.nextQuestionId,
        )
    }

/**
 * A missing bound raises IllegalStateException through error, and that exception propagates out of
 * toNAQuestionnaire.
 */
private fun createRangeAnswerFactory(): (Int, OptionResponse) -> NaAnswerOption =
    { questionId, optionResponse ->
        RangeAnswerOption(
            answerOptionId = optionResponse.id,
            questionId = questionId,
            nextQuestionId = optionResponse.nextQuestionId,
            rangeFrom = optionResponse.rangeFrom ?: error("RangeFrom should not be null for option type: ${Range}"),
            rangeTo = optionResponse.rangeTo ?: error("RangeTo should not be null for option type: ${Range}")
        )
    }

/**
 * Maps responses from QuestionnaireResponse to NAQuestionnaire
 */
fun QuestionnaireResponse.toNAQuestionnaire(): NAQuestionnaire {
    // Iterates the response itself as a collection of sections. Each question copies its section's
    // id and its null-safe name.
    return NAQuestionnaire(map { item ->
        NAQuestionnaireSection(
            id = item.id,
            name = item.name ?: "",
            nextSectionId = item.nextSectionId,
            startQuestionId = item.startQuestionId,
            questions = item.questions?.map { question ->
                NAQuestion(
                    questionId = question.id,
                    sectionId = item.id,
                    sectionName = item.name ?: "",
                    title = question.title ?: "",
                    isMandatory = question.isMandatory,
                    nextQuestionId = question.nextQuestionId,
                    type = QuestionType.values()[question.type],
                    answerOptions = question.answerOptions?.map { answerOption ->
                        val answerOptionType = NaAnswerOption.OptionType.values()[answerOption.type]
                        // Type codes index values() by ordinal, so option code 4 yields Range and
                        // code 5 or above throws ArrayIndexOutOfBoundsException. The question type
                        // above is resolved the same way.
                        answerOptionFactoryMap.getValue(answerOptionType)(question.id, answerOption)
                    } ?: emptyList()
                )
            } ?: emptyList()
        )
    })
}
