/*
 * Writes Java values as JSON through a JsonWriter built on the given Writer. add(Object) tests the
 * value's type in a fixed order; maps, iterables and arrays recurse through add, with map entries
 * going through the named add. Other classes are looked up by exact class: first an object
 * encoder, wrapped in beginObject and endObject so it writes only fields through add(name, value);
 * then a value encoder, which writes one value itself; then the fallback; and with none of these,
 * an IOException is thrown. close only flushes.
 */
package encoder;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.BiConsumer;

/** Writes one value as JSON through the encoders of an EncoderSettings. */
public final class JsonValueContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, BiConsumer<Object, JsonValueContext>> objectEncoders;
    private final Map<Class<?>, BiConsumer<Object, JsonValueContext>> valueEncoders;
    private final BiConsumer<Object, JsonValueContext> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueContext(Writer writer, Map<Class<?>, BiConsumer<Object, JsonValueContext>> objectEncoders,
            Map<Class<?>, BiConsumer<Object, JsonValueContext>> valueEncoders,
            BiConsumer<Object, JsonValueContext> fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value: null, a string, number, boolean, map, iterable or array, else through its encoder. */
    public JsonValueContext add(Object value) throws IOException {
        // Built-in types are tested before the encoder maps, so an encoder registered for, say, a
        // Map class is never used.
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof CharSequence) {
            jsonWriter.value(value.toString());
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so an Integer key 1 becomes "1" and a null key
                // becomes "null".
                add(String.valueOf(e.getKey()), e.getValue());
            }
            jsonWriter.endObject();
        } else if (value instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object o : (Iterable<?>) value) {
                add(o);
            }
            jsonWriter.endArray();
        } else if (value instanceof Object[]) {
            jsonWriter.beginArray();
            for (Object o : (Object[]) value) {
                add(o);
            }
            jsonWriter.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            jsonWriter.beginObject();
            objectEncoders.get(value.getClass()).accept(value, this);
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).accept(value, this);
        } else if (fallbackEncoder != null) {
            fallbackEncoder.accept(value, this);
        } else {
            throw new IOException("No encoder for " + value.getClass());
        }
        return this;
    }

    /** Writes one named field of the object being encoded. */
    public JsonValueContext add(String name, Object value) throws IOException {
        // Nulls are dropped only as named fields; a null inside an array or at the top level is
        // still written as null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        jsonWriter.name(name);
        return add(value);
    }

    public void close() throws IOException {
        // Flushes without closing, so the underlying Writer stays open for its owner.
        jsonWriter.flush();
    }
}
