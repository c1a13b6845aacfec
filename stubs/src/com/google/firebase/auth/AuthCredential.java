// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth is not served here): the
// provider id and the provider token a sign-in was asked with.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
