/*
 * Owns one websocket connection to the push server, together with its heartbeat and state
 * callbacks. connect resolves a host from a per-network-type server index in a local hosts table,
 * or falls back to a built-in default, then builds an OkHttp client and a RealWebSocket and
 * enqueues the upgrade handshake. handleMessage routes inbound text to heartbeat replies, push
 * acknowledgements or logout. disconnect closes the socket on a background executor and disables
 * the heartbeat, while stop and onClosed report numeric state codes to statusListener.
 * wasConnected and lastMessageTime track session age across acks so stored message keys can be
 * cleared after a long gap.
 */
package push2;

import E1.e_2;

import D1.CloseWebSocketTask;

import app.analytics.NetworkMonitor;

import app.ui2.PushNotificationManager;

import okhttp.Headers;
import okhttp.OkHttpClient;
import okhttp.Protocol;

import connection.RealCall;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.datastore.preferences.protobuf.M_2;

import websocket.QueuedMessage;
import websocket.RealWebSocket;

import com.google.android.gms.internal.measurement.f1_2;

import app.lornefen.PushHeartBeatStore;

import app.push.ServiceBase;

import app.notification.DatabaseHelper;
import app.notification.SharedPrefsManager;
import app.connection.ConnectionManager;
import app.async.TradeRequestThread;
import app.dispatch.AlertList;
import push.PushManager;
import app.codec.Codec;
import pages.PageAllInfo;
import app.executors.AppExecutors;
import logging.ErrorLogger;
import logging.AppLog;
import bytes.IncomingMessage;
import message.HeartbeatMessage;
import message.LoginMessage;
import message.PushMessage;
import app.collections.MutableListsKt;
import app.util2.ComponentWrapper;
import httputil.Util;
import tasks.TaskRunner;
import logginginterceptor.HttpLoggingInterceptor;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PushClient {

    public static String TAG;

    /**
     * Its target is cast to DatabaseHelper in connect to read the hosts table.
     */
    public PushHeartBeatStore dbHelper;
    public RealWebSocket webSocket;
    /**
     * Receives state codes: 2 when connect starts, 8 on stop or server logout, 7 or 3 on close.
     */
    public ConnectionManager statusListener;
    public NetworkMonitor connectInfo;
    public OkHttpClient httpClient;
    public HeartbeatHelper heartbeatHelper;

    /**
     * isConnected requires both this flag and a non-null webSocket.
     */
    public boolean connected;
    public boolean wasConnected;
    /**
     * -1 disables the key-expiry check in updateSessionState.
     */
    public long lastMessageTime;
    public Context context;

    /**
     * Builds a new client and socket on every call, cancelling the existing socket's call first if
     * it is connected. Returns before the handshake completes.
     */
    public final void connect() {
        String dbPath;
        int serverIndex = -1;
        Cursor cursor = null;

        AppLog.info(TAG, "connect isConnected=" + connected);

        if (this.webSocket != null) {
            if (isConnected()) {
                RealCall w = this.webSocket.call;
                w.cancel();
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        // Protocol-level ping interval in milliseconds, later passed to RealWebSocket; separate
        // from HeartbeatHelper's text ping.
        builder.pingInterval = Util.checkDuration("interval", 30L, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new e_2(22));
        loggingInterceptor.level = 4;
        builder.interceptors.add(loggingInterceptor);
        this.httpClient = new OkHttpClient(builder);

        // State 2 is reported before the host is even resolved.
        if (this.statusListener != null) {
            this.statusListener.onConnectionChanged(2);
        }

        AlertList alertList = new AlertList();

        // connectInfo must be set here; unlike HeartbeatHelper, there is no fallback type and a
        // null throws NullPointerException.
        int networkType = connectInfo.networkType;

        if (networkType == 2) {
            serverIndex = SharedPrefsManager.getTdpushInstance().getLastSelectedWifiServerIndex();
        }
        else if (networkType == 3 || networkType == 4) {
            serverIndex = SharedPrefsManager.getTdpushInstance().getLastSelectedDataServerIndex();
        }
        else {
            AppLog.warn(TAG, "UNKNOWN CONNECT_TYPE, will be using default.");
        }

        // A negative index, such as the -1 left by an unknown network type, skips the lookup and
        // the default host is used.
        if (serverIndex >= 0) {
            PushHeartBeatStore dbHelper = this.dbHelper;
            SQLiteDatabase db = null;
            try {
                try {
                    DatabaseHelper dbHelper2 = (DatabaseHelper) dbHelper.target;
                    db = dbHelper2.getReadableDatabase();
                    if (db.isOpen()) {
                        String env;
                        if (SharedPrefsManager.getTdpushInstance().isDevelopment()) {
                            env = "DEVELOPMENT";
                        }
                        else {
                            env = "PRODUCTION";
                        }

                        String where = "environment=? and id=?";
                        String[] whereArgs = new String[] { env, String.valueOf(serverIndex) };

                        // Reads the server column of rows matching environment and index; only the
                        // first row is used.
                        cursor = db.query(true, "tb_tdpush_host", new String[] { "server" }, where, whereArgs, null, null, null, null);
                        if (cursor.getCount() > 0) {
                            cursor.moveToPosition(0);

                            dbPath = cursor.getString(0);
                            AppLog.info("TDPushDBHelper", "getTDPushSettingUrlByIndex=>(" + serverIndex + ")" + dbPath + "," + env);
                        }
                        else {
                            dbPath = null;
                        }
                    }
                    else {
                        cursor = null;
                        dbPath = null;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    dbPath = null;
                    AppLog.error("TDPushDBHelper", "getTDPushSettingUrlByIndex=>Exception" + ex.toString());
                }
            }
            finally {
                // Cursor and database are closed whichever branch ran.
                if (cursor != null) {
                    cursor.close();
                }
                PushHeartBeatStore.closeDatabase(db);
            }
        }
        else {
            dbPath = null;
        }

        AppLog.debug(TAG, "DB URI: " + dbPath + ", NetworkType=" + M_2.E(networkType) + ", Index=" + serverIndex);

        if(dbPath == null) {
            // Default host and port chosen by the development flag.
            dbPath = SharedPrefsManager.getTdpushInstance().isDevelopment() ? "quotedev5.pushhost.example:7070" : "androidpush.pushhost.example:8080";
            AppLog.debug(TAG, "Using Default URI: " + dbPath);
        }

        String fullUri = "ws://" + dbPath + "/TDPush/tdWsMessage";
        AppLog.info(TAG, "WsUri: " + fullUri);

        alertList.url(fullUri);
        PageAllInfo pageAllInfo = alertList.build();

        PushHeartBeatStore heartBeatStore = new PushHeartBeatStore(this, 5);
        OkHttpClient wsClient = this.httpClient;

        int pingInterval = wsClient.pingIntervalMillis;
        RealWebSocket webSocket = new RealWebSocket(TaskRunner.INSTANCE, pageAllInfo, heartBeatStore, new Random(), pingInterval, wsClient.minWebSocketMessageToCompress);

        // The handshake adds its own permessage-deflate extensions header, so a caller-supplied
        // one fails the socket instead of connecting.
        if (((Headers) pageAllInfo.headers).get("Sec-WebSocket-Extensions") != null) {
            webSocket.failWebSocket(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null);
        }

        else {
            // Copies every setting of the first client into a new builder, then replaces the
            // protocol list with the websocket's HTTP/1.1-only list.
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            builder2.dispatcher = wsClient.dispatcher;
            builder2.connectionPool = wsClient.connectionPool;
            MutableListsKt.addAll(builder2.interceptors, wsClient.interceptors);
            MutableListsKt.addAll(builder2.networkInterceptors, wsClient.networkInterceptors);
            builder2.retryOnConnectionFailure = wsClient.retryOnConnectionFailure;
            builder2.authenticator = wsClient.authenticator;
            builder2.followRedirects = wsClient.followRedirects;
            builder2.followSslRedirects = wsClient.followSslRedirects;
            builder2.cookieJar = wsClient.cookieJar;
            builder2.dns = wsClient.dns;
            builder2.proxy = wsClient.proxy;
            builder2.proxySelector = wsClient.proxySelector;
            builder2.proxyAuthenticator = wsClient.proxyAuthenticator;
            builder2.socketFactory = wsClient.socketFactory;
            builder2.sslSocketFactoryOrNull = wsClient.sslSocketFactoryOrNull;
            builder2.x509TrustManagerOrNull = wsClient.x509TrustManager;
            builder2.connectionSpecs = wsClient.connectionSpecs;
            builder2.protocols = wsClient.protocols;
            builder2.hostnameVerifier = wsClient.hostnameVerifier;
            builder2.certificatePinner = wsClient.certificatePinner;
            builder2.certificateChainCleaner = wsClient.certificateChainCleaner;
            builder2.connectTimeout = wsClient.connectTimeoutMillis;
            builder2.readTimeout = wsClient.readTimeoutMillis;
            builder2.writeTimeout = wsClient.writeTimeoutMillis;
            builder2.pingInterval = pingInterval;
            builder2.minWebSocketMessageToCompress = wsClient.minWebSocketMessageToCompress;
            builder2.routeDatabase = wsClient.routeDatabase;
            builder2.eventListenerFactory = new e_2(6);

            List<? extends Protocol> protos = RealWebSocket.ONLY_HTTP1;

            List<Protocol> protocolList = new ArrayList<Protocol>(protos);
            // Applies the builder's protocol validation to the copied list before it is installed.
            if (!protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocolList.contains(Protocol.HTTP_1_1)) {
                throw new IllegalArgumentException(("protocols must contain h2_prior_knowledge or http/1.1: " + protocolList).toString());
            }

            if (protocolList.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocolList.size() > 1) {
                throw new IllegalArgumentException(("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolList).toString());
            }

            if (protocolList.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException(("protocols must not contain http/1.0: " + protocolList).toString());
            }

            if (protocolList.contains((Object) null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            protocolList.remove(Protocol.SPDY_3);

            // A changed protocol list drops the copied route database.
            if (!protocolList.equals(builder2.protocols)) {
                builder2.routeDatabase = null;
            }

            List<Protocol> finalProtocols = Collections.unmodifiableList(protocolList);

            builder2.protocols = finalProtocols;
            OkHttpClient wsClient2 = new OkHttpClient(builder2);

            AlertList requestBuilder = pageAllInfo.newBuilder();
            // Standard websocket upgrade headers, using the key RealWebSocket generated.
            requestBuilder.header("Upgrade", "websocket");
            requestBuilder.header("Connection", "Upgrade");
            requestBuilder.header("Sec-WebSocket-Key", webSocket.key);
            requestBuilder.header("Sec-WebSocket-Version", "13");
            requestBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate");
            PageAllInfo hsRequest = requestBuilder.build();

            RealCall webSocketCall = new RealCall(wsClient2, hsRequest, true);

            webSocket.call = webSocketCall;
            // The handshake runs asynchronously on the dispatcher shared with wsClient.
            webSocketCall.enqueue(new f1_2(19, webSocket, hsRequest));
        }

        // Stored even when the socket was failed above, so later sendMessage calls see failed and
        // return.
        this.webSocket = webSocket;

        ExecutorService executor = wsClient.dispatcher.executorService();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;

        // shutdown lets already submitted tasks finish but rejects new ones, and wsClient2 shares
        // this dispatcher.
        pool.shutdown();
    }

    /**
     * Submits the close to the background executor so the caller is not blocked, then disables the
     * heartbeat at once, before the close runs. A failed submit is logged and the heartbeat is
     * still disabled.
     */
    public final void disconnect() {
        try {
            Executor executor = AppExecutors.getInstance().backgroundExecutor;
            CloseWebSocketTask task = new CloseWebSocketTask(this, 23);
            ((ExecutorService) executor).execute(task);

            AppLog.info(TAG, "disconnect: to close");
        }
        catch (Exception e) {
            StringBuilder sb = new StringBuilder("disconnect to close exception: ");
            sb.append(e.getMessage());
            AppLog.exception(TAG, sb.toString(), e);
        }
        HeartbeatHelper hb = this.heartbeatHelper;
        if (hb != null) {
            hb.disable();
        }
    }

    public final boolean isConnected() {
        return this.webSocket != null && connected;
    }

    /**
     * Only stops the heartbeat and reports state 8; the socket is left as it is.
     */
    public final void stop() {
        if (this.heartbeatHelper != null) {
            this.heartbeatHelper.disable();
        }
        if (this.statusListener != null) {
            this.statusListener.onConnectionChanged(8);
        }
    }

    public final void onClosed(final int code, final String reason) {
        if (this.heartbeatHelper != null) {
            this.heartbeatHelper.disable();
        }
        // Code 1000, normal closure, maps to 7 and any other code to 3; e.g. 1001 reports 3.
        int state = code == 1000 ? 7 : 3;
        if (this.statusListener != null) {
            this.statusListener.onConnectionChanged(state);
        }
    }

    /**
     * Clears the stored account name, stops the push service, starts a background thread with this
     * client, and finally records the logout reason in the push preferences.
     */
    public final void logout() {
        String tag = TAG;
        AppLog.error(tag, "User to Logout...");

        SharedPreferences prefs = SharedPrefsManager.getTdpushInstance().preferences;
        if (prefs != null) {
            ErrorLogger.putString(prefs, "TDpushPRO_UserAccountName", "");
        }

        StringBuilder sb = new StringBuilder("Stop Service from ");
        sb.append(this.context);
        AppLog.error(tag, sb.toString());
        PushManager.getInstance().stopService(this.context);
        AppLog.error(tag, "Stop Service Done.");

        TradeRequestThread thread = new TradeRequestThread(this, 11);
        thread.start();

        AppLog.info(tag, "User Logout Success");

        String reason = "Server forced logout";
        SharedPrefsManager.getTdpushInstance().logout(reason);
    }

    /**
     * When the previous state was connected and over 72 hours have passed since the last recorded
     * time, deletes every row of tb_message_key in one transaction. In all cases it then records
     * now and nextConnected.
     */
    public final void updateSessionState(final boolean nextConnected) {
        // 3 days in milliseconds
        final long expirationTime = 72 * 60 * 60 * 1000;

        final long currentTime = System.currentTimeMillis();
        final long elapsedTimeSinceLastMessage = currentTime - lastMessageTime;

        // Example: with lastMessageTime 0, a current time of 259200001 exceeds 259200000 and
        // clears the keys.
        if (wasConnected && elapsedTimeSinceLastMessage > expirationTime && lastMessageTime != -1) {
            ComponentWrapper keyStore = (ComponentWrapper) PushNotificationManager.getInstance().store;
            SQLiteDatabase database = null;
            try {
                database = ((DatabaseHelper) keyStore.target).getWritableDatabase();
                database.beginTransaction();
                database.delete("tb_message_key", null, null);
                database.setTransactionSuccessful();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Ends only an open transaction, so a failure before beginTransaction does not
                // throw again here; without setTransactionSuccessful the delete is rolled back.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
                ComponentWrapper.closeDatabase(database);
            }

            AppLog.info(TAG, "clear all keyId by DB, LastMessageTimestamp: " + elapsedTimeSinceLastMessage);
        }

        lastMessageTime = currentTime;
        wasConnected = nextConnected;
    }

    /**
     * Example: id 42 sends {"mt":"ak","id":"42"}. Each ack also refreshes the session time used
     * for key expiry.
     */
    public final void sendAck(final String id) {
        try {
            sendMessage("{\"mt\":\"ak\",\"id\":\"" + id + "\"}");
            updateSessionState(isConnected());
        }
        catch (Exception e) {
            AppLog.exception(TAG, "sendAck: " + e.getMessage(), e);
        }
    }

    /**
     * Enqueues the text on the socket's queue under its lock. The message is dropped if the socket
     * failed or has a close queued. If the queue would pass 16777216 bytes, the socket is closed
     * with 1001 instead of enqueueing.
     */
    public final void sendMessage(final String message) {
        AppLog.info(TAG, "sendMessage: " + message);
        RealWebSocket socket = this.webSocket;
        IncomingMessage payload = IncomingMessage.EMPTY;
        IncomingMessage encoded = Codec.encodeUtf8(message);

        // webSocket must be non-null, since synchronizing on null throws NullPointerException.
        synchronized (socket) {
            if (socket.failed || socket.enqueuedClose) {
                return;
            }
            // Queue size is counted in UTF-8 bytes, not characters.
            long queued = socket.queueSize + encoded.data.length;
            if (queued > 16777216) {
                socket.close(1001, null);
            }
            else {
                socket.queueSize += encoded.data.length;
                socket.messageAndCloseQueue.add(new QueuedMessage(encoded));
                socket.runWriter();
            }
        }
    }

    /**
     * Parses one text frame and dispatches by type. Heartbeat replies go to the helper, and push
     * messages are acked, then handed to PushNotificationManager. A login message with target "lo"
     * reports state 8 and logs out; any other target only logs. Empty text is ignored, and errors
     * are logged, not thrown.
     */
    public static void handleMessage(final PushClient client, final String text) throws java.io.UnsupportedEncodingException {
        ServiceBase msg;

        if(!"".equals(text)) {
            try {
                msg = ServiceBase.parse(text);

                if (msg instanceof HeartbeatMessage) {
                    if(client.heartbeatHelper != null) {
                        client.heartbeatHelper.onReplyReceived();
                    }
                    return;
                }
                else if (msg instanceof PushMessage) {
                    PushMessage pushed = (PushMessage) msg;
                    // The ack goes out before the message is processed, so a processing failure
                    // still acknowledges it.
                    client.sendAck(pushed.id);
                    PushNotificationManager.getInstance().onWebSocketMessage(pushed, client);
                    return;
                }
                else if (msg instanceof LoginMessage) {
                    LoginMessage loginReq = (LoginMessage) msg;

                    if ("lo".equals(loginReq.target)) {
                        if (client.statusListener != null) {
                            client.statusListener.onConnectionChanged(8);
                        }
                        client.logout();
                        return;
                    }
                    else {
                        AppLog.info(TAG, "User Login Success");
                    }
                }

            }
            catch (Exception e) {
                AppLog.exception(TAG, "handleMessage: " + e.getMessage(), e);
            }
        }
    }

}
