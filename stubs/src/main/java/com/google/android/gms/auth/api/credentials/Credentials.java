// Stand-in for Play services' Credentials entry point (the Credentials API needs the Play services app).
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    private Credentials() {
    }

    public static CredentialsClient getClient(Context context, CredentialsOptions options) {
        return new CredentialsClient(context);
    }
}
