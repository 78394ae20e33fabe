/*
 * Keeps an IConnection (a websocket connection built in the constructor with this object as its
 * listener) connected by reacting to its status callbacks. Each callback stores the new status in
 * connectStatus and picks a retry delay. ReConnectToServer then checks that status, the destroy
 * flag and the account name, and either connects at once or posts a delayed connect on the
 * Handler. The delay grows with failConnectCount, and after enough failures on WiFi or mobile data
 * the stored server index flips between 0 and 1. destroyConnection blocks all reconnects until
 * enableReConnection clears the flag.
 */
package cc.quarovo.tdstock.tdpush.connection;

import android.content.Context;
import android.os.Handler;

import cc.quarovo.tdstock.tdpush.connection.ConnectionChangeListener.ConnectionStatus;
import cc.quarovo.tdstock.tdpush.connection.ConnectionChangeListener.IConnectionChangeListener;
import cc.quarovo.tdstock.tdpush.connection.websocket.ABWebSocketConnection;
import cc.quarovo.tdstock.tdpush.entity.Account;
import cc.quarovo.tdstock.tdpush.network.NetworkChangeListener.CONNECT_TYPE;
import cc.quarovo.tdstock.tdpush.network.NetworkManager;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

public class ConnectionManager implements IConnectionChangeListener {
    private final String LOG_TAG = "ConnectionManger";
    /**
     * ReConnectToServer holds this lock and is also synchronized on the instance, so only one
     * caller at a time runs its checks and schedules a connect.
     */
    private final Object connectLock = new Object();
    
    private IConnection iconnection;
    private Handler handler;
    private Context context;

    /**
     * Starts as UNKNOW so the first ReConnectToServer passes the CONNECTING/CONNECTED check.
     */
    private ConnectionStatus connectStatus = ConnectionStatus.UNKNOW;
    private boolean isDestroyConnect = false;

    private NetworkManager networkManager;

    private int connectDelayed_1 = 1000 * 10;    // 10 sec
    private int connectDelayed_2 = 1000 * 60;    // 60 sec
    private int connectDelayed_3 = 1000 * 60 * 5;    // 300 sec

    private long failConnectMax_1 = 5;      // < 5: 1 sec
    private long failConnectMax_2 = 10;     // >= 5 <10 : 10 sec
    private long failConnectMax_3 = 12;     // >= 10 <12 : 60 sec
    /**
     * In Connection_Changed_Response, a count at or above this value is reset to 0 before the
     * delay is chosen.
     */
    private long failConnectResetMax = 1000000;
    private long failConnectCount = 0;

    /**
     * Read once in the constructor; if the lookup throws, it stays "" and every ReConnectToServer
     * call refuses to connect.
     */
    private String accountName = "";

    public ConnectionManager(Context c, NetworkManager networkManager) {
        context = c;
        // A Handler created with no arguments binds to the constructing thread's Looper, so
        // delayed connects run on that thread, and the constructor must run on a thread that has a
        // Looper.
        handler = new Handler();

        this.networkManager = networkManager;
        iconnection = createConnection();

        try {
            accountName = new Account().getUserAccount().getAccountName();
        }
        catch (Exception e) {
            // account name stays empty
        }
    }

    /**
     * The delay depends on failConnectCount: 5 to 9 gives 10 s, 10 or 11 gives 60 s, and above 12
     * switches the server index, resets the count and waits 1 s. Exactly 12, or a count above 12
     * on a network type other than WiFi or mobile, falls through to 300 s.
     */
    private void ReConnectDelay() {
        int iD = connectDelayed_3;

        if(failConnectCount < failConnectMax_2) {
            iD = connectDelayed_1;

        } else if(failConnectCount < failConnectMax_3) {
            iD = connectDelayed_2;

        } else if(failConnectCount > failConnectMax_3) {
            //switch server address
            CONNECT_TYPE connect_type = networkManager.GetConnectionType();
            if(connect_type == CONNECT_TYPE.WIFI) {
                int SettingIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByWIFI();
                // Toggles the index: any positive value becomes 0, and 0 or a negative value
                // becomes 1.
                if(SettingIndex > 0) {
                    SettingIndex = 0;
                } else {
                    SettingIndex = 1;
                }

                TDPushSharedPrefs.GetInstance().SetAsTDPushSettingWIFIToPrefs(SettingIndex);
                TDLog.d(LOG_TAG,"Change server index to: "  + SettingIndex);

                failConnectCount = 0;
                iD = 1000;

            } else if(connect_type == CONNECT_TYPE.MOBILE_DATA ||
                      connect_type == CONNECT_TYPE.GPRS_DATA) {
                int SettingIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByMobile();
                if(SettingIndex > 0) {
                    SettingIndex = 0;
                } else {
                    SettingIndex = 1;
                }

                TDPushSharedPrefs.GetInstance().SetAsTDPushSettingMobileToPrefs(SettingIndex);
                TDLog.d(LOG_TAG,"Change server index to: "  + SettingIndex);

                failConnectCount = 0;
                iD = 1000;

            } else {
                TDLog.w(LOG_TAG,"UNKNOWN CONNECT_TYPE, Change server not work.");
            }

        }

        // The logged attempt number is failConnectCount + 1, so right after a server switch it
        // shows 1.
        TDLog.d(LOG_TAG, "ReConnectDelay(" + (failConnectCount + 1) + "): delay " + (iD/1000) + "s");
        ReConnectToServer(iD);
    }

    private IConnection createConnection() {
        return new ABWebSocketConnection(context, this, networkManager);
    }

    @Override
    public void Connection_Changed_Response(ConnectionStatus cs, String wsSubReasonString) {
        TDLog.i(LOG_TAG,"Connection_Changed_Response: Status:[" + cs + "], IsNetworkAvailable=" + networkManager.IsNetworkAvailable() + ", connectType=" + networkManager.GetConnectionType());

        // Drops the callback only when the network is unavailable and its type is UNKNOWN or NONE;
        // an unavailable network of a known type still goes through.
        if(!networkManager.IsNetworkAvailable() ){
        	if(networkManager.GetConnectionType() == CONNECT_TYPE.UNKNOWN ||
                    networkManager.GetConnectionType() == CONNECT_TYPE.NONE ) {
	             TDLog.w(LOG_TAG,"Connection_Changed_Response: IsNetworkAvailable=false, return."); 
	             return;  
        	}
        }

        if(isDestroyConnect){
            TDLog.w(LOG_TAG,"Connection_Changed_Response: isDestroyConnect=" + isDestroyConnect);

            return;
        }
        
        // Stored before dispatching so ReConnectToServer sees it; for example, a stored DISCONNECT
        // lets ReConnectToServer(1000) pass its CONNECTING/CONNECTED check.
        connectStatus = cs;
    	    
        if(cs == ConnectionStatus.CONNECTING) {
            // In Progress: Do nothing ......
            return;

        } else if(cs == ConnectionStatus.ACTIVE_DISCONNECTED) {
            TDLog.w(LOG_TAG, "ACTIVE_DISCONNECTED: not automatic reconnection");

            return;

        } else if(cs == ConnectionStatus.CONNECTED) {
            // A successful connect resets the backoff, so the next failure starts again at the 1 s
            // retries.
            failConnectCount = 0;
            return;

        } else if(cs == ConnectionStatus.DISCONNECT) {  
            //reconnect after 1 second
            ReConnectToServer(1000);
            return;

        } else if (cs == ConnectionStatus.CONNECTION_LOST) {
            TDLog.d(LOG_TAG,"CONNECTION_LOST to delay 5 seconds.");

            ReConnectToServer(1000 * 5);
            return;
        }

        // Only CANNOT_CONNECT, PROTOCOL_ERROR, INTERNAL_ERROR and UNKNOW reach this point; every
        // other status has already returned.
        failConnectCount ++;
        
        TDLog.d(LOG_TAG,"failConnectionCount: " + failConnectCount);    
        
        // Failures 1 through 4 retry after 1 s; from the fifth failure on, ReConnectDelay picks a
        // longer delay.
        if(failConnectCount < failConnectMax_1) {
            //re-connect after 1 second
            ReConnectToServer(1000);

            return;
        }
        
        if(failConnectCount >= failConnectResetMax) {
            failConnectCount = 0;
        }
        
        ReConnectDelay();
    }
    
    /**
     * connectStatus is not changed here; it moves to CONNECTING or CONNECTED only through the
     * connection's callbacks, so these checks rely on them. A Delay of 0 or less connects on the
     * calling thread; any other value posts a delayed task.
     */
    public synchronized void ReConnectToServer(long Delay) {

        synchronized (connectLock) {
            TDLog.i(LOG_TAG,String.format("ReConnectToServer [%s], Status:%s", (isDestroyConnect ?"active stop service": "service state normal"), connectStatus));

            if (isDestroyConnect) {             //stop active, not need to re-connect again..
                return;
            }

            if (connectStatus == ConnectionStatus.ACTIVE_DISCONNECTED) {             //stop active, not need to re-connect again..
                return;
            }

            if (connectStatus == ConnectionStatus.CONNECTING ||
                    connectStatus == ConnectionStatus.CONNECTED) {             //already in action, no need to re-call again
                return;
            }

            if (accountName.trim().length() <= 0) {
                TDLog.e(LOG_TAG, "Account Number is null.");
                TDPushSharedPrefs.GetInstance().SetLastServiceStatus("Account name is null");
                return;
            }

            {
                TDLog.d(LOG_TAG,"ConnectToServer - Connecting...");

                if (Delay <= 0) {
                    iconnection.connect();

                } else {
                    String Status = TDLog.now() + " Wait " + Delay + "ms to reconnect";
                    if (failConnectCount > 0) {
                        Status = Status + " after " + failConnectCount + " failures";
                    }
                    // Records a readable status in prefs, for example "<time> Wait 10000ms to
                    // reconnect after 6 failures".
                    TDPushSharedPrefs.GetInstance().SetLastServiceStatus(Status);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Checked again when the task runs, because destroyConnection may have
                            // been called after the task was posted.
                            if (isDestroyConnect) {
                                return;
                            }
                            TDPushSharedPrefs.GetInstance().SetLastServiceStatus( TDLog.now() + " Connecting");
                            iconnection.connect();
                        }
                    }, Delay);
                }
            }
        }
    }


    public void destroyConnection () {
        // Set first so that any status callbacks triggered by the disconnect below are ignored
        // instead of scheduling a reconnect.
        isDestroyConnect = true;
        // A null token removes every pending callback and message on this handler, including
        // queued reconnects.
        handler.removeCallbacksAndMessages(null);
        iconnection.disconnect();
        iconnection.notNetwork();

        TDLog.e(LOG_TAG,"destroyConnection...");
    }

    public void disconnect () {
        iconnection.disconnect();
        // Setting DISCONNECT lets a later ReConnectToServer proceed; unlike destroyConnection,
        // this leaves the destroy flag untouched.
        connectStatus = ConnectionStatus.DISCONNECT;
        TDLog.e(LOG_TAG,"disconnect...");
    }

    /**
     * The only place that clears isDestroyConnect; the DISCONNECT status lets the next
     * ReConnectToServer connect.
     */
    public void enableReConnection() {
        isDestroyConnect = false;
        connectStatus = ConnectionStatus.DISCONNECT;
    }

    public void notNetwork() {
        iconnection.notNetwork();
        TDLog.e(LOG_TAG,"notNetwork...");
        TDPushSharedPrefs.GetInstance().SetLastServiceStatus("No network");
    }

    /**
     * Lets a caller preset or reset the count that the backoff tiers in ReConnectDelay and
     * Connection_Changed_Response read.
     */
    public void setFailConnectCount(long failConnectCount) {
        this.failConnectCount = failConnectCount;
    }
}
