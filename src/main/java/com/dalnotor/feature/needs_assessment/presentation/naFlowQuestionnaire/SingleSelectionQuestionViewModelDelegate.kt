/*
 * Keeps at most one saved answer for a single-selection question. It reports QuestionAnswered
 * while an answer is held and QuestionUnanswered once the held answer is removed.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel.QuestionState

class SingleSelectionQuestionViewModelDelegate(
		val question: NAQuestionModel
) : QuestionViewModelDelegate {
	private val savedAnswers = HashMap<Int, AnswerModel>()

	override fun addAnswer(answer: AnswerModel): QuestionState {
		// Clearing first keeps a single answer, so picking option 3 and then option 5 leaves only
		// 5 saved.
		savedAnswers.clear()
		savedAnswers[answer.answerOptionId] = answer

		return QuestionState.QuestionAnswered(savedAnswers.values.toList(), false, question.questionId, question.sectionId, question.type)
	}

	override fun removeAnswer(answer: AnswerModel): QuestionState {
		// Removing an option that is not saved, such as 3 while 5 is held, still returns
		// QuestionAnswered with 5.
		savedAnswers.remove(answer.answerOptionId)
		return if (savedAnswers.isEmpty()) {
			QuestionState.QuestionUnanswered(savedAnswers.values.toList(), question.questionId)
		} else {
			QuestionState.QuestionAnswered(savedAnswers.values.toList(), false, question.questionId, question.sectionId, question.type)
		}
	}
}
