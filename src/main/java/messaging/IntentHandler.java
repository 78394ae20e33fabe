package messaging;

import android.content.Intent;

/** Handles an intent off the main thread; finishIntent is called once its work is done. */
public interface IntentHandler {
    void finishIntent(Intent intent);
}
