/*
 * Adapts Android's CountDownTimer to the Timer interface, giving the optional tick callback whole
 * remaining seconds and calling the optional finish callback at the end.
 */
package com.dalnotor.library.core.platform.timer

import android.os.CountDownTimer

class TimerImpl(seconds: Long): CountDownTimer(seconds * 1000, 1000), Timer {
    var doOnTimerTick: ((Long) -> Unit)? = null
    var doOnFinish: (() -> Unit)? = null

    override fun onFinish() {
        doOnFinish?.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 2500 ms left reports 2.
        val remainingSeconds: Long = millisUntilFinished / 1000
        doOnTimerTick?.invoke(remainingSeconds)
    }

    override fun startTimer() {
        start()
    }

    override fun cancelTimer() {
        cancel()
    }
}
