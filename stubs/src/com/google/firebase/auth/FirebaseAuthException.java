// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Auth is not served here):
// the common type of the sign-in errors, with the error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
