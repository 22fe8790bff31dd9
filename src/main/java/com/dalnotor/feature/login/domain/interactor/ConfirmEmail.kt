/*
 * Confirms an email code through the repository and returns the transferee domain model, saving
 * the auth token and transferee first on success. With no network it returns KotlinDetector's
 * no-internet response and makes no repository call. A NewUserRegistration failure switches to
 * registering the transferee, which saves only on a successful registration. Every other failure
 * passes through unchanged.
 */
package com.dalnotor.feature.login.domain.interactor

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.login.domain.ConfirmEmailFailure
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.feature.login.domain.repository.LoginRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import javax.inject.Inject

class ConfirmEmail @Inject
internal constructor(
  private val loginRepository: LoginRepository,
  private val networkHandler: NetworkHandler,
  private val registerTransferee: RegisterTransferee,
  private val saveTransferee: SaveTransferee
) : QueryUseCase<TransfereeDomain, ConfirmEmail.ConfirmEmailParams?>() {

  override suspend fun run(params: ConfirmEmailParams?): Response<Failure, TransfereeDomain> =
    checkNotNull(params) {
      // Null params throw IllegalArgumentException from inside the lazy message, so checkNotNull's
      // own exception is never reached.
      throw IllegalArgumentException(
        StringBuilder("Email and code should not be null at ")
          .append(ConfirmEmail::class.java.simpleName).toString()
      )
    }.run {

      return if (networkHandler.isConnected) {
        val response = loginRepository.confirmEmail(email, code)
        // An unknown user is registered instead of logged in
        if (response is Response.Failure && response.failure is ConfirmEmailFailure.NewUserRegistration) {
          // Returns early, so the caller gets the registration result instead of the confirmation
          // failure; phoneNumber may be null here.
          return registerTransferee(phoneNumber, email)
        }
        if (response is Response.Success) {
          val authToken = response.value.authToken
          val transferee = response.value.transferee
          // Saving happens before the mapping below, so the token is stored even though only the
          // transferee is returned; a success with a null authToken throws here.
          saveTransferee.run(SaveTransferee.TransfereeParams(authToken!!, KotlinDetector.toTransfereeDomain(transferee)))
        }
        response.map { loginResponse ->
          KotlinDetector.toTransfereeDomain(loginResponse.transferee)
        }
      } else KotlinDetector.noInternetResponse()
    }

  // Returns only the transferee on success; a failed registration is returned as is, and nothing
  // is saved.
  private suspend fun registerTransferee(phoneNumber: String?, email: String) : Response<Failure, TransfereeDomain> =
    RegisterTransferee.RegistrationParams(phoneNumber, email).let {
      val registrationResponse = registerTransferee.run(it)
      if (registrationResponse is Response.Success) {
        val registeredTransferee = registrationResponse.value
        saveTransferee.run(SaveTransferee.TransfereeParams(registeredTransferee.authToken, registeredTransferee.transferee))
      }
      return registrationResponse.map {
        it.transferee
      }
    }

  data class ConfirmEmailParams(val phoneNumber: String?, val email: String, val code: String)
}
