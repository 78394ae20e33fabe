/*
 * Manages one push WebSocket for the app. connect picks a host from stored per-network settings,
 * opens the socket and routes its open, close and text callbacks into the private handlers. On
 * open it sends the login message, reports CONNECTED and starts the HeartbeatHelper, which calls
 * back into isOpen, sendMessage, sendLog and disconnect. Incoming text is parsed into heartbeat
 * replies, which feed the helper; push messages, which are acknowledged and then passed to
 * NotificationClientManager; and account messages, where a logout stops the push service and
 * clears stored settings. Status changes go to the optional ConnectionChangeListener callback, and
 * every notifying path checks it for null.
 */
package cc.quarovo.tdstock.tdpush.connection.websocket;

import android.content.Context;

import cc.quarovo.tdstock.notification.NotificationClientManager;
import cc.quarovo.tdstock.tdpush.TDPushManager;
import cc.quarovo.tdstock.tdpush.connection.ConnectionChangeListener;
import cc.quarovo.tdstock.tdpush.connection.IConnection;
import cc.quarovo.tdstock.tdpush.entity.Account;
import cc.quarovo.tdstock.tdpush.entity.BaseMessage;
import cc.quarovo.tdstock.tdpush.entity.HeartBeatMessage;
import cc.quarovo.tdstock.tdpush.entity.Message;
import cc.quarovo.tdstock.tdpush.entity.UserAccountMessage;
import cc.quarovo.tdstock.tdpush.network.NetworkChangeListener;
import cc.quarovo.tdstock.tdpush.network.NetworkManager;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushDBHelper;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;
import cc.quarovo.tdstock.tdpush.utils.WSConstants;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;
import io.crossbar.autobahn.websocket.interfaces.IWebSocket;
import io.crossbar.autobahn.websocket.types.WebSocketOptions;

import java.io.UnsupportedEncodingException;

public class ABWebSocketConnection implements IConnection
{
    /**
     * Static, so each constructor call overwrites it with the class simple name, and all instances
     * share it.
     */
    public static String LOG_TAG;

    /**
     * Time of the previous resetMessageKeyIdFromDB call in epoch milliseconds; -1 means no call
     * yet, which blocks the key-id clearing check.
     */
    private long lastMessageTime = -1;
    /**
     * Connection state passed to the previous resetMessageKeyIdFromDB call.
     */
    private boolean lastIsConnected = false;
    /**
     * connect replaces this only when it is null, so the same socket object is reused for every
     * reconnect.
     */
    private IWebSocket webSocket = null;
    public HeartbeatHelper hbHelper;
    public ConnectionChangeListener.IConnectionChangeListener connectChangeHandler;
    public NetworkManager networkManager;
    public Context ctx;
    public TDPushDBHelper sqliteHelper;

    /**
     * Builds the socket, the heartbeat helper and the settings database helper up front. The
     * listener may be null, but getWsUri dereferences the network manager during connect.
     */
    public ABWebSocketConnection(Context con, ConnectionChangeListener.IConnectionChangeListener _connectChangeHandler, NetworkManager _networkManager) {
        LOG_TAG = getClass().getSimpleName();
        webSocket = new WebSocketConnection();
        hbHelper = new HeartbeatHelper(con);
        sqliteHelper = new TDPushDBHelper(con);

        connectChangeHandler = _connectChangeHandler; networkManager = _networkManager; ctx = con;
    }


    /**
     * Empty payloads and payloads that BaseMessage cannot parse are dropped without notice. Any
     * exception in parsing or dispatch is logged rather than passed to the socket callback.
     */
    private void handleMessage(String payload) throws UnsupportedEncodingException {
        if("".equals(payload)){
            return;
        }
        try {
            BaseMessage baseMessage = BaseMessage.createMessage(payload);
            if(baseMessage == null){
                return;
            }
            if(baseMessage instanceof HeartBeatMessage) {
                hbHelper.RecordReceivedHB();
            }
            else if(baseMessage instanceof Message) {
                Message message = (Message) baseMessage;
                // The ack is sent before forwarding, so the server receives it even if the
                // notification handling throws.
                sendAck(message.getKeyId());
                NotificationClientManager.GetInstance().onReceiveMessage(message, this);
            }
            else if(baseMessage instanceof UserAccountMessage) {
                UserAccountMessage message = (UserAccountMessage) baseMessage;

                // Only the logout type is handled specially; any other account message type is
                // treated as a successful login.
                if(UserAccountMessage.final_message_type_logout_values.equals(message.getMessage_type())) {
                    // Listeners hear ACTIVE_DISCONNECTED before onLogOut stops the service and
                    // clears local state.
                    if(connectChangeHandler!=null) connectChangeHandler.Connection_Changed_Response(
                            ConnectionChangeListener.ConnectionStatus.ACTIVE_DISCONNECTED,"Logout");
                    onLogOut();
                }
                else {
                    onLogIn();
                }
            }
        } catch (Exception e) {
            TDLog.e(LOG_TAG, "handleMessage: " + e.getMessage(), e);
        }
    }

    /**
     * The service is stopped on the caller thread, but the database clearing runs on a new thread,
     * so callers return before the settings are cleared.
     */
    private void killService() {
        TDLog.e(LOG_TAG, "Stop Service from " + ctx);
        TDPushManager.GetInstance().StopTDPushService(ctx);
        TDLog.e(LOG_TAG, "Stop Service Done.");

        (new Thread(){
            @Override
            public void run() {
                // The settings rows and both per-network index preferences are reset to 0 only
                // when the settings table has rows; otherwise the preferences stay as they were.
                boolean hasrow = sqliteHelper.isExistList();
                if(hasrow) {
                    sqliteHelper.clearTDPushSettingData();
                    TDPushSharedPrefs.GetInstance().SetAsTDPushSettingMobileToPrefs(0);
                    TDPushSharedPrefs.GetInstance().SetAsTDPushSettingWIFIToPrefs(0);
                }
            }
        }).start();
    }

    private void onLogIn() {
        TDLog.i(LOG_TAG, "User Login Success");
    }

    private void onLogOut() {
        TDLog.e(LOG_TAG, "User to Logout...");

        TDPushSharedPrefs.GetInstance().SetAccountNameToPrefs(""); //logout to clean account.

        killService();

        TDLog.i(LOG_TAG, "User Logout Success");
        TDPushSharedPrefs.GetInstance().SetLastServiceStatus("Server forced logout"); //LOGOUT BY SERVER
    }

    /**
     * Login goes out first, then listeners are told CONNECTED. EnabledHeartbeat must run before
     * keepalive, because the first beat is scheduled with no delay and returns early while the
     * heartbeat is disabled.
     */
    private void onOpenConnection() {
        login();
        if(connectChangeHandler!=null)
            connectChangeHandler.Connection_Changed_Response(ConnectionChangeListener.ConnectionStatus.CONNECTED,"onOpen");

        connected();

        hbHelper.EnabledHeartbeat();
        hbHelper.keepalive(this);
    }

    /**
     * Sends a close frame only and keeps the socket object for the next connect.
     */
    public void close() {
        if(webSocket!= null) {
            TDLog.i(LOG_TAG, "sendClose.");
            webSocket.sendClose();
        }
    }

    @Override
    public void connect() {
        try {
            // The socket connect timeout is 30000 ms, that is 30 seconds.
            final WebSocketOptions options = new WebSocketOptions();
            options.setSocketConnectTimeout(30000);

            if(webSocket == null) {
                webSocket = new WebSocketConnection();
            }
            else if (webSocket.isConnected()){
                webSocket.sendClose();
            }

            if(connectChangeHandler!=null) connectChangeHandler.Connection_Changed_Response(ConnectionChangeListener.ConnectionStatus.CONNECTING,"Connecting");

            // The handler callbacks forward to onOpenConnection, onCloseConnection and
            // handleMessage. A failure while starting the connect is reported as CANNOT_CONNECT
            // with the exception message.
            webSocket.connect(getWsUri(), new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    TDLog.i(LOG_TAG, "onOpen: "+isOpen());
                    onOpenConnection();
                }

                @Override
                public void onClose(int code, String reason) {
                    TDLog.i(LOG_TAG, "onClose: " + code + ", reason:" + reason);
                    onCloseConnection(code,reason);
                }

                @Override
                public void onMessage(String payload) {
                    TDLog.i(LOG_TAG, "onMessage: " + payload);
                    try {
                        handleMessage(payload);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }, options);
        } catch (Exception e) {
            e.printStackTrace();
            TDLog.e(LOG_TAG, "connect: " + e.toString());
            if(connectChangeHandler!=null) connectChangeHandler.Connection_Changed_Response(ConnectionChangeListener.ConnectionStatus.CANNOT_CONNECT,"connect: "+e.getMessage());
        }
    }

    @Override
    public void connected() {
        TDPushSharedPrefs.GetInstance().SetLastServiceStatus("WebSocket Connected");
    }

    /**
     * The heartbeat is disabled even if sending the close frame throws, so no further beats or ack
     * checks run.
     */
    @Override
    public void disconnect() {
        try {
            close();
            TDLog.i(LOG_TAG, "disconnect: to close");
        } catch (Exception e) {
            TDLog.e(LOG_TAG, "disconnect to close exception: " + e.toString());
        }

        hbHelper.DisabledHeartbeat();
    }

    public String getWsUri()
    {
        String dbWsHost = null;

        NetworkChangeListener.CONNECT_TYPE type = networkManager.GetConnectionType();

        int tdpushSettingIndex = -1;

        if(type == NetworkChangeListener.CONNECT_TYPE.WIFI) {
            tdpushSettingIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByWIFI();
        }
        else if(type == NetworkChangeListener.CONNECT_TYPE.MOBILE_DATA || type == NetworkChangeListener.CONNECT_TYPE.GPRS_DATA) {
            tdpushSettingIndex = TDPushSharedPrefs.GetInstance().GetTDPushSettingIndexByMobile();
        }
        else{
            TDLog.w(LOG_TAG, "UNKNOWN CONNECT_TYPE, will be using default.");
            tdpushSettingIndex = -1;
        }

        if(tdpushSettingIndex>=0){
            dbWsHost = sqliteHelper.getTDPushSettingUrlByIndex(tdpushSettingIndex);
        }

        TDLog.d(LOG_TAG, "DB URI: " + dbWsHost + ", NetworkType=" + type + ", Index=" + tdpushSettingIndex);

        if (dbWsHost == null) {
            dbWsHost = WSConstants.Get_WS_HOST();
            TDLog.d(LOG_TAG, "Using Default URI: " + dbWsHost);
        }

        String wsUri = String.format("ws://%s/TDPush/tdWsMessage", dbWsHost);
        TDLog.i(LOG_TAG, "WsUri: "+wsUri);
        return wsUri;
    }

    public boolean isOpen() {
        return webSocket != null && webSocket.isConnected();
    }
    /**
     * Sends the login account message without checking isOpen; send failures are only logged.
     */
    @Override
    public void login() {
        UserAccountMessage account = new Account().getUserAccount();
        account.setMessage_type(UserAccountMessage.final_message_type_login_values);
        try {
            sendMessage(account.toString());
        } catch (Exception e) {
            TDLog.e(LOG_TAG, "send login: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unlike login, the logout message is sent only while the socket reports connected; otherwise
     * the call does nothing.
     */
    @Override
    public void logout() {
        if(isOpen()){
            UserAccountMessage account = new Account().getUserAccount();
            account.setMessage_type(UserAccountMessage.final_message_type_logout_values);
            try {
                sendMessage(account.toString());
            } catch (Exception e) {
                TDLog.e(LOG_TAG, "send logout: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops heartbeats and reports ACTIVE_DISCONNECTED but does not close the socket.
     */
    @Override
    public void notNetwork() {
        hbHelper.DisabledHeartbeat();

        if(connectChangeHandler!=null)
            connectChangeHandler.Connection_Changed_Response(ConnectionChangeListener.ConnectionStatus.ACTIVE_DISCONNECTED,LOG_TAG+"=notNetwork");
    }

    /**
     * Heartbeats stop before the status is reported, so a listener that reconnects starts from a
     * disabled helper, which onOpenConnection enables again.
     */
    public void onCloseConnection(int code, String reason) {
        hbHelper.DisabledHeartbeat();

        ConnectionChangeListener.ConnectionStatus connectionStatus = ConnectionChangeListener.ConnectionStatus.DISCONNECT;

        // map the websocket close code to a connection status
        if (code == 2) {
            connectionStatus = ConnectionChangeListener.ConnectionStatus.CANNOT_CONNECT;
        } else if (code == 5) {
            connectionStatus = ConnectionChangeListener.ConnectionStatus.INTERNAL_ERROR;
        } else if (code == 4) {
            connectionStatus = ConnectionChangeListener.ConnectionStatus.PROTOCOL_ERROR;
        } else if (code == 3) {
            connectionStatus = ConnectionChangeListener.ConnectionStatus.CONNECTION_LOST;
        }

        if(connectChangeHandler!=null) connectChangeHandler.Connection_Changed_Response(connectionStatus, "onClose: "+reason);
    }

    /**
     * Clears all cached key ids when more than 3 days passed since the last message while connected.
     * @param isConnected current connection state, remembered for the next call
     */
    public void resetMessageKeyIdFromDB(boolean isConnected) {
        long currentTimestamp = System.currentTimeMillis();
        // This is the milliseconds elapsed since the previous call. lastMessageTime is stamped on
        // every call, and in this class the calls come from sendAck, so the gap is measured
        // between acks.
        long lastTimestamp = currentTimestamp - lastMessageTime;

        // 259200000 ms is 3 × 24 × 3600 × 1000, that is three days. For example, a gap of
        // 259200001 ms after a call made while connected clears the key ids. The first call never
        // clears them, because lastMessageTime is still -1.
        if (lastIsConnected && lastTimestamp > 259200000 && lastMessageTime!=-1) {
            NotificationClientManager.GetInstance().clearKeyIdByDB();
            TDLog.i(LOG_TAG, "clear all keyId by DB, LastMessageTimestamp: " + lastTimestamp);
        }

        // Both fields are updated on every call, whether or not clearing happened.
        lastMessageTime = currentTimestamp;
        lastIsConnected = isConnected;
    }

    /**
     * For id 42 the frame is {"mt":"ak","id":"42"}. After sending, the key-id clearing check runs
     * with the current connection state, and any send failure is logged instead of thrown.
     */
    public void sendAck(String id) {
        try {
            String ackMsg = String.format("{\"mt\":\"ak\",\"id\":\"%s\"}", id);
            sendMessage(ackMsg);
            resetMessageKeyIdFromDB(isOpen());
        } catch (Exception e) {
            TDLog.e(LOG_TAG, "sendAck: " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Sends the same frame shape with mt "ak2", but unlike sendAck it does not run the key-id
     * clearing check.
     */
    public void sendAck2(String id) {
        try {
            String ackMsg = String.format("{\"mt\":\"ak2\",\"id\":\"%s\"}", id);
            sendMessage(ackMsg);
        } catch (Exception e) {
            TDLog.e(LOG_TAG, "sendAck2: " + e.getMessage());
        }
    }

    /**
     * HeartbeatHelper calls this after each beat; it sends nothing.
     */
    public void sendLog() {
      //ignore log
    }

    /**
     * Sends through the socket without checking isOpen. heartbeat and logout check first, while
     * login, sendAck and sendAck2 catch whatever it throws.
     */
    public void sendMessage(String message) {

        TDLog.i(LOG_TAG, "sendMessage: " + message);
        webSocket.sendMessage(message);
    }
}
