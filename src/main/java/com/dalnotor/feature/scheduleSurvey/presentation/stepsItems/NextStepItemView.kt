/*
 * Custom LinearLayout that inflates the next_steps_item layout into itself, then fills its icon
 * and text from the itemIcon and itemText attributes declared in XML.
 */
package com.dalnotor.feature.scheduleSurvey.presentation.stepsItems

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnotor.feature.scheduleSurvey.R

class NextStepItemView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        // Inflation must come first, because setUpAttributes looks up the icon and text views
        // inside the inflated layout.
        inflate(context, R.layout.next_steps_item, this)
        setUpAttributes(attrs)
    }

    private fun setUpAttributes(attrs: AttributeSet?) {
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.NextStepItemView, 0, 0)
        val icon = styledAttributes.getDrawable(R.styleable.NextStepItemView_itemIcon)
        val iconView = findViewById<ImageView>(R.id.next_step_item_icon)
        // The drawable goes into the view's background, not its image source; if itemIcon is
        // absent, the background becomes null.
        iconView.background = icon

        val text = findViewById<TextView>(R.id.next_step_item_text)
        text.text = styledAttributes.getString(R.styleable.NextStepItemView_itemText)
        // After recycle the TypedArray must not be read again, so every attribute is fetched above
        // this line.
        styledAttributes.recycle()
    }
}
