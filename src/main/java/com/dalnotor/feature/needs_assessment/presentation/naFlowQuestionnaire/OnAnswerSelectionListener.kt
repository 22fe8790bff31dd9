/*
 * Callback contract for a choice or un-choice of an answer, each call carrying the affected
 * AnswerModel.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

interface OnAnswerSelectionListener {
    fun onAnswerSelected(answerModel: AnswerModel)
    fun onAnswerDeselected(answerModel: AnswerModel)
}
