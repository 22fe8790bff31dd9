// Stand-in for Play services' CredentialsClient (the Credentials API needs the Play services app, which
// shows the device's accounts). The hint picker is a PendingIntent for an ACTION_HINT_PICKER intent
// that nothing here answers, carrying the request as extras; whoever plays the user answers it with
// RESULT_OK and an intent holding a Credential under Credential.EXTRA_KEY, or with RESULT_CANCELED.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class CredentialsClient {
    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.HINT_PICKER";
    public static final String EXTRA_EMAIL_SUPPORTED = "emailAddressIdentifierSupported";
    public static final String EXTRA_SHOW_CANCEL = "showCancelButton";
    private final Context context;

    CredentialsClient(Context context) {
        this.context = context;
    }

    public PendingIntent getHintPickerIntent(HintRequest request) {
        Intent picker = new Intent(ACTION_HINT_PICKER)
                .putExtra(EXTRA_EMAIL_SUPPORTED, request.emailAddressIdentifierSupported)
                .putExtra(EXTRA_SHOW_CANCEL, request.pickerConfig.showCancelButton);
        return PendingIntent.getActivity(context, 0, picker,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
