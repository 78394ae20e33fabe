package transform;

import java.nio.charset.StandardCharsets;

/** Turns an event payload into the bytes that the events transport sends (its JSON text). */
public final class PayloadTransformer {
    public final Object owner;
    public final int kind;

    public PayloadTransformer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public byte[] apply(Object payload) {
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }
}
