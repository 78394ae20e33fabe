/*
 * A LoadingTask that re-establishes the soldaNor session in the background, either for a
 * BaseStockActivity (mode 0, log tag "o") or for a BaseStockActivity2 (any other mode, log tag
 * "p"). doInBackground sends a reconnect request, then waits up to 60 s on sessionWait. If the
 * session is then connected, it waits up to 30 s more on the owner's connection variable, which
 * the owner's status callback opens. onCancelled opens both variables so the background thread is
 * released. onPostExecute bumps static retry counters on the owner class while the session is
 * still down and asks the owner to reconnect, which starts a new task; once connected, it shows
 * the welcome message.
 */
package app.ui;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;

import app.base.BaseTabActivity;
import app.base.ProtocolUtils;
import app.holder.TaggedHolder;
import app.notification.SharedPrefsManager;
import app.util2.LoadingTask;

import app.analytics.ActionHandler;

import logging.Logger2;

public final class ConnectSoldaNorTask extends LoadingTask {
    /**
     * Created fresh on each attempt, before reconnect is called. The handler passed to reconnect
     * holds this task, and onCancelled opens it.
     */
    public ConditionVariable sessionWait;
    public final int mode;
    public final BaseTabActivity owner;

    /**
     * The first argument becomes the owner whose session and wait variable are used, and its
     * runtime class must match the mode. The second context and the handler go to LoadingTask.
     */
    public ConnectSoldaNorTask(BaseTabActivity context, Context context2, Handler handler, int kind) {
        super(context2, handler);
        this.mode = kind;
        this.owner = context;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (this.mode) {
            case 0: {
                BaseStockActivity owner1 = (BaseStockActivity) this.owner;
                Logger2.verbose("o", "ConnectSoldaNorEx=doInBackground: " + owner1.session.soldaNor.isConnected());
                if (!owner1.session.soldaNor.isConnected()) {
                    this.sessionWait = new ConditionVariable();
                    // The owner's variable is replaced before reconnect, so a status that arrives
                    // early opens this new instance and not an older one.
                    owner1.connectionWait = new ConditionVariable();
                    boolean statusCode = owner1.session.reconnect(new ActionHandler(this, 5));
                    Logger2.info("o", "SendFrameworkReLogonRequest=>StatusCode: " + statusCode);
                    if (!statusCode) {
                        Logger2.info("o", "SendFrameworkReLogonRequest fail");
                    } else {
                        Logger2.info("o", "SendFrameworkReLogonRequest to login!");
                        // block returns when the variable is opened or after 60 s; the connected
                        // check below tells these apart.
                        this.sessionWait.block(60000L);
                        if (!owner1.session.soldaNor.isConnected()) {
                            Logger2.info("o", "fail to get the session!");
                            return "";
                        } else {
                            Logger2.info("o", "ready to connect!");
                            dismissView();
                            // The result of block is ignored, so the task returns null whether the
                            // owner opened the variable or the 30 s ran out.
                            owner1.connectionWait.block(30000L);
                        }
                    }
                }
                return null;
            }
            // Same steps as mode 0 against BaseStockActivity2's connectionLock, except that a
            // refused reconnect returns null straight away.
            default: {
                BaseStockActivity2 owner2 = (BaseStockActivity2) this.owner;
                Logger2.verbose("p", "ConnectSoldaNorEx=doInBackground: " + owner2.session.soldaNor.isConnected());
                if (!owner2.session.soldaNor.isConnected()) {
                    this.sessionWait = new ConditionVariable();
                    owner2.connectionLock = new ConditionVariable();
                    boolean statusCode2 = owner2.session.reconnect(new TaggedHolder(this, 7));
                    Logger2.info("p", "SendFrameworkReLogonRequest=>StatusCode: " + statusCode2);
                    if (!statusCode2) {
                        Logger2.info("p", "SendFrameworkReLogonRequest fail");
                        return null;
                    }
                    Logger2.info("p", "SendFrameworkReLogonRequest to login!");
                    this.sessionWait.block(60000L);
                    if (!owner2.session.soldaNor.isConnected()) {
                        Logger2.info("p", "fail to get the session!");
                        return "";
                    }
                    Logger2.info("p", "ready to connect!");
                    dismissView();
                    owner2.connectionLock.block(30000L);
                }
                return null;
            }
        }
    }

    @Override
    public final void onCancelled() {
        switch (this.mode) {
            case 0: {
                super.onCancelled();
                if (this.sessionWait != null) {
                    this.sessionWait.open();
                }
                if (((BaseStockActivity) this.owner).connectionWait != null) {
                    ((BaseStockActivity) this.owner).connectionWait.open();
                    return;
                }
                return;
            }
            default: {
                super.onCancelled();
                if (this.sessionWait != null) {
                    this.sessionWait.open();
                }
                if (((BaseStockActivity2) this.owner).connectionLock != null) {
                    ((BaseStockActivity2) this.owner).connectionLock.open();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0: {
                String str2 = (String) obj;
                // The result is handed to dispatchResult before the session check, so that runs on
                // every completion.
                super.dispatchResult(str2);
                BaseStockActivity owner1 = (BaseStockActivity) this.owner;
                if (!owner1.session.soldaNor.isConnected()) {
                    ProtocolUtils.appendAndLog(new StringBuilder("ConnectSoldaNorEx=>onPostExecute: ").append(owner1.session.soldaNor.isConnected()).append(","), ProtocolUtils.connectionStatusNameOrNull(owner1.session.soldaNor.reportedStatus), "o");
                    // A null result counts against connectRetryCount. Counts 0 to 4 are
                    // incremented and a retry follows, and at 5 the method returns without
                    // retrying, leaving the count there.
                    if (str2 == null) {
                        if (BaseStockActivity.connectRetryCount >= 5) {
                            return;
                        }
                        BaseStockActivity.connectRetryCount++;
                    } else {
                        Logger2.info("o", "retryConnectLS=>RetryCount: " + BaseStockActivity.svcPlanRetryCount);
                        // With a stored session and svcPlanRetryCount at 3, the auth prefs are
                        // cleared and the count goes to 0, then the increment below makes it 1
                        // before the retry.
                        if (!SharedPrefsManager.getMixInstance().isSessionEmpty(0, null, null) && BaseStockActivity.svcPlanRetryCount >= 3) {
                            Logger2.info("o", "retryConnectLS=>Clear AuthAllItemSvcPlan");
                            SharedPrefsManager.getMixInstance().clearAuthAll();
                            BaseStockActivity.svcPlanRetryCount = 0;
                        }
                        BaseStockActivity.svcPlanRetryCount++;
                    }
                    // The retry goes through connectSoldaNor, which starts a new task only
                    // while still disconnected, with the screen unlocked and the activity in the
                    // foreground.
                    owner1.connectSoldaNor(owner1.getParent());
                    return;
                }
                // The welcome message is shown only once connected, and any exception from it is
                // logged with its message or a fallback text.
                try {
                    LoginBaseActivity.showWelcomeMessage(owner1.getDialogContext(), false);
                } catch (Exception exception) {
                    Logger2.error("o", exception.getMessage() != null ? exception.getMessage() : "unknown exception appeared!");
                }
                return;
            }
            default: {
                String str3 = (String) obj;
                super.dispatchResult(str3);
                BaseStockActivity2 owner2 = (BaseStockActivity2) this.owner;
                if (!owner2.session.soldaNor.isConnected()) {
                    String className = "p";
                    ProtocolUtils.appendAndLog(new StringBuilder("ConnectSoldaNorEx=>onPostExecute: ").append(owner2.session.soldaNor.isConnected()).append(","), ProtocolUtils.connectionStatusNameOrNull(owner2.session.soldaNor.reportedStatus), className);
                    // Mirrors mode 0, using BaseStockActivity2's loginRetryCount (capped at 5) and
                    // reconnectCount (clears prefs at 3).
                    if (str3 == null) {
                        if (BaseStockActivity2.loginRetryCount >= 5) {
                            return;
                        }
                        BaseStockActivity2.loginRetryCount++;
                    } else {
                        Logger2.info(className, "retryConnectLS=>RetryCount: " + BaseStockActivity2.reconnectCount);
                        if (!SharedPrefsManager.getMixInstance().isSessionEmpty(0, null, null) && BaseStockActivity2.reconnectCount >= 3) {
                            Logger2.info(className, "retryConnectLS=>Clear SvcPlan");
                            SharedPrefsManager.getMixInstance().clearAuthAll();
                            BaseStockActivity2.reconnectCount = 0;
                        }
                        BaseStockActivity2.reconnectCount++;
                    }
                    owner2.connectIfDisconnected(owner2.getDisplayContext());
                    return;
                }
                try {
                    // On success this mode also calls resetSession on the owner before showing the
                    // welcome message.
                    owner2.resetSession();
                    LoginBaseActivity.showWelcomeMessage(owner2.getDisplayContext(), false);
                } catch (Exception exception2) {
                    Logger2.error("p", exception2.getMessage() != null ? exception2.getMessage() : "unknown exception appeared!");
                }
                return;
            }
        }
    }
}
