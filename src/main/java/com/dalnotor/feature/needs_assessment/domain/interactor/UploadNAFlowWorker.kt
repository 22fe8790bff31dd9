/*
 * Bundles the WorkManager and Gson that SendQuestionnaireAnswers uses to serialise and queue
 * uploads.
 */
package com.dalnotor.feature.needs_assessment.domain.interactor

import androidx.work.WorkManager
import com.google.gson.Gson

class UploadNAFlowWorker(val workManager: WorkManager, val gson: Gson)
