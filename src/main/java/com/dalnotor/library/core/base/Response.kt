package com.dalnotor.library.core.base

/**
 * Simple Response-like class
 */
sealed class Response<out L, out R> {
    data class Failure<out L>(val failure: L) : Response<L, Nothing>()
    data class Success<out R>(val value: R) : Response<Nothing, R>()

    /**
     * Runs the suspending function only for Success; a Failure is skipped without notice.
     */
    suspend fun doAsyncOnSuccess(function: suspend (R) -> Unit) {
        if (this is Success) function(value)
    }

    companion object
}
