package playservices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Checks that the device's Google Play services are installed and recent enough.
 */
public final class PlayServicesChecker {

    /** Version of Google Play services that the app was built against. */
    public static final int version = 12451000;

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private PlayServicesChecker() {
    }

    public static int isGooglePlayServicesAvailable(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return info.versionCode < minVersion ? SERVICE_VERSION_UPDATE_REQUIRED : SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
