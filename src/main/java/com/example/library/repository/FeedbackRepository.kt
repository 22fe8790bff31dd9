/*
 * Fetches a feedback question by survey guid as a suspending call, or synchronously, where null
 * means none exists.
 */
package com.example.library.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface FeedbackRepository {
	suspend fun getRemoteFeedbackQuestion(surveyGuid: String): Response<out Failure, FeedbackQuestionEntity>
	fun getLocalFeedbackQuestion(): FeedbackQuestionEntity?
}
