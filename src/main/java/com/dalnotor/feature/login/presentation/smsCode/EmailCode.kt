/*
 * Pairs an email with its code and treats any code as valid.
 */
package com.dalnotor.feature.login.presentation.smsCode

data class EmailCode(val email: String,
                     override val code: String
) : Code(code) {

    override fun getCodeAsStringIfValid() = code

}
