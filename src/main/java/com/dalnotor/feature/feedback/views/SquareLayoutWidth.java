/*
 * A LinearLayout that makes its height follow its width.
 */
package com.dalnotor.feature.feedback.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayoutWidth extends LinearLayout {

    public SquareLayoutWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a layout measured 400 px wide is also
        // measured 400 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
