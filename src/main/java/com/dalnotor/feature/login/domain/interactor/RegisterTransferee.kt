/*
 * Registers a transferee by email and an optional phone number, tagging the request with the group
 * name from the app configuration. The configuration is read before the connectivity check, and a
 * failed read does not stop registration. On success the repository's auth token and converted
 * transferee are wrapped into RegisteredTransfereeDomain. When offline, run returns
 * KotlinDetector.noInternetResponse() without calling the repository.
 */
package com.dalnotor.feature.login.domain.interactor

import com.example.library.repository.ApplicationStateRepository
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.login.domain.model.RegisteredTransfereeDomain
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

class RegisterTransferee(private val loginRepository: LoginRepository,
                         private val networkHandler: NetworkHandler,
                         private val applicationStateRepository: ApplicationStateRepository):
    QueryUseCase<RegisteredTransfereeDomain,
            RegisterTransferee.RegistrationParams?>() {

    data class RegistrationParams(val phoneNumber: String?, val email: String)

    override suspend fun run(params: RegistrationParams?):
            Response<Failure, RegisteredTransfereeDomain> {
        requireNotNull(params) {RegistrationParams::class.java.simpleName +
                " shouldn't be null"}
        /**
         * phoneNumber may be null and is passed on unchanged, while email is always required.
         */
        val phoneNumber: String? = params.phoneNumber
        val email: String = params.email

        /**
         * Example: if getAppConfiguration() returns Response.Failure, groupName is null and
         * registerTransferee still receives the email and phone number.
         */
        val groupName: String? =
            with(applicationStateRepository.getAppConfiguration()) {
                when (this) {
                    is Response.Failure -> null
                    is Response.Success -> this.value.groupName
                }
            }

        if (!networkHandler.isConnected) return KotlinDetector.noInternetResponse()

        return loginRepository.registerTransferee(email, phoneNumber, groupName)
            .map {
                // A successful response without an authToken throws NullPointerException through
                // !!.
                RegisteredTransfereeDomain(
                    it.authToken!!,
                    KotlinDetector.toTransfereeDomain(it.transferee))
            }
    }

}
