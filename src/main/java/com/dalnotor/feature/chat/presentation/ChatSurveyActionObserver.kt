/*
 * Applies each non-null survey action state to the chat screen's survey action text view. Its tag,
 * text colour, text, background and trailing icon are all replaced from the state on each change.
 */
package com.dalnotor.feature.chat.presentation

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalnotor.feature.chat.R

internal class ChatSurveyActionObserver(
    private val chatActivity: ChatActivity
) : Observer<SurveyActionViewState> {

    override fun onChanged(viewState: SurveyActionViewState?) {
        viewState ?: return
        chatActivity.apply {
            val surveyActionTextView = findViewById<TextView>(R.id.surveyActionTextView)
            surveyActionTextView.tag = viewState.tag
            surveyActionTextView.setTextColor(ContextCompat.getColor(chatActivity, viewState.textColor))
            surveyActionTextView.text = viewState.text(chatActivity)
            // The drawable lookups are asserted non-null, so a resource id that cannot be resolved
            // throws instead of leaving the view unchanged.
            surveyActionTextView.background = ContextCompat.getDrawable(chatActivity, viewState.backgroundDrawable)!!
            surveyActionTextView.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(chatActivity, viewState.iconRes)!!, null
            )
        }
    }
}
