/*
 * Shows the end screen of the needs assessment when a call has been scheduled. On create it reads
 * the locally stored transferee and, if there is one, fills the title with the formatted scheduled
 * date or a date-less fallback and fades it in. A button closes the screen. Once the confetti view
 * is first laid out and has a width, it streams blue confetti from a band along its top edge.
 */
package com.dalnotor.feature.needs_assessment.presentation.naFlowEnd

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.library.repository.TransfereeRepository
import com.dalnotor.feature.needs_assessment.R
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.koin.android.ext.android.inject

class NAEndWithCallActivity : FullScreenTransparentBarActivity() {

    private val transfereeRepository: TransfereeRepository by inject()

    companion object {
        const val defaultCode = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_end_call_scheduled)
        // When no local transferee is returned, the title view is left exactly as the layout
        // defines it.
        transfereeRepository.getLocalTransfereeNow()?.let { transferee ->
            val callDateText = getString(R.string.end_call_scheduled_title_call_date)
            // Gives an abbreviated month, two-digit day, four-digit year and 24-hour time, using
            // the device's locale and time zone.
            val scheduledDate = transferee.surveyScheduledDate?.let { date ->
                SimpleDateFormat("MMM dd, yyyy 'at' HH:mm", Locale.getDefault()).apply {
                    timeZone = TimeZone.getDefault()
                }.format(date)
            }
            findViewById<TextView>(R.id.end_call_scheduled_title_call_date).apply {
                this.text = if (scheduledDate != null) {
                    // The string resource acts as a format pattern whose placeholder receives the
                    // date text.
                    String.format(callDateText, scheduledDate)
                } else getString(R.string.end_call_scheduled_title_call_date_without_date)
                // Starting fully transparent lets the title fade in over 300 ms.
                alpha = 0f
                visibility = View.VISIBLE
                animate().setDuration(300).alpha(1f).start()
            }
        }
        findViewById<Button>(R.id.end_call_scheduled_btn_close).setOnClickListener {
            finish()
        }

        // Waiting for layout means the view's width is known before the emitter is sized.
        findViewById<KonfettiView>(R.id.viewKonfetti).addOnLayoutChangeListener(object :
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
                // Removing the listener first makes the confetti start on only the first layout
                // change, not on every later one.
                v.removeOnLayoutChangeListener(this)
                val rainBowColors = intArrayOf(
                    ContextCompat.getColor(this@NAEndWithCallActivity, R.color.shyft_blue),
                    ContextCompat.getColor(this@NAEndWithCallActivity, R.color.shyft_blue_light),
                )
                // The emitter spans from -x to width+x horizontally and from 0 to y vertically; a
                // width of 1080 gives -50 to 1130.
                val x = 50f
                val y = 100f

                // Emits 300 particles per second for 2000 ms, and each particle fades out within
                // 2000 ms.
                ParticleSystem(v as KonfettiView)
                    .addColors(*rainBowColors)
                    .setDirection(100.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.Square, Shape.Circle)
                    .addSizes(Size(12))
                    .setPosition(
                        -x,
                        findViewById<KonfettiView>(R.id.viewKonfetti).width + x,
                        0f,
                        y
                    )
                    .streamFor(300, 2000L)
            }
        })
    }
}
