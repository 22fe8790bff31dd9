package com.dalnotor.feature.login.presentation

import com.dalnotor.feature.login.presentation.smsCode.Code
import com.dalnotor.feature.login.presentation.smsCode.EmailCode

class EmailCodeParser(val emailDomain: String) : CodeParser {

    override fun parse(text: String): Code {
        // Throws instead of returning null when the activation marker is missing.
        if (!text.contains("$emailDomain/activation?"))
            throw IllegalArgumentException("Email url should contain $emailDomain")

        val result = text.removePrefix("$emailDomain/activation?")
        val splitParameters = result.split("&")

        // Parameters are read by position, email then code. Input without '&' makes index 1 throw.
        val email = splitParameters.first().removePrefix("email=")
        val code = splitParameters[1].removePrefix("code=")

        return EmailCode(email, code)
    }
}
