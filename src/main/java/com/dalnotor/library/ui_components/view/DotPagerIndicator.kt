/*
 * Custom FrameLayout that inflates an indicator layout and fills its container with one inflated
 * dot layout per dot, taking the starting count from the numberOfDots XML attribute or later from
 * setNumberOfDots.
 */
package com.dalnotor.library.ui_components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dalnotor.library.ui_components.R

class DotPagerIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, -1, -1) {

    private val layoutInflater = LayoutInflater.from(context)
    val indicatorView: View
    val dotContainer: LinearLayout

    private val pageIndicatorDots = mutableListOf<View>()

    private var numberOfDots: Int = 3

    fun setNumberOfDots(numberOfDots: Int) {
        this.numberOfDots = numberOfDots
        dotContainer.removeAllViews()
        addDotsToContainer(numberOfDots)
    }

    private fun addDotsToContainer(count: Int) {
        repeat(count) {
            pageIndicatorDots.add(layoutInflater.inflate(R.layout.dot_view, dotContainer))
        }
    }

    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DotPagerIndicator,
            0,
            0
        )

        // The default of -1 lets an absent attribute be told apart from an explicit zero.
        val dots = attributes.getInteger(
            R.styleable.DotPagerIndicator_numberOfDots,
            -1
        )

        attributes.recycle()

        // Inflation must come first, because both vals are assigned from its views and
        // addDotsToContainer inflates into dotContainer.
        layoutInflater.inflate(R.layout.view_pager_indicator, this, true)
        indicatorView = findViewById(R.id.indicator_dot)
        dotContainer = findViewById(R.id.container)

        // This replaces the field's starting value of 3, so with no attribute numberOfDots becomes
        // -1 and no dots are added, while a value of 4 adds four dots.
        numberOfDots = dots
        // -1 means the attribute was not set
        if (numberOfDots > -1) {
            addDotsToContainer(numberOfDots)
        }
    }

}
