/*
 * Shows a rating prompt with two choices. The rate button opens this app's details page through a
 * market: URI and waits for that activity's result, while the not-now link leaves at once. Both
 * paths end in openHome, which starts home as a new task and finishes this screen.
 */
package com.dalnotor.feature.feedback.presentation.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dalnotor.feature.feedback.R
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity

class RateUsActivity : FullScreenTransparentBarActivity() {

    companion object {
        private val TAG = RateUsActivity::class.java.simpleName
        /**
         * Tags the store request so onActivityResult can tell its result apart from any other.
         */
        private const val rateUsRequestCode = 115;
    }

    class RateUsClickListener(val activity: RateUsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                activity.startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${activity.applicationContext.packageName}")
                    ),
                    rateUsRequestCode
                )
            } catch (exception: ActivityNotFoundException) {
                // When no app handles the market: URI, the error is only printed and the prompt
                // stays open.
                exception.printStackTrace()
            }
        }

    }

    class NotNowClickListener(val activity: RateUsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.openHome()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us)

        findViewById<Button>(R.id.btnRateUs).setOnClickListener(RateUsClickListener(this))
        findViewById<TextView>(R.id.tvNotNow).setOnClickListener(NotNowClickListener(this))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for the store request leads home, whether or not a rating was given.
        if (requestCode == rateUsRequestCode) {
            openHome()
        }
    }

    fun openHome() {
        // The implicit action is limited to this app's package, and CLEAR_TASK with NEW_TASK drops
        // the existing task so home becomes its root and back cannot return here.
        val homeIntent = Intent("com.dalnotor.shyftnext.feature.home.open").setPackage(packageName).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(homeIntent)
        finish()
    }
}
