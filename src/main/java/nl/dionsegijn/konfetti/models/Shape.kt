/*
 * Confetti shapes drawn from the canvas origin inside a size-by-size box, so placement comes from
 * the canvas's current transform.
 */
package nl.dionsegijn.konfetti.models

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

interface Shape {

    fun draw(canvas: Canvas, paint: Paint, size: Float)

    object Square : Shape {
        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            canvas.drawRect(0f, 0f, size, size, paint)
        }
    }

    object Circle : Shape {
        /**
         * Shared by every draw call and reset each time.
         */
        private val rect = RectF()

        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            rect.set(0f, 0f, size, size)
            canvas.drawOval(rect, paint)
        }
    }
}
