/*
 * Carries out the login and registration steps by calling LoginApi and turning each reply into a
 * Response holding either a Failure or a value. Each method parses the Retrofit reply with
 * NetworkResponse.parseResponse and then branches on an error, an empty-body success or a success.
 * Most methods pass error replies to LoginErrorHandler. LoginCache links the steps: a successful
 * phone login stores the number, registerTransferee can fall back to it, and a successful
 * registration or confirmation clears it. An email login stores nothing, so registerTransferee
 * with a null phone number needs a number cached by an earlier phone login.
 */
package com.dalnotor.feature.login.data

import com.example.library.repository.network.NetworkResponse
import com.dalnotor.feature.login.data.model.ConfirmEmailCodeRequest
import com.dalnotor.feature.login.data.model.EmailLoginRequest
import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.feature.login.data.model.PhoneNumberConfirmationRequest
import com.dalnotor.feature.login.data.model.PhoneNumberLoginRequest
import com.dalnotor.feature.login.data.model.RegisterTransfereeRequest
import com.dalnotor.feature.login.domain.ConfirmEmailFailure
import com.dalnotor.feature.login.domain.ConfirmPhoneNumberFailure
import com.dalnotor.feature.login.domain.RegisterUserBadRequest
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

/**
 * Concrete implementation of [LoginRepository].
 */
class LoginDataRepository constructor(
    private val loginApi: LoginApi,
    private val loginCache: LoginCache,
    private val errorHandler: LoginErrorHandler
) : LoginRepository {

    /**
     * Registers with the given email and optional company name, using phoneNumber or else the
     * cached number. On success it returns the parsed LoginResponse.
     */
    override suspend fun registerTransferee(
        email: String,
        phoneNumber: String?,
        companyName: String?
    ): Response<Failure, LoginResponse> {
        // Example: a phone login stored a number, and then registerTransferee(email, null, name)
        // sends that stored number. A non-null phoneNumber always takes precedence over the cache.
        val phoneNumberOrSavedPhoneNumber = phoneNumber ?: loginCache.getLoginPhoneNumber()

        if (phoneNumberOrSavedPhoneNumber != null) {
            val request = RegisterTransfereeRequest(email, phoneNumberOrSavedPhoneNumber, companyName)

            // A failing call or unparsable response is reported as a server error
            return try {
                NetworkResponse.parseResponse(loginApi.registerTransferee(request))
            } catch (e: Exception) {
                return Response.Failure(Failure.ServerError)
            }.let { networkResponse ->
                when {
                    // Error replies and empty-body successes both end in RegisterUserBadRequest
                    // here. LoginErrorHandler is not consulted, and the cached number is kept.
                    networkResponse is NetworkResponse.SuccessResponse -> {
                        loginCache.clearTempLoginData()
                        Response.Success(networkResponse.value)
                    }
                    else -> Response.Failure(RegisterUserBadRequest)
                }
            }
        } else {
            // When no number is given and none is cached, the method fails with ServerError before
            // any request is sent.
            return Response.Failure(Failure.ServerError)
        }
    }

    /**
     * Starts a login with [phoneNumber]; on success the number is cached
     * so that a later registration can use it.
     */
    override suspend fun loginWithPhoneNumber(phoneNumber: String): Response<Failure, String> {
        val request = PhoneNumberLoginRequest(phoneNumber)
        return try {
            NetworkResponse.parseResponse(loginApi.loginWithPhoneNumber(request))
        } catch (e: Exception) {
            return Response.Failure(Failure.ServerError)
        }.let { networkResponse ->
            when (networkResponse) {
                is NetworkResponse.ErrorResponse ->
                    errorHandler.handlePhoneNumberLoginErrorResponse(networkResponse)

                is NetworkResponse.EmptyBodySuccessResponse,
                is NetworkResponse.SuccessResponse -> {
                    // The number is cached only after the server accepts it, so a rejected number
                    // never reaches a later registerTransferee call.
                    loginCache.saveLoginPhoneNumber(phoneNumber)
                    Response.Success(phoneNumber)
                }
            }
        }
    }

    override suspend fun confirmPhoneNumber(
        phoneNumber: String,
        code: String
    ): Response<Failure, LoginResponse> {
        val request = PhoneNumberConfirmationRequest(phoneNumber, code)
        return try {
            NetworkResponse.parseResponse(loginApi.confirmPhoneNumberCode(request))
        } catch (e: Exception) {
            return Response.Failure(Failure.ServerError)
        }.let { networkResponse ->
            when (networkResponse) {
                is NetworkResponse.ErrorResponse ->
                    errorHandler.handlePhoneNumberConfirmationErrorResponse(networkResponse)

                is NetworkResponse.SuccessResponse -> {
                    // Only a parsed LoginResponse clears the cache. The rejection branches below
                    // keep the cached number, so a retry or a registration can still use it.
                    loginCache.clearTempLoginData()
                    Response.Success(networkResponse.value)
                }
                // 205 means the code was rejected; any other empty success means an unknown user
                is NetworkResponse.EmptyBodySuccessResponse -> {
                    // Example: an empty reply with status 205 gives InvalidCode, while status 204
                    // or 200 with no body gives UserNotRecognizedOrNewUserRegistration.
                    if (networkResponse.code == 205) {
                        Response.Failure(ConfirmPhoneNumberFailure.InvalidCode)
                    } else {
                        Response.Failure(ConfirmPhoneNumberFailure.UserNotRecognizedOrNewUserRegistration)
                    }
                }
            }
        }
    }

    /**
     * Starts a login with [email] and returns the email on success.
     */
    override suspend fun loginWithEmail(email: String): Response<Failure, String> {
        val request = EmailLoginRequest(email)

        return try {
            NetworkResponse.parseResponse(loginApi.loginWithEmail(request))
        } catch (e: Exception) {
            return Response.Failure(Failure.ServerError)
        }.let { networkResponse ->
            when (networkResponse) {
                is NetworkResponse.ErrorResponse ->
                    errorHandler.handleEmailLoginErrorResponse(networkResponse)

                is NetworkResponse.EmptyBodySuccessResponse,
                is NetworkResponse.SuccessResponse -> Response.Success(email)
            }
        }
    }

    override suspend fun confirmEmail(
        email: String,
        code: String
    ): Response<Failure, LoginResponse> {
        val request = ConfirmEmailCodeRequest(email, code)

        return try {
            NetworkResponse.parseResponse(loginApi.confirmEmailCode(request))
        } catch (e: Exception) {
            return Response.Failure(Failure.ServerError)
        }.let { networkResponse ->
            when (networkResponse) {
                is NetworkResponse.ErrorResponse ->
                    errorHandler.handleEmailConfirmationErrorResponse(networkResponse)

                is NetworkResponse.SuccessResponse -> {
                    // Only a parsed LoginResponse clears the cache. The empty-body replies below
                    // return failures and leave the cache untouched.
                    loginCache.clearTempLoginData()
                    Response.Success(networkResponse.value)
                }
                // 205 means the code was rejected; any other empty success means a new user
                is NetworkResponse.EmptyBodySuccessResponse -> {
                    // Example: status 205 with no body gives CodeInvalidOrExpired, and status 204
                    // with no body gives NewUserRegistration.
                    if (networkResponse.code == 205) {
                        Response.Failure(ConfirmEmailFailure.CodeInvalidOrExpired)
                    } else {
                        Response.Failure(ConfirmEmailFailure.NewUserRegistration)
                    }
                }
            }
        }
    }
}
