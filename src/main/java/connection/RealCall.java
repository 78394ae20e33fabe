/*
 * Sends one HTTP/1.1 request by hand and reads back the status line and headers. enqueue claims
 * the call once, then a task on the client dispatcher's executor runs getResponse and hands the
 * Callback either the failure or the Response. getResponse opens a plain socket from the client's
 * factory, layers TLS over it for https and wss, writes the request line and headers, and parses
 * the reply through readLine. The volatile socket field is shared with cancel, which may run on
 * any thread, so cancel closes whichever socket is current and getResponse reports the resulting
 * failure as "Canceled".
 */
package connection;

import okhttp.Headers;
import okhttp.OkHttpClient;

import pages.PageAllInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * One HTTP/1.1 exchange of a client: the request is written on a socket of the client's factory
 * and the status line and headers read back. A call made for a WebSocket keeps the socket open
 * after the headers, and its response hands the streams on to the WebSocket.
 */
public final class RealCall {
    /**
     * Supplies the dispatcher, the socket factories, the hostname verifier and both timeouts that
     * getResponse uses.
     */
    public final OkHttpClient client;
    public final PageAllInfo originalRequest;
    /**
     * Only changes one thing: the read timeout is cleared once the headers have been read.
     */
    public final boolean forWebSocket;

    /**
     * Volatile because cancel is called from other threads while getResponse runs on the executor.
     */
    private volatile boolean canceled;
    /**
     * Guarded by synchronized(this) in enqueue, which makes a call single-use.
     */
    private boolean executed;
    /**
     * Set as soon as the plain socket exists and replaced by the TLS socket, so cancel can close
     * the connection while connecting, during the handshake or while reading.
     */
    private volatile Socket socket;

    public RealCall(OkHttpClient client, PageAllInfo originalRequest, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.forWebSocket = forWebSocket;
    }

    /** The response's status and headers, and for a WebSocket call the open connection. */
    public static final class Response {
        public final PageAllInfo request;
        public final int code;
        public final String message;
        public final Headers headers;
        public final Socket socket;
        /**
         * The same buffered stream that read the headers; BufferedInputStream may already hold
         * body bytes, so body() must read from it rather than from the socket.
         */
        public final InputStream source;
        public final OutputStream sink;

        Response(PageAllInfo request, int code, String message, Headers headers, Socket socket, InputStream source, OutputStream sink) {
            this.request = request;
            this.code = code;
            this.message = message;
            this.headers = headers;
            this.socket = socket;
            this.source = source;
            this.sink = sink;
        }

        public String header(String name) {
            return headers.get(name);
        }

        public boolean isSuccessful() {
            // 2xx only: 204 gives true, 301 and 404 give false.
            return code >= 200 && code < 300;
        }

        /** The body as text: the decoded chunks, Content-Length bytes, or all up to the end of the stream. */
        public String body() throws IOException {
            String length = headers.get("Content-Length");
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            String encoding = headers.get("Transfer-Encoding");
            // Case-insensitive containment, so "gzip, chunked" also counts as chunked.
            if (encoding != null && encoding.toLowerCase(java.util.Locale.ROOT).contains("chunked")) {
                byte[] chunk = new byte[8192];
                long size;
                // A chunk size is the hex number before any ';' extension, e.g. "1a;x=y" gives 26
                // bytes; a size line of 0 ends the loop.
                while ((size = Long.parseLong(readLine(source).split(";", 2)[0].trim(), 16)) > 0) {
                    while (size > 0) {
                        // Reads at most the chunk's remaining bytes, so the CRLF and the next size
                        // line are left in the stream.
                        int read = source.read(chunk, 0, (int) Math.min(chunk.length, size));
                        if (read == -1) {
                            throw new IOException("unexpected end of stream");
                        }
                        out.write(chunk, 0, read);
                        size -= read;
                    }
                    // Consumes the CRLF that follows each chunk's data.
                    readLine(source);
                }
                while (!readLine(source).isEmpty()) {
                    // trailer headers are skipped
                }
                return out.toString("UTF-8");
            }
            // Without Content-Length the body runs to the end of the stream; with "Content-Length:
            // 5" exactly 5 bytes are read.
            long left = length == null ? Long.MAX_VALUE : Long.parseLong(length.trim());
            byte[] buffer = new byte[8192];
            int n;
            while (left > 0 && (n = source.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, n);
                left -= n;
            }
            return out.toString("UTF-8");
        }

        public void close() {
            try {
                // Closing the socket also ends source and sink.
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Closes the connection, whether the call is connecting, reading or has handed it on. */
    public void cancel() {
        // The flag is set before the close so that getResponse's catch block sees it and reports
        // "Canceled".
        canceled = true;
        // Read once into a local, since getResponse may replace the field concurrently.
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Runs the call on the client's dispatcher and tells the callback how it ended. */
    public void enqueue(final Callback responseCallback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        client.dispatcher.executorService().execute(() -> {
            Response response;
            try {
                // A failure goes to onFailure and the callback is told nothing else; otherwise
                // response is non-null.
                response = getResponse();
            } catch (IOException e) {
                responseCallback.onFailure(this, e);
                return;
            }
            try {
                responseCallback.onResponse(this, response);
            } catch (IOException e) {
                // If onResponse throws IOException, the connection is closed and the callback is
                // not told again.
                response.close();
            }
        });
    }

    private Response getResponse() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        URI uri = URI.create(originalRequest.url);
        // A URL without a scheme is treated as http; the scheme is lowercased before comparison.
        String scheme = uri.getScheme() == null ? "http" : uri.getScheme().toLowerCase();
        boolean tls = scheme.equals("https") || scheme.equals("wss");
        int port = uri.getPort() > 0 ? uri.getPort() : tls ? 443 : 80;
        String host = uri.getHost();

        // Published before connect so that a cancel during the connect can close it.
        Socket s = client.socketFactory.createSocket();
        socket = s;
        try {
            s.connect(new InetSocketAddress(host, port), client.connectTimeoutMillis);
            if (tls) {
                // autoClose is true, so closing the TLS socket also closes the plain one beneath
                // it.
                s = client.sslSocketFactoryOrNull.createSocket(s, host, port, true);
                ((SSLSocket) s).startHandshake();
                // Hostname checking happens only when the client has a verifier.
                if (client.hostnameVerifier != null && !client.hostnameVerifier.verify(host, ((SSLSocket) s).getSession())) {
                    throw new IOException("Hostname " + host + " not verified");
                }
                socket = s;
            }
            // Checked again because cancel may have come during the connect or the handshake.
            if (canceled) {
                throw new IOException("Canceled");
            }
            s.setSoTimeout(client.readTimeoutMillis);

            StringBuilder request = new StringBuilder();
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                path += "?" + uri.getRawQuery();
            }
            request.append(originalRequest.method == null ? "GET" : originalRequest.method).append(' ').append(path).append(" HTTP/1.1\r\n");
            // The request's headers must be an okhttp Headers or null.
            Headers headers = (Headers) originalRequest.headers;
            // A Host header is added only when the request has none; the port appears only when it
            // is not the default, e.g. "Host: h:8080".
            if (headers == null || headers.get("Host") == null) {
                boolean defaultPort = port == (tls ? 443 : 80);
                request.append("Host: ").append(host).append(defaultPort ? "" : ":" + port).append("\r\n");
            }
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    request.append(headers.name(i)).append(": ").append(headers.value(i)).append("\r\n");
                }
            }
            // The blank line ends the header block; no request body is ever written.
            request.append("\r\n");
            OutputStream out = s.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();

            InputStream in = new BufferedInputStream(s.getInputStream());
            String statusLine = readLine(in);
            // A limit of 3 keeps spaces in the reason phrase: "HTTP/1.1 404 Not Found" splits into
            // "HTTP/1.1", "404" and "Not Found".
            String[] parts = statusLine.split(" ", 3);
            if (parts.length < 2 || !parts[0].startsWith("HTTP/1.")) {
                throw new IOException("Unexpected status line: " + statusLine);
            }
            int code;
            try {
                code = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                throw new IOException("Unexpected status line: " + statusLine);
            }
            List<String> namesAndValues = new ArrayList<>();
            // Reads until the blank line; a line with no colon, or one starting with a colon, is
            // skipped; names and values are trimmed and stored alternately.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    namesAndValues.add(line.substring(0, colon).trim());
                    namesAndValues.add(line.substring(colon + 1).trim());
                }
            }
            if (forWebSocket) {
                // The WebSocket reads without a deadline; its pings find a dead peer.
                s.setSoTimeout(0);
            }
            // A status line with no reason phrase, e.g. "HTTP/1.1 200", gives an empty message.
            return new Response(originalRequest, code, parts.length > 2 ? parts[2] : "", new Headers(namesAndValues.toArray(new String[0])), s, in, out);
        } catch (IOException e) {
            try {
                // Any failure closes the socket, which may already be the TLS one.
                s.close();
            } catch (IOException ignored) {
                // failing anyway
            }
            // After a cancel, the error caused by the close becomes "Canceled" with the original
            // as its cause; timeouts (InterruptedIOException) are rethrown unchanged.
            if (canceled && !(e instanceof InterruptedIOException)) {
                throw new IOException("Canceled", e);
            }
            throw e;
        }
    }

    /**
     * Reads one byte at a time up to LF, drops every CR and maps each byte to one char; end of
     * stream after a partial line returns that line, while end of stream with nothing read throws.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c == -1 && sb.length() == 0) {
            throw new IOException("unexpected end of stream");
        }
        return sb.toString();
    }
}
