/*
 * Starts a phone-number login: run rejects null params, returns
 * KotlinDetector.noInternetResponse() when offline, and otherwise returns the repository's String
 * response as is. PhoneNumberParams applies no format check, so any string reaches the repository.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class LoginWithPhoneNumber(val loginRepository: LoginRepository,
                           val networkHandler: NetworkHandler):
    QueryUseCase<String, LoginWithPhoneNumber.PhoneNumberParams?>() {

    class PhoneNumberParams(val phoneNumber: String)

    override suspend fun run(params: PhoneNumberParams?): Response<Failure, String> {
        /**
         * A null params throws IllegalArgumentException with the message "PhoneNumberParams
         * shouldn't be null".
         */
        requireNotNull(params) {PhoneNumberParams::class.java.simpleName +
                " shouldn't be null"}
        requireNotNull(params.phoneNumber) {PhoneNumberParams::class.java.simpleName +
                " shouldn't be null"}
        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()
        return loginRepository.loginWithPhoneNumber(params.phoneNumber)
    }

}
