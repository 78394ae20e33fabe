package app.imageload;

import android.net.NetworkInfo;

/** Decides whether a load may go to the network now. */
public class NetworkPolicy {
    public boolean allows(NetworkInfo info) {
        return info == null || info.isConnected();
    }
}
