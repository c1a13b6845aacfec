// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth is not
// served here): raised for a user that was deleted or signed out.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
