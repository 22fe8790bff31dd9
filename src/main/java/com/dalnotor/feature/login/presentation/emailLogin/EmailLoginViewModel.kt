/*
 * Holds the e-mail typed on the email-login screen, submits it through the LoginWithEmail
 * interactor and publishes each step as an EmailLoginViewState on LiveData. A submit first posts
 * Loading. When the interactor calls back, SubmitEmailResponseHandler writes the final state into
 * the same internal LiveData, reading email and phoneNumber from here.
 */
package com.dalnotor.feature.login.presentation.emailLogin

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.domain.interactor.LoginWithEmail

class EmailLoginViewModel(
    private val loginWithEmail: LoginWithEmail,
    internal val phoneNumber: String
) : ViewModel() {
    /**
     * Starts as NoEmail, whose address is the empty string, so a submit before any input still
     * goes through the parameter check.
     */
    internal var email:Email = Email.NoEmail()
    open class Email(val email:String){
        class NoEmail:Email("")

    }

    /**
     * Internal so the response handler can post results; views observe only the read-only
     * loginObservable.
     */
    internal val _loginViewStates: MutableLiveData<EmailLoginViewState> = MutableLiveData()
    val loginObservable: LiveData<EmailLoginViewState> = _loginViewStates

    fun onEmailInput(email: String) {
        this.email = if(email.isBlank()) Email.NoEmail() else Email(email)
    }

    /**
     * Sends the e-mail address; one that is not an address shows the invalid-input error.
     */
    fun onSubmitEmail() {
        val params = try {
            LoginWithEmail.EmailParams(email.email)
        } catch (e: IllegalArgumentException) {
            _loginViewStates.value = EmailLoginViewState.Error.InvalidEmailInput()
            return
        }
        _loginViewStates.value = EmailLoginViewState.Loading
        loginWithEmail(params, SubmitEmailResponseHandler(this))
    }

    override fun onCleared() {
        // Cancels any request still running in the interactor once the view model is cleared.
        loginWithEmail.cancel()
        super.onCleared()
    }
    sealed class EmailLoginViewState {
        object Loading : EmailLoginViewState()
        data class LoginSuccessful(val email: String, val phoneNumber:String) : EmailLoginViewState()

        sealed class Error(@StringRes val messageRes: Int) : EmailLoginViewState() {
            class ServerError : EmailLoginViewState.Error(R.string.error_unable_to_send_sms)
            class NoInternetError(isFirstTimeLogin: Boolean = false) :
                EmailLoginViewState.Error(R.string.no_internet_error_message)

            class InvalidEmailInput : EmailLoginViewState.Error(R.string.error_invalid_email_message)
        }
    }
}
