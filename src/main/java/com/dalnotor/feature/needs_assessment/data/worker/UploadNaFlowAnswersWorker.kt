/*
 * WorkManager job that uploads needs-assessment answers passed in as JSON input data, then marks
 * the locally stored transferee as having finished the flow. doWork loads the feature, reads and
 * parses the request, sends it through the repository injected by Koin, and maps the repository
 * Response to a WorkManager Result. The local flag is set before the result is checked, so it is
 * set even when the upload fails and a retry is scheduled.
 */
package com.dalnotor.feature.needs_assessment.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.library.repository.TransfereeRepository
import com.google.gson.Gson
import com.dalnotor.feature.needs_assessment.data.entities.SendQuestionnaireRequest
import com.dalnotor.feature.needs_assessment.domain.repository.NeedsAssessmentRepository
import com.dalnotor.feature.needs_assessment.loadFeature
import com.dalnotor.library.core.base.Response
import org.koin.core.KoinComponent
import org.koin.core.inject

class UploadNaFlowAnswersWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    companion object {
        val TAG: String = UploadNaFlowAnswersWorker::class.java.simpleName
    }

    /**
     * Lazy getting instance of [NeedsAssessmentRepository] object from DI.
     */
    private val naFlowRepository: NeedsAssessmentRepository by inject()

    /**
     * Supplies the stored transferee whose completion flag is updated after each upload attempt.
     */
    private val transfereeRepository: TransfereeRepository by inject()

    /**
     * Lazy getting instance of [Gson] object from DI.
     */
    private val gson: Gson by inject()

    override suspend fun doWork(): Result {
        // WorkManager may run this in a process where no NA screen loaded the feature's modules.
        loadFeature
        // A missing input key ends the work as a permanent failure rather than a retry, since a
        // rerun would get the same input.
        val naFlowRequestStr = inputData.getString("na_flow_request_key")
            ?: return Result.failure()

        // Gson returns null for an empty string, which also fails permanently. Malformed JSON
        // throws from this call instead.
        val naFlowRequest = gson.fromJson(naFlowRequestStr, SendQuestionnaireRequest::class.java)
            ?: return Result.failure()

        val sendNaFlowAnswersResponse = naFlowRepository.sendQuestionnaire(naFlowRequest)

        // Runs on every attempt, including failed ones, so the flow shows as finished locally
        // while the upload is still being retried.
        markLocallyNaFlowAsFinished()

        return when (sendNaFlowAnswersResponse) {
            is Response.Failure -> {
                Result.retry()
            }
            is Response.Success -> {
                Result.success()
            }
        }
    }

    /**
     * Does nothing when no transferee is stored locally. Otherwise it saves a copy with
     * isNaFlowCompleted set to true.
     */
    suspend fun markLocallyNaFlowAsFinished(){
        transfereeRepository.getLocalTransfereeNow()?.copy(isNaFlowCompleted = true)?.let {
            transfereeRepository.saveTransferee(it)
        }
    }
}
