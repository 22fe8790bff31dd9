/*
 * Builds a new English SimpleDateFormat in the default time zone on each call, with the pattern
 * chosen by kind. The private constructor leaves the three companion suppliers as the only
 * instances, so kind is always 0, 1 or 2.
 */
package com.dalnotor.library.core.extensions

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateFormatSupplier private constructor(private val kind: Int) : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        val sdf = SimpleDateFormat(
            when (kind) {
                1 -> "dd MMMM HH:mm"
                2 -> "HH:mm"
                0 -> "dd/MM/yyyy"
                else -> {
                    throw NullPointerException()
                }
            }, Locale.ENGLISH
        )
        sdf.timeZone = TimeZone.getDefault()
        return sdf
    }

    companion object {
        val dateFormat: () -> SimpleDateFormat = DateFormatSupplier(0)
        val dayMonthTimeFormat: () -> SimpleDateFormat = DateFormatSupplier(1)
        val timeFormat: () -> SimpleDateFormat = DateFormatSupplier(2)
    }
}
