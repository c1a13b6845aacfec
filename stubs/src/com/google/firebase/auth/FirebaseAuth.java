// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served here). It signs
// in with the custom token the stand-in server issues (a JWT whose "uid" claim names the user) or
// with a provider's JWT id token ("sub"), keeps that user and uses the token it signed in with as
// the user's id token. A token that is not a JWT with a user id is refused.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return signIn(token, null, "ERROR_INVALID_CUSTOM_TOKEN");
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(credential.idToken, credential, "ERROR_INVALID_CREDENTIAL");
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    synchronized boolean isCurrent(FirebaseUser user) {
        return currentUser == user;
    }

    private Task<AuthResult> signIn(String token, AuthCredential credential, String errorCode) {
        JSONObject claims = claimsOf(token);
        String uid = claims == null ? "" : claims.optString("uid", claims.optString("sub", ""));
        if (uid.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException(errorCode, "The token is not a JWT that names a user."));
        }
        JSONObject extra = claims.optJSONObject("claims");
        FirebaseUser user = new FirebaseUser(
                this,
                uid,
                claim(claims, extra, "email"),
                claim(claims, extra, "phone_number"),
                System.currentTimeMillis(),
                token);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(user, credential));
    }

    private static String claim(JSONObject claims, JSONObject extra, String name) {
        if (claims.has(name)) {
            return claims.optString(name);
        }
        return extra != null && extra.has(name) ? extra.optString(name) : null;
    }

    private static JSONObject claimsOf(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
