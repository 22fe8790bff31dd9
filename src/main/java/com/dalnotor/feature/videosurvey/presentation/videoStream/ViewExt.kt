package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * Density-independent pixels to pixels of this device's screen.
 */
fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Moves the view from one container to the end of another.
 */
fun View.switchParent(from: ViewGroup, to: ViewGroup) {
    from.removeView(this)
    to.addView(this)
}
