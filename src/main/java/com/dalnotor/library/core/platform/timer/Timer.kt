/*
 * Declares starting and cancelling a countdown, with a zero initial value.
 */
package com.dalnotor.library.core.platform.timer

interface Timer{
    fun startTimer()
    fun cancelTimer()

    companion object {
        const val initialValue = 0
    }
}
