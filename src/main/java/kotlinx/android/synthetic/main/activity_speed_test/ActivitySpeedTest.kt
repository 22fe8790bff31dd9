// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_speed_test.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_speed_test

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.network_test.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The two action buttons are Button and the labels are TextView. All ids come from the
 * network_test module's R, and each read repeats the lookup.
 */
val Activity.checkAgainButton: Button get() = findViewById(R.id.checkAgainButton)
val Activity.doneButton: Button get() = findViewById(R.id.doneButton)
val Activity.tvAnswerLabel: TextView get() = findViewById(R.id.tvAnswerLabel)
val Activity.tvDescription: TextView get() = findViewById(R.id.tvDescription)
