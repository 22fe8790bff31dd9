// Stand-in for Play services' SmsRetrieverClient (it needs the Play services app): opens the consent
// window that SmsRetriever.deliver fills.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    /** senderPhoneNumber null: a message from any sender is offered. */
    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        synchronized (SmsRetriever.class) {
            SmsRetriever.listeningSince = System.currentTimeMillis();
        }
        return Tasks.forResult(null);
    }
}
