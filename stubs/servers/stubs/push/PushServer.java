// Stand-in for the TDPush server (androidpush.pushhost.example:8080, devicepush.service.example:8080,
// prod-host.example): the WebSocket at /TDPush/tdWsMessage (JSON text frames typed by "mt": li
// login, lo logout, hb heartbeat, ms message, ak acknowledgement), the device-id registration
// /TDPush/tdIDUpdater and the server list /TDPush/androidpush_setting.xml. It keeps its clients
// (account, device id) and sends a message when a test or the start asks it to.
//
// Start: PushServer p = PushServer.start(8080); p.send(account, id, title, messageId, typeId, sound, play);
// p.forceLogout(account); p.stop().
package stubs.push;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServer {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern JSON_PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** One connected WebSocket client; account and device id come with its "li". */
    public static final class Client {
        final Socket socket;
        final OutputStream out;
        public volatile String account, deviceId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(String text) throws IOException {
            writeFrame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket serverSocket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** account -> device id, as registered through tdIDUpdater */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final List<String> acks = new CopyOnWriteArrayList<>();
    /** The messages sent: account (null = all), id, title, message id, message type id, time. */
    private final List<String[]> sent = new CopyOnWriteArrayList<>();
    private final List<String> servers = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    private PushServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        servers.add("androidpush.pushhost.example:" + serverSocket.getLocalPort());
        servers.add("androidpush.pushhost.example:" + serverSocket.getLocalPort());
        Thread accept = new Thread(this::acceptLoop, "push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static PushServer start(int port) throws IOException {
        return new PushServer(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) close(c);
    }

    /** The host:port entries that androidpush_setting.xml lists (index 0, 1, ...). */
    public void setServers(List<String> hostPorts) {
        servers.clear();
        servers.addAll(hostPorts);
    }

    /** The server list that /TDPush/androidpush_setting.xml answers (also served on the other stand-ins' ports). */
    public String settingXml() {
        StringBuilder sb = new StringBuilder("<TDPush>");
        for (String s : servers) sb.append("<server>").append(s).append("</server>");
        return sb.append("</TDPush>").toString();
    }

    public List<Client> clients() {
        return new ArrayList<>(clients);
    }

    public Map<String, String> devices() {
        return devices;
    }

    /** The messages sent to at least one client, in order (account, id, title, message id, message type id, time). */
    public List<String[]> sent() {
        return new ArrayList<>(sent);
    }

    /** Ids that the clients have acknowledged, in order. */
    public List<String> acks() {
        return new ArrayList<>(acks);
    }

    /**
     * Sends a message to the clients signed in with the account (all clients when null); gives how
     * many got it. The title goes URL-encoded, as the app decodes it.
     */
    public int send(String account, String id, String title, String messageId, String messageTypeId, String sound, String play) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("mt", "ms");
        m.put("id", id);
        m.put("title", URLEncoder.encode(title, StandardCharsets.UTF_8));
        m.put("messageid", messageId);
        m.put("messagetypeid", messageTypeId);
        m.put("sound", sound);
        m.put("play", play);
        int n = sendTo(account, json(m));
        if (n > 0) sent.add(new String[]{account, id, title, messageId, messageTypeId,
                java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Hong_Kong")).withNano(0).toString().replace('T', ' ')});
        return n;
    }

    /** Tells the account's clients that they are signed out. */
    public int forceLogout(String account) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("mt", "lo");
        m.put("account", account);
        return sendTo(account, json(m));
    }

    private int sendTo(String account, String text) {
        int n = 0;
        for (Client c : clients) {
            if (account != null && !account.equals(c.account)) continue;
            try {
                c.send(text);
                n++;
            } catch (IOException e) {
                close(c);
            }
        }
        return n;
    }

    static String json(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(e.getKey()).append("\":\"")
                    .append(String.valueOf(e.getValue()).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    static Map<String, String> parse(String json) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher matcher = JSON_PAIR.matcher(json);
        while (matcher.find()) m.put(matcher.group(1), matcher.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
        return m;
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "push-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                socket.close();
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            if (path.endsWith("/tdWsMessage") && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(socket, in, headers.get("sec-websocket-key"));
                return;
            }
            String body;
            if (path.endsWith("/tdIDUpdater")) {
                Map<String, String> q = query(query);
                String account = q.getOrDefault("account", "");
                if (!account.isEmpty()) devices.put(account, q.getOrDefault("deviceid", ""));
                body = "<Notification><Status>" + (account.isEmpty() ? "1" : "0") + "</Status></Notification>";
            } else if (path.endsWith("androidpush_setting.xml")) {
                body = settingXml();
            } else {
                respond(socket, "404 Not Found", "text/plain", "not found");
                return;
            }
            respond(socket, "200 OK", "text/xml; charset=UTF-8", body);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void respond(Socket socket, String status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
        socket.close();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') buf.write(c);
        if (c == -1 && buf.size() == 0) return null;
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private void webSocket(Socket socket, InputStream in, String key) throws IOException {
        String accept;
        try {
            // The handshake is answered even when the request has no Sec-WebSocket-Key (the accept
            // value is then computed from the text "null" plus the GUID), and
            // Sec-WebSocket-Version is never checked, whereas RFC 6455 has a server refuse a
            // handshake without a valid key with 400 Bad Request.
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Client client = new Client(socket);
        clients.add(client);
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) break;
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                // Unmasked client frames are read and handled here, whereas RFC 6455 has a server
                // close the connection when a frame from the client is not masked.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // Control frames are not checked for the RFC 6455 limits (a payload of at most 125
                // bytes, never fragmented), and a continuation frame without a started message is
                // joined to the text here instead of failing the connection as the RFC requires.
                if (opcode == 0x8) {
                    synchronized (client) {
                        writeFrame(out, 0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    }
                    break;
                } else if (opcode == 0x9) {
                    synchronized (client) {
                        writeFrame(out, 0xA, payload);
                    }
                } else if (opcode == 0x1 || opcode == 0x0) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        onText(client, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } finally {
            close(client);
        }
    }

    private void onText(Client client, String text) throws IOException {
        Map<String, String> m = parse(text);
        switch (m.getOrDefault("mt", "")) {
            case "li": {
                client.account = m.get("account");
                client.deviceId = m.get("deviceid");
                Map<String, String> reply = new LinkedHashMap<>();
                reply.put("mt", "li");
                reply.put("account", client.account);
                client.send(json(reply));
                break;
            }
            case "lo":
                client.account = null;
                break;
            case "hb":
                client.send("{\"mt\":\"hb\"}");
                break;
            case "ak": case "ak2":
                acks.add(m.get("id"));
                break;
            default:
        }
    }

    private void close(Client c) {
        clients.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
        }
        out.write(payload);
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        PushServer p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("push server on port " + p.port());
    }
}
