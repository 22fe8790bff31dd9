/*
 * Declares the Retrofit calls of the login flow. Each is a suspending POST whose JSON body is one
 * request model. Two calls start a login, by email or by phone number, and three finish it by
 * registering or confirming a code.
 */
package com.dalnotor.feature.login.data

import com.dalnotor.feature.login.data.model.ConfirmEmailCodeRequest
import com.dalnotor.feature.login.data.model.EmailLoginRequest
import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.feature.login.data.model.PhoneNumberConfirmationRequest
import com.dalnotor.feature.login.data.model.PhoneNumberLoginRequest
import com.dalnotor.feature.login.data.model.RegisterTransfereeRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    @POST("login/register")
    suspend fun registerTransferee(@Body request: RegisterTransfereeRequest): Response<LoginResponse>

    /**
     * Both start calls return the raw ResponseBody, because only the reply status is used. The
     * register and confirm calls parse a LoginResponse.
     */
    @POST("login/email")
    suspend fun loginWithEmail(@Body request: EmailLoginRequest): Response<ResponseBody>

    @POST("login/confirmemail")
    suspend fun confirmEmailCode(@Body request: ConfirmEmailCodeRequest): Response<LoginResponse>

    @POST("login/phonenumber")
    suspend fun loginWithPhoneNumber(@Body request: PhoneNumberLoginRequest): Response<ResponseBody>

    @POST("login/confirmphonenumber")
    suspend fun confirmPhoneNumberCode(@Body request: PhoneNumberConfirmationRequest): Response<LoginResponse>
}
