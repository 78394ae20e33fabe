/*
 * Callback type with one method that receives an Android Intent.
 */
package app.bookmark2;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
