/*
 * Tracks the chosen options of one multiple-answer question and returns the resulting question
 * state after each add or remove, copying the question's ids and type into answered states.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

internal class MultipleAnswerQuestionViewModelDelegate(
    private val question: NAQuestionModel
): QuestionViewModelDelegate {
    private val savedAnswers: HashMap<Int, AnswerModel> = HashMap()

    override fun addAnswer(answer: AnswerModel): QuestionViewModel.QuestionState {
        // Keyed by option id, so adding the same option twice replaces the earlier answer instead
        // of duplicating it.
        savedAnswers[answer.answerOptionId] = answer

        return QuestionViewModel.QuestionState.QuestionAnswered(
            savedAnswers.values.toList(),
            true,
            question.questionId,
            question.sectionId,
            question.type
        )
    }

    override fun removeAnswer(answer: AnswerModel): QuestionViewModel.QuestionState {
        savedAnswers.remove(answer.answerOptionId)

        // If the map is empty after removal, for example after removing the only chosen option,
        // the question becomes unanswered.
        return if(savedAnswers.isEmpty()) {
            (QuestionViewModel.QuestionState.QuestionUnanswered(
                savedAnswers.values.toList(),
                question.questionId
            ))
        } else {
            (QuestionViewModel.QuestionState.QuestionAnswered(
                savedAnswers.values.toList(),
                true,
                question.questionId,
                question.sectionId,
                question.type
            ))
        }
    }

}
