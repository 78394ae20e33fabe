/*
 * A single View.OnClickListener with three behaviours chosen by the kind each constructor sets;
 * the fields take a different meaning for each kind. Kind 0 serves the limited popup of
 * BaseStockActivity: it sends tagged views to the activity's tradingClickListener and matches
 * other buttons' text against three labels to start the trial query, open login, or open the
 * dialer. Kind 1 looks up a public method by name, taking a View, along the view's context chain,
 * caches the method and invokes it on each click. Kind 2 checks a URL typed into an EditText,
 * loads it in the trade web view, saves it in shared preferences and closes the AlertDialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountLoginActivity;

import logging.Logger2;

import app.callback2.TradeCallbackAdapter;
import app.trade.SessionManager;
import trading.ui.BaseTradeActivity;

import state.LoginState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class PopupButtonClickListener implements View.OnClickListener {
    /**
     * Set by the constructor and selects the switch branch. Kind 0 holds the activity, three
     * labels; kind 1 a view and method name; kind 2 an EditText, Context, BaseTradeActivity and
     * AlertDialog.
     */
    public final int kind;
    /**
     * Not final because kind 1 fills it with the context that owns the method found on the first
     * click.
     */
    public Object owner;
    public final Object arg;
    public final Object context;
    /**
     * Holds the third label for kind 0 and the BaseTradeActivity for kind 2; for kind 1 it starts
     * null and caches the resolved Method.
     */
    public Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseStockActivity baseStockActivity = (BaseStockActivity) this.owner;
                if (view != null) {
                    if (view.getTag() != null && view.getTag().equals("trading")) {
                        if (baseStockActivity.tradingClickListener != null) {
                            baseStockActivity.tradingClickListener.onClick(view);
                        }
                    } else {
                        // Any view without the "trading" tag is cast to Button, and a button with
                        // empty text is ignored.
                        String obj = ((Button) view).getText().toString();
                        if (!TextUtils.isEmpty(obj)) {
                            Logger2.verbose("LimitedPropupMsg", "ShowLimitedBMPDialog=" + obj);
                            // The labels are tested in order, so if two labels are equal the
                            // earlier action wins.
                            if (((String) this.arg).equals(obj)) {
                                baseStockActivity.queryTrialAuth();
                            } else if (((String) this.context).equals(obj)) {
                                LoginState.loginRequested = true;
                                Intent intent = new Intent(baseStockActivity.getApplicationContext(), AccountLoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                baseStockActivity.switchToActivityWithIntent(AccountLoginActivity.class, intent);
                            } else if (((String) this.target).equals(obj)) {
                                Intent intent2 = new Intent();
                                intent2.setAction("android.intent.action.DIAL");
                                // ACTION_DIAL opens the dialer with the hotline number filled in
                                // but does not place the call.
                                intent2.setData(Uri.parse(baseStockActivity.getString(R.string.bmp_popup_hotline_call_uri)));
                                baseStockActivity.startActivity(intent2);
                            }
                        }
                    }
                }
                return;
            case 1:
                View view2 = (View) this.context;
                // The lookup runs only on the first click; later clicks reuse the cached method
                // and context.
                if (this.target == null) {
                    Context context = view2.getContext();
                    String str2 = (String) this.arg;
                    // Walk up the context chain until a matching public onClick handler is found
                    search:
                    {
                        while (context != null) {
                            try {
                                // Restricted contexts are skipped, and getMethod finds only public
                                // methods, inherited ones included. If no context in the chain has
                                // a match, the IllegalStateException names the method, the view
                                // class and, when the id is not -1, the view's id entry name.
                                if (!context.isRestricted()) {
                                    Method method = context.getClass().getMethod(str2, new Class[]{View.class});
                                    if (method != null) {
                                        this.target = method;
                                        this.owner = context;
                                        break search;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                            }
                            // Only ContextWrapper can be unwrapped further; any other context ends
                            // the walk.
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                            } else {
                                context = null;
                            }
                        }
                        int id = view2.getId();
                        throw new IllegalStateException("Could not find method " + str2 + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + view2.getClass() + (id == -1 ? "" : " with id '" + view2.getContext().getResources().getResourceEntryName(id) + "'"));
                    }
                }
                try {
                    ((Method) this.target).invoke((Context) this.owner, new Object[]{view});
                    return;
                } catch (IllegalAccessException e2) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e2);
                } catch (InvocationTargetException e3) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e3);
                }
            default:
                BaseTradeActivity baseTradeActivity = (BaseTradeActivity) this.target;
                Context context2 = (Context) this.context;
                // Empty input replaces any earlier info box with the can-not-empty message, and
                // the AlertDialog stays open. Each error path below does the same: it dismisses
                // the previous static message dialog and the waiting dialog before storing the new
                // one.
                String obj2 = ((EditText) this.arg).getText().toString();
                if (TextUtils.isEmpty(obj2)) {
                    String string = context2.getResources().getString(R.string.url_can_not_empty);
                    if (TradeCallbackAdapter.messageDialog != null) {
                        TradeCallbackAdapter.messageDialog.dismiss();
                    }
                    baseTradeActivity.DismissWaitingDialog();
                    TradeCallbackAdapter.messageDialog = baseTradeActivity.ShowInfoBox(string);
                } else {
                    // Input equal to the stored US stock URL skips all checks and only closes the
                    // dialog.
                    if (!obj2.equals(SessionManager.getUsStockUrl())) {
                        // The pattern needs at least one dot-separated label after an optional
                        // scheme or www prefix. For example, "example" fails here with the
                        // not-valid message.
                        if (!Pattern.compile("^(((http(s)?)://)|(www\\.))*([\\w-]+\\.)+[\\w-]+").matcher(obj2).matches()) {
                            String string2 = context2.getResources().getString(R.string.url_is_not_valid);
                            if (TradeCallbackAdapter.messageDialog != null) {
                                TradeCallbackAdapter.messageDialog.dismiss();
                            }
                            baseTradeActivity.DismissWaitingDialog();
                            TradeCallbackAdapter.messageDialog = baseTradeActivity.ShowInfoBox(string2);
                        } else if (obj2.indexOf(".") == obj2.lastIndexOf(".")) {
                            String string3 = context2.getResources().getString(R.string.url_is_missing_domain_name);
                            if (TradeCallbackAdapter.messageDialog != null) {
                                TradeCallbackAdapter.messageDialog.dismiss();
                            }
                            baseTradeActivity.DismissWaitingDialog();
                            TradeCallbackAdapter.messageDialog = baseTradeActivity.ShowInfoBox(string3);
                        } else {
                            String str;
                            if (obj2.indexOf("https://") == -1 && obj2.indexOf("http://") == -1) {
                                str = "http://".concat(obj2);
                            } else {
                                str = obj2;
                            }
                            if (!SessionManager.getUsStockUrl().equals(obj2)) {
                                TradeCallbackAdapter.webView.loadUrl(str);
                            }
                            // The URL is saved under "tradeUSStockUrl" only when the preferences
                            // are available, and apply writes it asynchronously.
                            SharedPreferences sharedPrefs = SessionManager.sharedPrefs;
                            if (sharedPrefs != null) {
                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                edit.putString("tradeUSStockUrl", obj2);
                                edit.apply();
                            }
                            ((InputMethodManager) baseTradeActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    ((AlertDialog) this.owner).dismiss();
                }
                return;
        }
    }

    public PopupButtonClickListener(BaseStockActivity baseStockActivity, String str, String str2, String str3) {
        this.kind = 0;
        this.owner = baseStockActivity;
        this.arg = str;
        this.context = str2;
        this.target = str3;
    }

    public PopupButtonClickListener(View view, String str) {
        this.kind = 1;
        this.context = view;
        this.arg = str;
    }

    public PopupButtonClickListener(EditText editText, Context context, BaseTradeActivity baseTradeActivity, AlertDialog alertDialog) {
        this.kind = 2;
        this.arg = editText;
        this.context = context;
        this.target = baseTradeActivity;
        this.owner = alertDialog;
    }
}
