// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInRequest (play-services-auth is
// not served here): the Google id-token options of a sign-in request.
package com.google.android.gms.auth.api.identity;

/**
 * This stub keeps only the Google id-token options, while the real request also carries password
 * options and other sign-in settings.
 */
public class BeginSignInRequest {
    final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

    BeginSignInRequest(GoogleIdTokenRequestOptions options) {
        this.googleIdTokenRequestOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private GoogleIdTokenRequestOptions options;

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            this.options = options;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(options);
        }
    }

    public static class GoogleIdTokenRequestOptions {
        final boolean supported;
        final String serverClientId;
        final boolean filterByAuthorizedAccounts;

        GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filterByAuthorizedAccounts) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private boolean supported;
            private String serverClientId;
            private boolean filterByAuthorizedAccounts = true;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
                this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
                return this;
            }

            /**
             * Here the options build without any check, even when supported is set and
             * serverClientId is null, where the real builder rejects a supported request that
             * lacks a server client id.
             */
            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(supported, serverClientId, filterByAuthorizedAccounts);
            }
        }
    }
}
