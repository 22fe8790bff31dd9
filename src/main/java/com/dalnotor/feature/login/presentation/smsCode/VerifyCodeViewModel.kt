/*
 * Drives the code verification screen. It sends view states through one LiveData, runs a resend
 * countdown and calls the confirm and resend interactors. On creation the countdown starts and the
 * initial state shows the phone number. A code read from an SMS is stored and then submitted, and
 * the response handlers write their results back into the same LiveData. onCleared stops the timer
 * and cancels both interactors.
 */
package com.dalnotor.feature.login.presentation.smsCode

import android.os.CountDownTimer

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnotor.feature.login.R
import com.dalnotor.feature.login.domain.interactor.ConfirmPhoneNumber
import com.dalnotor.feature.login.domain.interactor.ResendSmsCode
import com.dalnotor.feature.login.presentation.CodeParser
import com.dalnotor.library.core.platform.timer.Timer
import com.dalnotor.library.core.platform.timer.TimerImpl

class VerifyCodeViewModel(
    val confirmPhoneNumber: ConfirmPhoneNumber,
    val resendSmsCode: ResendSmsCode,
    val phoneNumber: String,
    val codeParser: CodeParser
): ViewModel() {

    /**
     * Public so the response handlers can post states, while the screen observes codeObservable, a
     * read-only view of the same object.
     */
    val _smsCodeViewStates = MutableLiveData<SmsCodeViewState>()
    val codeObservable: LiveData<SmsCodeViewState> = _smsCodeViewStates
    /**
     * Each tick emits a countdown state carrying the tick value, and when the countdown finishes,
     * a finished state carries the default message.
     */
    private val timer: Timer = TimerImpl(60L).apply {
        doOnTimerTick = {
            _smsCodeViewStates.value = SmsCodeViewState.ResendCodeTimerCountdown(it)
        }
        doOnFinish = {
            _smsCodeViewStates.value = SmsCodeViewState.ResendCodeTimerFinished()
        }
    }
    /**
     * Null until onSmsReceived stores a parsed code or a caller assigns one, and submitCode treats
     * null as an invalid code.
     */
    var code: Code? = null

    init {
        (timer as CountDownTimer).start()
        _smsCodeViewStates.value = SmsCodeViewState.InitialState(phoneNumber)
    }

    /**
     * Sends the typed or read code; without a valid 4-digit code it shows the invalid-code error.
     */
    fun submitCode() {
        // For an SmsCode this is null unless the code is exactly four digits, while an EmailCode
        // always returns its text.
        val validCode = code?.getCodeAsStringIfValid()
        if (validCode == null) {
            _smsCodeViewStates.value = SmsCodeViewState.Error.InvalidCodeError
            return
        }
        _smsCodeViewStates.value = SmsCodeViewState.Loading
        // Loading stays until SubmitCodeResponseHandler replaces it with a success, registration
        // or error state.
        confirmPhoneNumber(ConfirmPhoneNumber.ConfirmPhoneNumberParams(phoneNumber, validCode), SubmitCodeResponseHandler(this))
    }

    /**
     * Restarts the countdown and asks for a new SMS.
     */
    fun onResendCodeSms() {
        // The started state goes out before the timer restarts, so later tick states follow it.
        _smsCodeViewStates.value = SmsCodeViewState.ResendCodeTimerStarted
        timer.startTimer()
        resendSmsCode(ResendSmsCode.ResendSmsCodeParams(phoneNumber), ResendSmsCodeResponseHandler(this))
    }

    /**
     * Takes the code out of the SMS text the user let the app read.
     */
    fun onSmsReceived(rawSms: String) {
        val readCode = codeParser.parse(rawSms)
        if (readCode == null) {
            _smsCodeViewStates.value = SmsCodeViewState.Error.UnableToReadCodeFromSms
            return
        }
        code = readCode
        _smsCodeViewStates.value = SmsCodeViewState.CodeRead(readCode)
    }

    override fun onCleared() {
        timer.cancelTimer()
        confirmPhoneNumber.cancel()
        resendSmsCode.cancel()
        super.onCleared()
    }

    sealed class SmsCodeViewState {
        data class InitialState(val receiverPhoneNumber: String): SmsCodeViewState()
        data class ResendCodeTimerCountdown(val timestamp: Long): SmsCodeViewState()
        data class ResendCodeTimerFinished(@StringRes val message: Int = R.string.sms_code_timer_finished): SmsCodeViewState()
        object ResendCodeTimerStarted: SmsCodeViewState()
        data class CodeRead(val code: Code): SmsCodeViewState()
        data class NewUserRegistration(val phoneNumber: String): SmsCodeViewState()
        object LoginSuccessful: SmsCodeViewState()
        object Loading: SmsCodeViewState()
        sealed class Error(@StringRes val message: Int): SmsCodeViewState() {
            object ServerError: Error(R.string.no_internet_error_message)
            object NoInternetError: Error(R.string.no_internet_error_message)
            object UnableToSendSmsError: Error(R.string.error_unable_to_send_sms)
            object UnableToReadCodeFromSms: Error(R.string.unable_to_read_sms_code)
            object InvalidCodeError: Error(R.string.invalid_email_code_error)
        }
    }
}
