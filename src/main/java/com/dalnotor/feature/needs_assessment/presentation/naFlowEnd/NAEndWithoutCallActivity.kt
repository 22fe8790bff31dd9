/*
 * Shows the end screen of a finished needs assessment when no call has been scheduled, using a
 * white system bar. Its one button opens the survey-scheduling screen inside this app, passing the
 * transferee id and the optional email and name read from the launch arguments, then closes this
 * screen.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowEnd

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.core.os.bundleOf
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.library.core.extensions.argumentOrNull
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity

class NAEndWithoutCallActivity : LightColoredSystemBarActivity() {

    override val systemBarColor: Int = R.color.white

    private val transfereeId: String by argumentOrThrow(key = "bundle_transferee_id")
    private val transfereeEmail: String? by argumentOrNull(key = "bundle_transferee_email")
    private val transfereeFullName: String? by argumentOrNull(key = "bundle_transferee_name")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_end_no_call_scheduled)

        findViewById<Button>(R.id.end_no_call_btn_schedule_call).setOnClickListener {
            // setPackage resolves this action only among components of this app's own package.
            Intent("com.dalnotor.shyftnext.scheduleSurvey.open")
                .setPackage(packageName)
                .also {
                    // A missing email or name is still added to the bundle, with a null value
                    // under its key.
                    it.putExtras(
                        bundleOf(
                            "bundle_key_transferee_id" to transfereeId,
                            "bundle_key_email" to transfereeEmail,
                            "bundle_key_full_name" to transfereeFullName
                        )
                    )
                }.run(::startActivity)

            // Finishing right after starting the next screen removes this screen from the back
            // stack.
            finish()
        }
    }
}
