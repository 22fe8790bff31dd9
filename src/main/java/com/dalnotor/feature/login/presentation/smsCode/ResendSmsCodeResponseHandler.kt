/*
 * Turns the result of an SMS resend request into error states on the given view model's LiveData.
 * Each known failure type maps to a matching Error state, an unknown failure throws, and a success
 * emits nothing.
 */
package com.dalnotor.feature.login.presentation.smsCode

import com.dalnotor.feature.login.domain.PhoneNumberLoginFailure
import com.dalnotor.feature.login.presentation.smsCode.VerifyCodeViewModel.SmsCodeViewState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

class ResendSmsCodeResponseHandler(val viewModel: VerifyCodeViewModel): (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Only the Response class is checked at runtime, and any other result type throws here.
        val response = result as Response<Failure, *>

        if (response is Response.Failure) {
            val errorState = when (val failure = response.failure) {
                is PhoneNumberLoginFailure.UnableToSendSms -> SmsCodeViewState.Error.UnableToSendSmsError
                is Failure.NetworkConnection -> SmsCodeViewState.Error.NoInternetError
                is Failure.ServerError -> SmsCodeViewState.Error.ServerError
                else -> error("Unknown failure during sms resending: $failure")
            }
            viewModel._smsCodeViewStates.value = errorState
        }
        // no handling for success
    }

}
