// Hand-written stand-in for what Kotlin Android Extensions generated for res/layout/activity_survey_history.xml
@file:Suppress("unused")
package kotlinx.android.synthetic.main.activity_survey_history

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.shyftnext.feature.surveyhistory.R

/**
 * The property names repeat the layout ids, underscores included. The root view is typed plain
 * View, while the toolbar and list are typed for their classes.
 */
val Activity.activity_survey_history: View get() = findViewById(R.id.activity_survey_history)
val Activity.activity_survey_history_toolbar: Toolbar get() = findViewById(R.id.activity_survey_history_toolbar)
/**
 * The list is read as a RecyclerView, so setting its adapter or layout manager needs no cast.
 */
val Activity.activity_survey_history_recycler_view: RecyclerView get() = findViewById(R.id.activity_survey_history_recycler_view)
