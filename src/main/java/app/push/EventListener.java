/*
 * Receives one event with its time, extras, name and origin.
 */
package app.push;

import android.os.Bundle;

public interface EventListener {
    void onEvent(long time, Bundle extras, String name, String origin);
}
