/*
 * Declares a single suspending call that sends one heartbeat for the given survey and returns
 * either Unit on success or a Failure.
 */
package com.dalnotor.feature.videosurvey.domain.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface HeartBeatRepository {
    suspend fun postHeartBeat(surveyGuid: String): Response<Failure, Unit>
}
