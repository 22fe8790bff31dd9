// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_schedule_survey.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_schedule_survey.view

import android.view.View
import android.widget.TextView
import com.dalnotor.feature.scheduleSurvey.R

val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
