/*
 * Handles click events for several unrelated screens from one listener class: the `action` code
 * picks a branch, and `target` and `argument` carry whatever objects that branch casts them to.
 * Branches cover a real-time quote usage check on the portfolio screen, a futures lookup,
 * switching rule tabs on the stock search screen, editing a rule value in a dialog, a numeric
 * keypad with an upper limit, confirming an IPO buy price, and dismissing dialogs. Each branch
 * reads only the three fields and the clicked view, and returns when done.
 */
package app.monitor.portfolio;

import android.view.WindowManager;
import app.base.DismissClickListener;
import app.diary.StockSelectionAdapter;
import app.diary.ViewHolder;
import app.http.ClickListenerAction;
import app.http.HttpRequestHelper;
import app.http.RuleValueListener;
import app.notification.SharedPrefsManager;
import app.stock.StockUpdateListener;
import app.util2.ComponentWrapper;
import app.util2.ProgressDialog2;
import app.order.NewIpoItem;

import trading.ui.BaseTradeActivity;
import trading.ui.FadeOutAnimationListener;

import logging.ErrorLogger;

import dialog.ui.MessageDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.utils.stockcriteria.Finance;
import cc.quarovo.tdstock.utils.stockcriteria.Rule;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each instance is fixed to one branch at construction; the caller must pass `target` and
 * `argument` of the types that branch casts to, or `onClick` throws `ClassCastException`.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 6 pick a case, and any other value, including 7 and up, runs the
     * default dialog-dismiss branch.
     */
    public final int action;
    public final Object argument;
    public final Object target;


    /**
     * Dispatches on `action`; every branch returns directly, so no branch falls through into
     * another.
     */
    @Override
    public final void onClick(View v) {
        int action = this.action;
        Object target = this.target;
        Object argument = this.argument;
        switch (action) {
            case 0:
                BMPPortfolioActivity portfolioActivity = (BMPPortfolioActivity) target;
                boolean refreshing = BMPPortfolioActivity.isRefreshing;
                // The usage limit is checked only when the stream client matches (35, "1") and
                // usage data exists; otherwise it goes straight to the progress dialog below.
                if (ITDLApplication.instance.streamClient.matchesSessionChar(35, "1") && portfolioActivity.session.realStockUsage != null) {
                    try {
                        // Free quota, usage and bill day come as strings; if any fails to parse,
                        // the exception is printed and the code falls through to the progress
                        // dialog as if the quota were not used up.
                        int free = Integer.parseInt(portfolioActivity.session.realStockUsage.getFree());
                        int usage = Integer.parseInt(portfolioActivity.session.realStockUsage.getUsage());
                        int realceFreeDate = Integer.parseInt(portfolioActivity.session.realStockUsage.getBillDay());
                        // Example: free 10 and usage 10 means the quota is used up, so the dialog
                        // with the bill day is shown and the progress dialog is skipped.
                        if (usage >= free) {
                            Activity activity = portfolioActivity;
                            // The dialog is owned by the parent activity when there is one, so it
                            // shows over the enclosing container.
                            if (portfolioActivity.getParent() != null) {
                                activity = portfolioActivity.getParent();
                            }
                            MessageDialog dialog = new MessageDialog(activity);
                            dialog.showHtmlMessage(portfolioActivity.getString(R.string.stockMAS022, new Object[]{Integer.valueOf(realceFreeDate)}), false);
                            dialog.showOneButton(portfolioActivity.getString(R.string.commonOK));
                            dialog.listener = new DismissClickListener(dialog, 8);
                            dialog.setCancelListener(new DismissClickListener(dialog, 9));
                            dialog.show();
                            ((CheckBox) argument).setChecked(true);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                new ProgressDialog2(portfolioActivity.getParent(), new ComponentWrapper(this, 10)).show();
                return;
            case 1:
                CurrentStockInfoActivity stockInfoActivity = (CurrentStockInfoActivity) target;
                // Requests futures data for the code string in `argument`; the
                // `StockUpdateListener` passes the reply back to the stock info screen.
                HttpRequestHelper.getFutures(stockInfoActivity.topActivity, 1, (String) argument, new StockUpdateListener(stockInfoActivity));
                return;
            case 2:
                SpiritStockSearchActivity searchActivity = (SpiritStockSearchActivity) target;
                Finance[] financeArr = (Finance[]) argument;
                ArrayList adapterItems = searchActivity.adapterItems;
                searchActivity.resultList.setVisibility(View.VISIBLE);
                searchActivity.placeholderView.setVisibility(View.VISIBLE);
                searchActivity.noResultText.setVisibility(View.GONE);
                searchActivity.updatePanel.setVisibility(View.GONE);
                searchActivity.criteriaPanel.setVisibility(View.GONE);
                // Each button's tag is matched against its list index as a string; the matching
                // button is selected and the rest are drawn unselected. Example: a view tagged "2"
                // selects button 2 and loads the rules of `financeArr[2]`. The clicked view must
                // have a non-null tag, and `financeArr` must have an entry for the matched index.
                int size = searchActivity.buttons.size();
                for (int i = 0; i < size; i++) {
                    if (v.getTag().toString().equals(String.valueOf(i))) {
                        // The static index is set first because the panel mode and
                        // `updateSearchText` below read it.
                        SpiritStockSearchActivity.initialIndex = i;
                        ((Button) searchActivity.buttons.get(i)).setBackgroundResource(R.drawable.spirit_button_selected);
                        // The shared adapter list is cleared and refilled, and the adapter is then
                        // reattached and notified, so the list shows only the selected group's
                        // rules.
                        adapterItems.clear();
                        for (Rule rule : financeArr[i].getFinanceRules()) {
                            adapterItems.add(rule);
                        }
                        searchActivity.panelController.mode = SpiritStockSearchActivity.initialIndex;
                        searchActivity.resultList.setAdapter(searchActivity.panelController);
                        searchActivity.panelController.notifyDataSetChanged();
                        SpiritStockSearchActivity.updateSearchText();
                    } else {
                        ((Button) searchActivity.buttons.get(i)).setBackgroundResource(R.drawable.spirit_button);
                    }
                }
                return;
            case 3:
                StockSelectionAdapter adapter = (StockSelectionAdapter) target;
                String tag = (String) v.getTag();
                // The two tag markers switch between the bottom and empty containers. Each hides
                // one container, sets the animation listeners with a flag for which side is shown,
                // and starts the show animation on the other.
                if (tag.contains("心水股號")) {
                    adapter.emptyContainer.setVisibility(View.INVISIBLE);
                    StockSelectionAdapter.setAnimationListeners(adapter, true);
                    adapter.bottomContainer.startAnimation(adapter.showAnimation);
                    return;
                } else if (tag.contains("何謂優選")) {
                    adapter.bottomContainer.setVisibility(View.INVISIBLE);
                    StockSelectionAdapter.setAnimationListeners(adapter, false);
                    adapter.emptyContainer.startAnimation(adapter.showAnimation);
                    return;
                } else {
                    ViewHolder holder = (ViewHolder) argument;
                    Context context = adapter.context;
                    Rule currentRule = holder.rule;
                    // Number rules get a free-text dialog, Selection rules get a two-choice list,
                    // and any other input type does nothing.
                    if (currentRule.getInput() == Rule.Input.Number) {
                        Boolean signed = true;
                        Boolean decimal = false;
                        EditText editText = new EditText(context);
                        editText.setSingleLine();
                        // Signed digits only with no decimal point, so the rule value is a whole
                        // number that may be negative.
                        editText.setKeyListener(new DigitsKeyListener(signed.booleanValue(), decimal.booleanValue()));
                        editText.setText(currentRule.GetAllValue());
                        editText.setBackgroundResource(R.drawable.spirit_spinner);
                        CheckBox checkBox = holder.checkBox;
                        // Confirm hands the edited text to `RuleValueListener` together with the
                        // rule and its checkbox. Cancel uses `ClickListenerAction` with code 7.
                        AlertDialog inputDialog = new AlertDialog.Builder(context).setTitle(checkBox.getText()).setView(editText).setPositiveButton(context.getString(R.string.commonConfirm), new RuleValueListener(adapter, currentRule, editText, checkBox)).setNegativeButton(context.getString(R.string.commonCancel), new ClickListenerAction(adapter, editText, 7, false)).create();
                        // The dialog window pans so the focused input is not covered by the
                        // keyboard.
                        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        inputDialog.show();
                        return;
                    } else if (currentRule.getInput() == Rule.Input.Selection) {
                        String[] choices = {"嚴選", "寛鬆"};
                        // The preselected item comes from a binary search for the rule's current
                        // value in `choices`; picking an item goes to `RuleValueListener`.
                        new AlertDialog.Builder(context).setTitle(holder.checkBox.getText()).setSingleChoiceItems(choices, Arrays.binarySearch(choices, currentRule.GetAllValue()), new RuleValueListener(adapter, holder.checkBox, currentRule, choices)).setNegativeButton(context.getString(R.string.commonCancel), null).show();
                        return;
                    } else {
                        return;
                    }
                }
            case 4:
                // Keypad: append a digit, add a decimal point, clear or delete the last character
                int viewId = v.getId();
                String text = ((TextView) argument).getText().toString();
                // Thousands separators are removed before editing, so a display of "1,234" is
                // edited as "1234".
                String value = (text == null || text.length() == 0) ? "" : text.replace(",", "");
                String result = "";
                // One view id makes sure the value holds a decimal point, turning an empty value
                // into "0." and "12" into "12."; the other ids are handled in the switch.
                if (viewId != 2131297955) {
                    switch (viewId) {
                        case 2131297933:
                            // With an empty value this key produces "0." rather than a leading
                            // "0"; otherwise it appends "0".
                            if (value.length() == 0) {
                                result = "0.";
                                break;
                            }
                            result = value.concat("0");
                            break;
                        case 2131297934:
                            result = M_2.o(value, "1");
                            break;
                        case 2131297935:
                            result = M_2.o(value, "2");
                            break;
                        case 2131297936:
                            result = M_2.o(value, "3");
                            break;
                        case 2131297937:
                            result = M_2.o(value, "4");
                            break;
                        case 2131297938:
                            result = M_2.o(value, "5");
                            break;
                        case 2131297939:
                            result = M_2.o(value, "6");
                            break;
                        case 2131297940:
                            result = M_2.o(value, "7");
                            break;
                        case 2131297941:
                            result = M_2.o(value, "8");
                            break;
                        case 2131297942:
                            result = M_2.o(value, "9");
                            break;
                        // This id leaves `result` empty, so the display is cleared.
                        case 2131297943:
                            break;
                        case 2131297944:
                            // A value of one character or less is cleared; a longer value is
                            // passed through `ErrorLogger.dropLast`.
                            if (value.length() <= 1) {
                                break;
                            }
                            result = ErrorLogger.dropLast(1, 0, value);
                            break;
                        default:
                            result = value;
                            break;
                    }
                } else {
                    if (value.length() == 0) {
                        result = "0";
                    } else {
                        result = value;
                    }
                    if (!result.contains(".")) {
                        result = result.concat(".");
                    }
                }
                // The new value is only shown if it does not exceed the limit held in target
                if (result.length() <= 0 || !(Double.valueOf(result) > Double.valueOf((String) target))) {
                    ((TextView) argument).setText(result);
                }
                return;
            case 5:
                Trade_NewIPODetailActivity ipoActivity = (Trade_NewIPODetailActivity) target;
                TextView textView = (TextView) argument;
                String buyPriceString = textView.getText().toString();
                // An empty buy price shows an IPO notice and stops, leaving the slide panel open.
                if (buyPriceString.length() <= 0) {
                    int flags = Trade_NewIPODetailActivity.noFlags;
                    adui.MessageDialog noticeDialog = new adui.MessageDialog(ipoActivity.topActivity);
                    noticeDialog.setMessageRes(R.string.IPO002);
                    noticeDialog.showWithListener(null, true);
                    return;
                }
                View slideView = ipoActivity.slideView;
                // The slide panel animates out over 200 ms; `FadeOutAnimationListener` gets the
                // activity and the panel to act when the animation ends.
                Animation animation = AnimationUtils.loadAnimation(ipoActivity.topActivity, R.anim.allinfo_slidedown_fadeout);
                animation.setDuration(200);
                animation.setAnimationListener(new FadeOutAnimationListener(ipoActivity, false, slideView));
                slideView.startAnimation(animation);
                // A price ending in a point, such as "12.", is passed through `dropLast` before it
                // is written back and used below.
                if (buyPriceString.endsWith(".")) {
                    buyPriceString = ErrorLogger.dropLast(1, 0, buyPriceString);
                }
                textView.setText(buyPriceString);
                View detailView = ipoActivity.detailView;
                NewIpoItem ipoItem = ipoActivity.newIpoFilter;
                // The interest fields are recomputed from the IPO item's currency index and the
                // buy quantity text already shown in the detail view.
                ipoActivity.fillInterestFields(detailView, ipoItem, BaseTradeActivity.getCurrencyIndex(ipoItem.ccy), ((TextView) ipoActivity.detailView.findViewById(R.id.newipodetail_buyqty)).getText().toString());
                return;
            case 6:
                ((InputMethodManager) ((BaseTradeActivity) argument).getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                ((AlertDialog) target).dismiss();
                return;
            default:
                // `argument` is the dialog content view; when its "no more remind" box is checked,
                // the guide preference is stored as false. The write is skipped if the shared
                // preferences are null.
                if (((CheckBox) ((View) argument).findViewById(R.id.checkbox_nomoreremind)).isChecked()) {
                    SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
                    if (prefs != null) {
                        ErrorLogger.putBoolean(prefs, "prefs_item_stock_ashare_guide", false);
                    }
                }
                ((Dialog) target).dismiss();
                return;
        }
    }

    /**
     * The parameter order differs from the other constructor: the first parameter becomes
     * `argument` and the second becomes `target`.
     */
    public MultiActionClickListener(KeyEvent.Callback callback, Object obj, int i) {
        this.action = i;
        this.argument = callback;
        this.target = obj;
    }

    public MultiActionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }
}
