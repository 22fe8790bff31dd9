/*
 * Keeps the answers chosen for one question, keyed by option id, and after each add or remove
 * reports whether every option of that question now has a saved answer. Both mutators update the
 * same map and then ask getUnansweredAnswerIds for what is missing. An empty result gives
 * QuestionAnswered, which always asks for confirmation; otherwise QuestionUnanswered carries the
 * partial list.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

class AnswerAllQuestionViewModelDelegate(private val question: NAQuestionModel) :
    QuestionViewModelDelegate {

    /**
     * Keyed by answerOptionId, so saving the same option again replaces the earlier answer instead
     * of adding a second one.
     */
    private val savedAnswers = hashMapOf<Int, AnswerModel>()

    override fun addAnswer(answer: AnswerModel): QuestionViewModel.QuestionState {
        savedAnswers[answer.answerOptionId] = answer
        return if (getUnansweredAnswerIds().isEmpty()) {
            QuestionViewModel.QuestionState.QuestionAnswered(
                answers = savedAnswers.values.toList(),
                isConfirmationNeeded = true,
                questionId = question.questionId,
                questionSectionId = question.sectionId,
                question.type
            )
        } else {
            QuestionViewModel.QuestionState.QuestionUnanswered(
                answers = savedAnswers.values.toList(),
                questionId = question.questionId
            )
        }
    }

    /**
     * The question's option ids minus the saved ids. With options {1, 2, 3} and saved {1, 3} the
     * result is {2}. A question with no options yields an empty set, which counts as answered.
     */
    fun getUnansweredAnswerIds(): Set<Int> {
        val savedAnswerIds = savedAnswers.keys.toSet()
        val allAnswerIds = question.answers.map { it.answerOptionId }.toSet()

        return allAnswerIds.minus(savedAnswerIds)
    }

    override fun removeAnswer(answer: AnswerModel): QuestionViewModel.QuestionState {
        // Removing an option that was never saved leaves the map unchanged, but the state is still
        // rebuilt.
        savedAnswers.remove(answer.answerOptionId)

        return if (getUnansweredAnswerIds().isEmpty()) {
            QuestionViewModel.QuestionState.QuestionAnswered(
                answers = savedAnswers.values.toList(),
                isConfirmationNeeded = true,
                questionId = question.questionId,
                questionSectionId = question.sectionId,
                question.type
            )
        } else {
            QuestionViewModel.QuestionState.QuestionUnanswered(
                answers = savedAnswers.values.toList(),
                questionId = question.questionId
            )
        }
    }
}
