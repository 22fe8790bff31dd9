/*
 * Declares the Retrofit endpoint that fetches the current transferee with a GET request.
 */
package com.example.library.repository.transferee

import com.example.library.repository.transferee.model.TransfereeResponse
import retrofit2.Response
import retrofit2.http.GET

interface TransfereeApi {
    @GET("transferee")
    suspend fun getTransferee(): Response<TransfereeResponse>
}
