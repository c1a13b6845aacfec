// Stand-in for com.google.android.gms.auth.api.identity.SignInCredential (play-services-auth is not
// served here).
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    /**
     * Unlike the real credential, the id is stored but only getGoogleIdToken reads anything back
     * here.
     */
    private final String id;
    private final String googleIdToken;

    SignInCredential(String id, String googleIdToken) {
        this.id = id;
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
