// Stand-in for Firebase Crashlytics' internal Logger (Google's SDK needs Google's servers): debug lines
// go to android.util.Log under the logger's tag.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String text) {
        Log.d(tag, text);
    }
}
