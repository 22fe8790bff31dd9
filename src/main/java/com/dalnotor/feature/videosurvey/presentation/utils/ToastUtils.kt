/*
 * Styles toast content by walking down to a text view and giving it white, 16sp, centered text.
 */
package com.dalnotor.feature.videosurvey.presentation.utils

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

class ToastUtils {

    var toast: Toast? = null

    fun applyTextDesignRecursivly(origin: View) {
        when (origin) {
            is TextView -> {
                origin.setTextColor(Color.parseColor("#ffffff"))
                origin.textSize = 16f
                origin.gravity = Gravity.CENTER
            }
            is ViewGroup -> {
                // Only the first child of each group is followed, so a TextView outside that
                // first-child chain stays unstyled.
                origin.getChildAt(0)?.let {
                    applyTextDesignRecursivly(it)
                }
            }
        }
    }
}
