package com.dalnotor.library.core.platform.keyboard

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import java.util.WeakHashMap

/**
 * Lets the activity's content follow the soft keyboard smoothly: when the visible part of the
 * window changes height (the keyboard opens or closes), the content's height is animated to it
 * instead of jumping.
 */
object FluidContentResizer {

    private val listening = WeakHashMap<Activity, Unit>()

    fun listen(activity: Activity) {
        if (listening.containsKey(activity)) return
        listening[activity] = Unit
        val decorView = activity.window.decorView
        val content = activity.findViewById<View>(android.R.id.content)
        val frame = Rect()
        var lastVisibleHeight = -1
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            decorView.getWindowVisibleDisplayFrame(frame)
            val visibleHeight = frame.height()
            if (lastVisibleHeight != -1 && visibleHeight != lastVisibleHeight && content.height > 0) {
                val from = content.height
                val to = (from + visibleHeight - lastVisibleHeight).coerceAtLeast(0)
                ValueAnimator.ofInt(from, to).apply {
                    duration = 200
                    addUpdateListener {
                        content.layoutParams = content.layoutParams.apply { height = it.animatedValue as Int }
                    }
                    doOnEnd { content.layoutParams = content.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT } }
                    start()
                }
            }
            lastVisibleHeight = visibleHeight
        }
    }
}
