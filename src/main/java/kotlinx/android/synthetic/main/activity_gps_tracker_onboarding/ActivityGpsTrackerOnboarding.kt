// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_gps_tracker_onboarding.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_gps_tracker_onboarding

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.gpstracker.R

/**
 * toolbar resolves R.id.toolbar from the gpstracker module's R. Other packages declare an
 * extension with the same name, and the import decides which one a call binds to.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Both step buttons are typed Button, so a layout that puts another kind of view under these ids
 * makes the read throw ClassCastException.
 */
val Activity.btnTrackMyShipment: Button get() = findViewById(R.id.btnTrackMyShipment)
val Activity.btnDoThisLater: Button get() = findViewById(R.id.btnDoThisLater)
val Activity.tvStepLabel: TextView get() = findViewById(R.id.tvStepLabel)
val Activity.tvStep: TextView get() = findViewById(R.id.tvStep)
val Activity.imageOne: ImageView get() = findViewById(R.id.imageOne)
