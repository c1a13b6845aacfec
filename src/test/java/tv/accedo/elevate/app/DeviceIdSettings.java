package tv.accedo.elevate.app;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's part of a device: every device has an ANDROID_ID from its first boot, which the app
 * reads as its device id (the control service's user id). Robolectric's settings have none; this
 * shadow gives the device one, before the application is created.
 */
@Implements(Settings.Secure.class)
public class DeviceIdSettings extends ShadowSettings.ShadowSecure {
    static final String DEVICE_ID = "5f3c0e9a2b7d4c11";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
    }

    private static String withDeviceId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
