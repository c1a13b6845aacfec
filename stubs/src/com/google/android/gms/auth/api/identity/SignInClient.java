// Stand-in for com.google.android.gms.auth.api.identity.SignInClient (play-services-auth is not
// served here). beginSignIn answers with an intent for StandInAccountActivity (declared in the app
// manifest), which picks the device's one stand-in Google account and returns a credential for it:
// an unsigned JWT id token for the requested server client id. The account's address is the
// system property "standin.google.account" (default viewer@standin.example), an account the
// stand-in server knows.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    static final String EXTRA_ID = "standin.identity.id";
    static final String EXTRA_ID_TOKEN = "standin.identity.id_token";
    static final String EXTRA_CLIENT_ID = "standin.identity.client_id";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        BeginSignInRequest.GoogleIdTokenRequestOptions options = request.googleIdTokenRequestOptions;
        if (options == null || !options.supported) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "No Google id-token request")));
        }
        Intent intent = new Intent(context, StandInAccountActivity.class)
                .putExtra(EXTRA_CLIENT_ID, options.serverClientId);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            throw new ApiException(new Status(CommonStatusCodes.CANCELED, "No credential in the result"));
        }
        return new SignInCredential(data.getStringExtra(EXTRA_ID), idToken);
    }
}
