/*
 * Contract for recording an event category together with a Bundle of parameters.
 */
package app.events;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String category, Bundle bundle);
}
