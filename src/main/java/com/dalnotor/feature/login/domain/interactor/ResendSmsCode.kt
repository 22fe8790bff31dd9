/*
 * Re-sends the login SMS code by repeating the phone-number login request through the repository
 * held by LoginWithPhoneNumber. Before the request goes out, run checks connectivity on this use
 * case's network handler and then on LoginWithPhoneNumber's, and returns
 * KotlinDetector.noInternetResponse() if either reports no connection.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import javax.inject.Inject

class ResendSmsCode
@Inject
constructor(
    private val loginWithPhoneNumber: LoginWithPhoneNumber,
    private val networkHandler: NetworkHandler
) : QueryUseCase<String, ResendSmsCode.ResendSmsCodeParams?>() {

    override suspend fun run(params: ResendSmsCodeParams?): Response<Failure, String> {
        // A null params object and a null phoneNumber both throw IllegalArgumentException instead
        // of returning a Failure.
        val phoneNumber = params?.phoneNumber
            ?: throw IllegalArgumentException("${LoginWithPhoneNumber.PhoneNumberParams::class.java.simpleName} shouldn't be null")
        return if (!networkHandler.isConnected) KotlinDetector.noInternetResponse()
        else if (!loginWithPhoneNumber.networkHandler.isConnected) KotlinDetector.noInternetResponse()
        else loginWithPhoneNumber.loginRepository.loginWithPhoneNumber(phoneNumber)
    }

    class ResendSmsCodeParams(val phoneNumber: String?)
}
