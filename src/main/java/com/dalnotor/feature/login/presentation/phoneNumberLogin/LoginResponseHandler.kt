/*
 * Maps the outcome of a phone-number login submission to a view state and writes it into the view
 * model's mutable LiveData, so observers of phoneNumberObservable see the result. Being a function
 * type itself, the handler can be passed wherever a Response callback is expected.
 */
package com.dalnotor.feature.login.presentation.phoneNumberLogin

import com.dalnotor.feature.login.domain.PhoneNumberLoginFailure
import com.dalnotor.feature.login.presentation.phoneNumberLogin.PhoneNumberLoginViewModel.PhoneLoginViewState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

/**
 * The component that handles the response of a user successfully/non-successfully submitting a
 * phone number for login. Once the response is handled, the viewmodel is
 * updated accordingly.
 */
class LoginResponseHandler(private val viewModel: PhoneNumberLoginViewModel) :
  (Response<Failure, Any>) -> Unit {
  override fun invoke(response: Response<Failure, Any>) {
    when (response) {
      is Response.Failure -> {
        // When branches are tried in order, so the phone-number failures match before the
        // FeatureFailure branch. Any other FeatureFailure throws instead of producing a state.
        // Setting value, like the success branch, must run on the main thread.
        viewModel._phoneNumberViewStates.value = when (response.failure) {
          is PhoneNumberLoginFailure.InvalidPhoneNumberFailure -> PhoneLoginViewState.Error.InvalidPhoneNumber()
          is PhoneNumberLoginFailure.UnableToSendSms -> PhoneLoginViewState.Error.UnableToSendSmsError()
          is Failure.NetworkConnection -> PhoneLoginViewState.Error.NoInternetError()
          is Failure.ServerError -> PhoneLoginViewState.Error.ServerError()
          is Failure.FeatureFailure -> throw IllegalStateException(
              "FeatureFailure should have concrete implementation"
          )
        }
      }
      is Response.Success -> viewModel._phoneNumberViewStates.value =
          PhoneLoginViewState.LoginSuccessful(
              response.value as String
          )
    }
  }
}
