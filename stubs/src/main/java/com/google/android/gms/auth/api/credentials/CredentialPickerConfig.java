// Stand-in for Play services' CredentialPickerConfig (the Credentials API needs the Play services app).
package com.google.android.gms.auth.api.credentials;

public final class CredentialPickerConfig {
    final boolean showCancelButton;

    private CredentialPickerConfig(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public static final class Builder {
        private boolean showCancelButton = true;

        public Builder setShowCancelButton(boolean show) {
            showCancelButton = show;
            return this;
        }

        public CredentialPickerConfig build() {
            return new CredentialPickerConfig(showCancelButton);
        }
    }
}
