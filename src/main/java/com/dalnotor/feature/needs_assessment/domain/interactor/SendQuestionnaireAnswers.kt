/*
 * Builds a sectioned upload request from the answered questions held in the questionnaire screen
 * state and serialises it to JSON. It then queues the upload as a one-time WorkManager job instead
 * of sending it directly. Success is returned as soon as the job is enqueued, so the outcome of
 * the upload is not reported through this Response. The Gson and WorkManager instances come from
 * the UploadNAFlowWorker holder.
 */
package com.dalnotor.feature.needs_assessment.domain.interactor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.dalnotor.feature.needs_assessment.data.entities.SendQuestionnaireRequest
import com.dalnotor.feature.needs_assessment.data.worker.UploadNaFlowAnswersWorker
import com.dalnotor.feature.needs_assessment.domain.model.NAQuestion
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.QuestionViewModel
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import java.util.concurrent.TimeUnit

class SendQuestionnaireAnswers(private val uploadNaFlowWorker: UploadNAFlowWorker) :
    CommandUseCase<SendQuestionnaireAnswers.SendAnswersParams>() {
    override suspend fun run(params: SendAnswersParams): Response<Failure, Unit> {
        require(params != null) { "Params shouldn't be null" }

        // Only QuestionAnswered states are kept. They are grouped by section id, which gives one
        // section request per distinct section, in the order each section first appears.
        val request = SendQuestionnaireRequest(params.answeredQuestionCatalog.values.filterIsInstance<QuestionViewModel.QuestionState.QuestionAnswered>().groupBy {
            it.questionSectionId
        }.map {section ->
            SendQuestionnaireRequest.QuestionnaireSectionRequest(
                section.key,
                section.value.map {
                    SendQuestionnaireRequest.QuestionnaireSectionRequest.QuestionRequest(
                        it.questionId,
                        it.answers.map { answerModel ->
                            SendQuestionnaireRequest.QuestionnaireSectionRequest.QuestionRequest.AnswerRequest(
                                answerOptionId = answerModel.answerOptionId,
                                value = answerModel.answerValue(),
                                groupingValue = if (it.questionType != NAQuestion.QuestionType.Car) null else it.answers.sortedBy {
                                    it.answerOptionId
                                }.map {
                                    it.answerValue()
                                }.reduce { acc, s ->
                                    acc + ", " + s
                                }
                            )
                        }
                    )
                }
            )
        })

        val json = uploadNaFlowWorker.gson.toJson(request)

        // The serialised request reaches the worker as a string input under na_flow_request_key.
        val data = Data.Builder()
            .putString("na_flow_request_key", json)
            .build()

        // The job waits for a connected network, and its retries back off exponentially starting
        // at two seconds.
        val work = OneTimeWorkRequest.Builder(UploadNaFlowAnswersWorker::class.java)
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
            .addTag(UploadNaFlowAnswersWorker.TAG)
            .build()

        // Unique work under the worker TAG with REPLACE means that a new submission replaces any
        // job still queued under that name.
        uploadNaFlowWorker.workManager.enqueueUniqueWork(UploadNaFlowAnswersWorker.TAG, ExistingWorkPolicy.REPLACE, work)

        return Response.Success(Unit)
    }

    /**
     * Keyed by Int; run reads only the values.
     */
    data class SendAnswersParams(val answeredQuestionCatalog: Map<Int, QuestionViewModel.QuestionState>)
}
