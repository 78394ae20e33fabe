// Stand-in for the Huawei mobile services availability check: those services are not on this device.
package services;

import android.content.Context;

public class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();

    /** 0 means available; this stand-in always answers 1 (service missing). */
    public int checkAvailability(Context context, int minVersion) {
        return 1;
    }
}
