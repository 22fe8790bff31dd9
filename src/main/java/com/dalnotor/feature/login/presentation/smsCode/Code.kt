package com.dalnotor.feature.login.presentation.smsCode

/**
 * Shared base for SMS and email codes. Each subclass decides what counts as valid.
 */
sealed class Code(code: String) {

    abstract val code: String

    /**
     * If code is invalid, returns null
     */
    abstract fun getCodeAsStringIfValid(): String?
}
