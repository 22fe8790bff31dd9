/*
 * Holds the answer state of one question: each add or remove call goes to a
 * QuestionViewModelDelegate, and the QuestionState it returns is published through
 * questionStateObservable.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion

class QuestionViewModel(private val delegate: QuestionViewModelDelegate) : ViewModel() {

	private val _state: MutableLiveData<QuestionState> = MutableLiveData()
	val questionStateObservable: LiveData<QuestionState> = _state

	fun addAnswer(answer: AnswerModel) {
		// Setting value notifies observers at once, so it has to run on the main thread.
		_state.value = delegate.addAnswer(answer)
	}

	fun removeAnswer(answer: AnswerModel) {
		_state.value = delegate.removeAnswer(answer)
	}

	/**
	 * QuestionAnswered carries the section id and question type with the answers;
	 * QuestionUnanswered carries only the question id and the answer list.
	 */
	sealed class QuestionState(
			open val questionId: Int,
			open val answers: List<AnswerModel>
	) {
		data class QuestionAnswered(
				override val answers: List<AnswerModel>,
				val isConfirmationNeeded: Boolean,
				override val questionId: Int,
				val questionSectionId: Int,
				val questionType: NAQuestion.QuestionType
		) : QuestionState(questionId, answers)

		data class QuestionUnanswered(
				override val answers: List<AnswerModel>,
				override val questionId: Int
		) : QuestionState(questionId, answers)
	}
}
