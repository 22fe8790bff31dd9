package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion
import com.dalnotor.feature.needs_assessment.domain.model.NaAnswerOption

/**
 * The question as the pages show it: its options become unanswered answer models.
 */
fun NAQuestion.toNaQuestionModel(): NAQuestionModel = NAQuestionModel(
    questionId = questionId,
    sectionId = sectionId,
    questionTitle = title,
    answers = answerOptions.map { it.toAnswerModel() },
    nextQuestionId = nextQuestionId,
    sectionGroupTitle = sectionName,
    isMandatory = isMandatory,
    type = type
)

/**
 * One answer model per option type; a range starts at its lower bound.
 */
fun NaAnswerOption.toAnswerModel(): AnswerModel = when (this) {
    is NaAnswerOption.TextInputAnswerOption ->
        AnswerModel.TextInputAnswerModel(answerOptionId, questionId, nextQuestionId, false, hint, null)
    is NaAnswerOption.NumericInputAnswerOption ->
        AnswerModel.NumericInputAnswerModel(answerOptionId, questionId, nextQuestionId, false, hint, null)
    is NaAnswerOption.SelectionAnswerOption ->
        AnswerModel.SelectionAnswerModel(answerOptionId, questionId, nextQuestionId, false, text)
    is NaAnswerOption.DateAnswerOption ->
        AnswerModel.DatePickerAnswerModel(answerOptionId, questionId, nextQuestionId, false, null)
    is NaAnswerOption.RangeAnswerOption ->
        AnswerModel.NumericValuePickerAnswerModel(answerOptionId, questionId, nextQuestionId, false, rangeFrom, rangeTo, rangeFrom)
}
