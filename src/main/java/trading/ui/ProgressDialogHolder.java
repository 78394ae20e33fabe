/*
 * One class serves many callback interfaces, and the kind value and the type of owner decide which
 * role an instance plays. Each method casts owner to the type it expects, so calling a method with
 * a different owner throws ClassCastException. The two constructors that take a message build,
 * show and fill a progress dialog at once (kind 14); showWaitingDialog and hideWaitingDialog then
 * reshow or dismiss that same dialog. Other roles forward dialog buttons, biometric results, inset
 * changes, typeface loads and view commands to the activity, layout or helper held in owner.
 */
package trading.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.ViewCommand;
import app.auth.AuthCallback;
import app.auth.BiometricHelper;
import app.callback2.ForwardingCallback;
import app.lornefen.PushHeartBeatStore;
import app.trade.SessionManager;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_Transaction_recordActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.ui.compat.InputContentCompat;
import compat.InsetsImpl;
import compat.OnInsetsListener;
import compat.FitsSystemWindowsHelper;
import compat.WindowInsetsWrapper;
import adui.ConfirmListener;
import adui.ActionDialogListener;
import adui.InputDialog;
import adui.InputDialogListener;
import adui.ActionDialog;
import typeface.TypefaceTarget;
import layout.ChildLayoutParams;
import options.TradeOptions;
import pager.PagerCommandHelper;
import provider.ContextHolder;
import app.provider.ProviderValue;
import typeface.TypefaceCallback;
import util.Logger2;

/**
 * Shared callback holder; kind selects the behaviour.
 * Kind 14 wraps a custom progress dialog that is shown on creation.
 */
public final class ProgressDialogHolder implements ConfirmListener, ActionDialogListener, InputDialogListener, AuthCallback, ProviderValue, OnInsetsListener, TypefaceCallback, ViewCommand {

    public final int kind;

    /**
     * Holds whatever the role needs: an activity, a TradeNavigator, a LocalStore, a
     * PushHeartBeatStore, a layout, a typeface target, a behaviour or a pager helper. For kind 14
     * it holds the ProgressDialog.
     */
    public Object owner;

    /**
     * Builds a new TradeNavigator on every call from the context of a ContextHolder owner, using
     * fresh TradeOptions(2), BiometricHelper(1) and false; nothing is cached.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.owner).context;
        TradeOptions options = new TradeOptions(2);
        BiometricHelper helper = new BiometricHelper(1);
        return new TradeNavigator(context, options, helper, false);
    }

    public ProgressDialogHolder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * show() runs before setContentView, so the dialog's own content already exists when the
     * progess_dialog layout replaces it. The message is then set on that layout's
     * progressDialogMsg view. Touches outside never cancel, and cancelable decides whether
     * cancelling is otherwise allowed.
     */
    public ProgressDialogHolder(Context context, String message, boolean cancelable) {
        this.kind = 14;
        if ((ProgressDialog) this.owner == null) {
            this.owner = new ProgressDialog(context);
            ((Dialog) this.owner).setCanceledOnTouchOutside(false);
            ((Dialog) this.owner).setCancelable(cancelable);
            ((Dialog) this.owner).show();
            ((Dialog) this.owner).setContentView(R.layout.progess_dialog);
            ((TextView) ((Dialog) this.owner).findViewById(R.id.progressDialogMsg)).setText(message);
        }
    }

    /** Creates and shows the progress dialog.
     *
     *  @param context    the activity that shows the dialog.
     *  @param msg        the message to display.
     */
    public ProgressDialogHolder(Activity context, String msg) {
        // Same steps as the constructor above, but cancelable is never set, so it keeps the Dialog
        // default.
        this.kind = 14;
        if (this.owner == null) {
            this.owner = new ProgressDialog(context);

            // Disable touch-outside cancel.
            ((Dialog) this.owner).setCanceledOnTouchOutside(false);

            ((ProgressDialog) this.owner).show();

            ((ProgressDialog) this.owner).setContentView(R.layout.progess_dialog);

            TextView tv = ((Dialog) this.owner).findViewById(R.id.progressDialogMsg);
            tv.setText(msg);
        }
    }

    /**
     * To dismiss the ProgressDialog.
     */

    public void hideWaitingDialog() {
        // Dismisses only a dialog that is showing, and does nothing when owner is null.
        // BadTokenException, IllegalArgumentException and any other exception are logged and
        // swallowed, so this method never throws an exception; the finally log runs on every call.
        Dialog dialog = (ProgressDialog) this.owner;
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (WindowManager.BadTokenException e) {
            Logger2.error("ProgressDialogCust", "HideWaitingDialog=>BadTokenException: " + e.toString());
        } catch (IllegalArgumentException err2) {

            Logger2.error("ProgressDialogCust", "HideWaitingDialog=>IllegalArgumentException: " + err2.toString());
        } catch (Exception err3) {
            Logger2.error("ProgressDialogCust", "HideWaitingDialog=>Exception: " + err3.toString());
        } finally {
            Logger2.debug("ProgressDialogCust", "HideWaitingDialog=>finally.");
        }


    }
    @Override
    public void onAuthError(String str) {
        // The owner must be a PushHeartBeatStore whose target is a ProKeypadLoginHandler; the
        // error text is shown as a short toast on that handler's activity.
        Context context = ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        String message = str;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** To show the ProgressDialog.*/

    public void showWaitingDialog() {
        // Shows only a dialog that is hidden. Errors are logged and swallowed as in
        // hideWaitingDialog, here with the exception's message.
        Dialog dialog = (ProgressDialog) this.owner;
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            Logger2.error("ProgressDialogCust", "ShowWaitingDialog=>BadTokenException: " + e.getMessage());
        } catch (IllegalArgumentException err2) {
            Logger2.error("ProgressDialogCust", "ShowWaitingDialog=>IllegalArgumentException: " + err2.getMessage());
        } catch (Exception err3) {
            Logger2.error("ProgressDialogCust", "ShowWaitingDialog=>Exception: " + err3.getMessage());
        }
    }


    @Override
    public void onPromptClosed() {
        BaseTradeActivity context = ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        context.needsSetup = false;
    }


    @Override
    public void onConfirm() {
        // Kind 0 confirms a modify order. Outside secondary mode, an inactive session shows the
        // reset dialog and a session that is not logged in shows an info message, both without
        // submitting. isSubmitting is set before submitOrder runs, so a second confirm while it is
        // true does nothing.
        switch (this.kind) {
            case 0 -> {
                Trade_ModifyKeypadActivity activity = (Trade_ModifyKeypadActivity) this.owner;
                activity.dialogShowing = false;
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        activity.showResetDialog();
                        return;
                    } else if (!((cc.quarovo.tdstock.ITDLApplication) activity.session).isLoggedIn()) {
                        String string = activity.getString(R.string.StockWatchListActivityNoStockInput);
                        activity.showInfoMessage(string);
                        return;
                    }
                }
                if (!activity.isSubmitting) {
                    activity.isSubmitting = true;
                    activity.submitOrder("");
                    return;
                }
                return;
            }
            case 1 -> {
                Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity) this.owner;
                activity.switchToEipo();
                return;
            }
            case 3 -> {
                Trade_OrderKeypadActivity activity = (Trade_OrderKeypadActivity) this.owner;
                activity.openAccountSelector();
                return;
            }
            // Kind 5 holds a TradeNavigator, such as one built by get(), and moves its activity
            // forward to the trading option screen.
            case 5 -> {
                ((BaseTradeActivity) ((TradeNavigator) this.owner).context)
                        .switchForward(Trade_tradingOptionActivity.class);
                return;
            }
            // Every kind other than 0, 1, 3 and 5 lands here and needs a
            // Trade_Transaction_recordActivity owner, which is sent to trade login.
            default -> {
                Trade_Transaction_recordActivity activity = (Trade_Transaction_recordActivity) this.owner;
                activity.goToTradeLogin();
                return;
            }
        }
    }

    @Override
    public void onDismiss() {
        // Dismissing runs the same action as confirming for kinds 1, 3 and 5 and for the default
        // branch.
        switch (this.kind) {
            case 1 -> {
                Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity) this.owner;
                activity.switchToEipo();
                return;
            }
            case 3 -> {
                Trade_OrderKeypadActivity activity = (Trade_OrderKeypadActivity) this.owner;
                activity.openAccountSelector();
                return;
            }
            case 5 -> {
                ((BaseTradeActivity) ((TradeNavigator) this.owner).context)
                        .switchForward(Trade_tradingOptionActivity.class);
                return;
            }
            default -> {
                Trade_Transaction_recordActivity activity = (Trade_Transaction_recordActivity) this.owner;
                activity.goToTradeLogin();
                return;
            }
        }
    }

    @Override
    public void onRetry(ActionDialog dialog) {
        // Retry and cancel on the action dialog only clear dialogShowing, as kind 0's onConfirm
        // also does, so every way out of that dialog resets the flag.
        Trade_ModifyKeypadActivity activity = (Trade_ModifyKeypadActivity) this.owner;
        activity.dialogShowing = false;
    }

    @Override
    public void onSubmit(InputDialog inputDialog) {
        // owner is a LocalStore whose owner is the IPO activity and whose data is a String. The
        // typed input and the activity's newIpoFilter are passed with that string to the static
        // submitOrder.
        LocalStore access = (LocalStore) this.owner;
        Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity) access.owner;
        Trade_NewIPODetailActivity.submitOrder(
                activity,
                inputDialog.inputField.getText().toString(),
                activity.newIpoFilter,
                (String) access.data);
    }

    @Override
    public void onCancel() {
        // Cancelling the input dialog shows the waiting dialog first, then starts biometric
        // decryption of the session token. The result goes to a ForwardingCallback that wraps this
        // holder with code 22.
        Trade_NewIPODetailActivity modifyActivity = (Trade_NewIPODetailActivity) ((LocalStore) this.owner).owner;
        modifyActivity.showWaitingDialog();
        BiometricHelper
                .getInstance()
                .authenticateDecrypt(
                        modifyActivity,
                        SessionManager.getSessionToken(),
                        new ForwardingCallback(this, 22)
                );
    }




    @Override
    public void onCancelled(ActionDialog dialog) {
        Trade_ModifyKeypadActivity activity = (Trade_ModifyKeypadActivity) this.owner;
        activity.dialogShowing = false;
    }

    @Override
    public void onKeyInvalidated(String message) {
        BaseTradeActivity baseActivity = ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        // Both error paths clear needsSetup before the alert is shown.
        baseActivity.needsSetup = false;
        baseActivity.showMessageDialog(message, null);
    }


    @Override
    public void onPromptFailed(String message) {
        BaseTradeActivity baseActivity = ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        baseActivity.needsSetup = false;
        baseActivity.showMessageDialog(message, null);
    }

    @Override
    public void onSucceeded(Object userLoginInfo) {
        // The result must be a UserLoginInfo. The handler's saved orderRequest is copied to its
        // activity before placeOrder runs with the password from that result, so the order placed
        // is the one the handler holds.
        UserLoginInfo userLoginInfo1 = (UserLoginInfo) userLoginInfo;
        ProKeypadLoginHandler handler = (ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target;
        handler.activity.orderRequest = handler.orderRequest;
        handler.activity.placeOrder(userLoginInfo1.getPassword());
    }

    @Override
    public void onLockedOut(String message) {
        // A lockout cancels any running authentication and passes the message to closeKey. The
        // activity, which must be a Trade_OrderKeypadProfessionalActivity, then clears needsSetup
        // and shows the sessionFailed text instead of the given message.
        BiometricNotificationHelper.getInstance().cancelAuthentication();
        BiometricHelper.getInstance();
        BiometricHelper.closeKey(message);
        Trade_OrderKeypadProfessionalActivity activity = (Trade_OrderKeypadProfessionalActivity) ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        activity.needsSetup = false;
        String sessionFailed = activity.getString(R.string.sessionFailed);
        activity.showMessageDialog(sessionFailed, null);
    }

    @Override
    public void onPromptCancelled(String err) {
        BaseTradeActivity baseActivity = ((ProKeypadLoginHandler) ((PushHeartBeatStore) this.owner).target).activity;
        baseActivity.needsSetup = false;
        Toast.makeText(baseActivity, err, 0).show();
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        // Works on the CoordinatorLayout in owner and always returns the insets as given. Only
        // when they differ from the layout's p field does it store them in p and set q to whether
        // the top inset is above 0. Drawing is skipped only when q is false and there is no
        // background, and layout is then requested. Equal insets cause no work.
        CoordinatorLayout coord = (CoordinatorLayout) this.owner;
        InsetsImpl impl = insets.impl;
        if (!java.util.Objects.equals(coord.p, insets)) {
            coord.p = insets;
            coord.q = insets.getTopInset() > 0;
            coord.setWillNotDraw(!coord.q && coord.getBackground() == null);
            if (!impl.isConsumed()) {
                int childCount = coord.getChildCount();
                int i = 0;
                while (true) {
                    if (i >= childCount) {
                        break;
                    }
                    View childAt = coord.getChildAt(i);
                    WeakHashMap viewMap = InputContentCompat.viewPropertyMap;
                    if (FitsSystemWindowsHelper.getFitsSystemWindows(childAt) && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                    i++;
                }
            }
            coord.requestLayout();
        }
        return insets;
    }

    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        // refresh(false) runs only when applyTypeface returns true, so a typeface the target does
        // not take causes no refresh.
        TypefaceTarget target = (TypefaceTarget) this.owner;
        if (target.applyTypeface(typeface)) {
            target.refresh(false);
        }
    }

    @Override
    public boolean perform(View view) {
        switch (this.kind) {
            case 7: {
                // Kind 7 calls s(view) on the SwipeDismissBehavior owner and returns its result.
                // When it is true, the view is moved one full width sideways and made fully
                // transparent. The offset is negative when d is 0 in a right-to-left layout
                // (direction 1) or d is 1 in a left-to-right one, and positive otherwise. Example:
                // width 300, d 1 and left-to-right give -300.
                SwipeDismissBehavior host = (SwipeDismissBehavior) this.owner;
                boolean dismiss = host.s(view);
                if (dismiss) {
                    WeakHashMap viewMap = InputContentCompat.viewPropertyMap;
                    boolean rtl = view.getLayoutDirection() == 1;
                    int direction = host.d;
                    boolean shouldFlipToEnd = (direction == 0 && rtl) || (direction == 1 && !rtl);
                    int offset = shouldFlipToEnd ? -view.getWidth() : view.getWidth();
                    view.offsetLeftAndRight(offset);
                    view.setAlpha(0.0f);
                }
                return dismiss;
            }
            default: {
                // Any other kind treats the view as a ViewPager2 and the owner as a
                // PagerCommandHelper. The target is the current item plus one (item 2 gives 3),
                // passed to b on the helper's pager only when its x flag is set; true is returned
                // either way.
                ViewPager2 viewPager2 = (ViewPager2) view;
                PagerCommandHelper host = (PagerCommandHelper) this.owner;
                int currentItem = viewPager2.getCurrentItem() + 1;
                ViewPager2 viewPager = (ViewPager2) host.viewPager;
                if (viewPager.x) {
                    viewPager.b(currentItem);
                }
                return true;
            }
        }
    }
}
