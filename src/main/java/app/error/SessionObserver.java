package app.error;

import com.soldanor.ls_client.UpdateInfo;

/**
 * Receives the streamed updates of a subscribed item.
 */
public interface SessionObserver {
    void onItemUpdate(String itemName, int itemPos, String itemKey, UpdateInfo updateInfo);
}
