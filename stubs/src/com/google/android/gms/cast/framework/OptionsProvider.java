// Stand-in for com.google.android.gms.cast.framework.OptionsProvider (play-services-cast-framework
// is not served here): the class named by the OPTIONS_PROVIDER_CLASS_NAME meta-data gives the cast
// options.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
