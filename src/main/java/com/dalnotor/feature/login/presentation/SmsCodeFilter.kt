package com.dalnotor.feature.login.presentation

// kind 0 accepts words of exactly four characters, kind 1 accepts words made only of digits.
internal class SmsCodeFilter(private val kind: Int) : (String) -> Boolean {

    companion object {
        val fourCharFilter = SmsCodeFilter(0)
        val digitsFilter = SmsCodeFilter(1)
    }

    override fun invoke(text: String): Boolean {
        // Any kind other than 0 runs the digit check, which an empty word passes.
        if (kind == 0) return text.length == 4
        // isDigit accepts every Unicode digit, not only 0-9.
        text.onEach { if (!it.isDigit()) return false }
        return true
    }
}
