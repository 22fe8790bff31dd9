/*
 * Confirms a phone number with a verification code through the login repository and, on success,
 * stores the returned token and transferee before handing back the mapped transferee. run rejects
 * null params first, then returns KotlinDetector.noInternetResponse() when offline without calling
 * the repository. Only a Response.Success from the repository triggers saveTransferee, and the
 * stored and returned transferee are each converted separately from the same response.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.login.data.model.LoginResponse
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import java.util.regex.Pattern

class ConfirmPhoneNumber(private val loginRepository: LoginRepository,
                         private val saveTransferee: SaveTransferee,
                         private val networkHandler: NetworkHandler) :
    QueryUseCase<TransfereeDomain?, ConfirmPhoneNumber.ConfirmPhoneNumberParams?>() {

    /**
     * The check wants '+' followed by 7 to 15 digits, each optionally followed by one space, e.g.
     * "+49 151 2345678", and a code of exactly four digits such as "0427".
     */
    data class ConfirmPhoneNumberParams(val phoneNumber: String, val code: String) {
        private val requiredCodeLength = 4

        init {
            val phonePattern = "^\\+(?:[0-9] ?){6,14}[0-9]$"
            // The validity is evaluated here but not enforced.
            Pattern.matches(phonePattern, phoneNumber) &&
                    code.length == requiredCodeLength &&
                    code.all { c -> c.isDigit() }
        }
    }

    override suspend fun run(params: ConfirmPhoneNumberParams?):
            Response<Failure, TransfereeDomain?> {
        // A null params throws IllegalArgumentException carrying errorMessage.
        requireNotNull(params) { errorMessage }
        val phoneNumber: String = params.phoneNumber
        val code: String = params.code

        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()

        val response: Response<Failure, LoginResponse> =
            loginRepository.confirmPhoneNumber(phoneNumber, code)
        if (response is Response.Success) {
            // saveTransferee runs before the return, so the token is stored before the caller sees
            // success; a null authToken throws NullPointerException through !!.
            with(response.value) {
                saveTransferee.run(SaveTransferee.TransfereeParams(
                    token = authToken!!,
                    transferee = KotlinDetector.toTransfereeDomain(transferee)
                ))
            }
        }
        return response.map { KotlinDetector.toTransfereeDomain(it.transferee) }
    }

    companion object {
        /**
         * The text is built from simple class names and reads "ConfirmPhoneNumberParams shouldn't
         * be null in ConfirmPhoneNumber".
         */
        val errorMessage =
            "${ConfirmPhoneNumberParams::class.java.simpleName} shouldn't be null in " +
                    ConfirmPhoneNumber::class.java.simpleName
    }

}
