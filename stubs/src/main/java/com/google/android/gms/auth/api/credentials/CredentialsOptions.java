// Stand-in for Play services' CredentialsOptions (the Credentials API needs the Play services app).
package com.google.android.gms.auth.api.credentials;

public final class CredentialsOptions {
    public static final CredentialsOptions DEFAULT = new CredentialsOptions();

    private CredentialsOptions() {
    }
}
