/*
 * Defines how LoginDataRepository turns an ErrorResponse into its result. The two start calls
 * resolve to a String and the two confirm calls to a LoginResponse, matching the repository's
 * return types. Registration has no handler here, because registerTransferee maps its errors
 * itself.
 */
package com.dalnotor.feature.login.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

/**
 * Maps the error responses of each login request to a [Response].
 */
interface LoginErrorHandler {
    fun handlePhoneNumberLoginErrorResponse(networkResponse: NetworkResponse.ErrorResponse): Response<Failure, String>

    fun handleEmailLoginErrorResponse(networkResponse: NetworkResponse.ErrorResponse): Response<Failure, String>

    fun handleEmailConfirmationErrorResponse(networkResponse: NetworkResponse.ErrorResponse): Response<Failure, LoginResponse>

    fun handlePhoneNumberConfirmationErrorResponse(networkResponse: NetworkResponse.ErrorResponse): Response<Failure, LoginResponse>
}
