/*
 * Retrofit API that sends a POST to the heartbeat path, with the survey GUID as a query parameter.
 */
package com.dalnotor.feature.videosurvey.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface HeartBeatService {

    @POST("heartbeat")
    suspend fun postHeartBeat(@Query("surveyGuid") surveyGuid: String): Response<ResponseBody>
}
