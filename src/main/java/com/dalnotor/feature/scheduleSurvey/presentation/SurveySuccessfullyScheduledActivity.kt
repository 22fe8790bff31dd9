/*
 * Confirmation screen shown once a survey has been scheduled. onCreate fades in a title holding
 * the locally stored scheduled date, or a fallback text if there is none. It then hands the survey
 * date from the launch arguments to the reminder view model and wires the two buttons. It also
 * starts a confetti burst once the confetti view has been laid out. The skip button finishes with
 * RESULT_OK at once, while "notify me" finishes with RESULT_OK only after the view model emits on
 * notificationLiveData, following a toast.
 */
package com.dalnotor.feature.scheduleSurvey.presentation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.scheduleSurvey.R
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.showToast
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SurveySuccessfullyScheduledActivity : FullScreenTransparentBarActivity() {

    companion object {
        private const val placeholderCode = 0
    }

    /**
     * Delegated property read from the launch arguments under this key; it is first read when
     * onCreate builds the Date below.
     */
    private val surveyDateInMillis by argumentOrThrow<Long>("bundle_survey_date_key")

    /**
     * Obtained through Koin and scoped to this activity.
     */
    val scheduleReminderViewModel by viewModel<ScheduleSurveyReminderViewModel>()

    private val transfereeRepository by inject<TransfereeRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey_scheduled)

        // Without a local transferee, the title view is not touched and keeps its layout state.
        transfereeRepository.getLocalTransfereeNow()?.let {
            val callDateText = getString(R.string.end_call_scheduled_title_call_date)
            // Formatted with the device locale and time zone as an abbreviated month, day, year
            // and 24-hour time joined by "at".
            val scheduledDate = it.surveyScheduledDate?.let { date ->
                SimpleDateFormat(
                    "MMM dd, yyyy 'at' HH:mm",
                    Locale.getDefault()
                ).apply { timeZone = TimeZone.getDefault() }.format(date).toString()
            }

            findViewById<TextView>(R.id.end_call_scheduled_title_call_date).apply {
                text = if (scheduledDate != null) {
                    // The string resource is expected to contain a format placeholder that
                    // receives the formatted date.
                    String.format(callDateText, scheduledDate)
                } else {
                    getString(R.string.end_call_scheduled_title_call_date_without_date)
                }
                // Starts fully transparent and animates to opaque over 300 ms after becoming
                // visible.
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .setDuration(300)
                    .alpha(1f)
                    .start()
            }
        }

        val surveyDate = Date(surveyDateInMillis)

        // The date is set before the button listener exists, so onNotifyMeClicked never runs
        // before surveyDate is assigned.
        scheduleReminderViewModel.surveyDate = surveyDate
        // Bound to this activity's lifecycle; every emission, whatever its value, shows the toast,
        // sets RESULT_OK and finishes.
        scheduleReminderViewModel.notificationLiveData.observe(this, Observer {
            showToast(R.string.reminder_scheduled_label)
            setResult(RESULT_OK)
            finish()
        })

        findViewById<Button>(R.id.survey_scheduled_notify_me_btn)
            .setOnClickListener {
                scheduleReminderViewModel.onNotifyMeClicked()
            }

        findViewById<Button>(R.id.survey_scheduled_skip_btn)
            .setOnClickListener {
                setResult(RESULT_OK)
                finish()
            }

        // The confetti area depends on the view's width, so start once it has been laid out
        val kon = findViewById<KonfettiView>(R.id.viewKonfetti)
        kon.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so the burst starts on the first layout pass
                // only and not on every later layout change.
                v.removeOnLayoutChangeListener(this)

                // Particles fly at angles from 100 to 359 degrees with speeds from 1 to 5, and
                // they fade out within 2 seconds. They are emitted from a band that runs from 50
                // px left of the view to 50 px past its width, across the top 100 px. The stream
                // produces 300 particles per second for 2 seconds, and kon.width is non-zero here
                // because layout has happened.
                ParticleSystem(v as KonfettiView)
                    .addColors(
                        ContextCompat.getColor(
                            this@SurveySuccessfullyScheduledActivity,
                            R.color.shyft_blue
                        ),
                        ContextCompat.getColor(
                            this@SurveySuccessfullyScheduledActivity,
                            R.color.shyft_blue_light
                        )
                    )
                    .setDirection(100.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.Square, Shape.Circle)
                    .addSizes(Size(12))
                    .setPosition(-50f, kon.width + 50f, 0f, 100f)
                    .streamFor(300, 2000L)
            }
        })
    }
}
