/*
 * Declares suspend calls that start a login by phone number or email, confirm it with the same
 * value plus a code, or register a transferee. Start calls return a String and the others return a
 * LoginResponse. All results are wrapped in Response<Failure, …>.
 */
package com.dalnotor.feature.login.domain.repository

import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface LoginRepository {

    suspend fun loginWithPhoneNumber(phoneNumber: String): Response<Failure, String>

    suspend fun confirmPhoneNumber(
        phoneNumber: String,
        code: String
    ): Response<Failure, LoginResponse>

    suspend fun loginWithEmail(email: String): Response<Failure, String>

    suspend fun confirmEmail(
        email: String,
        code: String
    ): Response<Failure, LoginResponse>

    suspend fun registerTransferee(
        email: String,
        phoneNumber: String?,
        companyName: String?
    ): Response<Failure, LoginResponse>
}
