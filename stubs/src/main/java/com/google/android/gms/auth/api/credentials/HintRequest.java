// Stand-in for Play services' HintRequest (the Credentials API needs the Play services app): what the
// hint picker is asked to offer.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    final CredentialPickerConfig pickerConfig;
    final boolean emailAddressIdentifierSupported;

    private HintRequest(Builder b) {
        pickerConfig = b.pickerConfig;
        emailAddressIdentifierSupported = b.emailAddressIdentifierSupported;
    }

    public static final class Builder {
        private CredentialPickerConfig pickerConfig = new CredentialPickerConfig.Builder().build();
        private boolean emailAddressIdentifierSupported;

        public Builder setHintPickerConfig(CredentialPickerConfig config) {
            pickerConfig = config;
            return this;
        }

        public Builder setEmailAddressIdentifierSupported(boolean supported) {
            emailAddressIdentifierSupported = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(this);
        }
    }
}
