/*
 * Turns the interactor's Response into the final view state and writes it straight into the view
 * model's internal LiveData, replacing the Loading state set on submit.
 */
package com.dalnotor.feature.login.presentation.emailLogin

import com.dalnotor.feature.login.domain.EmailLoginFailure
import com.dalnotor.feature.login.presentation.emailLogin.EmailLoginViewModel.EmailLoginViewState
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

// Maps the result of an email login request to the view state published by the view model.
internal class SubmitEmailResponseHandler(private val viewModel: EmailLoginViewModel) : (Response<Failure, *>) -> Unit {

    override fun invoke(response: Response<Failure, *>) {
        // Success builds LoginSuccessful from the view model's email as it stands when the
        // response arrives, not a copy taken at submit. Any FeatureFailure not matched by an
        // earlier branch reaches the last branch and throws IllegalStateException naming its
        // class.
        val emailLoginViewState = when (response) {
            is Response.Success -> EmailLoginViewState.LoginSuccessful(viewModel.email.email,viewModel.phoneNumber)
            is Response.Failure -> when (response.failure) {
                is Failure.NetworkConnection -> EmailLoginViewState.Error.NoInternetError()
                is Failure.ServerError -> EmailLoginViewState.Error.ServerError()
                is EmailLoginFailure.InvalidEmailFormat -> EmailLoginViewState.Error.InvalidEmailInput()
                is Failure.FeatureFailure ->
                    throw IllegalStateException("FeatureFailure should have concrete implementation, " +
                            response.failure::class.java.simpleName)
            }
        }

        // Assigning value calls setValue, so this callback must run on the main thread.
        viewModel._loginViewStates.value = emailLoginViewState
    }
}
