/*
 * Runs one session from its creation to its close. connect() must come before start(): connect()
 * reads the create_session header, which sets sessionId, and keeps the open answer in firstReader.
 * start() then hands that answer to a daemon thread that reads the stream and routes each update
 * to the TableManager registered under its table code. Control calls go through control(), which
 * either joins a batch opened by batchRequests(n) or posts alone, then blocks in
 * ControlRequest.await until sendControl stores the answer. The volatile closed flag is shared by
 * all threads; close() sets it, fails any requests still waiting in a batch and sends the destroy
 * request on a separate thread.
 */
package com.soldanor.ls_client;

import com.soldanor.ls_client.mpn.MpnInfo;
import com.soldanor.ls_client.mpn.MpnKey;
import com.soldanor.ls_client.mpn.MpnRegistrationIdChangeInfo;
import com.soldanor.ls_client.mpn.MpnStatusInfo;
import com.soldanor.ls_client.mpn.MpnSubscriptionStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The protocol engine of one streaming session.
 * <p>
 * Every request is a form-encoded POST (HttpProvider) and every answer is read line by line
 * (MyLineReader):
 * <ul>
 * <li>{@code /ls/create_session} (user, password, adapter_set, polling, idle_millis,
 * keepalive_millis) and {@code /ls/bind_session} (session, polling, idle_millis) answer a header,
 * {@code OK}, {@code Name:value} lines and an empty line, or {@code ERROR}, a code line and a
 * message line; then the session's stream: {@code U,table,item|v1|v2...} updates (an empty value
 * is unchanged, {@code #} null, {@code $} the empty string, anything else URL-encoded UTF-8),
 * {@code EOS,table,item} ends an item's snapshot, {@code OV,table,item,n} tells of n lost updates,
 * {@code PROBE} keeps the line alive, {@code LOOP} asks for a new bind (always, when polling) and
 * {@code END,cause} closes the session.</li>
 * <li>{@code /ls/control} takes one request per line (session, op = add, delete, reconf,
 * constrain, destroy or mpn_*, and the table parameters); several lines make a batch. Each line
 * is answered by one line: {@code OK}, {@code OK|data} or {@code ERROR|code|message}.</li>
 * <li>{@code /ls/send_message} (session, message, sequence, prog, delay) is answered the same
 * way.</li>
 * </ul>
 * Tables are numbered by the client, from 1, within the session.
 */
class ServerManager {

    /**
     * Written to only by subscribe, at FINER level.
     */
    private static Logger protLogger = Logger.getLogger("com.soldanor.ls_client.protocol");

    private final ConnectionInfo connInfo;
    private final MyServerListener listener;
    /**
     * The server URL with every trailing slash stripped, so that paths such as "/ls/control" can
     * be appended without doubling the slash.
     */
    private final String base;

    /**
     * Set by close(), by an END line or by a stream failure. It is read without a lock by callers'
     * threads and by the stream thread, so volatile makes each write visible to them.
     */
    private volatile boolean closed;
    /**
     * Null until a header carries a SessionId line; a LOOP rebind may replace it. close() skips
     * the destroy request while it is still null.
     */
    private String sessionId;
    /**
     * Holds the create_session answer between connect() and start(); readStream takes it over and
     * nulls the field.
     */
    private MyLineReader firstReader;

    /**
     * Maps table code to manager. The map itself is the lock, because the stream thread reads it
     * in dispatch while callers add and remove entries.
     */
    private final Map<Integer, TableManager> tables = new HashMap<Integer, TableManager>();
    /**
     * Only ever incremented, under the tables lock, so codes start at 1 and are never reused
     * within a session.
     */
    private int lastTable;
    /**
     * Last message number handed out; incremented under this object's lock, so the first message
     * gets 1.
     */
    private int lastProg;

    /**
     * Guards batchExpected and batch. A batchExpected of 0 means no batch is open, and control
     * requests then go out one at a time.
     */
    private final Object batchLock = new Object();
    private int batchExpected;
    private List<ControlRequest> batch = new ArrayList<ControlRequest>();

    /**
     * Its add() and remove() bracket every send in sendMessage(MessageManager, int); the same
     * monitor is given to the parallelizer.
     */
    private final BatchMonitor messageMonitor = new BatchMonitor();
    private final MessageParallelizer parallelizer;

    /** A control request line and, once its batch was sent, its answer. */
    private static class ControlRequest {
        /**
         * Request parameters; sendControl writes them as one line of the control POST.
         */
        final HashMap<String, String> params;
        /**
         * done, answer and failure are written only inside complete, which holds this request's
         * lock.
         */
        boolean done;
        String answer;
        Exception failure;

        ControlRequest(HashMap<String, String> params) {
            this.params = params;
        }

        /**
         * Records the outcome and wakes every thread blocked in await on this request. It is
         * called by sendControl, or by close() for requests still waiting in a batch.
         */
        synchronized void complete(String answer, Exception failure) {
            this.answer = answer;
            this.failure = failure;
            this.done = true;
            notifyAll();
        }

        /**
         * The loop re-checks done after each wake-up, so a spurious wake-up cannot return before
         * complete has run.
         */
        synchronized String await() throws PhaseException, PushConnException, PushServerException {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before turning the interruption into a
                    // connection failure for the caller.
                    Thread.currentThread().interrupt();
                    throw new PushConnException("Interrupted", e);
                }
            }
            // Failures are rethrown by type; with no failure the stored answer line is returned.
            if (failure instanceof PhaseException) {
                throw (PhaseException) failure;
            }
            if (failure instanceof PushConnException) {
                throw (PushConnException) failure;
            }
            if (failure instanceof PushServerException) {
                throw (PushServerException) failure;
            }
            return answer;
        }
    }

    ServerManager(ConnectionInfo connInfo, MyServerListener listener) {
        this.connInfo = connInfo;
        this.listener = listener;
        String url = connInfo.pushServerUrl;
        // Strips repeatedly, so a URL ending in two slashes loses both.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        this.base = url;
        this.parallelizer = new MessageParallelizer(messageMonitor, this);
    }

    /**
     * Threads are daemons, so an idle executor does not keep the JVM running; each thread takes
     * the given name.
     */
    static ExecutorService createSingleThreadExecutor(final String name) {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    ConnectionInfo getConnInfo() {
        return connInfo;
    }

    /**
     * Called at the start of every public operation, so a closed session fails fast with
     * PhaseException instead of posting.
     */
    private void checkPhase() throws PhaseException {
        if (closed) {
            throw new PhaseException();
        }
    }

    // ---------------------------------------------------------------- session

    /** Creates the session; its stream is read from start() on. */
    void connect() throws PushConnException, PushServerException, PushUserException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user", connInfo.user);
        params.put("password", connInfo.password);
        params.put("adapter_set", connInfo.adapter);
        params.put("polling", String.valueOf(connInfo.isPolling));
        params.put("idle_millis", String.valueOf(connInfo.pollingIdleMillis));
        params.put("keepalive_millis", String.valueOf(connInfo.keepaliveMillis));
        // Bandwidth is sent only when a limit is set; otherwise the server's default applies.
        if (connInfo.maxBandwidth != null) {
            params.put("bandwidth", connInfo.maxBandwidth.toString());
        }
        // readHeader closes the reader itself on every failure path, so firstReader is set only
        // for a successful header.
        MyLineReader reader = new MyLineReader(new HttpProvider(base + "/ls/create_session").doPost(params, false), 8192);
        readHeader(reader);
        firstReader = reader;
    }

    /**
     * Used on LOOP. It posts the current sessionId, and readHeader may replace that id with the
     * one in the new header.
     */
    private MyLineReader bind() throws PushConnException, PushServerException, PushUserException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("session", sessionId);
        params.put("polling", String.valueOf(connInfo.isPolling));
        params.put("idle_millis", String.valueOf(connInfo.pollingIdleMillis));
        MyLineReader reader = new MyLineReader(new HttpProvider(base + "/ls/bind_session").doPost(params, true), 8192);
        readHeader(reader);
        return reader;
    }

    private void readHeader(MyLineReader reader) throws PushConnException, PushServerException, PushUserException {
        // No first line at all gives code 12, "Missing session answer".
        String line = reader.readLine();
        if (line == null) {
            closeQuietly(reader);
            throw new PushServerException(12);
        }
        // An ERROR answer is three lines. For example, ERROR, 1, wrong password becomes
        // PushUserException(1, "wrong password"). A missing code line makes code.trim() throw,
        // which is caught below as code 1.
        if (line.equals("ERROR")) {
            String code = reader.readLine();
            String message = reader.readLine();
            closeQuietly(reader);
            int errorCode;
            try {
                errorCode = Integer.parseInt(code.trim());
            } catch (RuntimeException e) {
                throw new PushServerException(1);
            }
            throw new PushUserException(errorCode, message);
        }
        // Anything other than OK or ERROR as the first line is treated as an unexpected answer,
        // code 1.
        if (!line.equals("OK")) {
            closeQuietly(reader);
            throw new PushServerException(1);
        }
        // Reads header lines until the empty separator line or the end of the stream. Only
        // SessionId is recognised, and its value is kept exactly as written after the colon,
        // without trimming.
        while ((line = reader.readLine()) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            // Requiring colon > 0 skips lines that start with a colon.
            if (colon > 0 && line.substring(0, colon).equals("SessionId")) {
                sessionId = line.substring(colon + 1);
            }
        }
        // On a rebind the earlier id is still set, so an answer without a SessionId line keeps the
        // previous id and passes this check.
        if (sessionId == null) {
            closeQuietly(reader);
            throw new PushServerException(12);
        }
    }

    private static void closeQuietly(MyLineReader reader) {
        // Swallows every Throwable so that cleanup never hides the exception already being thrown.
        try {
            reader.close();
        } catch (Throwable t) {
        }
    }

    /** Starts reading the session's stream on a thread of its own. */
    void start() {
        // The listener hears of the session before the reader thread starts, so its first update
        // cannot arrive ahead of these calls.
        listener.onConnectionEstablished();
        listener.onSessionStarted(connInfo.isPolling);
        Thread reader = new Thread("Session stream " + sessionId) {
            @Override
            public void run() {
                readStream();
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void readStream() {
        // Nulls the field so the stream thread holds the only reference; from here on the reader
        // may be swapped on LOOP.
        MyLineReader reader = firstReader;
        firstReader = null;
        try {
            while (true) {
                String line = reader.readLine();
                // Checked after the blocking read, so a close() during the read ends the loop
                // quietly instead of reporting the end of the stream as a failure.
                if (closed) {
                    break;
                }
                if (line == null) {
                    throw new PushConnException("Connection ended");
                }
                // Counts the line plus two bytes for its terminator.
                listener.onNewBytes(line.length() + 2);
                if (line.equals("PROBE") || line.length() == 0) {
                    continue;
                }
                if (line.equals("LOOP")) {
                    // The old answer is closed before the bind request. If bind throws, the loop
                    // ends in the handlers below, and the finally block closes whichever reader is
                    // current.
                    closeQuietly(reader);
                    reader = bind();
                    continue;
                }
                if (line.startsWith("END")) {
                    // The cause comes from the text after the first comma: "END,31" gives 31,
                    // while a bare "END" or a non-numeric cause gives 0.
                    int cause = 0;
                    int comma = line.indexOf(',');
                    if (comma > 0) {
                        try {
                            cause = Integer.parseInt(line.substring(comma + 1).trim());
                        } catch (NumberFormatException e) {
                        }
                    }
                    // The flag is set before the listener calls, so a close() made from inside
                    // them finds the session already ended.
                    closed = true;
                    listener.onEnd(cause);
                    listener.onServerClose();
                    break;
                }
                try {
                    dispatch(line);
                } catch (PushServerException e) {
                    listener.onDataError(e);
                }
            }
        } catch (PushConnException e) {
            // Only the first failure is reported, and nothing is reported if close() already ran.
            if (!closed) {
                closed = true;
                listener.onFailure(e);
            }
        } catch (PushServerException e) {
            if (!closed) {
                closed = true;
                listener.onFailure(e);
            }
        } catch (PushUserException e) {
            if (!closed) {
                closed = true;
                // A refused rebind is reported as code 5, "Session not found", keeping the
                // server's message.
                listener.onFailure(new PushServerException(5, e.getMessage()));
            }
        } finally {
            closeQuietly(reader);
        }
    }

    private void dispatch(String line) throws PushServerException {
        int bar = line.indexOf('|');
        // Only the part before the first '|' holds the kind, table and item, each separated by
        // commas.
        String head = bar < 0 ? line : line.substring(0, bar);
        String[] parts = head.split(",");
        // Fewer than three comma-separated parts, or a non-numeric table or item, is a malformed
        // update, code 6.
        if (parts.length < 3) {
            throw new PushServerException(6);
        }
        int tableCode;
        int itemCode;
        try {
            tableCode = Integer.parseInt(parts[1]);
            itemCode = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            throw new PushServerException(6);
        }
        TableManager table;
        synchronized (tables) {
            table = tables.get(Integer.valueOf(tableCode));
        }
        // Lines for a code that is no longer in the map are dropped silently, including lines for
        // tables removed by detachTables or close().
        if (table == null) {
            // the table has been unsubscribed meanwhile
            return;
        }
        ServerUpdateEvent event;
        if (parts[0].equals("U") && bar >= 0) {
            // Limit -1 keeps trailing empty values. For example, "U,3,7|10.5||#" gives table 3,
            // item 7 and the values "10.5", UNCHANGED and null, while "U,3,7|a|" gives two values,
            // the last one unchanged.
            String[] raw = line.substring(bar + 1).split("\\|", -1);
            String[] values = new String[raw.length];
            for (int i = 0; i < raw.length; i++) {
                values[i] = decodeValue(raw[i]);
            }
            event = ServerUpdateEvent.update(tableCode, itemCode, values);
        } else if (parts[0].equals("EOS")) {
            event = ServerUpdateEvent.endOfSnapshot(tableCode, itemCode);
        } else if (parts[0].equals("OV") && parts.length > 3) {
            try {
                event = ServerUpdateEvent.overflow(tableCode, itemCode, Integer.parseInt(parts[3]));
            } catch (NumberFormatException e) {
                throw new PushServerException(6);
            }
        } else {
            throw new PushServerException(6);
        }
        table.doUpdate(event);
    }

    private static String decodeValue(String raw) throws PushServerException {
        // The markers are tested before decoding, so "#" and "$" are never URL-decoded.
        if (raw.length() == 0) {
            return ServerUpdateEvent.UNCHANGED;
        }
        if (raw.equals("#")) {
            return null;
        }
        if (raw.equals("$")) {
            return "";
        }
        try {
            // URLDecoder also turns '+' into a space. A malformed % escape raises
            // IllegalArgumentException, which becomes code 6.
            return URLDecoder.decode(raw, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new PushServerException(6);
        } catch (IllegalArgumentException e) {
            throw new PushServerException(6);
        }
    }

    /**
     * Ends the session: requests still waiting in a batch fail, the server is told on another
     * thread, and the tables still held are handed back for their listeners to be told.
     */
    TableManager[] close() {
        // Setting the flag first makes later control and message calls fail in checkPhase, and it
        // keeps the stream thread from reporting a failure.
        closed = true;
        List<ControlRequest> waiting;
        synchronized (batchLock) {
            // The batch is swapped out under the lock, but its requests are failed outside it, so
            // waking their callers never happens while batchLock is held.
            waiting = batch;
            batch = new ArrayList<ControlRequest>();
            batchExpected = 0;
        }
        for (ControlRequest request : waiting) {
            request.complete(null, new PhaseException());
        }
        TableManager[] managers;
        synchronized (tables) {
            // Clearing the map makes the stream thread drop any later updates; the managers are
            // returned so the caller can notify their listeners.
            managers = tables.values().toArray(new TableManager[0]);
            tables.clear();
        }
        if (sessionId != null) {
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("session", sessionId);
            params.put("op", "destroy");
            // The request goes straight to sendControl because control() would fail checkPhase now
            // that closed is set. It runs on a daemon thread so close() does not wait on the
            // network, and its answer is not read.
            Thread destroy = new Thread("Session destroy " + sessionId) {
                @Override
                public void run() {
                    List<ControlRequest> one = new ArrayList<ControlRequest>();
                    one.add(new ControlRequest(params));
                    sendControl(one);
                }
            };
            destroy.setDaemon(true);
            destroy.start();
        }
        return managers;
    }

    // ---------------------------------------------------------------- control requests

    private void sendControl(List<ControlRequest> requests) {
        // Guards against an empty post, for example when closeBatch runs with nothing collected.
        if (requests.isEmpty()) {
            return;
        }
        MyLineReader reader = null;
        try {
            HttpProvider provider = new HttpProvider(base + "/ls/control");
            // All lines go in one POST, and answers are matched by position: the nth answer line
            // belongs to the nth request.
            for (ControlRequest request : requests) {
                provider.addLine(request.params, 0);
            }
            reader = new MyLineReader(provider.connectAndGetAnswer(false), 4096);
            for (ControlRequest request : requests) {
                String line = reader.readLine();
                // If the answer ends early, each remaining request fails with code 1.
                if (line == null) {
                    request.complete(null, new PushServerException(1));
                } else {
                    request.complete(line, null);
                }
            }
        } catch (PushConnException e) {
            // A connection failure fails only the requests not already completed, so answers read
            // before the break are kept.
            for (ControlRequest request : requests) {
                if (!request.done) {
                    request.complete(null, e);
                }
            }
        } finally {
            if (reader != null) {
                closeQuietly(reader);
            }
        }
    }

    /**
     * Sends one control request, joining the open batch when it may; gives the answer's data
     * (after "OK|"), or "" for a plain OK.
     */
    private String control(HashMap<String, String> params, boolean batchable)
            throws PhaseException, PushConnException, PushServerException, PushUserException {
        // The session id is added here, so callers build only the operation parameters.
        checkPhase();
        params.put("session", sessionId);
        ControlRequest request = new ControlRequest(params);
        List<ControlRequest> toSend = null;
        synchronized (batchLock) {
            // A batchable request joins an open batch. The caller whose request fills the batch
            // sends all of them. For example, after batchRequests(3), the first two callers only
            // wait, and the third posts all three lines and wakes each caller with its own answer.
            if (batchable && batchExpected > 0) {
                batch.add(request);
                if (batch.size() >= batchExpected) {
                    toSend = batch;
                    batch = new ArrayList<ControlRequest>();
                    batchExpected = 0;
                }
            } else {
                toSend = new ArrayList<ControlRequest>();
                toSend.add(request);
            }
        }
        if (toSend != null) {
            sendControl(toSend);
        }
        // When this caller posted the request itself, sendControl has already completed it, so
        // await returns at once.
        String answer = request.await();
        // Answer forms: "OK" gives "", "OK|a%20b" gives "a b", "ERROR|19|Unknown table" throws
        // PushUserException(19, "Unknown table"), and anything else is code 1.
        if (answer.equals("OK")) {
            return "";
        }
        if (answer.startsWith("OK|")) {
            try {
                return URLDecoder.decode(answer.substring(3), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new PushServerException(1);
            }
        }
        if (answer.startsWith("ERROR|")) {
            // Limit 3 keeps any '|' in the message as part of the message text.
            String[] parts = answer.split("\\|", 3);
            int code;
            try {
                code = Integer.parseInt(parts[1]);
            } catch (RuntimeException e) {
                throw new PushServerException(1);
            }
            throw new PushUserException(code, parts.length > 2 ? parts[2] : "");
        }
        throw new PushServerException(1);
    }

    /**
     * Opens a batch, or resets an open batch's count; requests already collected stay in it.
     */
    void batchRequests(int expected) throws PhaseException {
        checkPhase();
        synchronized (batchLock) {
            batchExpected = expected;
        }
    }

    /** Sends the requests collected so far; later ones go out one by one. */
    void closeBatch() {
        // Sends a partial batch and unblocks its callers; with batchExpected reset to 0, later
        // requests go out alone.
        List<ControlRequest> toSend;
        synchronized (batchLock) {
            toSend = batch;
            batch = new ArrayList<ControlRequest>();
            batchExpected = 0;
        }
        sendControl(toSend);
    }

    void unbatchRequest() {
        closeBatch();
    }

    /**
     * Builds the "add" request for the given code; optional settings are sent only when set.
     */
    private HashMap<String, String> tableParams(TableManager table, int code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", "add");
        params.put("table", String.valueOf(code));
        params.put("adapter", table.getDataAdapter());
        params.put("mode", table.getMode());
        params.put("group", table.getGroup());
        params.put("schema", table.getSchema());
        params.put("snapshot", String.valueOf(table.isSnapshot()));
        if (table.getSelector() != null) {
            params.put("selector", table.getSelector());
        }
        if (table.getStart() != null) {
            params.put("start", table.getStart().toString());
        }
        if (table.getEnd() != null) {
            params.put("end", table.getEnd().toString());
        }
        if (table.getMaxBufferSize() != null) {
            params.put("buffer", table.getMaxBufferSize().toString());
        }
        if (table.getMaxFrequency() != null) {
            params.put("frequency", table.getMaxFrequency().toString());
        }
        // Put after the frequency limit, so unfiltered replaces any limit set above.
        if (table.isUnfiltered()) {
            params.put("frequency", "unfiltered");
        }
        return params;
    }

    /** Registers the table before asking for it, so that no early update of it is lost. */
    private SubscribedTableKey subscribe(TableManager table, boolean batchable)
            throws PhaseException, PushConnException, PushServerException, PushUserException {
        checkPhase();
        int code;
        // The code is allocated and the table mapped before the request goes out, so updates that
        // arrive on the stream ahead of the answer already find their table.
        synchronized (tables) {
            code = ++lastTable;
            tables.put(Integer.valueOf(code), table);
        }
        try {
            control(tableParams(table, code), batchable);
        } catch (PushUserException e) {
            synchronized (tables) {
                tables.remove(Integer.valueOf(code));
            }
            throw e;
        }
        if (protLogger.isLoggable(Level.FINER)) {
            protLogger.finer("Subscribed table " + code + ": " + table);
        }
        return new SubscribedTableKey(code);
    }

    SubscribedTableKey subscrTable(FullTableManager table, boolean batchable)
            throws PhaseException, SubscrException, PushConnException, PushServerException, PushUserException {
        return subscribe(table, batchable);
    }

    SubscribedTableKey[] subscrItems(VirtualTableManager tables, boolean batchable)
            throws PhaseException, SubscrException, PushConnException, PushServerException, PushUserException {
        // Each item gets its own table, code and request, in order; an exception stops the loop
        // and is passed to the caller.
        SubscribedTableKey[] keys = new SubscribedTableKey[tables.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = subscribe(tables.getItemTable(i), batchable);
        }
        return keys;
    }

    TableManager[] findTables(SubscribedTableKey[] keys) {
        TableManager[] found = new TableManager[keys.length];
        synchronized (tables) {
            for (int i = 0; i < keys.length; i++) {
                // A null key gives a null entry at the same index, so results line up with keys.
                found[i] = keys[i] == null ? null : tables.get(keys[i].getKeyValue());
            }
        }
        return found;
    }

    TableManager[] detachTables(SubscribedTableKey[] keys) {
        TableManager[] found = new TableManager[keys.length];
        synchronized (tables) {
            for (int i = 0; i < keys.length; i++) {
                // Removing the mapping makes dispatch ignore any later lines for those codes.
                found[i] = keys[i] == null ? null : tables.remove(keys[i].getKeyValue());
            }
        }
        return found;
    }

    void unsubscrTables(SubscribedTableKey[] keys, boolean batchable)
            throws PhaseException, SubscrException, PushConnException, PushServerException {
        checkPhase();
        // Sends one delete per key. A refusal is rethrown as code 11, "Control request refused",
        // with the server's message.
        for (int i = 0; i < keys.length; i++) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("op", "delete");
            params.put("table", String.valueOf(keys[i].getKeyValue()));
            try {
                control(params, batchable);
            } catch (PushUserException e) {
                throw new PushServerException(11, e.getMessage());
            }
        }
    }

    void constrainTables(SubscribedTableKey[] keys, SubscriptionConstraints constraints)
            throws PhaseException, SubscrException, PushConnException, PushServerException {
        for (int i = 0; i < keys.length; i++) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("op", "reconf");
            params.put("table", String.valueOf(keys[i].getKeyValue()));
            // With no maximum, "unlimited" is sent explicitly. These requests never join a batch.
            params.put("frequency", constraints.maxFrequency == null ? "unlimited" : constraints.maxFrequency.toString());
            try {
                control(params, false);
            } catch (PushUserException e) {
                throw new PushServerException(11, e.getMessage());
            }
        }
    }

    void changeConstraints(ConnectionConstraints constraints)
            throws PhaseException, PushConnException, PushServerException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", "constrain");
        // With no maximum bandwidth, "unlimited" is sent; a refusal becomes code 11.
        params.put("bandwidth", constraints.maxBandwidth == null ? "unlimited" : constraints.maxBandwidth.toString());
        try {
            control(params, false);
        } catch (PushUserException e) {
            throw new PushServerException(11, e.getMessage());
        }
    }

    // ---------------------------------------------------------------- messages

    private String postMessage(HashMap<String, String> params)
            throws PhaseException, PushConnException, PushServerException {
        checkPhase();
        params.put("session", sessionId);
        // Each message is its own POST, and only the first answer line is read.
        MyLineReader reader = new MyLineReader(new HttpProvider(base + "/ls/send_message").doPost(params, false), 1024);
        try {
            String line = reader.readLine();
            if (line == null) {
                throw new PushServerException(1);
            }
            return line;
        } finally {
            closeQuietly(reader);
        }
    }

    void sendMessage(String message) throws PhaseException, PushConnException, PushServerException, PushUserException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("message", message);
        // Any answer other than ERROR counts as success. For example, "ERROR|" splits into "ERROR"
        // and "", and parseCode turns the empty code into code 1.
        String answer = postMessage(params);
        if (answer.startsWith("ERROR|")) {
            String[] parts = answer.split("\\|", 3);
            throw new PushUserException(parseCode(parts[1]), parts.length > 2 ? parts[2] : "");
        }
    }

    private static int parseCode(String code) throws PushServerException {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            throw new PushServerException(1);
        }
    }

    /** Numbers the message; with auto-batching it is sent by the parallelizer, else right away. */
    int sendMessage(MessageManager message, boolean autoBatching)
            throws PhaseException, PushConnException, PushServerException, PushUserException {
        checkPhase();
        int prog;
        // Numbers are taken under this object's lock, so concurrent senders never share a number.
        synchronized (this) {
            prog = ++lastProg;
        }
        // The message is marked with its number before either path sends it.
        message.enqueued(prog);
        if (autoBatching) {
            parallelizer.enqueueMessage(message, prog);
        } else {
            try {
                sendMessage(message, prog);
            } catch (SubscrException e) {
                // A SubscrException is rethrown as code 0, "Unexpected error", keeping its
                // message.
                throw new PushServerException(0, e.getMessage());
            }
        }
        return prog;
    }

    /** Sends one numbered message and tells its listener of the outcome. */
    void sendMessage(MessageManager message, int prog)
            throws PhaseException, PushServerException, PushUserException, PushConnException, SubscrException {
        // Counted before anything can fail, and matched by remove() in the finally block.
        messageMonitor.add();
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("message", message.getMessage());
            params.put("sequence", message.getSequence());
            params.put("prog", String.valueOf(prog));
            // Delay is sent only when not negative.
            if (message.getDelayTimeout() >= 0) {
                params.put("delay", String.valueOf(message.getDelayTimeout()));
            }
            String answer = postMessage(params);
            // A server error still counts as an outcome, carrying the server's code. Every other
            // answer line records outcome 0.
            if (answer.startsWith("ERROR|")) {
                String[] parts = answer.split("\\|", 3);
                message.setOutcome(ServerUpdateEvent.outcome(parseCode(parts[1]), parts.length > 2 ? parts[2] : ""));
            } else {
                message.setOutcome(ServerUpdateEvent.outcome(0, null));
            }
        } catch (PhaseException e) {
            message.setAbort(e);
            throw e;
        } catch (PushConnException e) {
            message.setAbort(e);
            throw e;
        } catch (PushServerException e) {
            message.setAbort(e);
            throw e;
        } finally {
            messageMonitor.remove();
            // If no outcome was recorded on the paths above, an abort with no cause is set.
            // notifyListener then runs on every path, even when an exception is on its way out.
            if (!message.hasOutcome()) {
                message.setAbort(null);
            }
            message.notifyListener();
        }
    }

    /** Each message is a request of its own, so there is no batch left to flush. */
    void closeMessageBatch() {
    }

    void batchMessageRequests(int expected) throws PhaseException {
        // Only the phase is checked; the count is ignored.
        checkPhase();
    }

    // ---------------------------------------------------------------- push notifications

    private String mpnRequest(String op, MpnKey key, MpnInfo info, MpnSubscriptionStatus status)
            throws PhaseException, PushConnException, PushServerException, PushUserException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", op);
        // Every request carries the device registration id and the package name from the
        // registrar.
        MpnGCMRegistrar registrar = MpnGCMRegistrar.getInstance();
        params.put("device", registrar.getRegistrationId());
        params.put("app", registrar.getPackageName());
        if (key != null) {
            params.put("mpn_key", key.getKeyValue());
        }
        if (status != null) {
            params.put("mpn_status", status.name());
        }
        if (info != null) {
            SimpleTableInfo table = info.getTableInfo();
            params.put("adapter", table.getDataAdapter());
            params.put("mode", table.getMode());
            params.put("group", table.getGroup());
            params.put("schema", table.getSchema());
            params.put("collapse_key", info.getCollapseKey());
            params.put("trigger", info.getTriggerExpression());
            params.put("time_to_live", info.getTimeToLive());
            params.put("delay_while_idle", info.getDelayWhileIdle());
            if (info.getData() != null) {
                // Each data entry becomes its own parameter: an entry "score" → "3" is sent as
                // data_score=3.
                for (Map.Entry<String, String> entry : info.getData().entrySet()) {
                    params.put("data_" + entry.getKey(), entry.getValue());
                }
            }
        }
        // Push notification requests never join a batch; the returned string is the URL-decoded
        // data after "OK|".
        return control(params, false);
    }

    MpnKey activateMpn(MpnInfo info, boolean coalescing, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        // The answer's data is taken as the new subscription's key.
        return new MpnKey(mpnRequest(coalescing ? "mpn_activate_coalescing" : "mpn_activate", null, info, null));
    }

    void modifyMpn(MpnKey key, MpnInfo info, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        mpnRequest("mpn_modify", key, info, null);
    }

    void deactivateMpn(MpnKey key, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        mpnRequest("mpn_deactivate", key, null, null);
    }

    /** Deactivates the subscriptions in the given status (all when null); gives their keys. */
    List<MpnKey> deactivateMpn(MpnSubscriptionStatus status, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        String data = mpnRequest("mpn_deactivate", null, null, status);
        // The keys of the decoded JSON map name the subscriptions that were deactivated.
        return new ArrayList<MpnKey>(LSClient.jsonTranslator.extractMap(data).keySet());
    }

    MpnInfo inquireMpn(MpnKey key, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        List<MpnInfo> infos = LSClient.jsonTranslator.extractList(mpnRequest("mpn_inquire", key, null, null));
        // An empty list is reported as a server-style refusal with code 45.
        if (infos.isEmpty()) {
            throw new PushUserException(45, "Push notification subscription not found");
        }
        return infos.get(0);
    }

    Map<MpnKey, MpnInfo> inquireMpn(MpnSubscriptionStatus status, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        return LSClient.jsonTranslator.extractMap(mpnRequest("mpn_inquire", null, null, status));
    }

    /** The answer's data is the status name, a '|' and its timestamp. */
    MpnStatusInfo inquireMpnStatus(MpnKey key, boolean sync)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        String data = mpnRequest("mpn_status", key, null, null);
        int bar = data.indexOf('|');
        try {
            // For example, data "X|t" gives status valueOf("X") and timestamp "t"; with no bar the
            // timestamp is null. An unknown status name becomes code 1.
            return new MpnStatusInfo(MpnSubscriptionStatus.valueOf(bar < 0 ? data : data.substring(0, bar)),
                bar < 0 ? null : data.substring(bar + 1));
        } catch (IllegalArgumentException e) {
            throw new PushServerException(1);
        }
    }

    MpnRegistrationIdChangeInfo changeMpnRegistrationId(boolean subscriptionsOnlyOfOldId)
            throws PhaseException, PushUserException, PushServerException, PushConnException, SubscrException {
        MpnGCMRegistrar registrar = MpnGCMRegistrar.getInstance();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("op", "mpn_change_device");
        params.put("device", registrar.getRegistrationId());
        params.put("previous_device", registrar.getPreviousRegistrationId());
        params.put("app", registrar.getPackageName());
        control(params, false);
        // Both ids are read from the registrar again after the request, for the returned change
        // info.
        return new MpnRegistrationIdChangeInfo(registrar.getPreviousRegistrationId(), registrar.getRegistrationId());
    }
}
