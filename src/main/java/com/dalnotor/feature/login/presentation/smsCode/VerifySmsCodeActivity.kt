/*
 * Drives an SMS verification-code screen for one phone number, taken from the launch arguments and
 * passed to the view model. Typed, IME-done, button and SMS-read input all feed the view model,
 * and the screen redraws only from the states it emits. Those states switch the code field, the
 * submit and resend controls, the loading indicator and the error label between busy, error and
 * timer modes. The SMS reader is attached in onCreate and detached in onDestroy. Consent intents
 * it asks for are launched for a result, and successful results are passed back to it.
 */
package com.dalnotor.feature.login.presentation.smsCode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.injectFeature
import com.dalnotor.feature.login.presentation.navigation.Navigator
import com.dalnotor.feature.login.presentation.navigation.Screen
import com.dalnotor.feature.login.presentation.smsCode.smsReader.OneTimeSmsReader
import com.dalnotor.feature.login.presentation.smsCode.smsReader.SmsReader
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.doAfterTextChange
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.library.core.platform.keyboard.FluidContentResizer
import kotlinx.android.synthetic.main.activity_verify_sms_code.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class VerifySmsCodeActivity: LightColoredSystemBarActivity() {

    private val smsReader: SmsReader = OneTimeSmsReader()
    /**
     * Read through the argumentOrThrow delegate; both the view model parameters and the new-user
     * navigation params use this value.
     */
    private val phoneNumber: String by argumentOrThrow("ph0n3_numb3r_k3y")
    /**
     * Koin builds the view model with the phone number as its constructor parameter, so each
     * screen's view model is tied to the number it was opened with.
     */
    val verifyCodeViewModel: VerifyCodeViewModel by viewModel {
        parametersOf(phoneNumber)
    }
    /**
     * The navigator is given this activity as its parameter, presumably so it can start the next
     * screen from here.
     */
    private val navigator: Navigator by inject {
        parametersOf(this)
    }


    override val systemBarColor: Int
        get() = R.color.white

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_sms_code)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        FluidContentResizer.listen(this)
        // Runs before the observe call at the end of onCreate, which is the first statement here
        // that actually touches verifyCodeViewModel; the listeners above only reference it inside
        // lambdas.
        injectFeature()

        codeInputView.requestFocus()
        resendCodeButton.setOnClickListener {
            verifyCodeViewModel.onResendCodeSms()
        }

        // Parses the typed code once all 4 digits are entered
        codeInputView.doAfterTextChange(200) { code ->
            hideErrorIndicator()
            // Only a code of exactly four characters is parsed; null, shorter or longer text
            // leaves the view model's code unchanged, so a partial edit never clears a previously
            // parsed code.
            code.takeIf { it?.length == 4 }?.let {
                verifyCodeViewModel.code = verifyCodeViewModel.codeParser.parse(it)
            }
        }

        // Returning true consumes the DONE action; any other action returns false so the IME
        // handles it normally.
        codeInputView.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideErrorIndicator()
                    verifyCodeViewModel.submitCode()
                    true
                }
                else -> false
            }
        }

        submitButton.setOnClickListener {
            hideErrorIndicator()
            verifyCodeViewModel.submitCode()
        }


        // The reader is attached before its callbacks are registered, and onDestroy detaches it.
        smsReader.attachReader(this)
        smsReader.doOnSmsReceived { rawSms ->
            hideErrorIndicator()
            verifyCodeViewModel.onSmsReceived(rawSms)
        }

        // The request code chosen by the reader is passed through unchanged so onActivityResult
        // can hand it back.
        smsReader.onSmsIntent { consentIntent, requestCode ->
            startActivityForResult(consentIntent, requestCode)
        }

        // Observing with the activity as owner delivers states only while the screen is active.
        verifyCodeViewModel.codeObservable.observe(this, Observer {
            when (it) {
                is VerifyCodeViewModel.SmsCodeViewState.Loading -> onLoadingInProcess()
                is VerifyCodeViewModel.SmsCodeViewState.InitialState -> onSmsInitialState(it)
                is VerifyCodeViewModel.SmsCodeViewState.CodeRead -> codeInputView.setText(it.code.code)
                is VerifyCodeViewModel.SmsCodeViewState.ResendCodeTimerCountdown ->
                    resendCodeTextView.text = String.format(getString(R.string.resend_code_timer_label), it.timestamp)

                is VerifyCodeViewModel.SmsCodeViewState.Error -> onSmsError(it)

                is VerifyCodeViewModel.SmsCodeViewState.ResendCodeTimerFinished -> onResendCodeTimerFinished()

                is VerifyCodeViewModel.SmsCodeViewState.ResendCodeTimerStarted -> onResendCodeTimerStarted()

                is VerifyCodeViewModel.SmsCodeViewState.NewUserRegistration -> onNewUserRegistration()

                is VerifyCodeViewModel.SmsCodeViewState.LoginSuccessful -> onLoginSuccessful()
            }
        })
    }

    private fun onLoginSuccessful() {
        hideLoading()
        navigator.navigateTo(Screen.Home)
    }

    private fun onNewUserRegistration() {
        hideLoading()
        val params = Screen.ScreenParams.PhoneNumber(phoneNumber)
        navigator.navigateTo(Screen.LoginWithEmail(params))
    }

    /**
     * The resend button and the countdown label are never visible together; this reverses
     * onResendCodeTimerStarted.
     */
    private fun onResendCodeTimerFinished() {
        resendCodeTextView.isVisible = false
        resendCodeButton.isVisible = true
        resendCodeButton.isClickable = true
    }

    private fun onResendCodeTimerStarted() {
        resendCodeTextView.isVisible = true
        resendCodeButton.isVisible = false
        resendCodeButton.isClickable = false
        // Clearing the text fires the text-change listener with an empty code, which fails the
        // four-character check, so the view model's code is not reset.
        codeInputView.setText("")
        hideErrorIndicator()
    }

    /**
     * Hides the label and also empties its text, so an old message cannot reappear if the label is
     * shown again without new text.
     */
    fun hideErrorIndicator() {
        errorLabel.visibility = View.GONE
        errorLabel.text = ""
    }

    private fun onSmsError(
        error: VerifyCodeViewModel.SmsCodeViewState.Error
    ) {
        hideLoading()

        errorLabel.isVisible = true
        errorLabel.setText(error.message)
    }

    /**
     * Undoes every change made by onLoadingInProcess; the indicator becomes invisible rather than
     * gone, so it keeps its layout space.
     */
    fun hideLoading() {
        codeInputView.isClickable = true
        codeInputView.isEnabled = true
        submitButton.isClickable = true
        resendCodeButton.isClickable = true
        loadingIndicator.isInvisible = true
    }

    private fun onSmsInitialState(
        state: VerifyCodeViewModel.SmsCodeViewState.InitialState
    ) {
        val title = getString(R.string.activity_verify_sms_code_title)
        // The formatted number is inserted into the title string template.
        val formattedNumber = PhoneNumberUtils.formatNumber(state.receiverPhoneNumber, Locale.getDefault().language)
        smsCodeValidationTitle.text = String.format(title, formattedNumber)
    }

    private fun onLoadingInProcess() {
        codeInputView.isEnabled = false
        codeInputView.isClickable = false
        submitButton.isClickable = false
        resendCodeButton.isClickable = false
        loadingIndicator.isVisible = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data are dropped, so the reader sees only
        // successful consent results.
        if (resultCode == Activity.RESULT_OK && data != null) {
            smsReader.readSmsIntent(data, requestCode, resultCode)
        }
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so the reader releases this activity while it is still
        // valid.
        smsReader.detachReader(this)
        super.onDestroy()
    }
}
