// Stand-in for com.google.firebase.auth.FirebaseUserMetadata (Firebase Auth is not served here).
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long creationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}
