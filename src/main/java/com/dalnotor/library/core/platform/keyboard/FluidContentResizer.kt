package com.dalnotor.library.core.platform.keyboard

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Keeps an activity's content above the soft keyboard: when the window's visible frame changes
 * height (keyboard shown or hidden), the content view's height follows it with a short animation.
 */
object FluidContentResizer {

    fun listen(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val decorView = activity.window.decorView
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
        var lastHeight = -1
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect().also { decorView.getWindowVisibleDisplayFrame(it) }
            val height = frame.height()
            if (height <= 0 || height == lastHeight) return@addOnGlobalLayoutListener
            val from = if (lastHeight < 0) height else content.height
            lastHeight = height
            if (from == height) return@addOnGlobalLayoutListener
            animateHeight(content, from, height)
        }
    }

    private fun animateHeight(view: View, from: Int, to: Int) =
        ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
            }
            start()
        }
}
