// Stand-in for autobahn-java WebSocketConnection: an RFC 6455 client over a plain or TLS socket; text frames, ping/pong
// and close. Callbacks run on the main looper when there is one.
package io.crossbar.autobahn.websocket;

import android.os.Handler;
import android.os.Looper;
import io.crossbar.autobahn.websocket.interfaces.IWebSocket;
import io.crossbar.autobahn.websocket.types.WebSocketOptions;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.net.ssl.SSLSocketFactory;

public class WebSocketConnection implements IWebSocket {
    private static final SecureRandom RANDOM = new SecureRandom();
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean connected;
    private WebSocketConnectionHandler handler;
    private final Handler main = Looper.getMainLooper() != null ? new Handler(Looper.getMainLooper()) : null;

    @Override
    public void connect(String uri, WebSocketConnectionHandler handler, WebSocketOptions options) {
        this.handler = handler;
        Thread reader = new Thread(() -> run(uri, options), "WebSocketReader");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendMessage(String payload) {
        try {
            sendFrame(0x1, payload.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            closed(1006, e.toString());
        }
    }

    @Override
    public void sendClose() {
        try {
            sendFrame(0x8, new byte[] {0x03, (byte) 0xE8});
        } catch (IOException ignored) {
            // the socket is going away anyway
        }
        closed(1000, "closed by client");
    }

    private void run(String uriText, WebSocketOptions options) {
        try {
            URI uri = URI.create(uriText);
            boolean tls = "wss".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
            int port = uri.getPort() > 0 ? uri.getPort() : tls ? 443 : 80;
            Socket s = tls ? SSLSocketFactory.getDefault().createSocket() : new Socket();
            s.connect(new InetSocketAddress(uri.getHost(), port), options == null ? 6000 : options.getSocketConnectTimeout());
            if (options != null && options.getSocketReceiveTimeout() > 0) {
                s.setSoTimeout(options.getSocketReceiveTimeout());
            }
            socket = s;
            out = s.getOutputStream();
            byte[] nonce = new byte[16];
            RANDOM.nextBytes(nonce);
            String key = Base64.getEncoder().encodeToString(nonce);
            String path = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                    + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
            String request = "GET " + path + " HTTP/1.1\r\nHost: " + uri.getHost() + (uri.getPort() > 0 ? ":" + port : "")
                    + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: " + key
                    + "\r\nSec-WebSocket-Version: 13\r\n\r\n";
            synchronized (this) {
                out.write(request.getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            String status = readLine(in);
            String accept = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                    accept = line.substring(colon + 1).trim();
                }
            }
            String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            if (!status.contains(" 101") || !expected.equals(accept)) {
                throw new IOException("WebSocket handshake failed: " + status);
            }
            connected = true;
            post(() -> handler.onOpen());
            readFrames(in);
        } catch (Exception e) {
            closed(connected ? 1006 : 2, e.toString());
        }
    }

    private void readFrames(DataInputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (connected) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) {
                len = in.readUnsignedShort();
            } else if (len == 127) {
                len = in.readLong();
            }
            byte[] mask = null;
            if ((b1 & 0x80) != 0) {
                mask = new byte[4];
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) len];
            in.readFully(payload);
            if (mask != null) {
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            }
            switch (opcode) {
                case 0x0:
                case 0x1:
                case 0x2:
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                        message.reset();
                        post(() -> handler.onMessage(text));
                    }
                    break;
                case 0x8: {
                    int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
                    String reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
                    try {
                        sendFrame(0x8, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                    } catch (IOException ignored) {
                        // peer closed already
                    }
                    closed(code, reason);
                    return;
                }
                case 0x9:
                    sendFrame(0xA, payload);
                    break;
                default:
                    break;
            }
        }
    }

    private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)));
        }
        byte[] mask = new byte[4];
        RANDOM.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) frame.write(payload[i] ^ mask[i % 4]);
        out.write(frame.toByteArray());
        out.flush();
    }

    private void closed(int code, String reason) {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connected || socket != null;
            connected = false;
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            socket = null;
            out = null;
        }
        if (wasConnected && handler != null) {
            post(() -> handler.onClose(code, reason));
        }
    }

    private void post(Runnable r) {
        if (main != null) {
            main.post(r);
        } else {
            r.run();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        if (c == -1 && sb.length() == 0) throw new IOException("connection closed during handshake");
        return sb.toString();
    }
}
