/*
 * Tracks connectivity from broadcasts and reports a status code to a listener only when the code
 * changes. The mode, fixed at construction, decides how broadcasts are handled. Mode 0 handles
 * them inline and notifies an ITDLApplication. Any other mode hands the intent to a DispatchTask
 * on the shared executor, and dispatchState notifies a NetworkStateListener in that mode. state
 * holds the last code reported, and register and unregister are guarded by the registered flag, so
 * repeated calls do nothing.
 */
package app.device;

import app.analytics.NetworkMonitor;
import app.base.SessionApplication;
import app.dispatch3.DispatchTask;

import cc.quarovo.tdstock.ITDLApplication;

import app.executors.AppExecutors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;

public final class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Last reported status code; 0 until the first report, and reset to 1 by unregister.
     */
    public int state;
    /**
     * NetworkInfo behind the current code, or null when no network applies.
     */
    public NetworkInfo networkInfo;
    /**
     * An ITDLApplication in mode 0, a NetworkStateListener otherwise.
     */
    public Object listener;
    public Context context;
    public IntentFilter filter;
    public boolean registered;
    public final int mode;

    public NetworkStateReceiver(int mode) {
        this.mode = mode;
    }

    /**
     * Status codes: 2 when wifi is connected, 3 when mobile is connected, and 4 when mobile is
     * down with reason "gprsDetached". Any other case with some info gives 5, and both infos null
     * gives 1. Example: wifi present but not connected plus mobile connected gives 3, with
     * networkInfo set to the mobile info. A repeat of the current code is not reported, and both
     * branches compute the code the same way.
     */
    public final void dispatchState(NetworkInfo wifiInfo, NetworkInfo mobileInfo) {
        switch (this.mode) {
            case 0: {
                int status;
                SessionApplication listener = (ITDLApplication) this.listener;
                if (wifiInfo != null || mobileInfo != null) {
                    this.networkInfo = null;
                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        this.networkInfo = wifiInfo;
                        status = 2;
                    } else if (mobileInfo != null) {
                        if (mobileInfo.isConnected()) {
                            status = 3;
                        } else {
                            status = 5;
                            if (mobileInfo.getReason() != null) {
                                String reason = mobileInfo.getReason();
                                if (reason.equals("gprsDetached")) {
                                    status = 4;
                                }
                            }
                        }
                        // The mobile info is kept even when disconnected, so codes 4 and 5 arrive
                        // with it.
                        this.networkInfo = mobileInfo;
                    } else {
                        // Wifi present but not connected, with no mobile info, gives 5 with a null
                        // networkInfo.
                        status = 5;
                    }
                    if (status != this.state) {
                        this.state = status;
                        if (listener != null) {
                            listener.onNetworkChanged(status, this.networkInfo);
                        }
                    }
                    return;
                }
                // With no info at all, code 1 is reported once, with no NetworkInfo.
                if (1 == this.state) {
                    return;
                }
                this.state = 1;
                if (listener != null) {
                    listener.onNetworkChanged(1, null);
                }
                return;
            }
            default: {
                int status;
                NetworkStateListener monitor = (NetworkStateListener) this.listener;
                if (wifiInfo != null || mobileInfo != null) {
                    this.networkInfo = null;
                    if (wifiInfo != null && wifiInfo.isConnected()) {
                        this.networkInfo = wifiInfo;
                        status = 2;
                    } else if (mobileInfo != null) {
                        if (mobileInfo.isConnected()) {
                            status = 3;
                        } else {
                            status = 5;
                            if (mobileInfo.getReason() != null) {
                                String reason = mobileInfo.getReason();
                                if (reason.equals("gprsDetached")) {
                                    status = 4;
                                }
                            }
                        }
                        this.networkInfo = mobileInfo;
                    } else {
                        status = 5;
                    }
                    if (status != this.state) {
                        this.state = status;
                        if (monitor != null) {
                            monitor.onNetworkChanged(status, this.networkInfo);
                        }
                    }
                    return;
                }
                if (1 == this.state) {
                    return;
                }
                this.state = 1;
                if (monitor != null) {
                    monitor.onNetworkChanged(1, null);
                }
                return;
            }
        }
    }

    /**
     * Because state is reset to 1, a no-connectivity result right after re-registering is not
     * reported.
     */
    public synchronized void unregister() {
        if (!this.registered) {
            return;
        }
        ((ITDLApplication) this.context).unregisterReceiver(this);
        this.state = 1;
        this.networkInfo = null;
        this.registered = false;
    }

    /**
     * Registers on the application context with the stored filter.
     */
    public synchronized void register() {
        if (this.registered) {
            return;
        }
        core.compat.ContextCompat.registerReceiver((ITDLApplication) this.context, this, this.filter);
        this.registered = true;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                String action = intent.getAction();
                NetworkInfo wifiInfo = null;
                // An airplane-mode broadcast with the setting on reports code 1 directly. With the
                // setting off it falls through and reads the current connectivity, like a
                // connectivity change.
                if(action.equals("android.intent.action.AIRPLANE_MODE")) {
                    if(Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0) {
                        if(1 == this.state) {
                            return;
                        }

                        this.state = 1;
                        SessionApplication listener = (ITDLApplication) this.listener;
                        if(listener != null) {
                            listener.onNetworkChanged(1, null);
                        }

                        return;
                    }
                }
                else if(!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // Any other action is ignored.
                    return;
                }

                // The noConnectivity extra leads straight to code 1 without querying
                // ConnectivityManager.
                if(intent.getBooleanExtra("noConnectivity", false)) {
                    this.dispatchState(null, null);
                }
                else {
                    ConnectivityManager connectivityManager = (ConnectivityManager)((ITDLApplication)this.context).getSystemService("connectivity");
                    NetworkInfo mobileInfo;
                    if(connectivityManager != null) {
                        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; without
                        // a manager both infos stay null, which gives code 1.
                        wifiInfo = connectivityManager.getNetworkInfo(1);
                        mobileInfo = connectivityManager.getNetworkInfo(0);
                    }
                    else {
                        mobileInfo = null;
                    }

                    this.dispatchState(wifiInfo, mobileInfo);
                }
                return;
            }
            default:
                ((ExecutorService) AppExecutors.getInstance().executor).execute(new DispatchTask(this, intent, context, 11));
                return;
        }
    }
}
