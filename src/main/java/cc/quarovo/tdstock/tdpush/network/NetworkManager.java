package cc.quarovo.tdstock.tdpush.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cc.quarovo.tdstock.tdpush.connection.ConnectionChangeListener;
import cc.quarovo.tdstock.tdpush.connection.ConnectionManager;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushDBHelper;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

import java.util.List;

/**
 * Network Manager for listener, connection , request data
 * ****important***** NetworkManager'context MUST be application context for static Instance in this class
 */
public class NetworkManager implements NetworkChangeListener.INetworkChangeListener {

    private final String LOG_TAG = "NetworkManager";

    /**
     * Later getInstance calls ignore their context until dismiss clears this, so the first
     * caller's context is kept for the process lifetime.
     */
    private static NetworkManager networkManager    = null;
    private NetworkChangeListener networkListener   = null;
    private boolean isEnabled                       = false;
    private ConnectionManager connectManager;
    private Context hostContext                     = null;
    private NetworkInfo prevNetworkInfo             = null;
    /**
     * The last type reported by the listener. GetConnectionType returns it without querying, so it
     * is UNKNOWN until the first report.
     */
    private NetworkChangeListener.CONNECT_TYPE prevConnectType = NetworkChangeListener.CONNECT_TYPE.UNKNOWN;

    // <summary>
    // Constructor + Private
    //</summary>
    private NetworkManager( Context context )
    {
        networkListener = new NetworkChangeListener(context,this);
        connectManager = new ConnectionManager(context,this);
        this.hostContext = context;
        this.isEnabled = false;

        //Save Current time when init this Network Manager Singleton Object.
        TDPushSharedPrefs.GetInstance().SetLastServiceStart(TDLog.now());

    }

    // <summary>
    // When you get not-Network value, could use this, it can free up resources too.
    //</summary>
    private void NotNetworkConnect(){

        if(connectManager != null) {
            connectManager.notNetwork();// for disconnect.
        }

        prevNetworkInfo = null;
        TDLog.i(LOG_TAG,"NotNetworkConnect: reset info.");

    }

    // <summary>
    // When you get switch Network value, could use this
    //</summary>
    private void SwitchingNetworkBeingDropped() {

        if(connectManager != null) {
            connectManager.disconnect(); // for disconnect.
        }

        TDLog.i(LOG_TAG ,"SwitchingNetworkBeingDropped: disconnect, New Network type for connection.");
    }

    /***
     * Get NetworkManager Singleton Instance
     *****/
    public static NetworkManager getInstance(Context context){

        // when network manager singleton instance is not existing
        if ( networkManager == null )
        {
            networkManager = new NetworkManager(context);
        }

        // return network manager singleton instance
        return networkManager;
    }

    /**
     Summary: disable network change detection
     */
    public void Disabled() {

        if(!isEnabled)
            return;

        if(networkListener!= null) {
            networkListener.Disabled();
        }

        isEnabled = false;

        TDLog.i(LOG_TAG,"network Dispose");
    }

    public void Dispose(){

        // The connection is torn down before listening stops. The instance stays the singleton, so
        // Enabled can start it again.
        prevNetworkInfo = null;

        if(connectManager != null) {
            connectManager.destroyConnection();
        }

        Disabled();

    }

    /**
     Summary: enable network change detection
     */
    public void Enabled() {

        // After dismiss connectManager is null, so this must not be called on a dismissed
        // instance; call getInstance for a new one.
        if(isEnabled)
            return;

        // Start or Restart

        connectManager.enableReConnection();    // for reconnection.

        if(networkListener!= null) {
            networkListener.Enabled();
        }

        isEnabled = true;
        TDLog.i(LOG_TAG,"network enabled");
    }

    /**
     Summary: get current connection type
     */
    public NetworkChangeListener.CONNECT_TYPE GetConnectionType() {

        return prevConnectType;
    }

    /**
     Summary: get current Network enabled
     */
    public boolean IsEnabled() {

        return isEnabled;
    }

    public boolean IsNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) hostContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Overwrites prevNetworkInfo, changing whether the next NetworkChange_Response sees a
        // first connection or a switch. No active network gives false.
        prevNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (prevNetworkInfo != null && prevNetworkInfo.isAvailable() && prevNetworkInfo.isConnected());
    }

    /**
     * Network Change Response
     */
    @Override
    public void NetworkChange_Response(NetworkChangeListener.CONNECT_TYPE connect_type, NetworkInfo networkInfo){

        TDLog.i(LOG_TAG,"NetworkChange_Response=>Network-Type: "+ connect_type
                            +", networkInfoType=" + (networkInfo == null ? "null":networkInfo.getType()) );

        NetworkChangeListener.CONNECT_TYPE  localConnectType = prevConnectType;
        prevConnectType = connect_type;

        //Not Network Connect.
        if( networkInfo == null || networkInfo.isAvailable() == false || networkInfo.isConnected() == false )
        {
            // Null, unavailable or unconnected info, as sent for NONE, GPRS_DATA and UNKNOWN, all
            // take the no-network path.
            NotNetworkConnect();
        }
        else
        {

            final Context context = this.hostContext;

            // Store the push server URL list in the database when it is not there yet.
            new Thread(){
                @Override
                public void run() {

                    try
                    {
                        TDPushDBHelper dbHelper = new TDPushDBHelper(context);
                        try {

                        // Runs on a new thread per connection. The list is written only while the
                        // table is empty, and any failure is dropped.
                        if( !dbHelper.isExistList() )
                        {
                            List<String> setUrl = TDPushPortSetting.getTDPushDomainUrl();
                            if( setUrl != null && setUrl.size() > 0 )
                            {
                                dbHelper.insertTDPushSettingUrl(setUrl);
                            }

                        }
                        } finally {
                            dbHelper.cleanup();
                        }

                    }
                    catch(Exception e){
                        //nothing todo ..
                    }
                }

            }.start();


            // A switch is a new NetworkInfo type or a new CONNECT_TYPE, for example Wi-Fi to
            // mobile. The old connection is dropped and restarted with a zeroed fail count.
            if( prevNetworkInfo != null &&
                ( prevNetworkInfo.getType() != networkInfo.getType() || localConnectType != connect_type ) )
            {
                //old to new is being dropped ** app need Reconnection. Switching Network
                SwitchingNetworkBeingDropped();

                if(connectManager != null) {
                    connectManager.setFailConnectCount(0);
                    connectManager.ReConnectToServer(1000);     //reset Connection.
                }

            }
            else {

                // First connection since start or since a null info: a DISCONNECT status is fed to
                // the connection manager to start connecting.
                if( prevNetworkInfo == null ) {
                    TDLog.d(LOG_TAG,"Frist One of Connection");
                    if(connectManager != null) {
                        connectManager.setFailConnectCount(0);
                        connectManager.Connection_Changed_Response(ConnectionChangeListener.ConnectionStatus.DISCONNECT,"Frist to Connection");     //reset Connection.
                    }
                }
                else if( prevNetworkInfo!=null && prevNetworkInfo.getType() == networkInfo.getType() ) {
                    // Network Change, But don't change type,
                    // for example: from 3G switch to 4G,
                    // so we should not restart anything.
                    TDLog.d(LOG_TAG,"Network change, But don't change type. prevNetwork="
                            +prevNetworkInfo.getType()+", curNetwork="+networkInfo.getType());

                }
                else{
                    TDLog.d(LOG_TAG,"unknow state. prevNetwork="
                            +prevNetworkInfo.getType()+", curNetwork="+ networkInfo.getType());
                }

            }
        }

        // Stored even after the no-network path, so unconnected info such as GPRS_DATA's makes a
        // later connection of another type a switch.
        prevNetworkInfo = networkInfo;
    }

    /**
     * Dismiss NetworkManager
     */
    public void dismiss() {

        // Clearing the static lets the next getInstance build a fresh manager. Anyone still
        // holding this instance sees null members.
        Dispose();
        networkManager = null;
        networkListener = null;
        connectManager = null;
    }
}
