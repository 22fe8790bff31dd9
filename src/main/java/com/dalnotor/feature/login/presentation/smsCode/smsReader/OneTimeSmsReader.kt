/*
 * Uses the Play services SMS User Consent API to get a one-time SMS from the user. attachReader
 * starts the consent request and, once it succeeds, registers a receiver. When the retrieved-SMS
 * broadcast arrives with a success status, the consent intent is handed to the onSmsIntent
 * callback with request code 2, so the caller can launch it. The caller then passes the activity
 * result to readSmsIntent, which gives the message text to the doOnSmsReceived callback. Both
 * callbacks must be set before these events arrive, or the events are dropped.
 */
package com.dalnotor.feature.login.presentation.smsCode.smsReader

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import timber.log.Timber

/**
 * This class is looking the device for SMS.
 */
class OneTimeSmsReader : SmsReader {

    private var onSmsReceived: ((String) -> Unit)? = null
    private var onSmsIntent: ((Intent, Int) -> Unit)? = null
    /**
     * Set only after startSmsUserConsent succeeds, so detachReader unregisters only a receiver
     * that was actually registered.
     */
    private var isReceiverRegistered = false

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras: Bundle? = intent.extras
                // The cast throws if the extras or the status extra are missing.
                val status: Status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent: Intent? =
                            extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)

                        if (consentIntent != null) {
                            // Request code 2 is the same value readSmsIntent expects when the
                            // consent result comes back.
                            onSmsIntent?.invoke(consentIntent, 2)
                        }
                    }
                }
            }
        }
    }

    override fun attachReader(activity: AppCompatActivity) {
        val client: SmsRetrieverClient = SmsRetriever.getClient(activity)
        val task: Task<Void> = client.startSmsUserConsent(null /* or phone number for verification */)
        task.addOnSuccessListener {
            isReceiverRegistered = true
            val smsIntentFilter = IntentFilter()
            smsIntentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this receiver, and
            // it is registered only once the consent request has started.
            activity.registerReceiver(
                smsReceiver,
                smsIntentFilter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        task.addOnFailureListener {
            Timber.d(
                OneTimeSmsReader::class.java.simpleName,
                "Unable to start SmsRetriever client.\nError:$it"
            )
        }
    }

    override fun detachReader(activity: AppCompatActivity) {
        if (isReceiverRegistered) {
            activity.unregisterReceiver(smsReceiver)
        }
    }

    override fun doOnSmsReceived(onSmsReceived: (String) -> Unit) {
        this.onSmsReceived = onSmsReceived
    }

    override fun onSmsIntent(onSmsIntent: (Intent, Int) -> Unit) {
        this.onSmsIntent = onSmsIntent
    }

    override fun readSmsIntent(intent: Intent, requestCode: Int, resultCode: Int) {
        when {
            // Any result other than RESULT_OK, such as the user declining consent, is ignored.
            resultCode != Activity.RESULT_OK -> {
                return
            }
            requestCode == 2 -> {
                val message: String? = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                onSmsReceived?.invoke(message ?: 1234.toString())
            }
            else -> Timber.d(OneTimeSmsReader::class.java.simpleName, "Unknown request.")
        }
    }

}
