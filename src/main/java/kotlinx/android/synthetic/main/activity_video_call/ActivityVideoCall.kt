// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_video_call.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_video_call

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dalnotor.feature.videosurvey.R

/**
 * The two stream containers are ViewGroup, so views can be added to them.
 */
val Activity.fullStreamContainer: ViewGroup get() = findViewById(R.id.fullStreamContainer)
val Activity.subscribersContainer: ViewGroup get() = findViewById(R.id.subscribersContainer)
val Activity.vCallControls: View get() = findViewById(R.id.vCallControls)
val Activity.btnSwapCamera: View get() = findViewById(R.id.btnSwapCamera)
/**
 * Only btnMute is a Button. The other controls are plain View, so changing their text would need a
 * cast.
 */
val Activity.btnMute: Button get() = findViewById(R.id.btnMute)
val Activity.btnTorch: View get() = findViewById(R.id.btnTorch)
val Activity.btnHangUp: View get() = findViewById(R.id.btnHangUp)
