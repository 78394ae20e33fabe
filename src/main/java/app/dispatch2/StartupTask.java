/*
 * Runnable with two jobs chosen by constructor. The first, for an event message, prunes expired
 * events through the data holder's guard, then uploads the message if the device has an active
 * connection or reschedules it otherwise, and always runs the supplied callback at the end. The
 * second finishes a login: unless auto logon is set, it flags the application for reset and,
 * depending on attempt, either stores the credentials or clears stored auth. In every case it then
 * refreshes the service plan and the push account.
 */
package app.dispatch2;

import app.notification.SharedPrefsManager;

import push.PushManager;

import app.ui.LoginBaseActivity;

import app.sync.BlockingExecutor;
import app.sync.ExecutionFailure;

import app.persistence.EventStore;

import logging.Logger2;

import app.executors.AppExecutors;

import trading.ui.LocalStore;

import logging.ErrorLogger;
import app.common.EventMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cc.quarovo.tdstock.ITDLApplication;

import java.util.Objects;

public final class StartupTask implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object context;
    public final Object payload;
    /**
     * Holds the attempt number on the event path; on the login path it holds a count that is
     * compared with 3.
     */
    public final int attempt;
    /**
     * Holds a Runnable on the event path and the password string on the login path.
     */
    public final Object callback;

    public StartupTask(ChartDataHolder context, EventMessage payload, int attempt, Runnable callback) {
        this.kind = 0;
        this.context = context;
        this.payload = payload;
        this.attempt = attempt;
        this.callback = callback;
    }

    public StartupTask(LoginBaseActivity context, int attempt, String payload, String callback) {
        this.kind = 1;
        this.context = context;
        this.attempt = attempt;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChartDataHolder dataHolder = (ChartDataHolder) context;
                EventMessage message = (EventMessage) payload;
                int attempt = this.attempt;
                Runnable NextBuffer = (Runnable) callback;
                BlockingExecutor executor = (BlockingExecutor) dataHolder.guard;
                try {
                    EventStore depsRaw = (EventStore) dataHolder.eventStore;
                    Objects.requireNonNull(depsRaw);
                    MultiActionHandler action = new MultiActionHandler(depsRaw, 1);
                    // Pruning runs first; if the guard raises ExecutionFailure here or later, the
                    // message is rescheduled with attempt plus one instead of being uploaded.
                    executor.runGuarded(action);
                    // A null active network counts as disconnected.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) dataHolder.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    if (isConnected) {
                        dataHolder.upload(message, attempt);
                    } else {
                        // When offline, RetryTask is run through the same guard, which reschedules
                        // the message with attempt plus one.
                        RetryTask retryTask = new RetryTask(dataHolder, message, attempt);
                        executor.runGuarded(retryTask);
                    }
                } catch (ExecutionFailure e) {
                    AppExecutors depsRaw = (AppExecutors) dataHolder.scheduler;
                    depsRaw.schedule(message, attempt + 1, false);
                } finally {
                    // The callback runs whether the upload, the rescheduling or the guard fails,
                    // so the caller is always notified.
                    NextBuffer.run();
                }
                return;
            }

            default: { // Login Action
                LoginBaseActivity deps = (LoginBaseActivity) context;
                int currErrCount = attempt;
                String userName = (String) payload;
                String password = (String) callback;
                // With auto logon on, none of the credential handling below runs; only the service
                // plan and push account are refreshed at the end.
                if (!deps.autoLogon) {
                    ((ITDLApplication) deps.getApplicationContext()).needsReset = true;
                    // Only the value 3 takes the credential-saving branch; any other value clears
                    // stored auth instead.
                    if (3 == currErrCount) {
                        try {
                            Logger2.debug("z", "lastUserName: " + deps.lastLogonAccount + "," + "userName: " + userName + "," + "Check:" + !userName.equals(deps.lastLogonAccount));
                            // Bookmarks are cleared only when the account changes: the last-update
                            // marker is reset and the server bookmark table is emptied while the
                            // LocalStore lock is held, with closeHelper in finally.
                            if (!userName.equals(deps.lastLogonAccount)) {
                                LocalStore localStore = new LocalStore(deps.getApplicationContext());
                                synchronized (localStore) {
                                    try {
                                        SharedPrefsManager.getMixInstance().setLastBookmarkUpdate("");
                                        localStore.openWritableDatabase();
                                        ((SQLiteDatabase) localStore.data).delete("bookmarkrecord_server", null, null);
                                    }
                                    finally {
                                        localStore.closeHelper();
                                    }
                                }
                                localStore.closeDatabase();
                            }
                        } catch (Exception e) {
                            // Any failure while clearing bookmarks is logged and swallowed, so the
                            // credentials are still saved and onLoginReady still runs.
                            ErrorLogger.logError(e, new StringBuilder("ChangeAccount=>Clear Bookmark: "), "z");
                        }
                        SharedPrefsManager.getMixInstance().setUserName(userName);
                        SharedPrefsManager.getMixInstance().setPassword(password);
                        deps.onLoginReady();
                    } else {
                        SharedPrefsManager.getMixInstance().getClass();
                        SharedPrefsManager.getMixInstance().clearAuthAll();
                        SharedPrefsManager.getMixInstance().clearBmpTrialAuthAll();
                        SharedPrefsManager manager = SharedPrefsManager.getMixInstance();
                        // Stores whether the user name equals a fixed literal, but only if the
                        // preferences object exists.
                        boolean isDemo = "tdldemo".equals(userName);
                        SharedPreferences sharedPreferences = manager.prefs;
                        if (sharedPreferences != null) {
                            ErrorLogger.putBoolean(sharedPreferences, "", isDemo);
                        }
                    }
                }
                // Reached on every path, including auto logon.
                ITDLApplication sharedInstance = (ITDLApplication) deps.getApplicationContext();
                sharedInstance.initServicePlan();
                String str = sharedInstance.getAccount();
                PushManager.getInstance().getClass();
                PushManager.updateAccount(str);
                return;
            }
        }
    }
}
