/*
 * Routes a click to one of many unrelated handlers, chosen by the int given at construction, with
 * the stored target cast to whatever type that kind expects. So each kind must be paired with the
 * matching target type, or the cast throws ClassCastException on click. Most kinds are back or
 * forward navigation that builds an Intent and hands it to the target's SwitchForwardActivity. Two
 * trading kinds hide a popup only once the session's stream is connected. The others drive popups,
 * dialogs, animations, date pickers and a keypad.
 */
package app.dispatch4;

import app.base.SessionApplication;
import app.bookmark2.IpoAnimationListener;
import app.callback2.ForwardingCallback;
import app.diary.StockSelectionAdapter;
import app.ui.MultiSourceAdapter;
import app.ui.sheet.OrderPopup;
import adui.MessageDialog;
import stock.keypad.KeypadView;
import trading.ui.BaseTradeActivity;

import callbacks.ResultCallback;

import i.b_2;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.OilQuoteActivity;
import cc.quarovo.tdstock.activity.groups.more.ReliefDeclarationActivity;
import cc.quarovo.tdstock.activity.groups.more.ShortSellActivity;
import cc.quarovo.tdstock.activity.groups.more.ShortSellContentActivity;
import cc.quarovo.tdstock.activity.groups.more.StockADRActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisContentActivity;
import cc.quarovo.tdstock.activity.groups.more.StockMeanLineActivity;
import cc.quarovo.tdstock.activity.groups.more.TrafficActivity;
import cc.quarovo.tdstock.activity.groups.more.TrafficDetailsActivity;
import cc.quarovo.tdstock.activity.groups.more.USDIndexActivity;
import cc.quarovo.tdstock.activity.groups.more.WarrantsItemCommonContentActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;

import k.d1_2;

import logging.Logger2;

public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed for the life of the listener.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch, so the type is only checked when a click arrives.
     */
    public final Object target;

    public ActivityClickDispatcher(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Kinds not listed, such as 24 or any negative value, go to the default branch, while case
        // 0 has no body and drops out of the switch into the trailing code.
        switch (kind) {
            default: {
                // The popup is cancelled only when outside touches are enabled, the popup is
                // showing, and the styled attribute allows it.
                OrderPopup orderPopup = (OrderPopup)this.target;
                if (!orderPopup.touchOutsideEnabled) return;
                if (!orderPopup.isShowing()) return;
                // The attribute is read from the theme once and cached, so later clicks skip the
                // lookup.
                if (!orderPopup.attributesLoaded) {
                    TypedArray typedArray = orderPopup.getContext().obtainStyledAttributes(new int[]{16843611});
                    // If the theme does not define the attribute, the default of true is used, so
                    // the popup cancels.
                    orderPopup.cancelOnOutside = typedArray.getBoolean(0, true);
                    // A TypedArray must be recycled after use, so the boolean is copied out first.
                    typedArray.recycle();
                    orderPopup.attributesLoaded = true;
                }
                if (!orderPopup.cancelOnOutside) return;
                orderPopup.cancel();
                return;
            }
            case 23: {
                BaseTradeActivity baseTradeActivity = (BaseTradeActivity)this.target;
                SessionApplication sessionApplication = baseTradeActivity.session;
                ResultCallback resultCallback = new ResultCallback(this, 10);
                // reconnect is tried only when the stream is not connected, because the OR stops
                // at the first true. If reconnecting also returns false, the popup stays open.
                if (sessionApplication.streamClient.isConnected() || sessionApplication.reconnect(resultCallback)) {
                    baseTradeActivity.hidePopupWindow();
                }
                return;
            }
            case 22: {
                Trade_NewIPODetailActivity trade_NewIPODetailActivity = (Trade_NewIPODetailActivity)this.target;
                // Nothing happens until the filter exists, and a click while the slide view is
                // visible is ignored, so the animation is not restarted midway.
                if (trade_NewIPODetailActivity.newIpoFilter == null) return;
                if (trade_NewIPODetailActivity.slideView.getVisibility() == View.VISIBLE) return;
                TextView textView = (TextView)view;
                // The label's text is kept in its tag before the view is blanked, so it can be
                // read back later.
                textView.setTag(textView.getText());
                textView.setText("");
                View view2 = trade_NewIPODetailActivity.slideView;
                Animation animation = AnimationUtils.loadAnimation(trade_NewIPODetailActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_in_animation_0049);
                // The 200 ms set here replaces whatever duration the animation resource declares.
                animation.setDuration(200L);
                animation.setAnimationListener(new IpoAnimationListener(trade_NewIPODetailActivity, view2));
                view2.startAnimation(animation);
                return;
            }
            case 21: {
                ((Dialog)this.target).dismiss();
                return;
            }
            case 20: {
                Trade_ChgSecondaryPasswordActivity trade_ChgSecondaryPasswordActivity = (Trade_ChgSecondaryPasswordActivity)this.target;
                // Checking the box hides the keyboard and shows a confirmation dialog. Unchecking
                // it re-enables the two views below. The click view must be a CheckBox.
                if (((CheckBox)view).isChecked()) {
                    trade_ChgSecondaryPasswordActivity.hideKeyboard();
                    MessageDialog messageDialog = new MessageDialog(trade_ChgSecondaryPasswordActivity.context);
                    messageDialog.setMessage(trade_ChgSecondaryPasswordActivity.getString(2131887079));
                    messageDialog.setButtonTextRes(2131886920);
                    messageDialog.showWithListener(new com.google.gson.internal.f(this, 22), true);
                    return;
                }
                trade_ChgSecondaryPasswordActivity.findViewById(2131297089).setEnabled(true);
                trade_ChgSecondaryPasswordActivity.findViewById(2131297078).setEnabled(true);
                return;
            }
            case 19: {
                Trade_AcctHold_SubActivity trade_AcctHold_SubActivity = (Trade_AcctHold_SubActivity)this.target;
                Toast toast = Trade_AcctHold_SubActivity.infoToast;
                SessionApplication sessionApplication = trade_AcctHold_SubActivity.session;
                ForwardingCallback forwardingCallback = new ForwardingCallback(this, 10);
                // Same connect-or-reconnect guard as kind 23, but for the account-holding screen
                // and with a different callback type.
                if (sessionApplication.streamClient.isConnected() || sessionApplication.reconnect(forwardingCallback)) {
                    trade_AcctHold_SubActivity.hidePopupWindow();
                }
                return;
            }
            case 18: {
                j.n_2 menuItem;
                d1_2 presenter = ((Toolbar)this.target).U;
                // The collapse is skipped when either the toolbar's field or the item read from it
                // is null.
                menuItem = presenter != null ? presenter.b : null;
                if (menuItem == null) return;
                menuItem.collapseActionView();
                return;
            }
            case 17: {
                ((b_2)this.target).a();
                return;
            }
            case 16: {
                Message message;
                e.g_2 controller = (e.g_2)this.target;
                // Each branch compares the clicked view with a stored view and, if that view's
                // message exists, sends a copy made with Message.obtain. The copy keeps the stored
                // message usable for later clicks. A view matching none of the three leaves
                // message null.
                if (view == controller.i && (message = controller.k) != null) {
                    message = Message.obtain(message);
                } else if (view == controller.l && (message = controller.n) != null) {
                    message = Message.obtain(message);
                } else {
                    message = null;
                    if (view == controller.o && (message = controller.q) != null) {
                        message = Message.obtain(message);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This second message is sent on every click, whether or not a per-view message
                // was sent.
                controller.E.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            case 15: {
                ((com.google.android.material.datepicker.l_2)this.target).O();
                throw null;
            }
            case 14: {
                com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2)this.target;
                int n = picker.f0;
                // Toggles between the values 1 and 2. For example, f0 == 2 calls M(1), and f0 == 1
                // calls M(2). Any other value does nothing.
                if (n == 2) {
                    picker.M(1);
                    return;
                }
                if (n != 1) return;
                picker.M(2);
                return;
            }
            case 13: {
                // The static code is set from the view's tag before the add handler runs. The tag
                // must be a String or the cast fails.
                StockSelectionAdapter.stockCode = (String)view.getTag();
                StockSelectionAdapter.onAddClicked((StockSelectionAdapter)((MultiSourceAdapter)this.target).source, false);
                return;
            }
            case 12: {
                KeypadView keypadView = (KeypadView)this.target;
                // Clicks on views that are not TextViews are ignored.
                if (!(view instanceof TextView)) return;
                String string = ((TextView)view).getText().toString();
                keypadView.searchEditText.setText(string);
                // The cursor is placed at the end of the copied text, for example at index 4 for a
                // four-character label.
                keypadView.searchEditText.setSelection(string.length());
                keypadView.refocusEditText(keypadView.searchEditText);
                // The same view is then passed to the keypad's own button listener, so its normal
                // handling still runs after the text is filled in.
                keypadView.buttonClickListener.onClick(view);
                return;
            }
            case 11: {
                int n = WarrantsItemCommonContentActivity.DEFAULT_VALUE;
                Logger2.m("WarrantsItemCommonContentActivity", "close current activity and forwarding to the previous");
                WarrantsItemCommonContentActivity warrantsItemCommonContentActivity = (WarrantsItemCommonContentActivity)this.target;
                ((ITDLApplication)warrantsItemCommonContentActivity.getApplicationContext()).putStockInfo("activity.camefrom", "WarrantsItemCommonContentActivity");
                // The origin key is written to the application before goBack, so the previous
                // screen can read where it came from.
                warrantsItemCommonContentActivity.goBack();
                return;
            }
            case 10: {
                USDIndexActivity uSDIndexActivity = (USDIndexActivity)this.target;
                Intent intent = new Intent(uSDIndexActivity.getApplicationContext(), MoreActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MoreActivity in
                // the task, and FLAG_ACTIVITY_NO_USER_ACTION stops the leaving screen from
                // treating the switch as a user-initiated leave.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                uSDIndexActivity.SwitchForwardActivity(MoreActivity.class, intent);
                return;
            }
            case 9: {
                TrafficDetailsActivity trafficDetailsActivity = (TrafficDetailsActivity)this.target;
                int n = TrafficDetailsActivity.DEFAULT_VALUE;
                trafficDetailsActivity.goBack();
                return;
            }
            case 8: {
                TrafficActivity trafficActivity = (TrafficActivity)this.target;
                int n = TrafficActivity.DEFAULT_VALUE;
                trafficActivity.goBack();
                return;
            }
            case 7: {
                Logger2.m("StockMeanLineActivity", "close current activity and forwarding to the previous");
                StockMeanLineActivity stockMeanLineActivity = (StockMeanLineActivity)this.target;
                ((ITDLApplication)stockMeanLineActivity.getApplicationContext()).putStockInfo("activity.camefrom", "StockMeanLineActivity");
                int n = StockMeanLineActivity.DEFAULT_INDEX;
                // Like kind 11, this records the origin before returning.
                stockMeanLineActivity.goBack();
                return;
            }
            case 6: {
                Logger2.m("StockAnalysisContentActivity", "close current activity and forwarding to the previous");
                StockAnalysisContentActivity stockAnalysisContentActivity = (StockAnalysisContentActivity)this.target;
                // Unlike the other back actions, this returns to the analysis list rather than
                // MoreActivity.
                Intent intent = new Intent(stockAnalysisContentActivity.getApplicationContext(), StockAnalysisActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                stockAnalysisContentActivity.SwitchForwardActivity(StockAnalysisActivity.class, intent);
                return;
            }
            case 5: {
                int n = StockAnalysisActivity.DEFAULT_INDEX;
                Logger2.m("StockAnalysisActivity", "close current activity and forwarding to the previous");
                StockAnalysisActivity stockAnalysisActivity = (StockAnalysisActivity)this.target;
                Intent intent = new Intent(stockAnalysisActivity.getApplicationContext(), MoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                stockAnalysisActivity.SwitchForwardActivity(MoreActivity.class, intent);
                return;
            }
            case 4: {
                Logger2.m("StockADRActivity", "close current activity and forwarding to the previous");
                StockADRActivity stockADRActivity = (StockADRActivity)this.target;
                Intent intent = new Intent(stockADRActivity.getApplicationContext(), MoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                stockADRActivity.SwitchForwardActivity(MoreActivity.class, intent);
                return;
            }
            case 3: {
                Logger2.m("ShortSellContentActivity", "close current activity and forwarding to the previous");
                ShortSellContentActivity shortSellContentActivity = (ShortSellContentActivity)this.target;
                // This returns to the short-sell list, its parent screen, rather than
                // MoreActivity.
                Intent intent = new Intent(shortSellContentActivity.getApplicationContext(), ShortSellActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                shortSellContentActivity.SwitchForwardActivity(ShortSellActivity.class, intent);
                return;
            }
            case 2: {
                int n = ShortSellActivity.DEFAULT_INDEX;
                Logger2.m("ShortSellActivity", "close current activity and forwarding to the previous");
                ShortSellActivity shortSellActivity = (ShortSellActivity)this.target;
                Intent intent = new Intent(shortSellActivity.getApplicationContext(), MoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                shortSellActivity.SwitchForwardActivity(MoreActivity.class, intent);
                return;
            }
            // Delegates to the activity's own back handling, not to SwitchForwardActivity.
            case 1: {
                ((ReliefDeclarationActivity)this.target).onBackPressed();
                return;
            }
            // Falls through to the code after the switch, which is reached only for kind 0.
            case 0: 
        }
        // The oil-quote back action leaves for MoreActivity with the same flags as the other back
        // actions.
        Logger2.m("OilQuoteActivity", "close current activity and forwarding to the previous");
        OilQuoteActivity oilQuoteActivity = (OilQuoteActivity)this.target;
        Intent intent = new Intent(oilQuoteActivity.getApplicationContext(), MoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        oilQuoteActivity.SwitchForwardActivity(MoreActivity.class, intent);
    }
}
