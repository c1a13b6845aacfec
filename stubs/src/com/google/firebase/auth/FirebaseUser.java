// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth is not served here): the
// signed-in account, read from the claims of the token it signed in with; that token is also its
// id token. As on the service, deleting the account asks for a sign-in within the last five minutes.
package com.google.firebase.auth;

import android.os.SystemClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final String phoneNumber;
    private final FirebaseUserMetadata metadata;
    private final String idToken;
    private static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000;
    private final long signedInAt = SystemClock.elapsedRealtime();

    FirebaseUser(FirebaseAuth auth, String uid, String email, String phoneNumber, long createdAt, String idToken) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.metadata = new FirebaseUserMetadata(createdAt);
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    /** A user that was deleted or signed out has no token any more. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (!auth.isCurrent(this)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user is signed out or deleted."));
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    public Task<Void> delete() {
        if (!auth.isCurrent(this)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user is signed out or deleted."));
        }
        if (SystemClock.elapsedRealtime() - signedInAt > RECENT_LOGIN_MILLIS) {
            return Tasks.forException(new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", "Sign in again before deleting the account."));
        }
        auth.signOut();
        return Tasks.forResult(null);
    }
}
