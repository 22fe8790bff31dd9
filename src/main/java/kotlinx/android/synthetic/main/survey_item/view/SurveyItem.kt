// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/survey_item.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.survey_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dalnotor.shyftnext.feature.surveyhistory.R

/**
 * These extensions take a View receiver and search only that view's subtree, such as one list
 * row's item view. Reads on different rows therefore reach each row's own children.
 */
val View.tvSurveyTitle: TextView get() = findViewById(R.id.tvSurveyTitle)
val View.tvSurveyDate: TextView get() = findViewById(R.id.tvSurveyDate)
val View.surveyCompanyLogo: ImageView get() = findViewById(R.id.surveyCompanyLogo)
/**
 * The three action cards are CardView. Each read repeats the subtree search, so reading them on
 * every bind costs one search per access.
 */
val View.cvText: CardView get() = findViewById(R.id.cvText)
val View.cvCall: CardView get() = findViewById(R.id.cvCall)
val View.cvUploadVideo: CardView get() = findViewById(R.id.cvUploadVideo)
