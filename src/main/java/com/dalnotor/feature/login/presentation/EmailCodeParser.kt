package com.dalnotor.feature.login.presentation

import com.dalnotor.feature.login.presentation.smsCode.Code
import com.dalnotor.feature.login.presentation.smsCode.EmailCode

class EmailCodeParser(val emailDomain: String) : CodeParser {

    override fun parse(text: String): Code? {
        // Null when the activation marker is missing; the domain may differ in letter case.
        val marker = text.indexOf("$emailDomain/activation?", ignoreCase = true)
        if (marker < 0)
            return null

        val result = text.substring(marker + "$emailDomain/activation?".length)
        val splitParameters = result.split("&")

        // Parameters are read by position, email then code. Input without '&' has no code.
        val email = splitParameters.first().removePrefix("email=")
        val code = splitParameters.getOrNull(1)?.removePrefix("code=") ?: return null

        return EmailCode(email, code)
    }
}
