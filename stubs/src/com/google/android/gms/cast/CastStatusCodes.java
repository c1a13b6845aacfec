// Stand-in for com.google.android.gms.cast.CastStatusCodes (play-services-cast is not served here).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class CastStatusCodes {
    public static String getStatusCodeString(int statusCode) {
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
