// Stand-in for Firebase Analytics (Google's SDK sends events to Google's servers): one instance per
// process keeps every accepted event in order (getLoggedEvents(), for tests and the run script) and
// writes it to android.util.Log under the tag "FirebaseAnalytics". As with Firebase, an event name must
// be 1-40 letters, digits or '_', start with a letter and not use a reserved prefix; other names are
// dropped with an error line.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    /** One logged event: its name and a copy of its parameters (null when it had none). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return params == null ? name : name + " " + params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (!isValidName(name)) {
            Log.e(TAG, "Event dropped, invalid name: " + name);
            return;
        }
        LoggedEvent event = new LoggedEvent(name, params == null ? null : new Bundle(params));
        events.add(event);
        Log.i(TAG, "Logging event: " + event);
    }

    /** The events logged so far, oldest first (a snapshot). */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void clearLoggedEvents() {
        events.clear();
    }

    private static boolean isValidName(String name) {
        if (name == null || name.isEmpty() || name.length() > 40 || !Character.isLetter(name.charAt(0))) return false;
        if (name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(c == '_' || (c < 128 && Character.isLetterOrDigit(c)))) return false;
        }
        return true;
    }
}
