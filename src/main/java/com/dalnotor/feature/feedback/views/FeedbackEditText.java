/*
 * An edit text that reports a Back key release, which it catches before the input method handles
 * it, to a listener set by the caller.
 */
package com.dalnotor.feature.feedback.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class FeedbackEditText extends AppCompatEditText {
  
    public FeedbackEditTextListener feedbackEditTextListener;

    public FeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only Back on ACTION_UP reaches the listener, so the key-down half of the press causes no
        // callback. The listener is called without a null check, so it must be set before the view
        // receives keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            feedbackEditTextListener.onKeyPreImeBackPressed();
        }
        // The method returns true for every key, so the input method never gets a key event from
        // this path.
        return true;
    }

    public void setFeedbackEditTextListener(FeedbackEditTextListener feedbackEditTextListener) {
        this.feedbackEditTextListener = feedbackEditTextListener;
    }

    public interface FeedbackEditTextListener {
        void onKeyPreImeBackPressed();
    }
}
