/*
 * Contract for reading a one-time SMS: attach and detach with an activity, set callbacks, and pass
 * activity results back through readSmsIntent.
 */
package com.dalnotor.feature.login.presentation.smsCode.smsReader

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

interface SmsReader {
    fun attachReader(activity: AppCompatActivity)
    fun detachReader(activity: AppCompatActivity)
    fun doOnSmsReceived(onSmsReceived: (String) -> Unit)
    fun onSmsIntent(onSmsIntent: (Intent, Int) -> Unit)
    fun readSmsIntent(intent: Intent, requestCode: Int, resultCode: Int)
}
