/*
 * Turns a network error response into a failed Response for each login step: requesting and
 * confirming an email login, and requesting and confirming a phone login. Every branch returns
 * Response.Failure, never a success value, and the String or LoginResponse type argument only
 * matches what that step expects. A bad request maps to a step-specific input failure, and
 * anything else maps to the generic Failure.ServerError.
 */
package com.dalnotor.feature.login.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.feature.login.domain.ConfirmEmailFailure
import com.dalnotor.feature.login.domain.ConfirmPhoneNumberFailure
import com.dalnotor.feature.login.domain.EmailLoginFailure
import com.dalnotor.feature.login.domain.PhoneNumberLoginFailure
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class LoginErrorHandlerImpl : LoginErrorHandler {
    override fun handleEmailLoginErrorResponse(
        errorResponse: NetworkResponse.ErrorResponse
    ): Response<Failure, String> {
        return when {
            errorResponse.isBadRequestError() -> Response.Failure(EmailLoginFailure.InvalidEmailFormat)
            else -> Response.Failure(Failure.ServerError)
        }
    }

    override fun handleEmailConfirmationErrorResponse(
        errorResponse: NetworkResponse.ErrorResponse
    ): Response<Failure, LoginResponse> {
        return when {
            errorResponse.isBadRequestError() -> Response.Failure(ConfirmEmailFailure.EmailCodeInvalidFormat)
            else -> Response.Failure(Failure.ServerError)
        }
    }

    override fun handlePhoneNumberLoginErrorResponse(
        errorResponse: NetworkResponse.ErrorResponse
    ): Response<Failure, String> {
        return when {
            errorResponse.isBadRequestError() -> Response.Failure(PhoneNumberLoginFailure.InvalidPhoneNumberFailure)
            // This is checked after the bad-request test, so a response matching both gives
            // InvalidPhoneNumberFailure. A server error here is reported as UnableToSendSms
            // instead of the generic ServerError.
            errorResponse.isServerError() -> Response.Failure(PhoneNumberLoginFailure.UnableToSendSms)
            else -> Response.Failure(Failure.ServerError)
        }
    }

    override fun handlePhoneNumberConfirmationErrorResponse(
        errorResponse: NetworkResponse.ErrorResponse
    ): Response<Failure, LoginResponse> {
        return when {
            errorResponse.isBadRequestError() -> {
                Response.Failure(ConfirmPhoneNumberFailure.InvalidCodeFormat)
            }
            else -> Response.Failure(Failure.ServerError)
        }
    }
}
