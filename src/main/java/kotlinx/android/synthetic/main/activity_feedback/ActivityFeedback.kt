// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_feedback.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalnotor.feature.feedback.R

/**
 * Each getter looks the view up again with findViewById on every read, so nothing is cached; views
 * are found only once the activity shows a layout with these ids from the feedback module's R.
 */
val Activity.hcvChipsWrapper: View get() = findViewById(R.id.hcvChipsWrapper)
/**
 * Typed as ViewGroup so children can be added and removed directly.
 */
val Activity.cgFeedbackChipGroup: ViewGroup get() = findViewById(R.id.cgFeedbackChipGroup)
val Activity.rlFeedbackTextWrapper: View get() = findViewById(R.id.rlFeedbackTextWrapper)
val Activity.ivSurveyer: ImageView get() = findViewById(R.id.ivSurveyer)
val Activity.tvSkip: TextView get() = findViewById(R.id.tvSkip)
val Activity.tvQuestion: TextView get() = findViewById(R.id.tvQuestion)
val Activity.btnSendFeedback: View get() = findViewById(R.id.btnSendFeedback)
/**
 * The five star views are separate properties of the same ImageView type, so callers can gather
 * them into one list.
 */
val Activity.btnStarOne: ImageView get() = findViewById(R.id.btnStarOne)
val Activity.btnStarTwo: ImageView get() = findViewById(R.id.btnStarTwo)
val Activity.btnStarThree: ImageView get() = findViewById(R.id.btnStarThree)
val Activity.btnStarFour: ImageView get() = findViewById(R.id.btnStarFour)
val Activity.btnStarFive: ImageView get() = findViewById(R.id.btnStarFive)
val Activity.llRatingBarWrapper: View get() = findViewById(R.id.llRatingBarWrapper)
