/*
 * Declares the Retrofit call that posts a push-token request body to the registerpushtoken
 * endpoint and returns the raw response.
 */
package com.example.library.repository.notification

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationApi {

    @POST("registerpushtoken")
    suspend fun registerToken(@Body request: NotificationTokenRequest): Response<ResponseBody>
}
