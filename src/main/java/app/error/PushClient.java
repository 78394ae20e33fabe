/*
 * Maintains one push-server connection through LSClient and a table of per-item
 * SubscriptionHandlers keyed by item name. login starts a request thread, and handleLoginResponse
 * copies a login answer into the shared SessionState. openConnection then uses that state's
 * password and account fields as credentials, and requestConnection retries it. LSClient calls
 * back into the ConnectionListener methods: onConnectionEstablished sets state 2 and sends the
 * login request, while onClose and both onFailure overloads go through handleDisconnect, which
 * closes the session, flushes subscriptions and reports the new state to listener. Four lock
 * objects plus the instance monitor guard the request path, login fields, table, client and
 * session close.
 */
package app.error;

import com.soldanor.ls_client.ConnectionInfo;
import com.soldanor.ls_client.ConnectionListener;
import com.soldanor.ls_client.LSClient;
import com.soldanor.ls_client.PushConnException;
import com.soldanor.ls_client.PushServerException;
import com.soldanor.ls_client.PushUserException;
import com.soldanor.ls_client.SubscrException;
import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import app.base.ProtocolUtils;
import app.base.SessionApplication;
import app.holder.TaggedHolder;
import logging.ErrorLogger;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.async.TradeRequestThread;
import app.session.AppExecutors;

public final class PushClient implements ConnectionListener, SessionObserver {
    /**
     * Receives item updates and status changes; disconnect sets it to null, after which
     * reportStatus does nothing.
     */
    public SessionApplication listener;
    public LSClient lsClient;
    /**
     * Receives the ResultEvent built by handleLoginResponse; login sets it.
     */
    public SessionApplication resultListener;
    /**
     * Selects the trigger variants: the "tri13" tag and triggerLoginFormat instead of "hk" and
     * loginFormat.
     */
    public boolean useTrigger;
    public final SessionApplication owner;
    /**
     * Last status passed to listener.onIndex; it starts at 1, so reporting 1 before any other
     * value is suppressed.
     */
    public int reportedStatus;
    public final SessionState session;
    // Connection state: 1 initial, 2 connected, 8 disabled, 9 disconnected
    public int state;
    /**
     * True while no connection is open; openConnection clears it on success and closeSession sets
     * it again, so a second closeSession in a row returns at once.
     */
    public boolean closed;
    /**
     * Maps item name to its SubscriptionHandler; null after disconnect.
     */
    public Hashtable subscriptions;
    /**
     * Serializes requestConnection, subscribe and the login request built in
     * onConnectionEstablished.
     */
    public final Object requestLock = new Object();
    /**
     * Held by login while it sets resultListener and useTrigger.
     */
    public final Object listenerLock = new Object();
    /**
     * Guards reads and changes of subscriptions; disconnect takes it inside clientLock, so code
     * holding it should not then take clientLock.
     */
    public final Object tableLock = new Object();
    /**
     * Guards creating, closing and replacing lsClient.
     */
    public final Object clientLock = new Object();

    public PushClient(SessionApplication owner, SessionApplication listener) {
        this.reportedStatus = 1;
        this.owner = owner;
        this.session = new SessionState(this);
        // Starts closed so closeSession does nothing until openConnection succeeds.
        this.closed = true;
        synchronized (this.clientLock) {
            this.lsClient = new LSClient();
        }
        this.listener = listener;
        this.subscriptions = new Hashtable();
        this.state = 1;
    }

    /**
     * Handlers are copied and the table emptied under tableLock, then handed to another thread
     * outside the lock so that work cannot block table users. Does nothing once disconnect has
     * nulled the table.
     */
    public final void flushSubscriptions() {
        ArrayList handlers = new ArrayList();
        synchronized (tableLock) {
            if (subscriptions == null) {
                return;
            }
            Enumeration elements = subscriptions.elements();
            while (elements.hasMoreElements()) {
                handlers.add((SubscriptionHandler) elements.nextElement());
            }
            subscriptions.clear();
        }
        runUnsubscribeThread(handlers);
    }

    /**
     * Starts a BatchSubscribeThread with the count and the list; an empty list starts no thread.
     */
    public final void runUnsubscribeThread(ArrayList handlers) {
        int size = handlers.size();
        if (size == 0) {
            return;
        }
        new BatchSubscribeThread(this, size, handlers).start();
    }

    /**
     * Acts only in state 2: stores the new state, closes the session and returns true. In any
     * other state nothing changes and false comes back.
     */
    public final boolean setStateIfConnecting(int state) {
        if (this.state != 2) {
            return false;
        }
        this.state = state;
        closeSession();
        return true;
    }

    /**
     * Final teardown: the connection is closed only in state 2, the state becomes 8 and the client
     * is dropped, so closeSession will not build a new one. The table is nulled, not flushed, so
     * no handler is handed off here.
     */
    public final void disconnect() {
        synchronized (clientLock) {
            if (lsClient != null) {
                if (state == 2) {
                    lsClient.closeConnection();
                }
                state = 8;
                lsClient = null;
            }
            listener = null;
            synchronized (tableLock) {
                if (subscriptions != null) {
                    subscriptions.clear();
                    subscriptions = null;
                }
            }
        }
    }

    /**
     * Calls listener.onIndex only when the status differs from the last one reported; two
     * handleDisconnect calls that both yield 9 report once. Listener exceptions are logged and
     * swallowed.
     */
    public final void reportStatus(int status) {
        SessionApplication sessionApplication = this.listener;
        if (sessionApplication == null || this.reportedStatus == status) {
            return;
        }
        this.reportedStatus = status;
        try {
            sessionApplication.onIndex(status);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("onFailure: "), "LS_UserClient");
        }
    }

    // Compares the character at the given 1-based position of the server name
    public final boolean matchesSessionChar(int position, String expected) {
        String serverName = this.session.serverName;
        // Position must be at least 1; a name shorter than the position gives false, e.g. position
        // 34 on a 20-character name. Case is ignored.
        if (serverName.length() >= position && serverName.substring(position - 1, position).equalsIgnoreCase(expected)) {
            return true;
        }
        return false;
    }

    public final void handleLoginResponse(boolean success, AuthResult authResult) {
        // A failed request sends an all-null AccountSession with success false and leaves
        // SessionState untouched.
        if (!success) {
            SessionApplication sessionApplication = this.resultListener;
            if (sessionApplication != null) {
                sessionApplication.onReceive(new ResultEvent(false, new AccountSession(null, null, null, null, null, null, null, null, null, null, null, null, null)));
                return;
            }
            return;
        }
        boolean resultOk = authResult.statusCode.equals("0");
        SessionState sessionState = this.session;
        // Fields are copied only when the status code is "0" and both session id and account are
        // non-empty; otherwise the flags keep values from an earlier login, and the loggedIn test
        // below reads them.
        if (resultOk && authResult.sessionId.length() > 0 && authResult.account.length() > 0) {
            String loginUser;
            // The tag combined with the session id depends on useTrigger, which login set before
            // this request.
            if (this.useTrigger) {
                loginUser = ProtocolUtils.appendPairAndGet(new StringBuilder(), authResult.sessionId, "tri13");
            } else {
                loginUser = ProtocolUtils.appendPairAndGet(new StringBuilder(), authResult.sessionId, "hk");
            }
            String user = authResult.sessionId;
            String account = authResult.account;
            String sessionData = authResult.svcExpiry;
            String extraData = authResult.expiryDate;
            sessionState.user = user;
            sessionState.password = loginUser;
            sessionState.account = account;
            sessionState.sessionData = sessionData;
            sessionState.extraData = extraData;
            String serverName = authResult.svcPlan;
            String flags = authResult.svcFlags;
            // serverName must be stored before the retry check, because matchesSessionChar reads
            // it from the session.
            sessionState.serverName = serverName;
            sessionState.secureFlag = false;
            sessionState.retryFlag = false;
            sessionState.trialFlag = false;
            // Character 11 "Z", in either case, sets secureFlag.
            if (serverName.length() >= 11 && serverName.substring(10, 11).equalsIgnoreCase("Z")) {
                sessionState.secureFlag = true;
            }
            if (serverName.length() >= 15) {
                // Character 15 "1" sets retryFlag unless character 34 is also "1"; a name with "1"
                // at 15 and "0" at 34 sets it.
                if (serverName.substring(14, 15).equals("1") && !sessionState.client.matchesSessionChar(34, "1")) {
                    sessionState.retryFlag = true;
                }
            }
            // trialFlag comes from character 30 of svcFlags.
            if (flags.length() >= 30 && flags.substring(29, 30).equalsIgnoreCase("1")) {
                sessionState.trialFlag = true;
            }
            String clientIp = authResult.lastBookmarkTime;
            String clientPort = authResult.adUrl;
            String timeout = authResult.specialEventBanner;
            String heartbeat = authResult.specialEventStatus;
            String protocol = authResult.specialEventServlet;
            String version = authResult.specialEventCaption;
            sessionState.clientIp = clientIp;
            sessionState.clientPort = clientPort;
            sessionState.timeout = timeout;
            sessionState.heartbeat = heartbeat;
            sessionState.protocol = protocol;
            sessionState.version = version;
            String sessionToken = authResult.sseRegEx;
            String autoReconnectText = authResult.sseAStockTrade;
            sessionState.sessionToken = sessionToken;
            // Only "false", after trimming and ignoring case, turns auto-reconnect off: " FALSE "
            // does, an empty string leaves it on.
            sessionState.autoReconnect = !"false".equals(autoReconnectText.trim().toLowerCase());
            sessionState.region = authResult.byPassLogin;
        }
        String loggedInCode = authResult.vPayment;
        // loggedIn is recomputed on every successful response: true only when trialFlag is set and
        // vPayment is "0", which also records the payment status in shared preferences.
        sessionState.loggedIn = false;
        if (sessionState.trialFlag && loggedInCode.equals("0")) {
            sessionState.loggedIn = true;
            SharedPrefsManager.getMixInstance().setBuyNowPaymentStatus(true);
        }
        // usageText is updated even when the result code was not "0".
        sessionState.usageText = authResult.message;
        SessionApplication sessionApplication2 = this.resultListener;
        if (sessionApplication2 != null) {
            // success is always true here, since the failure path returned earlier.
            sessionApplication2.onReceive(new ResultEvent(success, new AccountSession(authResult)));
        }
    }

    /**
     * Demo names (character 11 "D") always reconnect; read-only names or character 34 "1" never
     * do; otherwise retryFlag from the last login decides.
     */
    public final boolean shouldReconnect() {
        if (isDemo()) {
            return true;
        }
        if (isReadOnly() || matchesSessionChar(34, "1")) {
            return false;
        }
        return this.session.retryFlag;
    }

    public final boolean isConnected() {
        return this.state == 2;
    }

    @Override
    public final void onItemUpdate(String itemName, int itemPos, String itemKey, UpdateInfo updateInfo) {
        try {
            this.listener.onItemUpdate(itemName, itemPos, itemKey, updateInfo);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Error onUpdateExecution: ");
            sb.append(itemName);
            sb.append(" ");
            ErrorLogger.logError(e, sb, "LS_UserClient");
        }
    }

    public final boolean isDemo() {
        return matchesSessionChar(11, "D");
    }

    /**
     * True when character 11 is "Z" or 34 is "1", or when none of the demo, 15, 28 or 29 marks is
     * present. A name with "D" at 11 and "0" at 34 is not read-only; one with no mark at 11, 15,
     * 28, 29 or 34 is.
     */
    public final boolean isReadOnly() {
        boolean char11IsZ = matchesSessionChar(11, "Z");
        boolean char34IsOne = matchesSessionChar(34, "1");
        boolean demo = isDemo();
        boolean char15IsOne = matchesSessionChar(15, "1");
        boolean char29IsOne = matchesSessionChar(29, "1");
        boolean char28IsOne = matchesSessionChar(28, "1");
        return char11IsZ || char34IsOne || (!(demo || char15IsOne || char29IsOne || char28IsOne));
    }

    /**
     * Returns false when the table is gone or lacks the name; otherwise the handler unsubscribes
     * before its entry is removed, all under tableLock.
     */
    public final boolean unsubscribe(String itemName) {
        synchronized (this.tableLock) {
            if (this.subscriptions != null && this.subscriptions.containsKey(itemName)) {
                ((SubscriptionHandler) this.subscriptions.get(itemName)).unsubscribe();
                this.subscriptions.remove(itemName);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns 2 at once if already connected. Otherwise it tries openConnection at most twice with
     * a 200 ms pause between and returns the last result; 3 then 2 gives 2 after one pause.
     * Holding requestLock keeps subscribe out meanwhile.
     */
    public final int requestConnection(String serverUrl, String adapter) {
        int result;
        synchronized (this.requestLock) {
            if (this.state == 2) {
                return this.state;
            }
            int i = 0;
            do {
                result = openConnection(serverUrl, adapter);
                if (result == 2) {
                    break;
                }
                i++;
                if (i < 2) {
                    try {
                        Thread.sleep(200L);
                    } catch (Exception e) {
                        Logger2.warn("LS_UserClient", "RequestConnection: " + ("Ex=" + e.toString()));
                    }
                }
            } while (i < 2);
            return result;
        }
    }

    /**
     * Returns 2 when LSClient.openConnection completes without exception, 3 when there is no
     * client or the connection fails, and maps server and user error codes below. It leaves state
     * alone; onConnectionEstablished sets it.
     */
    public final int openConnection(String serverUrl, String adapter) {
        ConnectionInfo connectionInfo = new ConnectionInfo();
        // The user is the tagged login that handleLoginResponse stored in the password field, and
        // the password is the account.
        connectionInfo.user = this.session.password;
        connectionInfo.password = this.session.account;
        // Port 80 is always appended, so "host" becomes "host:80".
        connectionInfo.pushServerUrl = serverUrl.concat(":80");
        connectionInfo.adapter = adapter;
        try {
            LSClient client = this.lsClient;
            if (client == null) {
                return 3;
            }
            client.openConnection(connectionInfo, this);
            this.closed = false;
            return 2;
        } catch (PushConnException e) {
            Logger2.warn("LS_UserClient", "PushConnException: " + adapter + " Login: " + e.toString());
            return 3;
        } catch (PushServerException e2) {
            Logger2.warn("LS_UserClient", "PushServerException: " + adapter + " Login: " + e2.getErrorCode() + "," + e2.toString());
            int errorCode = e2.getErrorCode();
            // Only server error 9 maps to 4; every other code, 6 included, gives 3.
            return (errorCode == 6 || errorCode != 9) ? 3 : 4;
        } catch (PushUserException e3) {
            Logger2.warn("LS_UserClient", "PushUserException: " + adapter + " Login: " + e3.getErrorCode() + "," + e3.toString());
            // User error 1 gives 6, any other code 4.
            return e3.getErrorCode() == 1 ? 6 : 4;
        } catch (Exception e4) {
            ErrorLogger.logError(e4, new StringBuilder("Exception: ").append(adapter).append(" Login: "), "LS_UserClient");
            return 3;
        }
    }

    @Override
    public final void onActivityWarning(boolean warningOn) {
        Logger2.verbose("LS_UserClient", "onActivityWarning: " + warningOn);
    }

    @Override
    public final void onClose() {
        handleDisconnect();
    }

    @Override
    public final void onConnectionEstablished() {
        // state is set before requestLock is taken, so isConnected already reports true while the
        // login request is built.
        this.state = 2;
        synchronized (this.requestLock) {
            SessionState sessionState = this.session;
            String str = sessionState.password;
            String account = sessionState.account;
            // Both formats take the login user and the account as their two arguments.
            if (this.useTrigger) {
                str = String.format(CommonContentHolder.triggerLoginFormat, str, account);
            } else {
                str = String.format(CommonContentHolder.loginFormat, str, account);
            }
            String request = str;
            SessionApplication sessionApplication = this.owner;
            executor.AppExecutors task = new executor.AppExecutors();
            task.context = sessionApplication;
            task.url = request;
            task.callback = new TaggedHolder(this, 5);
            // The request runs on its own thread with mode 3 and a TaggedHolder tagged 5 as
            // callback, so this callback returns without waiting.
            new TradeRequestThread(task, 3).start();
        }
        // Reports 2 unless the listener already saw 2.
        reportStatus(this.state);
    }

    @Override
    public final void onDataError(PushServerException pushServerException) {
        Logger2.warn("LS_UserClient", "onDataError: " + pushServerException);
    }

    @Override
    public final void onEnd(int cause) {
    }

    @Override
    public final void onFailure(PushServerException pushServerException) {
        Logger2.warn("LS_UserClient", "onFailure->PushServerException: " + pushServerException);
        // Setting 9 first makes handleDisconnect report 9 even when the client was not connected.
        this.state = 9;
        handleDisconnect();
    }

    @Override
    public final void onNewBytes(long bytes) {
    }

    @Override
    public final void onSessionStarted(boolean isPolling) {
    }

    /**
     * Stores resultListener and useTrigger, which handleLoginResponse and onConnectionEstablished
     * read, then sends the request on a TradeRequestThread with mode 2 so the call returns at
     * once.
     */
    public final void login(String request, boolean useTrigger, SessionApplication resultListener) {
        synchronized (listenerLock) {
            this.resultListener = resultListener;
            this.useTrigger = useTrigger;
            SessionApplication owner = this.owner;
            AppExecutors task = new AppExecutors();
            task.streamManager = owner;
            task.requestUrl = request;
            task.pushClient = this;
            new TradeRequestThread(task, 2).start();
        }
    }

    /**
     * Runs under requestLock, so it never overlaps requestConnection. It returns false when not
     * connected or when the item already has a handler. A handler that fails to subscribe is
     * taken out of the table again.
     */
    public final boolean subscribe(String itemName, SubscriptionItems subscriptionItems) {
        synchronized (this.requestLock) {
            if (this.state != 2) {
                return false;
            }
            SubscriptionHandler subscriptionHandler = new SubscriptionHandler(itemName, this, this, this.useTrigger);
            // The handler enters the table before it subscribes, as subscribeBatch's handlers do,
            // so a batch running meanwhile skips the name.
            synchronized (this.tableLock) {
                if (this.subscriptions != null && this.subscriptions.containsKey(itemName)) {
                    return false;
                }
                this.subscriptions.put(itemName, subscriptionHandler);
            }
            boolean subscribed = subscriptionHandler.subscribeItems(subscriptionItems);
            if (!subscribed) {
                synchronized (this.tableLock) {
                    // Removes the entry only if it still holds this handler, so an entry another
                    // call put under the same name after a flush stays.
                    if (this.subscriptions != null && this.subscriptions.get(itemName) == subscriptionHandler) {
                        this.subscriptions.remove(itemName);
                    }
                }
            }
            return subscribed;
        }
    }

    /**
     * itemSets must be index-aligned with itemNames. Names already in the table, repeats within
     * itemNames included, are skipped: for [A, B, A] with A present only B is new. No new names
     * counts as success. Each new name gets its own UiUpdateThread named after the item.
     */
    public final boolean subscribeBatch(ArrayList itemNames, ArrayList itemSets) {
        int currentState = this.state;
        if (currentState != 2) {
            return false;
        }
        int size = itemNames.size();
        ArrayList newIndexes = new ArrayList();
        ArrayList newHandlers = new ArrayList();
        synchronized (this.tableLock) {
            for (int i3 = 0; i3 < size; i3++) {
                String itemName = (String) itemNames.get(i3);
                if (!this.subscriptions.containsKey(itemName)) {
                    newIndexes.add(Integer.valueOf(i3));
                    SubscriptionHandler subscriptionHandler = new SubscriptionHandler(itemName, this, this, this.useTrigger);
                    newHandlers.add(subscriptionHandler);
                    this.subscriptions.put(itemName, subscriptionHandler);
                }
            }
        }
        int size2 = newIndexes.size();
        if (size2 == 0) {
            return true;
        }
        try {
            ArrayList threads = new ArrayList();
            for (int i4 = 0; i4 < size2; i4++) {
                int index = ((Integer) newIndexes.get(i4)).intValue();
                String itemName = (String) itemNames.get(index);
                SubscriptionItems subscriptionItems = (SubscriptionItems) itemSets.get(index);
                SubscriptionHandler subscriptionHandler2 = (SubscriptionHandler) newHandlers.get(i4);
                Thread uiUpdateThread = new UiUpdateThread(this, subscriptionHandler2, subscriptionItems, itemName);
                uiUpdateThread.setName(itemName);
                threads.add(uiUpdateThread);
            }
            // Any earlier batch is dropped first; with more than one new item the requests are
            // grouped into one batch sized to the count, then each thread starts.
            this.lsClient.unbatchRequest();
            if (size2 > 1 && (lsClient != null)) {
                this.lsClient.batchRequests(size2);
            }
            for (int i5 = 0; i5 < size2; i5++) {
                ((Thread) threads.get(i5)).start();
            }
        } catch (SubscrException e) {
            Logger2.warnWithThrowable("LS_UserClient", "SubscribeItemInBatch=>batchRequests(" + size2 + ")=>SubscrException: " + e.getMessage(), e);
            // On failure only the handlers this call created are taken out of the table.
            removeNewHandlers(itemNames, newIndexes, newHandlers);
            return false;
        } catch (Exception e2) {
            Logger2.warnWithThrowable("LS_UserClient", "SubscribeItemInBatch=>Exception: " + e2.getMessage(), e2);
            removeNewHandlers(itemNames, newIndexes, newHandlers);
            return false;
        } finally {
            // The batch is closed even when starting the threads threw. In that case the new
            // handlers were removed and false is returned.
            if (size2 > 1 && (lsClient != null)) {
                this.lsClient.closeBatch();
                this.lsClient.unbatchRequest();
            }
        }
        return true;
    }

    /**
     * newIndexes and newHandlers are parallel: entry i pairs itemNames[newIndexes[i]] with handler
     * i. A name whose entry now holds a different handler is left alone.
     */
    private void removeNewHandlers(ArrayList itemNames, ArrayList newIndexes, ArrayList newHandlers) {
        synchronized (this.tableLock) {
            if (this.subscriptions == null) {
                return;
            }
            for (int i = 0; i < newIndexes.size(); i++) {
                String itemName = (String) itemNames.get(((Integer) newIndexes.get(i)).intValue());
                if (this.subscriptions.get(itemName) == newHandlers.get(i)) {
                    this.subscriptions.remove(itemName);
                }
            }
        }
    }

    /**
     * Only state 2 turns into 9; states 1, 8 or 9 stay as they are, so after disconnect the state
     * remains 8. The session is closed before the status is reported.
     */
    public final void handleDisconnect() {
        if (this.state == 2) {
            this.state = 9;
        }
        closeSession();
        reportStatus(this.state);
    }

    /**
     * closed is checked again under clientLock because subscriptions were flushed outside it. A
     * fresh LSClient replaces the old one, unless disconnect dropped it, so a later
     * openConnection has a client to use.
     */
    public final synchronized void closeSession() {
        if (this.closed) {
            return;
        }
        // Any open batch is dropped before the subscriptions are flushed.
        if (this.lsClient != null) {
            this.lsClient.unbatchRequest();
        }
        if (this.subscriptions != null && this.subscriptions.size() != 0) {
            flushSubscriptions();
            // QuotaPooling.releaseQuota runs only when the table had entries.
            QuotaPooling.releaseQuota(this.owner);
        }
        synchronized (this.clientLock) {
            if (this.closed) {
                return;
            }
            if (this.lsClient != null) {
                this.lsClient.closeConnection();
                this.lsClient = null;
                this.lsClient = new LSClient();
            }
        }
        this.closed = true;
    }

    @Override
    public final void onFailure(PushConnException pushConnException) {
        Logger2.warn("LS_UserClient", "onFailure->PushConnException: " + pushConnException);
        // Same path as the other onFailure overload, so 9 is reported.
        this.state = 9;
        handleDisconnect();
    }
}
