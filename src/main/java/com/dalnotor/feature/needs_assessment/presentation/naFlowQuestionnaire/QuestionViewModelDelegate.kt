/*
 * Contract that turns one added or removed answer into the resulting question state.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

interface QuestionViewModelDelegate {
	fun addAnswer(answer: AnswerModel): QuestionViewModel.QuestionState
	fun removeAnswer(answer: AnswerModel): QuestionViewModel.QuestionState
}
