/*
 * Implements the client end of a WebSocket on top of an upgraded HTTP/1.1 response. The
 * constructor draws the handshake key, and onResponse checks the 101 answer before running the
 * frame reader on the calling thread. Outgoing messages and the close never touch the stream
 * directly: send and close append to a shared queue under this object's lock, and runWriter starts
 * a single task that drains pongs first, then the queue, until both are empty. The side that
 * finishes the close exchange last closes the response, and failWebSocket is the one exit for
 * errors, acting at most once.
 */
package websocket;

import bytes.IncomingMessage;

import connection.RealCall;

import okhttp.Protocol;

import pages.PageAllInfo;

import tasks.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.List;
import java.util.Random;

/**
 * The client side of an RFC 6455 WebSocket over the connection that an upgraded RealCall hands on:
 * text and binary messages and a close go through messageAndCloseQueue to the writer on the task
 * runner; the reader loop runs on the call's thread and gives what comes to the listener; pings go
 * every pingIntervalMillis, and a ping whose pong has not come by the next one fails the socket.
 * Messages go uncompressed (no extension is agreed: a server that answers one is refused).
 */
public final class RealWebSocket implements WebSocketHandle {
    /**
     * HTTP/1.1 alone, the protocol on which this upgrade (a 101 answer with Connection and Upgrade
     * headers) takes place.
     */
    public static final List<Protocol> ONLY_HTTP1 = List.of(Protocol.HTTP_1_1);

    /**
     * The fixed GUID that RFC 6455 appends to the client key; the server's Sec-WebSocket-Accept
     * must be the Base64 of the SHA-1 of key plus this GUID.
     */
    private static final String ACCEPT_MAGIC = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /**
     * 16 MiB limit on payload bytes of messages queued and not yet written; close frames and pongs
     * are not counted.
     */
    private static final long MAX_QUEUE_SIZE = 16L * 1024 * 1024;
    /**
     * How long close waits for the peer's close frame before cancelling the call.
     */
    private static final long CANCEL_AFTER_CLOSE_MILLIS = 60_000L;

    public final TaskRunner taskRunner;
    public final PageAllInfo originalRequest;
    public final WebSocketListener listener;
    public final Random random;
    public final long pingIntervalMillis;
    public final long minimumDeflateSize;
    /**
     * Made once per socket; checkUpgradeSuccess hashes it to find the accept value the server must
     * echo.
     */
    public final String key;

    /**
     * Not assigned in this class; cancel does nothing while it is null.
     */
    public RealCall call;
    /**
     * Holds QueuedMessage (text), bare IncomingMessage (binary) and Close entries in the order
     * they were queued; guarded by this object's lock and polled only by writeOneFrame.
     */
    public final ArrayDeque<Object> messageAndCloseQueue = new ArrayDeque<>();
    /**
     * Raised by send and lowered by writeOneFrame as each message leaves the queue, so it tracks
     * only bytes still waiting.
     */
    public long queueSize;
    /**
     * Set once a close frame is queued, either by close or as the answer to the peer's close;
     * after that send and close return false.
     */
    public boolean enqueuedClose;
    /**
     * Set only by failWebSocket; the writer, the ping loop and the ping answer all stop when they
     * see it.
     */
    public boolean failed;

    /**
     * These three stay null until onResponse sets them; runWriter treats a null sink as "not
     * connected yet".
     */
    private RealCall.Response response;
    private DataInputStream source;
    private OutputStream sink;
    private boolean writerRunning;
    /**
     * Set when the writer takes the Close out of the queue, just before writing it; the ping loop
     * stops from then on.
     */
    private boolean sentClose;
    /**
     * -1 means no close frame has been read; the reader loop runs only while it stays -1.
     */
    private int receivedCloseCode = -1;
    private String receivedCloseReason;
    private boolean awaitingPong;
    private int sentPingCount;
    private int receivedPongCount;
    /**
     * Payloads of received pings awaiting their pong; writeOneFrame serves them before any queued
     * message.
     */
    private final ArrayDeque<IncomingMessage> pongQueue = new ArrayDeque<>();

    /** A close frame waiting in the queue. */
    static final class Close {
        final int code;
        final IncomingMessage reason;

        Close(int code, IncomingMessage reason) {
            this.code = code;
            this.reason = reason;
        }
    }

    public RealWebSocket(TaskRunner taskRunner, PageAllInfo originalRequest, WebSocketListener listener, Random random, long pingIntervalMillis, long minimumDeflateSize) {
        // RFC 6455 requires the opening handshake to be a GET.
        if (!"GET".equals(originalRequest.method)) {
            throw new IllegalArgumentException("Request must be GET: " + originalRequest.method);
        }
        this.taskRunner = taskRunner;
        this.originalRequest = originalRequest;
        this.listener = listener;
        this.random = random;
        this.pingIntervalMillis = pingIntervalMillis;
        this.minimumDeflateSize = minimumDeflateSize;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        // 16 bytes encode to 24 Base64 characters: six 3-byte groups, the last one padded with two
        // '='.
        this.key = Base64.getEncoder().encodeToString(nonce);
    }

    /**
     * The upgraded call's answer: checks the handshake, then opens the socket for the listener and
     * reads until the connection ends. Runs on the call's thread.
     */
    public void onResponse(RealCall.Response response) {
        try {
            checkUpgradeSuccess(response);
        } catch (IOException e) {
            // this.response is still null here, so the response is passed on for failWebSocket to
            // close and the listener is told of the failure.
            response.close();
            failWebSocket(e, response);
            return;
        }
        // Taking the lock means a concurrent send either sees no sink (and leaves its message
        // queued) or sees the sink and starts the writer itself.
        synchronized (this) {
            this.response = response;
            this.source = new DataInputStream(response.source);
            this.sink = response.sink;
            // Messages sent before the handshake found no sink, so their runWriter returned early;
            // they are flushed now.
            if (!messageAndCloseQueue.isEmpty()) {
                runWriter();
            }
        }
        // An interval of 0 turns pinging off.
        if (pingIntervalMillis != 0) {
            taskRunner.execute(this::pingLoop);
        }
        // onOpen runs before any frame is read, so the listener always hears of the open before a
        // message; loopReader then blocks this thread until close or failure.
        listener.onOpen(this);
        loopReader();
    }

    /** The upgraded call failed before any answer. */
    public void onFailure(IOException e) {
        failWebSocket(e, null);
    }

    /**
     * Throws at the first mismatch, checking in order the status, Connection, Upgrade,
     * Sec-WebSocket-Accept and extensions. Connection and Upgrade are compared ignoring case; the
     * accept value must match exactly.
     */
    void checkUpgradeSuccess(RealCall.Response response) throws IOException {
        if (response.code != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code + " " + response.message + "'");
        }
        String headerConnection = response.header("Connection");
        if (!"Upgrade".equalsIgnoreCase(headerConnection)) {
            throw new ProtocolException("Expected 'Connection' header value 'Upgrade' but was '" + headerConnection + "'");
        }
        String headerUpgrade = response.header("Upgrade");
        if (!"websocket".equalsIgnoreCase(headerUpgrade)) {
            throw new ProtocolException("Expected 'Upgrade' header value 'websocket' but was '" + headerUpgrade + "'");
        }
        String headerAccept = response.header("Sec-WebSocket-Accept");
        String acceptExpected;
        try {
            acceptExpected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + ACCEPT_MAGIC).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this wraps a checked exception that is
            // not expected to occur.
            throw new IllegalStateException(e);
        }
        if (!acceptExpected.equals(headerAccept)) {
            throw new ProtocolException("Expected 'Sec-WebSocket-Accept' header value '" + acceptExpected + "' but was '" + headerAccept + "'");
        }
        String extensions = response.header("Sec-WebSocket-Extensions");
        if (extensions != null) {
            throw new ProtocolException("Unsupported extension: " + extensions);
        }
    }

    /** Reads frames and gives messages to the listener until a close or a failure. */
    public void loopReader() {
        // Collects the payloads of one fragmented message; messageOpcode is -1 between messages
        // and otherwise 1 (text) or 2 (binary).
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = -1;
        try {
            while (receivedCloseCode == -1) {
                // First byte: FIN at 0x80, three reserved bits at 0x70, opcode in the low 4 bits.
                // Second byte: mask bit at 0x80, 7-bit length below it.
                int b0 = source.readUnsignedByte();
                int b1 = source.readUnsignedByte();
                // Reserved bits carry meaning only with an extension, and none is agreed here.
                if ((b0 & 0x70) != 0) {
                    throw new ProtocolException("Reserved flags are unsupported.");
                }
                if ((b1 & 0x80) != 0) {
                    throw new ProtocolException("Server-sent frames must not be masked.");
                }
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                // 0–125 is the length itself, 126 means a 2-byte length follows and 127 an 8-byte
                // one; for example, b1 0x7E followed by bytes 0x01 0x00 gives 256.
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = source.readUnsignedShort();
                } else if (length == 127) {
                    length = source.readLong();
                    // A negative value has its top bit set, and anything above Integer.MAX_VALUE
                    // cannot fit in the byte array the payload is read into.
                    if (length < 0 || length > Integer.MAX_VALUE) {
                        throw new ProtocolException("Frame length too large: " + length);
                    }
                }
                byte[] payload = new byte[(int) length];
                // Blocks until the whole payload arrives; an early end raises EOFException, which
                // reaches failWebSocket.
                source.readFully(payload);
                // Control frames can arrive between the fragments of a data message, so they are
                // handled at once without touching message or messageOpcode.
                if (opcode >= 0x8) {
                    if (!fin || length > 125) {
                        throw new ProtocolException("Control frames must be final and at most 125 bytes.");
                    }
                    readControlFrame(opcode, payload);
                    continue;
                }
                // A continuation frame is valid only inside an open message, and a new text or
                // binary frame only outside one.
                if (opcode == 0x0) {
                    if (messageOpcode == -1) {
                        throw new ProtocolException("Unexpected continuation frame.");
                    }
                } else if (opcode == 0x1 || opcode == 0x2) {
                    if (messageOpcode != -1) {
                        throw new ProtocolException("Expected continuation opcode. Got: " + opcode);
                    }
                    messageOpcode = opcode;
                } else {
                    throw new ProtocolException("Unknown opcode: " + opcode);
                }
                message.write(payload);
                if (fin) {
                    byte[] bytes = message.toByteArray();
                    message.reset();
                    if (messageOpcode == 0x1) {
                        // The String constructor replaces malformed UTF-8 with replacement
                        // characters rather than rejecting it.
                        listener.onMessage(this, new String(bytes, StandardCharsets.UTF_8));
                    } else {
                        listener.onMessage(this, new IncomingMessage(bytes));
                    }
                    messageOpcode = -1;
                }
            }
        } catch (Exception e) {
            // Listener exceptions are caught here as well, so a throwing callback also ends the
            // socket.
            failWebSocket(e, null);
        }
    }

    private void readControlFrame(int opcode, byte[] payload) throws IOException {
        switch (opcode) {
            case 0x9:
                synchronized (this) {
                    // Once the queue is empty after a close was queued, our close frame has been
                    // taken by the writer, and no pong may follow it.
                    if (failed || (enqueuedClose && messageAndCloseQueue.isEmpty())) {
                        return;
                    }
                    // The pong echoes the ping's payload.
                    pongQueue.add(new IncomingMessage(payload));
                    runWriter();
                }
                break;
            case 0xA:
                synchronized (this) {
                    // Any pong clears awaitingPong, whether or not a ping is outstanding.
                    receivedPongCount++;
                    awaitingPong = false;
                }
                break;
            case 0x8: {
                // 1005 stands for "no status code", used when the close payload is empty.
                int code = 1005;
                String reason = "";
                // A single byte cannot hold the 2-byte code.
                if (payload.length == 1) {
                    throw new ProtocolException("Malformed close payload length of 1.");
                }
                if (payload.length >= 2) {
                    // Big-endian: bytes 0x03 0xE8 give 1000.
                    code = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
                    // The peer's code is checked with the same rules as our own; for example, a
                    // received 1005 is rejected.
                    String problem = closeCodeProblem(code);
                    if (problem != null) {
                        throw new ProtocolException(problem);
                    }
                    reason = new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8);
                }
                boolean closeSocket;
                synchronized (this) {
                    if (receivedCloseCode != -1) {
                        throw new IllegalStateException("already closed");
                    }
                    receivedCloseCode = code;
                    receivedCloseReason = reason;
                    if (!enqueuedClose) {
                        // Answer the peer's close with the same code.
                        enqueuedClose = true;
                        // 1005 only reports that no code arrived and may not be sent, so an empty
                        // close is answered with 1000.
                        messageAndCloseQueue.add(new Close(code == 1005 ? 1000 : code, IncomingMessage.EMPTY));
                    }
                    runWriter();
                    // This is true only when our own close had already left the queue before
                    // theirs arrived; otherwise the writer closes the response after it sends our
                    // close.
                    closeSocket = sentClose && messageAndCloseQueue.isEmpty();
                }
                // Called after the lock is released, with the peer's code and reason.
                listener.onSocketClosing(this, code, reason);
                if (closeSocket) {
                    response.close();
                }
                break;
            }
            default:
                // Opcodes 0xB to 0xF are reserved control opcodes.
                throw new ProtocolException("Unknown control opcode: " + Integer.toHexString(opcode));
        }
    }

    @Override
    public boolean send(String text) {
        // Wrapping the bytes in a QueuedMessage is what makes the writer use opcode 1 (text).
        return send(new IncomingMessage(text.getBytes(StandardCharsets.UTF_8)), 0x1);
    }

    @Override
    public boolean send(IncomingMessage bytes) {
        return send(bytes, 0x2);
    }

    /**
     * The state check and the enqueue share the lock, so no message can be queued after the close.
     */
    private synchronized boolean send(IncomingMessage data, int formatOpcode) {
        if (failed || enqueuedClose) {
            return false;
        }
        // Overflowing starts a close with 1001, and this message is dropped; for example, with
        // exactly 16 MiB queued, even a 1-byte message triggers the close.
        if (queueSize + data.data.length > MAX_QUEUE_SIZE) {
            close(1001, null);
            return false;
        }
        queueSize += data.data.length;
        messageAndCloseQueue.add(formatOpcode == 0x1 ? new QueuedMessage(data) : data);
        runWriter();
        return true;
    }

    @Override
    public synchronized boolean close(int code, String reason) {
        String problem = closeCodeProblem(code);
        if (problem != null) {
            throw new IllegalArgumentException(problem);
        }
        IncomingMessage reasonBytes = IncomingMessage.EMPTY;
        if (reason != null) {
            reasonBytes = new IncomingMessage(reason.getBytes(StandardCharsets.UTF_8));
            // 123 is the 125-byte control payload limit minus the 2 code bytes; the limit counts
            // UTF-8 bytes, so 50 CJK characters (150 bytes) are refused.
            if (reasonBytes.data.length > 123) {
                throw new IllegalArgumentException("reason.size() > 123: " + reason);
            }
        }
        if (failed || enqueuedClose) {
            return false;
        }
        enqueuedClose = true;
        // Because the queue is FIFO, messages sent earlier are still written before the close.
        messageAndCloseQueue.add(new Close(code, reasonBytes));
        runWriter();
        taskRunner.execute(() -> {
            // A peer that never answers the close is cut off after a minute.
            try {
                Thread.sleep(CANCEL_AFTER_CLOSE_MILLIS);
            } catch (InterruptedException ignored) {
                return;
            }
            synchronized (this) {
                // There is nothing to cut off if the socket has already failed or the peer's close
                // has arrived.
                if (failed || receivedCloseCode != -1) {
                    return;
                }
            }
            cancel();
        });
        return true;
    }

    @Override
    public void cancel() {
        RealCall c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /** Starts the writer on the task runner, unless it is running or there is no connection yet. */
    public synchronized void runWriter() {
        // Running only one writer keeps frames in queue order and stops two tasks from polling the
        // queue at the same time.
        if (sink == null || writerRunning) {
            return;
        }
        writerRunning = true;
        taskRunner.execute(() -> {
            try {
                // writeOneFrame returns false only after clearing writerRunning under the lock, so
                // a send that comes later starts a new writer.
                while (writeOneFrame()) {
                    // keep writing until the queue is empty
                }
            } catch (IOException e) {
                failWebSocket(e, null);
            }
        });
    }

    /** Writes one pong, message or close; false when there is nothing more to write. */
    boolean writeOneFrame() throws IOException {
        // Takes the next item under the lock but writes outside it, so blocking I/O never holds up
        // send or close.
        IncomingMessage pong;
        Object next = null;
        boolean closeSocket = false;
        synchronized (this) {
            if (failed) {
                writerRunning = false;
                return false;
            }
            // Pongs come first, so a ping answer is not stuck behind large messages.
            pong = pongQueue.poll();
            if (pong == null) {
                next = messageAndCloseQueue.poll();
                if (next == null) {
                    writerRunning = false;
                    return false;
                }
                if (next instanceof Close) {
                    // If the peer's close has already been read, this frame completes the
                    // exchange, and the response is closed once it is written.
                    sentClose = true;
                    closeSocket = receivedCloseCode != -1;
                } else if (next instanceof QueuedMessage) {
                    queueSize -= ((QueuedMessage) next).data.data.length;
                } else {
                    queueSize -= ((IncomingMessage) next).data.length;
                }
            }
        }
        if (pong != null) {
            writeFrame(0xA, pong.data);
        } else if (next instanceof QueuedMessage) {
            QueuedMessage message = (QueuedMessage) next;
            writeFrame(message.formatOpcode, message.data.data);
        } else if (next instanceof IncomingMessage) {
            writeFrame(0x2, ((IncomingMessage) next).data);
        } else {
            Close close = (Close) next;
            byte[] payload = new byte[2 + close.reason.data.length];
            // The code goes out big-endian ahead of the reason: 1000 becomes 0x03 0xE8.
            payload[0] = (byte) (close.code >> 8);
            payload[1] = (byte) close.code;
            System.arraycopy(close.reason.data, 0, payload, 2, close.reason.data.length);
            writeFrame(0x8, payload);
            if (closeSocket) {
                response.close();
            }
        }
        return true;
    }

    /**
     * Each tick fails the socket if the previous ping is still unanswered; otherwise it sends a
     * new ping directly through writeFrame, bypassing the queue.
     */
    private void pingLoop() {
        while (true) {
            try {
                Thread.sleep(pingIntervalMillis);
            } catch (InterruptedException e) {
                return;
            }
            int failedPing;
            synchronized (this) {
                // No ping is sent once our close has left the queue.
                if (failed || sentClose) {
                    return;
                }
                // This is the count of pings sent before this tick when the last one got no pong;
                // for example, 3 pings sent and the third unanswered gives 3.
                failedPing = awaitingPong ? sentPingCount : -1;
                sentPingCount++;
                awaitingPong = true;
            }
            if (failedPing != -1) {
                failWebSocket(new SocketTimeoutException("sent ping but didn't receive pong within " + pingIntervalMillis + "ms (after " + (failedPing - 1) + " successful ping/pongs)"), null);
                return;
            }
            try {
                writeFrame(0x9, new byte[0]);
            } catch (IOException e) {
                failWebSocket(e, null);
                return;
            }
        }
    }

    /**
     * Builds the whole frame in memory, then writes it while holding the sink's monitor, so the
     * ping loop and the writer never interleave bytes. FIN is always set, so messages go
     * unfragmented, and the mask bit is always set, as client frames require.
     */
    private void writeFrame(int opcode, byte[] payload) throws IOException {
        OutputStream out = this.sink;
        // 14 is the largest header: 2 fixed bytes, an 8-byte length and a 4-byte mask.
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
        frame.write(0x80 | opcode);
        if (payload.length <= 125) {
            frame.write(0x80 | payload.length);
        } else if (payload.length <= 0xFFFF) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) ((long) payload.length >> (8 * i)));
            }
        }
        // A fresh mask for every frame; payload byte i is XORed with mask[i % 4].
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask, 0, 4);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /** Ends the socket after an error: closes the connection and tells the listener, once. */
    public void failWebSocket(Exception e, RealCall.Response response) {
        // The failed flag makes every later call return at once. The response set by onResponse
        // takes precedence over the argument, which matters only before the handshake has
        // finished.
        RealCall.Response toClose;
        synchronized (this) {
            if (failed) {
                return;
            }
            failed = true;
            toClose = this.response != null ? this.response : response;
            // Queued messages and pongs are dropped; the writer stops once it sees the failed
            // flag.
            messageAndCloseQueue.clear();
            pongQueue.clear();
        }
        if (toClose != null) {
            toClose.close();
        }
        // An EOF after the peer's close frame is the normal end of the connection, so the listener
        // is not told of a failure.
        if (e instanceof EOFException && receivedCloseCode != -1) {
            return;
        }
        listener.onSocketFailure(this, e);
    }

    /**
     * Returns null for an allowed code and otherwise the reason it is refused: 999 and 5000 fall
     * outside the range, 1005 and 2000 are reserved, and 1000 or 3000 pass.
     */
    static String closeCodeProblem(int code) {
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): " + code;
        }
        if ((code >= 1004 && code <= 1006) || (code >= 1015 && code <= 2999)) {
            return "Code " + code + " is reserved and may not be used.";
        }
        return null;
    }
}
