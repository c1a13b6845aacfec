// Stand-in for com.google.android.gms.auth.api.identity.Identity (play-services-auth is not served
// here).
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
