package intents;

import android.content.Intent;

/** Handles an Intent that a background service was given. */
public interface IntentHandler {
    void handle(Intent intent);
}
