package com.dalnotor.feature.login.presentation.smsCode

import timber.log.Timber

/**
 * Value class for an sms code
 * A valid code is 4 characters long and contains only digits
 */
data class SmsCode(override val code: String): Code(code) {

    init {
        // an invalid code is only logged, not rejected
        if (!isCodeValid()) {
            Timber.d("Code should be 4 characters long, and contain only digits")
        }
    }

    /**
     * True only for exactly four digits. For example, "0427" passes, while "427" and "04a7" fail.
     */
    fun isCodeValid() =
        code.length == 4 && code.all { it.isDigit() }

    /**
     * Validity is checked again on each call, so an invalid code yields null.
     */
    override fun getCodeAsStringIfValid(): String? {
        return if (isCodeValid()) code else null
    }
}
