package app.events;

import android.os.Bundle;

/** Takes the parameters of one logged event. */
public interface EventSink {
    void logEvent(Bundle params);
}
