/*
 * Adapts one object to many callback interfaces by forwarding each call to a single target, whose
 * expected type depends on the method called and, for some methods, on the kind tag. Some methods
 * do RecyclerView bookkeeping: they shift or flag attached and cached view holders when items
 * change, are inserted or move, and they route update commands to the layout manager. Others clamp
 * a wheel's scroll offset, merge maps, encode JSON, measure item edges, apply window insets or
 * forward menu events. The auth, dialog and task callbacks pick a trading screen by kind and
 * either show a message or move to another screen. The only state is the final target and kind, so
 * a caller must pair them the way the method it will trigger expects, since every method casts
 * target without checking its type.
 */
package app.callback2;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionMenuListener;
import actionbar.OverflowMenuPresenter;
import app.auth.AuthListener;
import app.auth.BiometricHelper;
import app.auth.AuthCallback;
import app.auth.LoginResult;
import app.base.BaseActivity;
import app.dispatch4.ActivityClickDispatcher;
import app.error.ResultEvent;
import app.error.UpdateListener;
import app.order.TradeBatchRecord;
import app.tasks.TaskRunnable;
import app.ui.sheet.OrderPopup;
import app.ui.sheet.StatusBarColorCallback;
import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import compat.FitsSystemWindowsHelper;
import compat.OnInsetsListener;
import compat.WindowInsetsWrapper;
import encoder.EncoderSettings;
import encoder.JsonValueContext;
import function.Combiner;
import function.PairFunction;
import measure.Tracker;
import menus.MenuCallback;
import menus.MenuData;
import menus.SubMenuData;
import app.lornefen.PushHeartBeatStore;
import app.trade.SessionManager;
import support.ChildHelper;
import tasks.OnSuccessListener;
import tasks.TaskResult;
import java.util.Objects;
import layout.ItemLayoutParams;

import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.trading.Trade_ChgPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAApplyActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDISaveActivity;
import cc.quarovo.tdstock.trading.Trade_IPOOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_PasswordOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_SettingActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;
import cc.quarovo.tdstock.trading.widget.WheelView;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;

import trading.ui.ActivityMessageTask;
import trading.ui.AndroidJsInterface;
import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.DialogDismissListener;
import trading.ui.IpoApplyRequest;
import trading.ui.IpoPasswordHandler;
import trading.ui.OrderDetailCallback;

/**
 * Each instance serves one role. Methods that switch on kind read both fields, and the rest ignore
 * kind and only need target to have the right type.
 */
public final class ForwardingCallback implements BoundsCheckCallback, Combiner, MenuCallback, ActionMenuListener, OnInsetsListener, OnSuccessListener, UpdateListener, AuthCallback, ConfirmListener, ActionDialogListener, AuthListener {
    /**
     * Cast differently per method, for example to RecyclerView, WheelView, Map combiner,
     * EncoderSettings or a trading activity, and a mismatch throws ClassCastException at the first
     * cast.
     */
    public final Object target;
    /**
     * Chooses the branch in the switching callbacks, and a value that no case names falls to that
     * method's default branch.
     */
    public final int kind;

    public ForwardingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void noop() {
    }

    @Override
    public void onAuthError(String var1) {
        switch (this.kind) {
            case 11:
                Toast.makeText(((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host, var1, Toast.LENGTH_SHORT).show();
                return;
            case 21:
                ((AndroidJsInterface) this.target).activity.runOnUiThread(new ActivityMessageTask(this, var1, 1));
                return;
            default:
                Toast.makeText((Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity, var1, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Flags attached and cached holders whose position lies in the half-open range from
     * positionStart to positionStart plus itemCount; for example positionStart 3 and itemCount 2
     * give positionEnd 5, so holders at 3 and 4 are flagged and the one at 5 is not.
     */
    public void markItemsChanged(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        int positionEnd = positionStart + itemCount;
        // Unfiltered counts include children that a filtered count may leave out, so every
        // attached holder is checked.
        for (int i2 = 0; i2 < childCount; ++i2) {
            View view = recyclerView.mChildHelper.getUnfilteredChildAt(i2);
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(view);
            // Holders marked to be ignored are left untouched even when their position is inside
            // the range.
            if (viewHolder == null || viewHolder.shouldIgnore()) continue;
            int n3 = viewHolder.position;
            if (n3 < positionStart || n3 >= positionEnd) continue;
            // 2 marks the holder as updated, 1024 requests a full rebind
            viewHolder.addFlags(2);
            viewHolder.addFlags(1024);
            ((ItemLayoutParams) view.getLayoutParams()).insetsDirty = true;
        }
        ViewRecycler recycler = recyclerView.mRecycler;
        ArrayList arrayList = recycler.cachedViews;
        // Walking from the last index keeps the lower indices valid if recycleCachedViewAt drops
        // the entry from the list.
        int n4 = arrayList.size() - 1;
        while (n4 >= 0) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(n4);
            if (viewHolder != null) {
                int n5 = viewHolder.position;
                if (n5 >= positionStart && n5 < positionEnd) {
                    viewHolder.addFlags(2);
                    recycler.recycleCachedViewAt(n4);
                }
            }
            --n4;
        }
        // Set after both passes so the next layout knows some items changed.
        recyclerView.mItemsChanged = true;
    }

    /**
     * Shifts every holder at or after positionStart up by itemCount; for example inserting 3 items
     * at 4 moves a holder at 4 to 7 and leaves one at 3 alone.
     */
    public void onRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i3 = 0; i3 < childCount; ++i3) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i3));
            if (viewHolder == null || viewHolder.shouldIgnore() || viewHolder.position < positionStart) continue;
            viewHolder.offsetPosition(itemCount, false);
            // Only attached holders mark the structure as changed; the cached pass below changes
            // positions only.
            recyclerView.mState.mStructureChanged = true;
        }
        ArrayList arrayList = recyclerView.mRecycler.cachedViews;
        int n2 = arrayList.size();
        for (int i4 = 0; i4 < n2; ++i4) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(i4);
            if (viewHolder == null || viewHolder.position < positionStart) continue;
            // Cached holders are offset with true as the second argument, while attached ones use
            // false.
            viewHolder.offsetPosition(itemCount, true);
        }
        // A layout is requested so the shifted positions are laid out; mItemsAddedOrRemoved
        // records the kind of change.
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * Moves one item from position from to position to. Example from 2 to 5: the step is -1 and
     * the range 2..5, so the holder at 2 gets 5 and those at 3, 4 and 5 become 2, 3 and 4. From 5
     * to 2 the step is +1: the holder at 5 becomes 2 and 2, 3, 4 become 3, 4, 5.
     */
    public void onRangeMoved(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        // holders between the two positions shift by one towards the old position
        int n4 = from < to ? -1 : 1;
        // n5 and n6 are the inclusive low and high ends of the range, whichever direction the move
        // goes.
        int n5 = from < to ? from : to;
        int n6 = from < to ? to : from;
        for (int i2 = 0; i2 < childCount; ++i2) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i2));
            if (viewHolder == null) continue;
            int n7 = viewHolder.position;
            if (n7 < n5 || n7 > n6) continue;
            // Only the moved holder jumps by the full distance, to minus from; any other holder in
            // the range moves by the single step.
            if (n7 == from) {
                viewHolder.offsetPosition(to - from, false);
            } else {
                viewHolder.offsetPosition(n4, false);
            }
            recyclerView.mState.mStructureChanged = true;
        }
        // The same rules are applied again to cached holders so their positions match the attached
        // ones.
        ArrayList cachedViews = recyclerView.mRecycler.cachedViews;
        n4 = from < to ? -1 : 1;
        n5 = from < to ? from : to;
        n6 = from < to ? to : from;
        int n8 = cachedViews.size();
        for (int i7 = 0; i7 < n8; ++i7) {
            ViewHolder viewHolder = (ViewHolder) cachedViews.get(i7);
            if (viewHolder == null) continue;
            int n9 = viewHolder.position;
            if (n9 < n5 || n9 > n6) continue;
            if (n9 == from) {
                viewHolder.offsetPosition(to - from, false);
                continue;
            }
            viewHolder.offsetPosition(n4, false);
        }
        // Requested after both passes so the new order is laid out once.
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /**
     * Scrolls the wheel by the given delta, then keeps scrollingOffset between minus and plus the
     * view height.
     */
    public void clampScroll(int n2) {
        WheelView wheelView = (WheelView) this.target;
        WheelView.doScroll(wheelView, n2);
        // n2 is reused: from here it holds the height, not the delta that was passed in.
        n2 = ((View) wheelView).getHeight();
        int n3 = wheelView.scrollingOffset;
        // When the offset is clamped, the scroller is stopped so a fling cannot push it past the
        // bound again; for example a height of 200 and an offset of 250 give 200.
        if (n3 > n2) {
            wheelView.scrollingOffset = n2;
            wheelView.scrollHelper.scroller.forceFinished(true);
        } else if (n3 < -n2) {
            wheelView.scrollingOffset = -n2;
            wheelView.scrollHelper.scroller.forceFinished(true);
        }
    }

    /**
     * Handles the positive button for each kind. Most kinds go to trade login or switch to another
     * screen, and no branch returns a value.
     */
    @Override
    public void onConfirm() {
        int n2 = this.kind;
        Object var2 = this.target;
        switch (n2) {
            case 12: {
                ((Trade_AcctOrder_SubActivity) var2).goToTradeLogin();
                return;
            }
            case 13: {
                // Kind 13 removes the biometric key stored under the current account token before
                // going to login.
                BiometricHelper.getInstance();
                String account = SessionManager.getAccountToken();
                BiometricHelper.removeKey(account);
                ((Trade_ChgPasswordActivity) var2).goToTradeLogin();
                return;
            }
            case 14: {
                ((Trade_EDDAApplyActivity) var2).goToTradeLogin();
                return;
            }
            case 15: {
                // Kind 15 clears the alert cache and then opens the EDDI enquiry screen.
                SessionManager.clearAlertCache();
                BaseActivity activity = (Trade_EDDAEnquiryActivity) var2;
                activity.switchFree(Trade_EDDIEnquiryActivity.class);
                return;
            }
            case 16: {
                ((Trade_EDDISaveActivity) var2).goToTradeLogin();
                return;
            }
            // Kind 17 expects a JsResult target and confirms it, which resolves the page's pending
            // dialog.
            case 17: {
                ((JsResult) var2).confirm();
                return;
            }
            // cancelling is cleared first, so a later confirm is accepted even when this one
            // stops at the connection check.
            case 18: {
                Trade_IPOOrderDetailActivity activity = (Trade_IPOOrderDetailActivity) var2;
                activity.cancelling = false;
                // In secondary mode, the connection check is skipped.
                if (!SessionManager.isSecondaryMode && !activity.session.isNetworkConnected()) {
                    activity.showInfoDialog3(activity.getString(2131886280));
                } else {
                    // The handler receives this callback and is passed to the password dialog.
                    PushHeartBeatStore handler = new PushHeartBeatStore(this, 23);
                    // the trading password is asked for only when that setting is on
                    if (SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true)) {
                        // The preference defaults to true, so when it has never been stored the
                        // password dialog is shown.
                        activity.showPasswordDialog(handler, activity.needsSetup);
                    } else {
                        // With the setting off, the order is cancelled at once with an empty
                        // password string and the current order filter.
                        Trade_IPOOrderDetailActivity.cancelOrder(activity, "", activity.orderFilter);
                    }
                }
                return;
            }
            case 20: {
                ((Trade_ModifyKeypadActivity) var2).goToTradeLogin();
                return;
            }
            case 23: {
                ((Trade_OrderKeypadActivity) var2).goToTradeLogin();
                return;
            }
            case 24: {
                BaseActivity activity = (Trade_PasswordOnOffActivity) var2;
                activity.switchFree(Trade_SettingActivity.class);
                return;
            }
            // Every kind without its own case, kind 7 included, must carry a ChildHelper whose
            // data is a BaseTradeActivity.
            default: {
                BaseActivity activity = (BaseTradeActivity) ((ChildHelper) var2).data;
                activity.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
        }
    }

    /**
     * Merges every entry of the second map into the first and returns the first map, now changed.
     * With a summing function, {a:1} merged with {a:2, b:3} gives {a:3, b:3}.
     */
    @Override
    public Object apply(Object o, Object o2) {
        PairFunction biFunction = (Combiner) this.target;
        Map map = (Map) o;
        Map map2 = (Map) o2;
        // merges every entry of the second map into the first one, like Map.merge
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // These getClass calls throw NullPointerException when the map, the function or the
            // entry value is null, so null values in the second map are rejected.
            map.getClass();
            biFunction.getClass();
            value.getClass();
            // A ConcurrentMap is merged without locking, using conditional replace, remove and
            // putIfAbsent in a retry loop.
            if (map instanceof ConcurrentMap) {
                ConcurrentMap concurrentMap = (ConcurrentMap) map;
                Object current = concurrentMap.get(key);
                // If the conditional replace or remove fails because another thread changed the
                // key, the loop reads the value again and retries.
                while (true) {
                    if (current != null) {
                        Object merged = biFunction.apply(current, value);
                        if (merged != null ? concurrentMap.replace(key, current, merged) : concurrentMap.remove(key, current)) {
                            break;
                        }
                        current = concurrentMap.get(key);
                        continue;
                    }
                    // putIfAbsent returns a value when another thread inserted one first; the loop
                    // then merges with that value instead of overwriting it.
                    current = concurrentMap.putIfAbsent(key, value);
                    if (current == null) {
                        break;
                    }
                }
                continue;
            }
            // A plain map merges with get and put; a null result from the function removes the
            // key.
            Object current = map.get(key);
            if (current != null) {
                value = biFunction.apply(current, value);
            }
            if (value == null) {
                map.remove(key);
                continue;
            }
            map.put(key, value);
        }
        // The same first map is returned, not a copy.
        return map;
    }

    /**
     * Unlike onAuthError (the message path), the error, status and toast paths clear needsSetup before showing.
     */
    @Override
    public void onPromptFailed(String string2) {
        switch (this.kind) {
            case 11: {
                BaseTradeActivity activity = ((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host;
                activity.needsSetup = false;
                activity.showMessageDialog(string2, null);
                return;
            }
            // Kind 21 hands the message to the activity's UI thread, tagging the task with 2,
            // while onPromptCancelled uses 0, onAuthError 1 and onKeyInvalidated 3.
            case 21: {
                ((AndroidJsInterface) this.target).activity.runOnUiThread(new ActivityMessageTask(this, string2, 2));
                return;
            }
            default: {
                BaseTradeActivity activity = (Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity;
                activity.needsSetup = false;
                activity.showMessageDialog(string2, null);
                return;
            }
        }
    }

    /**
     * Closing a submenu closes its whole root menu first, and then the event goes on to the
     * presenter's callback when one is set.
     */
    @Override
    public void onMenuModeChanged(MenuData g2, boolean bl) {
        if (g2 instanceof SubMenuData) {
            ((SubMenuData) g2).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((OverflowMenuPresenter) this.target).callback;
        if (callback != null) {
            callback.onMenuModeChanged(g2, bl);
        }
    }

    /**
     * Gives the item's outer top edge, with its decoration inset and margin included; for example
     * a top of 100, an inset of 8 and a margin of 4 give 88.
     */
    @Override
    public int getViewTopOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    /**
     * Does the same as onConfirm for kinds 12 to 16, 20, 23 and 24. This switch has no case for 17
     * or 18, so those kinds take the default branch.
     */
    @Override
    public void onDismiss() {
        int n2 = this.kind;
        Object var2 = this.target;
        switch (n2) {
            case 12: {
                ((Trade_AcctOrder_SubActivity) var2).goToTradeLogin();
                return;
            }
            case 13: {
                BiometricHelper.getInstance();
                String account = SessionManager.getAccountToken();
                BiometricHelper.removeKey(account);
                ((Trade_ChgPasswordActivity) var2).goToTradeLogin();
                return;
            }
            case 14: {
                ((Trade_EDDAApplyActivity) var2).goToTradeLogin();
                return;
            }
            case 15: {
                SessionManager.clearAlertCache();
                BaseActivity activity = (Trade_EDDAEnquiryActivity) var2;
                activity.switchFree(Trade_EDDIEnquiryActivity.class);
                return;
            }
            case 16: {
                ((Trade_EDDISaveActivity) var2).goToTradeLogin();
                return;
            }
            case 20: {
                ((Trade_ModifyKeypadActivity) var2).goToTradeLogin();
                return;
            }
            case 23: {
                ((Trade_OrderKeypadActivity) var2).goToTradeLogin();
                return;
            }
            case 24: {
                BaseActivity activity = (Trade_PasswordOnOffActivity) var2;
                activity.switchFree(Trade_SettingActivity.class);
                return;
            }
            default: {
                BaseActivity activity = (BaseTradeActivity) ((ChildHelper) var2).data;
                activity.switchFree(Trade_tradingOptionActivity.class);
                return;
            }
        }
    }

    /**
     * Returns early only on a success whose status code is exactly "0". A failure, a null code or
     * any other code shows the holdings popup.
     */
    @Override
    public void onReceive(ResultEvent resultEvent3) {
        if (resultEvent3.success) {
            String code = resultEvent3.statusCode;
            if (code != null && code.equals("0")) {
                return;
            }
        }
        // The popup task is posted to the activity's handler after 300 ms instead of being run at
        // once.
        Trade_AcctHold_SubActivity activity = (Trade_AcctHold_SubActivity) ((ActivityClickDispatcher) this.target).target;
        activity.handler3.postDelayed(activity.popupTask, 300L);
    }

    /**
     * Kind 17 cancels the pending JsResult. Any other kind clears the IPO order screen's
     * cancelling flag so that a later cancel can start; onCancelled does the same.
     */
    @Override
    public void onRetry(ActionDialog actionDialog) {
        switch (this.kind) {
            case 17: {
                ((JsResult) this.target).cancel();
                return;
            }
            default: {
                ((Trade_IPOOrderDetailActivity) this.target).cancelling = false;
                return;
            }
        }
    }

    @Override
    public void onAnchorSet(LoginResult loginResult) {
        Trade_LoginActivity trade_LoginActivity = (Trade_LoginActivity) this.target;
        // The confirm dialog hands no result: enrolment starts without an auth dialog.
        trade_LoginActivity.authenticateWithBiometric(true, null);
    }

    /**
     * Has the same branches as onPromptFailed, but kind 21 tags the UI task with 3.
     */
    @Override
    public void onKeyInvalidated(String string2) {
        switch (this.kind) {
            case 11: {
                BaseTradeActivity activity = ((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host;
                activity.needsSetup = false;
                activity.showMessageDialog(string2, null);
                return;
            }
            case 21: {
                ((AndroidJsInterface) this.target).activity.runOnUiThread(new ActivityMessageTask(this, string2, 3));
                return;
            }
            default: {
                BaseTradeActivity activity = (Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity;
                activity.needsSetup = false;
                activity.showMessageDialog(string2, null);
                return;
            }
        }
    }

    /**
     * Gives the layout manager's top padding. Together with getScrollRange this bounds the span
     * between the padding edges: a height of 800 with paddings of 16 and 24 gives 16 to 776.
     */
    @Override
    public int getItemCount() {
        return ((ItemLayoutManager) this.target).getPaddingTop();
    }

    /**
     * Resets the login screen's state when the callback reports that it was cleared.
     */
    @Override
    public void onCleared() {
        Trade_LoginActivity trade_LoginActivity = (Trade_LoginActivity) this.target;
        trade_LoginActivity.resetLogin();
    }

    /**
     * Builds a custom dialog by hand that shows a fixed string resource.
     */
    @Override
    public void onRefresh() {
        Trade_LoginActivity trade_LoginActivity = (Trade_LoginActivity) this.target;
        String string = trade_LoginActivity.getString(2131886185);
        Dialog dialog = new Dialog(trade_LoginActivity.context);
        // The window feature is requested before setContentView, because Android rejects feature
        // requests after content is set.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(2131231482);
        View view = LayoutInflater.from(trade_LoginActivity).inflate(2131493192, null, false);
        ((TextView) view.findViewById(2131297574)).setTextColor(-16777216);
        dialog.setContentView(view);
        // A non-cancelable dialog ignores the back key and outside touches, so the click listener
        // on the inflated button view is the only way out.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(2131297574)).setText(string);
        dialog.findViewById(2131296522).setOnClickListener(new DialogDismissListener(dialog, 2));
        dialog.show();
    }

    /**
     * Gives the far bound as the layout height minus the bottom padding.
     */
    @Override
    public int getScrollRange() {
        ItemLayoutManager layoutManager = (ItemLayoutManager) this.target;
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    /**
     * Routes one queued update to the layout manager by its cmd value: 1 adds, 2 removes, 4
     * updates and 8 moves. Any other value, a combined one like 3 included, is dropped.
     */
    public void dispatchUpdate(ProKeypadOnRefresh bits) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int flag = bits.cmd;
        if (flag != 1) {
            if (flag != 2) {
                if (flag != 4) {
                    if (flag != 8) {
                        return;
                    }
                    recyclerView.mLayout.onItemsMoved(bits.positionStart, bits.itemCount);
                    return;
                }
                recyclerView.mLayout.onItemsUpdated(bits.positionStart, bits.itemCount);
                return;
            }
            recyclerView.mLayout.onItemsRemoved(bits.positionStart, bits.itemCount);
            return;
        }
        recyclerView.mLayout.onItemsAdded(bits.positionStart, bits.itemCount);
    }

    /**
     * Only clears needsSetup. Kind 21 does nothing here, while kind 11 and the default branch
     * reset the flag on their activity.
     */
    @Override
    public void onPromptClosed() {
        switch (this.kind) {
            case 11: {
                ((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host.needsSetup = false;
                return;
            }
            case 21: {
                break;
            }
            default: {
                ((Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity).needsSetup = false;
                break;
            }
        }
    }

    /**
     * Returns false for the presenter's own root menu. Any other menu must be a SubMenuData with a
     * non-null item, or the cast or the getClass check throws.
     */
    @Override
    public boolean onMenuItemSelected(MenuData object) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.target;
        if (object == presenter.menu) return false;
        ((SubMenuData) object).item.getClass();
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            // The result comes from the presenter's callback, and the method returns false when no
            // callback is set.
            return callback.onMenuItemSelected(object);
        }
        return false;
    }

    /**
     * Encodes the object into a string with the target's encoders and its null-value setting.
     */
    public String toJson(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderSettings settings = (EncoderSettings) this.target;
            // Each call gets a new context over its own writer, so calls don't share output.
            JsonValueContext context = new JsonValueContext(stringWriter, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
            context.add(object);
            // The context is closed and the JSON writer flushed before the buffer is read, so no
            // pending output is lost.
            context.close();
            context.jsonWriter.flush();
        }
        catch (IOException iOException) {
            // writing into a StringWriter does not fail
        }
        // If an IOException is raised partway, the method returns whatever text was written before
        // it.
        return stringWriter.toString();
    }

    /**
     * Kind 8 updates an AppBarLayout, and any other kind rebuilds an OrderPopup's edge-to-edge
     * callback; both branches return the insets unchanged.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper x02) {
        int n2 = this.kind;
        Object object2 = this.target;
        switch (n2) {
            case 8: {
                AppBarLayout appBarLayout = (AppBarLayout) object2;
                WindowInsetsWrapper newInsets;
                // Insets are kept only when the bar fits system windows; otherwise null is stored.
                if (FitsSystemWindowsHelper.getFitsSystemWindows(appBarLayout)) {
                    newInsets = x02;
                } else {
                    newInsets = null;
                }
                // The layout work runs only when the stored insets actually change, which avoids
                // repeated layout passes for equal insets.
                if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets;
                    // The bar draws itself only when a status bar foreground is set and the top
                    // inset is positive.
                    boolean bl = !(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0);
                    appBarLayout.setWillNotDraw(bl);
                    appBarLayout.requestLayout();
                }
                return x02;
            }
            default: {
                OrderPopup popup = (OrderPopup) object2;
                StatusBarColorCallback oldCallback = popup.edgeToEdgeCallback;
                // The old callback is removed first so that repeated inset passes don't leave
                // several callbacks on the behavior.
                if (oldCallback != null) {
                    popup.behavior.callbacks.remove(oldCallback);
                }
                (popup.edgeToEdgeCallback = new StatusBarColorCallback(popup.bottomSheet, x02)).setWindow(popup.getWindow());
                BottomSheetBehavior behavior = popup.behavior;
                StatusBarColorCallback newCallback = popup.edgeToEdgeCallback;
                ArrayList list = behavior.callbacks;
                // The contains check keeps the new callback from being added twice.
                if (!list.contains(newCallback)) {
                    list.add(newCallback);
                }
                return x02;
            }
        }
    }

    @Override
    public void onCancelled(ActionDialog actionDialog) {
        switch (this.kind) {
            case 17: {
                ((JsResult) this.target).cancel();
                return;
            }
            default: {
                ((Trade_IPOOrderDetailActivity) this.target).cancelling = false;
                return;
            }
        }
    }

    /**
     * Gives the child at the given index in the layout manager's own child order.
     */
    @Override
    public View getChildView(int n2) {
        return ((ItemLayoutManager) this.target).getChildAt(n2);
    }

    /**
     * Clears needsSetup and shows the message as a short toast, except kind 21, which passes it to
     * the UI thread tagged with 0.
     */
    @Override
    public void onPromptCancelled(String string2) {
        switch (this.kind) {
            case 11: {
                BaseTradeActivity activity = ((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host;
                activity.needsSetup = false;
                Toast.makeText(activity, string2, 0).show();
                return;
            }
            case 21: {
                ((AndroidJsInterface) this.target).activity.runOnUiThread(new ActivityMessageTask(this, string2, 0));
                return;
            }
            default: {
                BaseTradeActivity activity = (Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity;
                activity.needsSetup = false;
                Toast.makeText(activity, string2, 0).show();
                return;
            }
        }
    }

    /**
     * Gives the attached holder at an adapter position, skipping removed holders. A holder whose
     * view is listed in mChildHelper.data is not returned.
     */
    public ViewHolder findViewHolderForPosition(int n2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int n3 = recyclerView.mChildHelper.getUnfilteredChildCount();
        ViewHolder found = null;
        for (int i2 = 0; i2 < n3; ++i2) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i2));
            // Holders that are removed, or that hold another position, are passed over.
            if (viewHolder != null && !viewHolder.isRemoved() && viewHolder.position == n2) {
                ChildHelper childHelper = recyclerView.mChildHelper;
                View itemView = viewHolder.itemView;
                // A match whose view is not in the list ends the scan at once.
                if (!((ArrayList) childHelper.data).contains(itemView)) {
                    found = viewHolder;
                    break;
                }
                // A match whose view is in the list is remembered, but the scan goes on looking
                // for one that is not.
                found = viewHolder;
            }
        }
        // a holder whose view is hidden is not returned
        if (found != null) {
            ChildHelper childHelper = recyclerView.mChildHelper;
            View itemView = found.itemView;
            if (!((ArrayList) childHelper.data).contains(itemView)) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the login info from a successful password entry and uses its password to finish the
     * pending action for each kind.
     */
    @Override
    public void onSucceeded(Object object) {
        switch (this.kind) {
            case 11: {
                UserLoginInfo userLoginInfo = (UserLoginInfo) object;
                OrderDetailCallback callback = (OrderDetailCallback) ((com.google.gson.internal.f) this.target).b;
                Trade_AcctOrderDetailActivity activity = callback.host;
                String password = userLoginInfo.getPassword();
                Trade_AcctOrderDetailActivity host = callback.host;
                // Kind 11 cancels the record at currentIndex in filterList; activity and host
                // refer to the same object.
                Trade_AcctOrderDetailActivity.cancelOrder(activity, password, (TradeBatchRecord) host.filterList.get(host.currentIndex));
                return;
            }
            case 21: {
                UserLoginInfo userLoginInfo = (UserLoginInfo) object;
                ((AndroidJsInterface) this.target).activity.runOnUiThread(new TaskRunnable(24, this, userLoginInfo));
                return;
            }
            default: {
                UserLoginInfo userLoginInfo = (UserLoginInfo) object;
                IpoApplyRequest request = (IpoApplyRequest) ((IpoPasswordHandler) this.target).request;
                // The default branch submits the IPO order with the new-IPO filter and the
                // request's value, cast to String.
                Trade_NewIPODetailActivity.submitOrder((Trade_NewIPODetailActivity) request.activity, userLoginInfo.getPassword(),
                        ((Trade_NewIPODetailActivity) request.activity).newIpoFilter, (String) request.value);
                return;
            }
        }
    }

    /**
     * Every branch does the same steps for its own activity: it cancels biometric authentication,
     * closes the key named by the argument, clears needsSetup and shows a fixed message.
     */
    @Override
    public void onLockedOut(String string2) {
        switch (this.kind) {
            case 11: {
                BiometricNotificationHelper.getInstance().cancelAuthentication();
                BiometricHelper.getInstance();
                BiometricHelper.closeKey(string2);
                Trade_AcctOrderDetailActivity activity = ((OrderDetailCallback) ((com.google.gson.internal.f) this.target).b).host;
                activity.needsSetup = false;
                activity.showMessageDialog(activity.getString(2131887027), null);
                return;
            }
            case 21: {
                BiometricNotificationHelper.getInstance().cancelAuthentication();
                BiometricHelper.getInstance();
                BiometricHelper.closeKey(string2);
                Trade_MyAccountActivity activity = ((AndroidJsInterface) this.target).activity;
                activity.needsSetup = false;
                activity.showMessageDialog(activity.getString(2131887027), null);
                return;
            }
            default: {
                BiometricNotificationHelper.getInstance().cancelAuthentication();
                BiometricHelper.getInstance();
                BiometricHelper.closeKey(string2);
                Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity) ((IpoApplyRequest) ((IpoPasswordHandler) this.target).request).activity;
                activity.needsSetup = false;
                activity.showMessageDialog(activity.getString(2131887027), null);
                return;
            }
        }
    }

    /**
     * Gives the item's outer bottom edge, with its decoration inset and margin added; for example
     * a bottom of 300, an inset of 8 and a margin of 4 give 312.
     */
    @Override
    public int getViewBottomOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    /**
     * Each success counts the target latch down by one, so threads that wait on it are released
     * once the expected number of tasks have succeeded.
     */
    @Override
    public void onSuccess(TaskResult taskResult) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Sets kind to 7, which no switch in this class names, so any kind-dispatching method called
     * on this instance takes its default branch.
     */
    public ForwardingCallback(f1_2 target) {
        this.kind = 7;
        new Tracker();
        this.target = target;
    }
}
