/*
 * Callback that receives a network status code and its NetworkInfo.
 */
package app.device;

import android.net.NetworkInfo;

public interface NetworkStateListener {
    void onNetworkChanged(int state, NetworkInfo connectionState);
}
