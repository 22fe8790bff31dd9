/*
 * Maps the result of a code confirmation request onto the view model's state LiveData. A success
 * sets LoginSuccessful. A failure chooses a state by its type: an unknown user leads to
 * registration with the view model's phone number, both invalid-code kinds share one error, and a
 * bare FeatureFailure with no concrete subtype throws.
 */
package com.dalnotor.feature.login.presentation.smsCode

import com.dalnotor.feature.login.domain.ConfirmPhoneNumberFailure
import com.dalnotor.feature.login.presentation.smsCode.VerifyCodeViewModel.SmsCodeViewState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class SubmitCodeResponseHandler(val viewModel: VerifyCodeViewModel): (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val response = result as Response<Failure, *>
        when(response) {
            is Response.Failure -> {
                // This when is an expression with no else, so it must name every failure subtype,
                // and a new subtype needs a branch here.
                viewModel._smsCodeViewStates.value =
                        when(response.failure) {
                    is ConfirmPhoneNumberFailure.UserNotRecognizedOrNewUserRegistration -> SmsCodeViewState.NewUserRegistration(viewModel.phoneNumber)
                    is ConfirmPhoneNumberFailure.InvalidCode,
                    is ConfirmPhoneNumberFailure.InvalidCodeFormat -> SmsCodeViewState.Error.InvalidCodeError
                    is Failure.NetworkConnection -> SmsCodeViewState.Error.NoInternetError
                    is Failure.ServerError -> SmsCodeViewState.Error.ServerError
                    is Failure.FeatureFailure -> error("FeatureFailure should have concrete implementation")
                }
            }
            is Response.Success -> {
                viewModel._smsCodeViewStates.value = SmsCodeViewState.LoginSuccessful
            }
        }
    }
}
