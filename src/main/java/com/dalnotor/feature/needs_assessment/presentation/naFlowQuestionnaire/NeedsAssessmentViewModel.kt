package com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.domain.interactor.GetQuestionnaire
import com.dalnotor.feature.needs_assessment.domain.interactor.SendQuestionnaireAnswers
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion.QuestionType
import com.dalnotor.feature.needs_assessment.domain.model.QuestionnaireCatalog
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel.QuestionState
import com.dalnotor.library.core.base.Response
import java.util.Stack

/**
 * ViewModel class for the Needs Assessment Questionnaire
 *
 * @param getQuestionnaire Get the Questionnaire
 * @param sendQuestionnaireAnswers Send Questionnaire Answers
 * @param isSurveyScheduled If the Survey is scheduled
 *
 */
internal class NeedsAssessmentViewModel(
    getQuestionnaire: GetQuestionnaire,
    private val sendQuestionnaireAnswers: SendQuestionnaireAnswers,
    private val isSurveyScheduled: Boolean
) : ViewModel() {

    // ********************************************************************************
    // Variables
    // ********************************************************************************

    private lateinit var questionnaireCatalog: QuestionnaireCatalog
    /**
     * The top of the stack is the question currently shown; Continue and Skip read it with peek(),
     * which throws on an empty stack.
     */
    private val shownQuestionsStack = Stack<NAQuestionModel>()
    /**
     * Keyed by questionId; a new state for the same question replaces the old one but keeps its
     * first insertion position. Back never removes entries, so answers to popped questions are
     * still sent at the end.
     */
    private val questionAnswersMap = LinkedHashMap<Int, QuestionState>()

    // ********************************************************************************
    // Properties
    // ********************************************************************************

    val viewState = MutableLiveData<NAViewState>()

    // ********************************************************************************
    // Constructor
    // ********************************************************************************

    init {
        // questionnaireCatalog is assigned only on success here, and every navigation method reads
        // it.
        getQuestionnaire { resource ->
            // Success
            if (resource is Response.Success) {

                // Get logic (catalogs)
                questionnaireCatalog = QuestionnaireCatalog(resource.value)

                // The flow always starts at the first section's start question; first() throws if
                // there are no sections. No answers are saved yet, so no merge is needed.
                val startQuestion = questionnaireCatalog.questionnaire.questionnaireSections.first().startQuestion
                val naQuestionModel = startQuestion.toNaQuestionModel()
                this.showQuestion(question = naQuestionModel)
            }

            // Failure
            if (resource is Response.Failure) {
                // The stack stays empty and no question is shown.
                this.viewState.value = NAViewState.Error.FailedToLoadQuestionnaire()
            }
        }
    }

    // ********************************************************************************
    // Data management
    // ********************************************************************************

    /**
     * Get the Question with the specified [sectionId] using the [questionId]
     *
     * @param sectionId Section Id
     * @param questionId Question Id
     * @return Question Model, with merged Answers
     */
    fun getQuestionWith(sectionId: Int, questionId: Int): NAQuestionModel {
        // Throws if the section or the question id is not in the catalog.
        return this.questionnaireCatalog.getSectionByIdOrThrow(sectionId = sectionId)
            .getQuestionWithIdOrThrow(questionId = questionId)
            .toNaQuestionModel()
            .mergeCompleteAndNotCompleteAnswersOfQuestion()
    }

    /**
     * If the Question has already a [QuestionState] for it, then merge the [QuestionState.answers] with
     * the answers of the [NAQuestionModel]
     */
    private fun NAQuestionModel.mergeCompleteAndNotCompleteAnswersOfQuestion(): NAQuestionModel {
        // With no saved state for this question, it is returned unchanged.
        val completeAnswers = this@NeedsAssessmentViewModel.questionAnswersMap[this.questionId]?.answers ?: return this

        // Keeps the question's own option order and count, replacing each option with the saved
        // answer of the same answerOptionId. Saved answers with no matching option are dropped.
        // For options [1, 2, 3] and saved [2], the result is [option 1, saved 2, option 3].
        val combinedAnswers = this.answers.map { answerModel ->
            completeAnswers.find { it.answerOptionId == answerModel.answerOptionId } ?: answerModel
        }

        return this.copy(answers = combinedAnswers)
    }

    // ********************************************************************************
    // Event handling
    // ********************************************************************************

    /**
     * Handle the [event]
     */
    fun onEvent(event: NAFlowEvent) {
        // Continue and Skip take the same path. They differ only in whether an answer state was
        // saved for the question.
        when (event) {
            // Continue
            is NAFlowEvent.OnContinuePressed -> proceedToNextQuestionAfterConfirmation()

            // Skip
            is NAFlowEvent.OnSkipPressed -> proceedToNextQuestionAfterConfirmation()

            // Back
            is NAFlowEvent.OnBackPressed -> {
                // Pop current question; there is none while the questionnaire still loads
                if (this.shownQuestionsStack.isNotEmpty()) this.shownQuestionsStack.pop()

                // If there are no questions,
                if (this.shownQuestionsStack.lastIndex < 0) {
                    // Alert view to quit questionnaire flow
                    this.viewState.value = NAViewState.QuitQuestionnaireFlow

                } else {
                    // Get previous question model
                    val previousQuestionModel = this.shownQuestionsStack.peek()
                    // Looked up so the view restores the Continue state of the question it goes
                    // back to.
                    val previousQuestionState = this.questionAnswersMap[previousQuestionModel.questionId]
                    this.viewState.value = NAViewState.RemoveQuestion(
                        pageIndex = -1,
                        question = previousQuestionModel,
                        isQuestionAnswered = previousQuestionState is QuestionState.QuestionAnswered
                    )
                }
            }

            // Answer changed
            is NAFlowEvent.OnQuestionAnswerChanged -> {
                // Saved before branching, so an unanswered state also overwrites an earlier
                // answered state for the same question.
                val questionState = event.questionState

                // Save the question state
                this.questionAnswersMap[questionState.questionId] = questionState

                // Before changing any state, we know if is Answered or not
                val isQuestionAnswered = questionState is QuestionState.QuestionAnswered

                // Condition based on the question state type
                when (questionState) {
                    // Answered
                    is QuestionState.QuestionAnswered -> {
                        // If the question requires confirmation,
                        if (questionState.isConfirmationNeeded) {
                            // isQuestionAnswered is always true in this branch, so this only
                            // enables Continue; advancing waits for the press.
                            this.viewState.value = NAViewState.ChangeContinueButtonState(isEnabled = isQuestionAnswered)

                        // Otherwise,
                        } else {
                            val answeredQuestionId = questionState.questionId
                            // Only the first answer's nextQuestionId decides the branch; first()
                            // throws if the answered state has no answers.
                            val nextQuestionId = questionState.answers.first().nextQuestionId
                            // With no confirmation needed, the flow advances as soon as the answer
                            // changes, without waiting for Continue.
                            this.proceedToNextQuestion(currentQuestionId = answeredQuestionId, explicitNextQuestionId = nextQuestionId)
                        }
                    }

                    // Not answered
                    is QuestionState.QuestionUnanswered -> {
                        // Update continue button state
                        this.viewState.value = NAViewState.ChangeContinueButtonState(isEnabled = isQuestionAnswered)
                    }
                }
            }
        }
    }

    // ********************************************************************************
    // NA Navigation
    // ********************************************************************************

    /**
     * Proceed to next [currentQuestionId] question, using or not [explicitNextQuestionId] as reference
     */
    private fun proceedToNextQuestion(currentQuestionId: Int, explicitNextQuestionId: Int?) {
        // Attempt to get the next question
        val nextQuestion: NAQuestion? = when {
            // Check if there is a [explicitNextQuestionId],
            explicitNextQuestionId != null -> {
                // Attempt to find the question with id [explicitNextQuestionId]
                // If nothing is found, just return null
                this.questionnaireCatalog.allQuestions[explicitNextQuestionId]
            }

            // Otherwise attempt to get a question based on the next section ID, or next question ID
            else -> {
                // Get current question
                val currentQuestion = this.questionnaireCatalog.allQuestions.getValue(key = currentQuestionId)

                // Current properties
                val questionId = currentQuestion.questionId
                // The next question is looked up only within this section. When it has none, the
                // flow moves to the start question of nextSectionId, and when that is null too,
                // the flow ends and the answers are sent.
                val sectionId = currentQuestion.sectionId

                // Get the section of the current question
                val currentSection = this.questionnaireCatalog.sectionsCatalog.getValue(key = sectionId)

                // Get the question
                val question = currentSection.getQuestionWithIdOrThrow(questionId = questionId)


                // Get the next question id
                val nextQuestionId = question.nextQuestionId

                // Get a valid instance of the section where the [nextQuestionId]
                val section = this.questionnaireCatalog.getSectionByIdOrThrow(question.sectionId)

                // Get the next question using its ID
                val nextQuestion = nextQuestionId?.let { section.getQuestionWithIdOrThrow(questionId = it) }

                // If a question exists, return that question
                if (nextQuestion != null) nextQuestion

                // Otherwise, try to get a question using the section ID
                else {
                    // Get section next section ID
                    val nextSectionId = currentSection.nextSectionId

                    // Get the next section, and its question
                    nextSectionId?.let { this.questionnaireCatalog.getSectionByIdOrThrow(sectionId = it).startQuestion }
                }
            }
        }

        // Determine if the NA Flow has ended or not
        when (nextQuestion) {
            // End NA Flow and exit
            null -> this.sendQuestionnaireAnswers(SendQuestionnaireAnswers.SendAnswersParams(this.questionAnswersMap)) { result ->
                when (result) {
                    // Failure: the last question stays shown, so the answers can be sent again
                    is Response.Failure -> this@NeedsAssessmentViewModel.viewState.value = NAViewState.Error.FailedToSendAnswers()

                    // Success
                    is Response.Success -> {
                        // The end state carries isSurveyScheduled from construction.
                        this@NeedsAssessmentViewModel.viewState.value = NAViewState.EndOfQuestionnaireFlow(this@NeedsAssessmentViewModel.isSurveyScheduled)
                    }
                }
            }

            // Show next question
            else -> {
                // Merged so that a revisited question shows the answers given earlier.
                val naQuestionModel = nextQuestion.toNaQuestionModel().mergeCompleteAndNotCompleteAnswersOfQuestion()
                this.showQuestion(question = naQuestionModel)
            }
        }
    }

    /**
     * Proceed to next question
     */
    private fun proceedToNextQuestionAfterConfirmation() {
        // Get currently shown/answered question
        val currentQuestionModel = this.shownQuestionsStack.peek()
        val activeQuestionId = currentQuestionModel.questionId
        // Null when the question was skipped without any answer change.
        val currentQuestionAnswers = this.questionAnswersMap[activeQuestionId]?.answers

        // Get the next question ID
        val nextQuestionId = currentQuestionAnswers?.firstOrNull()?.nextQuestionId ?: currentQuestionModel.nextQuestionId
        // The first saved answer's nextQuestionId takes priority, then the question's own
        // nextQuestionId. When both are null, proceedToNextQuestion walks the section instead.
        this.proceedToNextQuestion(currentQuestionId = activeQuestionId, explicitNextQuestionId = nextQuestionId)
    }

    // ********************************************************************************
    // View
    // ********************************************************************************

    /**
     * Add new question view
     */
    private fun showQuestion(question: NAQuestionModel) {
        // Add the question to the view
        this.shownQuestionsStack.push(question)
        // Lets a revisited, already answered question show Continue as enabled.
        val existingQuestionState = this@NeedsAssessmentViewModel.questionAnswersMap[question.questionId]
        this.viewState.value = NAViewState.AddQuestion(
            question = question,
            isQuestionAnswered = existingQuestionState is QuestionState.QuestionAnswered
        )
    }

    // ********************************************************************************
    // Contracts
    // ********************************************************************************

    /**
     * Flow Event
     */
    sealed class NAFlowEvent {

        // Pressed continue
        object OnContinuePressed : NAFlowEvent()

        // Pressed skip
        object OnSkipPressed : NAFlowEvent()

        // Pressed back
        object OnBackPressed : NAFlowEvent()

        // Answer changed
        data class OnQuestionAnswerChanged(val questionState: QuestionState) : NAFlowEvent()
    }

    /**
     * View State
     */
    sealed class NAViewState {

        // Error
        sealed class Error : NAViewState() {

            // Failed to load Questionnaire
            data class FailedToLoadQuestionnaire(@StringRes val messageRes: Int = R.string.error_unable_to_load_na_questions) : Error()

            // Failed to send the answers
            data class FailedToSendAnswers(@StringRes val messageRes: Int = R.string.error_unable_to_send_na_answers) : Error()
        }

        // View is removing a question
        data class RemoveQuestion(val pageIndex: Int, val question: NAQuestionModel, val isQuestionAnswered: Boolean) : NAViewState() {
            /**
             * Every type except SingleSelect needs an explicit Continue.
             */
            val isConfirmationRequired get() = this.question.type != QuestionType.SingleSelect
            /**
             * Only non-mandatory questions can be skipped.
             */
            val isQuestionSkippable: Boolean get() = this.question.isMandatory.not()
        }

        // View is adding a question
        data class AddQuestion(val question: NAQuestionModel, val isQuestionAnswered: Boolean) : NAViewState() {
            /**
             * Read once when the state is created, unlike the getters below.
             */
            val questionGroupTitle = this.question.sectionGroupTitle
            val isConfirmationRequired get() = this.question.type != QuestionType.SingleSelect
            val isQuestionSkippable: Boolean get() = this.question.isMandatory.not()
        }

        // Quit
        object QuitQuestionnaireFlow : NAViewState()

        // End of the questionnaire
        data class EndOfQuestionnaireFlow(val isSurveyScheduled: Boolean) : NAViewState()

        // Change the Continue button state
        data class ChangeContinueButtonState(val isEnabled: Boolean) : NAViewState()
    }
}
