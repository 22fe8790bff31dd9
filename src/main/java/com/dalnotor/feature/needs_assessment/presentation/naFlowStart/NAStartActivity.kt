/*
 * Shows the entry screen of the needs assessment flow, where the user either schedules a survey
 * call or starts the in-app questionnaire. Launch arguments are read through delegated properties.
 * The feature's Koin modules are loaded in onCreate, before the injected analytics is first used
 * on a click. Each button click logs an analytics event, starts the next screen with the arguments
 * passed on, and then finishes this one.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowStart

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.core.os.bundleOf

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.feature.needs_assessment.loadFeature
import com.dalnotor.feature.needs_assessment.presentation.naFlowQuestionnaire.NeedsAssessmentActivity
import com.dalnotor.library.core.platform.base.LightColoredSystemBarActivity
import com.dalnotor.shyftnext.library.analytics.ShyftAnalytics
import com.dalnotor.shyftnext.library.analytics.model.ShyftEvent

import org.koin.android.ext.android.inject

internal class NAStartActivity : LightColoredSystemBarActivity() {

    override val systemBarColor: Int = R.color.white

    /**
     * The transferee id is passed on to both next screens, but under a different key for each.
     */
    private val transfereeId: String by KotlinDetector.argumentOrThrow(this, "bundle_key_transferee_id")
    private val email: String? by KotlinDetector.argumentOrNull(this, "bundle_key_email")
    private val fullName: String? by KotlinDetector.argumentOrNull(this, "bundle_key_full_name")
    /**
     * Read as a Boolean under the key shown. It decides both how the schedule button looks and
     * whether that button gets a click listener.
     */
    private val isSurveyScheduled: Boolean by KotlinDetector.argumentOrThrow(this, "bundle_survey_video_call_date")
    private val shyftAnalytics: ShyftAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_needs_assessment)

        // Loads the feature's Koin modules on first access
        loadFeature

        // When a call is already scheduled, the button shows the scheduled label and is disabled
        // and not clickable. Otherwise it shows the schedule action.
        findViewById<Button>(R.id.needs_assessment_btn_schedule_call).apply {
            isEnabled = !isSurveyScheduled
            text = if (isSurveyScheduled) {
                getString(R.string.needs_assessment_scheduled_call_label)
            } else {
                getString(R.string.needs_assessment_btn_schedule_call)
            }
            isClickable = !isSurveyScheduled
        }

        // The listener is attached only when nothing is scheduled, so a scheduled survey leaves
        // the button inert.
        if (!isSurveyScheduled) {
            findViewById<Button>(R.id.needs_assessment_btn_schedule_call).setOnClickListener {
                shyftAnalytics.logEvent(ShyftEvent.AMDScheduleCallClicked)
                // This implicit intent is matched by its action string but limited to this app's
                // package. It passes on the same bundle_key_* keys this screen received.
                startActivity(
                    Intent("com.dalnotor.shyftnext.scheduleSurvey.open")
                        .setPackage(this.packageName)
                        .putExtras(
                            bundleOf(
                                "bundle_key_transferee_id" to transfereeId,
                                "bundle_key_email" to email,
                                "bundle_key_full_name" to fullName
                            )
                        )
                )
                // Finishing removes this start screen, so pressing Back on the schedule screen
                // does not return here.
                finish()
            }
        }

        findViewById<Button>(R.id.needs_assessment_btn_start_in_app).setOnClickListener {
            shyftAnalytics.logEvent(ShyftEvent.AMDStartNaFlowClicked)
            // The questionnaire reads bundle_transferee_* keys, not the bundle_key_* keys used for
            // scheduling, and also gets the scheduled flag.
            startActivity(
                Intent(this, NeedsAssessmentActivity::class.java).putExtras(
                    bundleOf(
                        Pair("bundle_transferee_id", transfereeId),
                        Pair("bundle_transferee_email", email),
                        Pair("bundle_transferee_name", fullName),
                        Pair("bundle_is_survey_scheduled", isSurveyScheduled)
                    )
                )
            )
            // Finishing here likewise keeps this start screen out of the back stack.
            finish()
        }
    }
}
