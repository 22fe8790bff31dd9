// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_permissions.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_permissions

import android.app.Activity
import android.view.View
import android.widget.Button
import com.dalnotor.feature.videosurvey.R

/**
 * btnClose is a plain View, while the two access buttons are Button. All three ids come from the
 * videosurvey module's R.
 */
val Activity.btnClose: View get() = findViewById(R.id.btnClose)
val Activity.btnAllowCameraAccess: Button get() = findViewById(R.id.btnAllowCameraAccess)
val Activity.btnAllowMicrophoneAccess: Button get() = findViewById(R.id.btnAllowMicrophoneAccess)
