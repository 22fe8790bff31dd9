/*
 * Turns a sign-in URL into a login attempt and exposes the outcome as EmailCodeViewState through
 * LiveData. onUrlReceived stores the URL and posts Loading. It then parses the URL with CodeParser
 * and calls ConfirmEmail with the phone number, the email and the code. The callback maps the
 * Response to LoginSuccessful or to an Error subtype. The public url is shared with the activity's
 * retry label: failures keep it, and success clears it.
 */
package com.dalnotor.feature.login.presentation.emailCode

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.domain.ConfirmEmailFailure
import com.dalnotor.feature.login.domain.RegisterUserBadRequest
import com.dalnotor.feature.login.domain.interactor.ConfirmEmail
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.feature.login.presentation.CodeParser
import com.dalnotor.feature.login.presentation.smsCode.EmailCode
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class VerifyEmailCodeViewModel(
    private val confirmEmail: ConfirmEmail,
    private val codeParser: CodeParser,
    private val email: String?,
    private val phoneNumber: String?
) : ViewModel() {

    /**
     * Values are written with setValue, which LiveData only allows on the main thread. That
     * applies both to onUrlReceived and to the ConfirmEmail callback.
     */
    private val _codeLiveData = MutableLiveData<EmailCodeViewState>()
    val codeObservable: LiveData<EmailCodeViewState> = _codeLiveData

    /**
     * Holds the last link submitted. It is empty until the first link and again after a successful
     * login.
     */
    var url: String = ""

    fun onUrlReceived(url: String) {
        this.url = url
        _codeLiveData.value = EmailCodeViewState.Loading
        val result = codeParser.parse(url)
        // A link without an email code shows the invalid-code error in place of Loading.
        val code = result as? EmailCode
            ?: return run { _codeLiveData.value = EmailCodeViewState.Error.InvalidCodeError }

        // An email passed in at construction wins. The one parsed from the link is used only when
        // the activity had none, for example when it was launched without EMAIL_BUNDLE_KEY.
        val email = this.email ?: code.email
        val params = ConfirmEmail.ConfirmEmailParams(phoneNumber, email, code.code)
        confirmEmail(params) { response ->
            when (response) {
                is Response.Success -> handleSuccess(response.value)
                is Response.Failure -> handleFailure(response.failure)
            }
        }
    }

    private fun handleSuccess(value: TransfereeDomain) {
        // Clearing the link makes a later retry tap a no-op.
        url = ""
        _codeLiveData.value = EmailCodeViewState.LoginSuccessful
    }

    private fun handleFailure(failure: Failure) {
        // Checks run top to bottom, so any of the specific failures that extend
        // Failure.FeatureFailure match before the FeatureFailure branch. Any failure matching no
        // branch throws inside the callback instead of posting a state.
        val state = when (failure) {
            is Failure.NetworkConnection -> EmailCodeViewState.Error.NoInternetError
            is Failure.ServerError -> EmailCodeViewState.Error.ServerError
            is ConfirmEmailFailure.EmailCodeInvalidFormat -> EmailCodeViewState.Error.InvalidCodeError
            is ConfirmEmailFailure.CodeInvalidOrExpired -> EmailCodeViewState.Error.ExpiredCodeError
            is RegisterUserBadRequest -> EmailCodeViewState.Error.UnableToLoginError
            is Failure.FeatureFailure -> error("FeatureFailure should have concrete implementation: $failure")
            else -> throw UnknownError(failure.toString())
        }
        _codeLiveData.value = state
    }

    /**
     * By default a state shows both labels, no spinner and the toolbar title. titleRes is a plain
     * constructor argument, not a property, so nothing can read it back.
     */
    sealed class EmailCodeViewState(
        @StringRes titleRes: Int,
        @StringRes val subtitleRes: Int,
        val requiresOpenEmailLabel: Boolean = true,
        val requiresRetryLabel: Boolean = true,
        val isLoading: Boolean = false,
        val requiresToolbarTitle: Boolean = true
    ) {
        /**
         * Shows only the spinner, with no labels, and clears the toolbar title.
         */
        object Loading : EmailCodeViewState(
            R.string.verify_email_code_activity_setting_up_title,
            R.string.verify_email_code_activity_setting_up_subtitle,
            false, false, true, false
        )

        /**
         * Hides everything. The activity reacts to this state by navigating rather than rendering
         * it.
         */
        object LoginSuccessful : EmailCodeViewState(
            R.string.verify_email_code_activity_setting_up_title,
            R.string.verify_email_code_activity_setting_up_subtitle,
            false, false, false, false
        )

        // Note the argument order: retry label first, open-email label second
        sealed class Error(
            titleRes: Int,
            subtitleRes: Int,
            requiresRetryLabel: Boolean,
            requiresOpenEmailLabel: Boolean
        ) : EmailCodeViewState(titleRes, subtitleRes, requiresOpenEmailLabel, requiresRetryLabel, false) {

            /**
             * Like the next three errors, this shows the retry label and hides the open-email
             * label.
             */
            object UnableToLoginError : Error(
                R.string.error_unable_to_setup_account,
                R.string.verify_email_code_activity_unable_to_register_user,
                true, false
            )

            object NoInternetError : Error(
                R.string.error_unable_to_setup_account,
                R.string.no_internet_error_message,
                true, false
            )

            object ServerError : Error(
                R.string.error_unable_to_setup_account,
                R.string.no_internet_error_message,
                true, false
            )

            /**
             * Also posted directly by onUrlReceived when the parsed result is not an EmailCode.
             */
            object InvalidCodeError : Error(
                R.string.error_unable_to_setup_account,
                R.string.invalid_email_code_error,
                true, false
            )

            /**
             * The only error that hides retry and shows the open-email label instead, so the same
             * expired link is not resubmitted.
             */
            object ExpiredCodeError : Error(
                R.string.error_unable_to_setup_account,
                R.string.invalid_email_code_error,
                false, true
            )
        }
    }
}
