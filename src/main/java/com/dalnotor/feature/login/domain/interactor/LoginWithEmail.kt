/*
 * Starts an email login and returns the repository's String response unchanged, or
 * KotlinDetector.noInternetResponse() when offline. The email format is checked when EmailParams
 * is built, so a malformed address throws IllegalArgumentException at construction, before run is
 * reached.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import java.util.regex.Pattern

class LoginWithEmail(private val loginRepository: LoginRepository,
                     private val networkHandler: NetworkHandler):
    QueryUseCase<String, LoginWithEmail.EmailParams?>() {

    class EmailParams(val email: String) {
        init { require(Pattern.matches(
            "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$",
            email)) { "Email format is invalid." } }
    }

    override suspend fun run(params: EmailParams?): Response<Failure, String> {
        // A null params throws instead of returning a Failure response.
        if (params == null || params.email == null) {
            throw IllegalArgumentException("Email should not be null.")
        }
        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()
        return loginRepository.loginWithEmail(params.email)
    }
}
