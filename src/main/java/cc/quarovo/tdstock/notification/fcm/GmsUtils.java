/*
 * Reports whether Google Play services are usable on this device.
 */
package cc.quarovo.tdstock.notification.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GmsUtils {
    public static boolean isGoogleServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts as available, so any other status returns false.
        if(status == ConnectionResult.SUCCESS) return true;

        return false;
    }
}
