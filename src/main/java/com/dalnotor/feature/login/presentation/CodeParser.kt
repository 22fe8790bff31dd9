/*
 * Turns a text into a Code, or null when none is found.
 */
package com.dalnotor.feature.login.presentation

import com.dalnotor.feature.login.presentation.smsCode.Code

interface CodeParser {
    fun parse(text: String): Code?
}
