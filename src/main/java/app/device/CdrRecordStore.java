/*
 * Handles two separate jobs through one set of fields. As an UpdateListener it processes a logon
 * result. It reads the password, login id, logon type and activity from fields, then either starts
 * the post-login work and forwards to the stock screen, or reports the failure through dialogs or
 * the activity's error handlers. Which failure path runs depends on the status code, the logon
 * type and the auto-logon flag. As a record store it keeps numbered string records in
 * SharedPreferences, mirrored newest-first in two parallel in-memory lists. storeRecord,
 * removeRecord and getFirstRecord synchronize on the lock field so the lists and preferences
 * change together.
 */
package app.device;

import app.async.DismissOnCancelListener;
import app.base.BaseActivity;
import app.dialog.DialogClickListener;
import app.dispatch2.StartupTask;
import app.error.AccountSession;
import app.error.ResultEvent;
import app.error.UpdateListener;
import app.http.ClickListenerAction;
import app.ui.DeleteAccountClickListener;
import app.ui.DismissCancelListener;
import app.ui.LoginBaseActivity;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import app.ui.ResponseTask;
import app.util2.CommonUtils;

import logging.ErrorLogger;
import app.executors.AppExecutors;
import logging.Logger2;
import app.transport.SoapTransport;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;

// The fields serve both the CDR record storage and the logon callback, each with its own meaning.
public final class CdrRecordStore implements UpdateListener {
    /**
     * Preference key that holds the next record counter; removeRecord refuses to delete it and
     * getFirstRecord drops it before scanning the stored keys.
     */
    static final String CDR_AR_KEY_NAME = "@cdrar@";
    /**
     * Prefix for record keys; storeRecord appends the sequence number padded to four digits, so
     * the keys sort as strings in numeric order.
     */
    static final String CDR_KEY_NAME = "@cdrAddal";
    /**
     * Storage role: the list of values, index-aligned with keys and newest first. Logon role: an
     * optional message that replaces the server message for the "tdldemo" login.
     */
    public Serializable values;
    /**
     * Storage role: the list of record keys, index-aligned with values. Logon role: the
     * LoginBaseActivity that receives the result.
     */
    public Object keys;
    /**
     * Storage role: the SharedPreferences holding the records. Logon role: the password passed on
     * to the startup and failure handlers.
     */
    public Object prefs;
    /**
     * Storage role: the next sequence number, kept within 0..9999. Logon role: the logon type,
     * where type 2 gets its own handling below.
     */
    public int counter;
    /**
     * Storage role: the monitor guarding the lists and preferences. Logon role: the login id.
     */
    public Object lock;

    @Override
    public void onReceive(ResultEvent event) {
        String password = (String) this.prefs;
        String loginId = (String) this.lock;
        int logonType = this.counter;
        LoginBaseActivity activity = (LoginBaseActivity) this.keys;
        // The progress dialog stays up during auto logon.
        if (!activity.autoLogon) {
            activity.dismissProgressDialog();
        }

        // When the activity is not UI-active the result is dropped here, so no dialog or
        // navigation follows.
        if (!activity.isUIActive) {
            if (BaseActivity.debugMode) {
                Logger2.debug("z", "Was a quick exit");
            }

            return;
        }

        ErrorLogger.logAppended(new StringBuilder("LogonToApp=>callback:successfulSend=").append(event.success)
                .append(", statusCode=").append(event.statusCode).append(", errMsg="), event.message, "z");
        if (event.success) {
            String statusCode = event.statusCode;
            if (statusCode != null) {
                if (statusCode.equals("0")) {
                    // Only logon type 2 with login id "tdldemo" gets its message replaced, and
                    // only when an override message is set.
                    if (logonType == 2 && "tdldemo".equals(loginId)) {
                        String demoMessage = (String) this.values;
                        if (demoMessage != null) {
                            event.message = demoMessage;
                        }
                    }

                    // Startup work is queued on the shared executor while the remaining steps run
                    // here. An exception in these steps is logged and the method still returns, so
                    // the failure handling below is never reached from this branch.
                    try {
                        ((ExecutorService) AppExecutors.getInstance().executor).execute(new StartupTask(activity, logonType, loginId, password));
                        activity.checkBookmarkUpdate(logonType);
                        LoginBaseActivity.welcomeInfo = new AccountSession(event);
                        Logger2.info("z", "loginResult in fill");
                        activity.forwardToRealtimeStock();
                    } catch (Exception e) {
                        cmc.AppHelpers.logException(e, new StringBuilder("HaveTokenToLogonSuccess=>Exception: "), "z", e);
                    }

                    return;
                }

                // Reached for any non-null status other than "0"; onLogonFailed runs before any
                // dialog is chosen.
                ErrorLogger.logAppended(new StringBuilder("LogonToApp=>callback:byPassLogin=").append(event.byPassLogin)
                        .append(", tdstockErrorMessage="), event.tdstockErrorMessage, "z");
                activity.onLogonFailed(logonType, loginId, password);
                String failureCode = event.statusCode;
                // Status "101" shows a dialog and returns. With non-empty actionData the dialog
                // gets an extra button built from actionData and actionButtonText; otherwise a
                // plain message dialog is shown. Both dialogs use the same DialogClickListener.
                if (failureCode != null && "101".equals(failureCode)) {
                    DialogClickListener clickListener = new DialogClickListener(this, 4);
                    String actionLink = event.actionData;
                    if (actionLink != null && actionLink.length() != 0) {
                        CommonUtils.showCustomDialog(activity.topActivity, activity.getString(2131886589), event.message, event.actionButtonText,
                                new ClickListenerAction(this, actionLink, 4, false), activity.getString(2131886919), clickListener,
                                new DismissOnCancelListener(8), true);
                        return;
                    }

                    CommonUtils.showMessageDialog(activity.topActivity, event.message, clickListener, false, null);
                    return;
                }

                // For logon type 2, auto logon posts a ResponseTask after 500 ms instead of
                // showing a dialog. Manual logon shows a dialog whose first button is bound to a
                // DeleteAccountClickListener for this login id.
                if (logonType == 2) {
                    if (activity.autoLogon) {
                        LoginBaseActivity.handler.postDelayed(new ResponseTask(1, this, event), 500L);
                    }

                    else {
                        CommonUtils.showCustomDialog(activity, activity.getString(2131886589), event.message, activity.getString(2131887018),
                                new DeleteAccountClickListener(this, loginId, 1), activity.getString(2131886919), null,
                                new DismissCancelListener(2), true);
                    }

                    return;
                }

                // Any other code forwards the event to the account login screen when
                // AccountLoginActivity.hasError is set, and otherwise hands the message to
                // onLogonError.
                if (AccountLoginActivity.hasError) {
                    activity.forwardToAccountLoginShowError(event);
                }

                else {
                    activity.onLogonError(event.message);
                }

                return;
            }
        }

        // Generic failure path. The same string resource is shown through onLogonError under auto
        // logon, or through a message dialog otherwise.
        activity.onLogonFailed(logonType, loginId, password);
        if (activity.autoLogon) {
            activity.onLogonError(activity.getString(2131886630));
        }

        else {
            activity.showMessageDialog(activity.getString(2131886630));
        }
    }

    /**
     * The counter key is never removed, and a key absent from preferences is ignored. Otherwise
     * the key is dropped from both lists at the same index, keeping them aligned, and then from
     * preferences. If the lists reject removal, the exception is logged and the preference entry
     * is still removed.
     */
    public void removeRecord(String key) {
        if (key.equals(CDR_AR_KEY_NAME)) return;
        
        synchronized (lock) {
            String string = ((SharedPreferences)this.prefs).getString(key, null);
            if (string == null) {
                return;
            }
            try {
                int index = ((ArrayList)this.keys).indexOf(key);
                if (index != -1) {
                    ((ArrayList)this.keys).remove(index);
                    ((ArrayList)this.values).remove(index);
                }
            } catch (UnsupportedOperationException e) {
                StringBuilder message = new StringBuilder();
                message.append("RemoveCDRRecord UnsupportedOperationException: ");
                message.append(e.toString());
                Logger2.info("CDRStorageAccess", message.toString());
            }
            SharedPreferences.Editor editor = ((SharedPreferences)this.prefs).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public void storeRecord(String value) {
        synchronized(lock) {
            int i = this.counter;
            this.counter = i + 1;
            if (this.counter > 9999) {
                this.counter = 0;
            }
            String key = CDR_KEY_NAME + String.format("%04d", i);
            String formattedValue = String.format(value, i);
            
            SharedPreferences.Editor editor = ((SharedPreferences)this.prefs).edit();
            editor.putString(key, formattedValue);
            editor.putInt(CDR_AR_KEY_NAME, this.counter);
            editor.apply();
            
            ((ArrayList)this.keys).add(0, key);
            ((ArrayList)this.values).add(0, formattedValue);
        }
    }

    /**
     * Returns the first in-memory record when the lists are non-empty. Otherwise it falls back to
     * preferences: it drops the counter key, sorts the remaining keys as strings and returns the
     * smallest key with its value. It returns null when no record keys remain.
     */
    public SoapTransport getFirstRecord() {
        synchronized (lock) {
            int size = ((ArrayList)this.values).size();
            if (size != 0) {
                return new SoapTransport(2, (String)((ArrayList)this.keys).get(0), (String)((ArrayList)this.values).get(0));
            }
            
            Set<String> keySet = ((SharedPreferences)this.prefs).getAll().keySet();
            if (keySet == null) return null;
            
            keySet.remove(CDR_AR_KEY_NAME);
            if (keySet.size() == 0) return null;
            
            // The keys are copied into a list so they can be sorted.
            ArrayList<String> sortedKeys = new ArrayList<>(keySet);
            Collections.sort(sortedKeys);
            String keyToReturn = sortedKeys.get(0);
            keySet.clear();
            
            String value = ((SharedPreferences)this.prefs).getString(keyToReturn, null);
            return new SoapTransport(2, keyToReturn, value);
        }
    }
}
