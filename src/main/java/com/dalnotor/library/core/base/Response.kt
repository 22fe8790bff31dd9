/*
 * Models a result as either a Failure holding an error value or a Success holding a result. The
 * extensions unwrap it, fall back to a default or null, or chain further steps, and a Failure
 * passes through map and flatMap untouched. COMMAND_SUCCESS is one shared Success holding Unit.
 */
package com.dalnotor.library.core.base

/**
 * Simple Response-like class
 */
sealed class Response<out L, out R> {
    data class Failure<out L>(val failure: L) : Response<L, Nothing>()
    data class Success<out R>(val value: R) : Response<Nothing, R>()

    suspend fun doAsyncOnSuccess(function: suspend (R) -> Unit) {
        if (this is Success) function(value)
    }

    companion object
}

fun <L, R> Response<L, R>.getOrThrow(message: String): R = when (this) {
    is Response.Failure -> throw IllegalStateException("$message $failure")
    is Response.Success -> value
}

fun <L, R> Response<L, R>.getOrElse(defaultValue: R): R = when (this) {
    is Response.Failure -> defaultValue
    is Response.Success -> value
}

fun <L, R> Response<L, R>.getOrNull(): R? = when (this) {
    is Response.Failure -> null
    is Response.Success -> value
}


/**
 * A Failure is rebuilt rather than returned as is, so that its success type can change from R to
 * T.
 */
fun <T, L, R> Response<L, R>.flatMap(fn: (R) -> Response<L, T>): Response<L, T> = when (this) {
    is Response.Failure -> Response.Failure(failure)
    is Response.Success -> fn(value)
}

fun <T, L, R> Response<L, R>.map(fn: (R) -> T): Response<L, T> = this.flatMap { value -> Response.Success(fn(value)) }


val COMMAND_SUCCESS = Response.Success(Unit)
