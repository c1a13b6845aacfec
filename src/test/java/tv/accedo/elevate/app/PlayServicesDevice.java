package tv.accedo.elevate.app;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of a device with Google Play services, which a cast sender needs: Robolectric's
 * device has none, so the availability check the cast delegate makes would fail.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesDevice {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
