/*
 * Returns the first space-separated word that has exactly four characters, all digits, wrapped in
 * an SmsCode, or null if no word matches.
 */
package com.dalnotor.feature.login.presentation

import com.dalnotor.feature.login.presentation.smsCode.Code
import com.dalnotor.feature.login.presentation.smsCode.SmsCode

class SmsCodeParser : CodeParser {

    override fun parse(text: String): Code? {
        // Splits on single spaces only, so "1234." has five characters and is skipped.
        val smsText = text.split(" ")
        return smsText.asSequence()
            .filter(SmsCodeFilter.fourCharFilter)
            .filter(SmsCodeFilter.digitsFilter)
            .firstOrNull()
            ?.let(::SmsCode)
    }

}
