package network;

import android.content.Context;

import app.util2.CommonUtils;

/** Whether the device has a connected network (CommonUtils.isNetworkConnected), for one screen. */
public final class NetworkChecker {
    public final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        return CommonUtils.isNetworkConnected(context);
    }

    public boolean isConnected() {
        return isOnline();
    }
}
