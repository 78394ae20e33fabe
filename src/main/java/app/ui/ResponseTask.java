/*
 * Runnable that completes one of two login-related responses, chosen by taskType. Type 0 takes a
 * LoginBaseActivity and a bookmark response. When the response status is "0" and the list is
 * non-empty, it replaces the server bookmarks in the local store, records the server time as the
 * last update and posts a tab switch to the UI thread. Any other type takes a record store whose
 * keys field holds the LoginBaseActivity, and starts the demo logon with the result's message.
 */
package app.ui;

import java.util.ArrayList;

import app.device.CdrRecordStore;
import app.dispatch2.SwitchRunnable;
import app.error.AccountSession;
import app.error.ResultEvent;
import app.http.ResponseData;
import logging.Logger2;
import app.notification.SharedPrefsManager;

import trading.ui.LocalStore;

public final class ResponseTask implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;

    public ResponseTask(int type, Object activity, Object response) {
        this.taskType = type;
        this.first = activity;
        this.second = response;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        int type = this.taskType;
        switch (type) {
            case 0:
                LoginBaseActivity activity = (LoginBaseActivity) first;
                ResponseData response = (ResponseData) second;
                ArrayList bookmarks = response.entries;
                Logger2.debug("z", "Bookmark, response: " + bookmarks.size());
                // Both conditions must hold. A success status with an empty list, or any other
                // status, leaves the stored bookmarks untouched, and a null secondValue fails the
                // equals check.
                if (("0".equals((String) response.secondValue))
                        && !bookmarks.isEmpty()) {
                    LocalStore localStore = null;

                    // An exception while saving is logged, not rethrown, and the store is closed
                    // in finally whether or not saving succeeded.
                    try {
                        localStore = new LocalStore(activity.getApplicationContext());
                        // save bookmark to local
                        localStore.replaceServerBookmarks(bookmarks);
                        // set last update time
                        SharedPrefsManager.getInstance().setLastBookmarkUpdate(activity.session.getServerTime());
                        Logger2.verbose("z", "Bookmark Response:Save LastUpdateTime To Prefs. and set to Tab 1.");
                        // The tab switch is posted only after both the bookmarks and the timestamp
                        // have been saved.
                        activity.runOnUiThread(new SwitchRunnable(2));
                    } catch (Exception ex) {
                        Logger2.error("z", "Bookmark Response Exception: " + ex.getMessage(), ex);
                    } finally {
                        if (localStore != null) {
                            localStore.closeDatabase();
                        }
                    }
                }
                break;
            default:
                CdrRecordStore recordStore = (CdrRecordStore) first;
                // second must be a ResultEvent, otherwise this cast throws ClassCastException.
                AccountSession result = (ResultEvent) second;
                LoginBaseActivity fActivity = (LoginBaseActivity) recordStore.keys;
                fActivity.logonTdlDemo(result.message);
                break;
        }
    }
}
