/*
 * Posts a heartbeat for a survey through HeartBeatService and turns the Retrofit result into the
 * app's Response type.
 */
package com.dalnotor.feature.videosurvey.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.videosurvey.domain.repository.HeartBeatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class HeartBeatDataRepository(val heartBeatService: HeartBeatService) : HeartBeatRepository {

    override suspend fun postHeartBeat(surveyGuid: String): Response<Failure, Unit> {
        val response = NetworkResponse.parseResponse(heartBeatService.postHeartBeat(surveyGuid))
        // Both success kinds, with or without a body, become Success(Unit); any error response
        // becomes Failure.ServerError, and its status and body are dropped.
        return when(response) {
            is NetworkResponse.SuccessResponse,
            is NetworkResponse.EmptyBodySuccessResponse -> Response.Success(Unit)
            is NetworkResponse.ErrorResponse -> Response.Failure(Failure.ServerError)
        }
    }
}
