package bytes;

import java.nio.charset.StandardCharsets;

/**
 * An immutable run of bytes (a WebSocket message payload); utf8 keeps the text it was made from,
 * or is filled on the first utf8() call.
 */
public final class IncomingMessage {
    public static final IncomingMessage EMPTY = new IncomingMessage(new byte[0]);

    public final byte[] data;
    public String utf8;

    public IncomingMessage(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String result = this.utf8;
        if (result == null) {
            result = new String(this.data, StandardCharsets.UTF_8);
            this.utf8 = result;
        }
        return result;
    }

    public int size() {
        return this.data.length;
    }

    @Override
    public String toString() {
        return utf8();
    }
}
