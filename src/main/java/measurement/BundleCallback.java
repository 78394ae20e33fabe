package measurement;

import android.os.Bundle;

/** Receives an event (name and parameters) logged through the measurement runtime. */
public interface BundleCallback {
    void onEvent(String name, Bundle params);
}
