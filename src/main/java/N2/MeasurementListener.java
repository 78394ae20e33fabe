package N2;

import android.os.Bundle;

/**
 * Listens to the events that the measurement service logs and hands each to its owner (an
 * app.analytics.ActionHandler whose target records it).
 */
public final class MeasurementListener {
    public final Object owner;
    public final int kind;

    public MeasurementListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (owner instanceof app.events.EventSink) {
            ((app.events.EventSink) owner).logEvent(params);
        }
    }
}
