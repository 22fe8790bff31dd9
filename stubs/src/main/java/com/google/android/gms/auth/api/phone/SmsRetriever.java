// Stand-in for Play services' SMS Retriever / SMS User Consent API (it needs the Play services app, which
// reads incoming SMS). startSmsUserConsent starts one listening window of 5 minutes; deliver(context,
// message) plays the arrival of an SMS: as Play services does, it broadcasts SMS_RETRIEVED_ACTION with a
// SUCCESS Status and a consent intent. Answering that consent intent with RESULT_OK and the consent
// intent itself (it carries EXTRA_SMS_MESSAGE) is the user allowing the app to read the message.
// The broadcast is sent with SEND_PERMISSION, which under Robolectric reaches receivers registered
// with that permission.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    /** The consent intent's action (this stand-in's own; nothing answers it on its own). */
    public static final String ACTION_USER_CONSENT = "com.google.android.gms.auth.api.phone.USER_CONSENT";
    static final long WINDOW_MS = 5 * 60 * 1000;
    static long listeningSince = -1;

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }

    /**
     * An SMS arrives: broadcasts it when a consent window is open, which then closes (one message per
     * start). Returns false, sending nothing, when no window is open or it has run out.
     */
    public static boolean deliver(Context context, String message) {
        synchronized (SmsRetriever.class) {
            boolean open = listeningSince >= 0 && System.currentTimeMillis() - listeningSince <= WINDOW_MS;
            listeningSince = -1;
            if (!open) return false;
        }
        Intent consent = new Intent(ACTION_USER_CONSENT).putExtra(EXTRA_SMS_MESSAGE, message);
        Intent broadcast = new Intent(SMS_RETRIEVED_ACTION)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(EXTRA_CONSENT_INTENT, consent);
        context.sendBroadcast(broadcast, SEND_PERMISSION);
        return true;
    }
}
