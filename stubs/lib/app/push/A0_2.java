package app.push;

import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for the measurement library's event logger: events are recorded in memory. */
public final class A0_2 {
    public final ArrayList<Object[]> events = new ArrayList<>();

    public synchronized void y(long timestamp, Bundle params, String origin, String name) {
        events.add(new Object[]{timestamp, params, origin, name});
    }
}
