package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the app encodes and decodes its texts with. */
public final class CharsetConstants {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
