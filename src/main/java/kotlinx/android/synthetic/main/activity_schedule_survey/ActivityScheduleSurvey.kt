// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_schedule_survey.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_schedule_survey

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.dalnotor.feature.scheduleSurvey.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * calendlyView is read as a WebView. Every access repeats the search of the view tree, so code
 * that configures it in several steps searches once per read.
 */
val Activity.calendlyView: WebView get() = findViewById(R.id.calendlyView)
/**
 * container is typed ViewGroup, so callers can add or remove children on it directly.
 */
val Activity.container: ViewGroup get() = findViewById(R.id.container)
val Activity.notifyMeButton: View get() = findViewById(R.id.notifyMeButton)
val Activity.skipButton: View get() = findViewById(R.id.skipButton)
