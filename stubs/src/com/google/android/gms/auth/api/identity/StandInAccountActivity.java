// Part of the stand-in for play-services-auth's identity API (not served here): the account chooser
// that SignInClient's intent opens. It takes the device's stand-in Google account at once and
// returns its id token (an unsigned JWT: iss, aud = server client id, sub, email).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = System.getProperty("standin.google.account", "viewer@standin.example");
        String sub = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", getIntent().getStringExtra(SignInClient.EXTRA_CLIENT_ID))
                    .put("sub", sub)
                    .put("email", email)
                    .put("iat", now)
                    .put("exp", now + 3600);
            String idToken = encode(header) + "." + encode(claims) + ".";
            setResult(RESULT_OK, new Intent()
                    .putExtra(SignInClient.EXTRA_ID, email)
                    .putExtra(SignInClient.EXTRA_ID_TOKEN, idToken));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
