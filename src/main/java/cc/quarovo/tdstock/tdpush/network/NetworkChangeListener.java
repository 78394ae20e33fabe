package cc.quarovo.tdstock.tdpush.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import cc.quarovo.tdstock.tdpush.utils.TDLog;

/**
 * Turns connectivity and airplane-mode broadcasts into CONNECT_TYPE values and reports only when
 * the type differs from the last one reported.
 */
public class NetworkChangeListener extends BroadcastReceiver {

    private final String LOG_TAG = "NetworkChangeListener";

    // <summary>
    // If you give the value, you can know which network type being connected.
    //</summary>
    public enum CONNECT_TYPE {
        /**
         * NONE means no connectivity or airplane mode on. UNKNOWN is the start value and the
         * result when nothing is connected for a reason other than "gprsDetached".
         */
        NONE,
        WIFI,
        MOBILE_DATA,
        /**
         * GPRS_DATA means mobile is not connected and its reason is "gprsDetached"; no data flows.
         */
        GPRS_DATA,
        UNKNOWN
    }

    public interface INetworkChangeListener {
        void NetworkChange_Response(CONNECT_TYPE connect_type,NetworkInfo networkInfo);
    }

    private Context hostContext;
    private IntentFilter networkFilterAction;
    private INetworkChangeListener interfaceReport;

    private boolean isEnabled;
    private NetworkInfo networkInfo;
    private CONNECT_TYPE connectedType;

    // <summary>
    // Constructor
    //</summary>
    public NetworkChangeListener(Context context, INetworkChangeListener interfaceReport)
    {
        TDLog.i(LOG_TAG,"Create a New Receiver");

        isEnabled = false;
        // Starting at UNKNOWN means the first NONE, WIFI, MOBILE_DATA or GPRS_DATA is always
        // reported, while a first UNKNOWN is not.
        connectedType = CONNECT_TYPE.UNKNOWN;
        hostContext = context;
        this.interfaceReport = interfaceReport;
        networkInfo = null;

        //1.Setting Network Filter Actions
        networkFilterAction = new IntentFilter();
        // Airplane-mode changes are listened for as well, so turning it on reports NONE at once.
        networkFilterAction.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        //Add Both Receive type.
        networkFilterAction.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);

    }

    // <summary>
    // Analyze whether the network connection is actually occurring change.
    //</summary>
    private void AnalyzeAndSendChanges(NetworkInfo Wifi_NetworkInfo, NetworkInfo Mobile_NetworkInfo){

        if(Wifi_NetworkInfo == null && Mobile_NetworkInfo == null) {

            if(CONNECT_TYPE.NONE == connectedType ) return;    //Setting-->Please ignored the old status.
            connectedType = CONNECT_TYPE.NONE;          //Update to Now-Setting Values.

            if(interfaceReport != null){
                interfaceReport.NetworkChange_Response(CONNECT_TYPE.NONE,null);
            }
            return;

        }
        else {

            // Wi-Fi wins when connected. An unconnected Wi-Fi falls through to mobile, and with no
            // mobile info the type stays UNKNOWN and networkInfo null.
            CONNECT_TYPE nowConnectType = CONNECT_TYPE.UNKNOWN;

            //Preset NetworkInfo is null.
            networkInfo = null;

            // Get connection status information
            if (Wifi_NetworkInfo != null && Wifi_NetworkInfo.isConnected())
            {
                nowConnectType  = CONNECT_TYPE.WIFI;
                networkInfo     = Wifi_NetworkInfo;
            }

            //Finally Setting with mobile data, maybe WIFI is null.
            else if ( Mobile_NetworkInfo != null )
            {
                if (Mobile_NetworkInfo.isConnected())
                {
                    nowConnectType  = CONNECT_TYPE.MOBILE_DATA;
                    networkInfo     = Mobile_NetworkInfo;
                }
                else {
                    // A "gprsDetached" reason means mobile data is turned off.
                    if ( Mobile_NetworkInfo.getReason() != null && Mobile_NetworkInfo.getReason().equals("gprsDetached") )
                    {
                        nowConnectType = CONNECT_TYPE.GPRS_DATA;
                    }
                    else {
                        nowConnectType = CONNECT_TYPE.UNKNOWN;
                    }
                    // The unconnected mobile info is kept and passed on. GetNetworkInfo hides it
                    // for UNKNOWN but returns it for GPRS_DATA.
                    networkInfo = Mobile_NetworkInfo;
                }
            }

            // Only the type is compared: moving between two networks of one type is not reported,
            // though networkInfo is already replaced.
            if(connectedType == nowConnectType  )return;        //Setting-->Please ignored the old status.
            connectedType = nowConnectType;                     //Update to Now-Setting Values.

            if(interfaceReport != null){
                interfaceReport.NetworkChange_Response(connectedType, networkInfo);
            }
        }
    }

    // <summary>
    // Stop Listener and File Receiver.
    //</summary>
    synchronized public void Disabled() {

        // unregisterReceiver throws IllegalArgumentException for a receiver not registered. The
        // NONE reset means a no-connectivity broadcast after re-enabling is not reported.
        if(!isEnabled)
            return;

        hostContext.unregisterReceiver(this);
        connectedType = CONNECT_TYPE.NONE;
        networkInfo = null;
        isEnabled = false;
        TDLog.i(LOG_TAG,"Unregister Receiver");
    }

    // <summary>
    // Dispose object and free up resources
    //</summary>
    public void Dispose(){
        Disabled();
        TDLog.i(LOG_TAG,"Object has been free");
    }

    // <summary>
    // Start NetworkState-Listening Service with Intent Filter
    //</summary>
    synchronized public void Enabled()
    {
        if(isEnabled)
            return;

        hostContext.registerReceiver(this, networkFilterAction);
        isEnabled = true;
        TDLog.i(LOG_TAG,"Register Receiver");
    }

    // <summary>
    // 1.Get the current connection type
    //</summary>
    public CONNECT_TYPE GetConnectionType(){
        return connectedType;
    }

    // <summary>
    // 1.Get Network info.
    //</summary>
    public NetworkInfo GetNetworkInfo() {
        return (connectedType == CONNECT_TYPE.NONE || connectedType == CONNECT_TYPE.UNKNOWN) ? null: this.networkInfo;
    }

    // <summary>
    // 1.Getting NetworkChange-Listener Service Status.
    //</summary>
    public boolean IsEnabled(){
        return isEnabled;
    }

    // <summary>
    // Override function,
    // This allows you to get the Android device Network Connection Status.
    //</summary>
    @Override
    public void onReceive(Context context, Intent intent) {

        boolean processFlag = false;
        String action = intent.getAction();
        TDLog.i(LOG_TAG,"Action: "+ action);

        if(action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        {
            int status = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON,
                    0);

            if( status != 0 ){

                TDLog.i(LOG_TAG,"We are on flight mode");

                //Setting added to avoid the same status of misjudgment.
                if(connectedType == CONNECT_TYPE.NONE)return;
                // This bypasses AnalyzeAndSendChanges, so networkInfo keeps its last value.
                // GetNetworkInfo still returns null while the type is NONE.
                connectedType = CONNECT_TYPE.NONE;

                if(interfaceReport != null)
                    interfaceReport.NetworkChange_Response(CONNECT_TYPE.NONE,null);

                return;
            }
            else {

                TDLog.i(LOG_TAG,"We are on mobile mode again");

                // Leaving airplane mode reuses the connectivity path. The missing no-connectivity
                // extra reads as false, so live state is queried.
                processFlag = true;

            }

        }

        if( processFlag || action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {

            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            TDLog.i(LOG_TAG,"No connection: "+ noConnectivity);

            if (noConnectivity)    // No Network Connection
            {
                AnalyzeAndSendChanges(null, null);
            }
            else {
                ConnectivityManager connectivityManager  =   (ConnectivityManager) hostContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = null;
                NetworkInfo mobileInfo = null;

                // If the service is unavailable both infos stay null and NONE is reported.
                if(connectivityManager != null){

                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);      // 判斷Mobile連線狀態
                }

                AnalyzeAndSendChanges(wifiInfo, mobileInfo);
            }
        }
    }
}
