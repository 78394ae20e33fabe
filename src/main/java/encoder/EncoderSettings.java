package encoder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * How objects are written as JSON: an encoder per class that writes the object's fields
 * (objectEncoders), one per class that writes a single value (valueEncoders), the encoder for
 * any other class, and whether null fields are left out.
 */
public final class EncoderSettings {
    public final Map<Class<?>, BiConsumer<Object, JsonValueContext>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, BiConsumer<Object, JsonValueContext>> valueEncoders = new HashMap<>();
    public BiConsumer<Object, JsonValueContext> fallbackEncoder;
    public boolean ignoreNullValues;
}
