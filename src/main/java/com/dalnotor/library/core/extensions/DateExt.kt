/*
 * Converts between Date, Instant, epoch milliseconds and ISO-8601 instant strings. It also formats
 * dates through three shared formatters, each built lazily and only once from DateFormatSupplier.
 */
package com.dalnotor.library.core.extensions

import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

val hhMmStringFormatter by lazy(DateFormatSupplier.timeFormat)

val ddMonthHHmmStringFormatter by lazy(DateFormatSupplier.dayMonthTimeFormat)

val ddMMYYYYStringFormatter by lazy(DateFormatSupplier.dateFormat)

fun Date.asInstant(): Instant = Instant.ofEpochMilli(this.time)

fun currentInstantUtc(): Instant =
        Instant.now()


fun getCurrentUtcDate(): Date =
        currentInstantUtc().toDate()
fun getCurrentUtcDateInMillis() =
        getCurrentUtcDate().time

fun Date.toDDMMYYYYString(): String = ddMMYYYYStringFormatter.format(this)

fun Long.toDDMonthHHmmString(): String = ddMonthHHmmStringFormatter.format(Date(this))

/**
 * toEpochMilli throws ArithmeticException for instants too far from the epoch to fit in a long,
 * and that exception is rethrown as IllegalArgumentException.
 */
fun Instant.toDate(): Date = try {
    Date(this.toEpochMilli())
} catch (e: ArithmeticException) {
    throw IllegalArgumentException(e)
}

fun String.toUtcDate(): Date =
        Instant.from(DateTimeFormatter.ISO_INSTANT.parse(this)).toDate()

fun String.toUtcDateInMillis() = this.toUtcDate().time
