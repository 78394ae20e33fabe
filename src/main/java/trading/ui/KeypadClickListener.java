/*
 * Handles clicks on the modify-order keypad in three modes. Mode 0 points the wheel picker at the
 * price list or the full list and selects the current value. Mode 1 edits the checked box's text
 * key by key, checks length limits, writes to the order and refreshes the total. Any other mode
 * commits both boxes. It then either flips to an in-page confirmation panel or opens a
 * confirmation dialog, depending on a stored preference. The initialized flag is shared with
 * KeypadCheckedListener, which sets it.
 */
package trading.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;

import adui.ActionDialog;
import app.util.NumberFormatUtils;
import price.EmsUtil;
import app.order.TradeOrder;
import app.trade.SessionManager;
import app.solver.TextBuilder;
import app.view.ViewUtils;

import java.util.ArrayList;

public final class KeypadClickListener implements View.OnClickListener {
    public final int mode;
    public final Trade_ModifyKeypadActivity activity;

    public KeypadClickListener(Trade_ModifyKeypadActivity trade_ModifyKeypadActivity, int i) {
        this.mode = i;
        this.activity = trade_ModifyKeypadActivity;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Trade_ModifyKeypadActivity trade_ModifyKeypadActivity = this.activity;
        switch (i) {
            case 0: {
                int id = view.getId();
                switch (id) {
                    case R.id.priceBox: {
                        // priceMode records which list the wheel holds: 1 for priceList, 2 for
                        // allPriceList. The items are reloaded only when the mode changes, but the
                        // selected index is re-synced on every tap.
                        if (trade_ModifyKeypadActivity.priceMode != 1) {
                            trade_ModifyKeypadActivity.priceMode = 1;
                            trade_ModifyKeypadActivity.wheelView.setWheelEnabled(true);
                            trade_ModifyKeypadActivity.wheelAdapter.setItems(trade_ModifyKeypadActivity.priceList);
                        }
                        ArrayList arrayList = trade_ModifyKeypadActivity.priceList;
                        trade_ModifyKeypadActivity.wheelView.setCurrentItem(EmsUtil.indexOfPrice(trade_ModifyKeypadActivity.currentOrder.amountText, arrayList));
                        return;
                    }
                    case R.id.numBox: {
                        if (trade_ModifyKeypadActivity.priceMode != 2) {
                            trade_ModifyKeypadActivity.priceMode = 2;
                            trade_ModifyKeypadActivity.wheelView.setWheelEnabled(true);
                            trade_ModifyKeypadActivity.wheelAdapter.setItems(trade_ModifyKeypadActivity.allPriceList);
                        }
                        ArrayList arrayList2 = trade_ModifyKeypadActivity.allPriceList;
                        trade_ModifyKeypadActivity.wheelView.setCurrentItem(EmsUtil.indexOfPrice(trade_ModifyKeypadActivity.currentOrder.quantity, arrayList2));
                        return;
                    }
                    default:
                        return;
                }
            }
            case 1: {
                int id2 = view.getId();
                // The price box wins if it is checked. Otherwise the quantity box is used, and z
                // tells later steps which field is being edited: true means price.
                CheckBox checkBox = (CheckBox) trade_ModifyKeypadActivity.contentView.findViewById(R.id.priceBox);
                boolean z;
                if (checkBox.isChecked()) {
                    z = true;
                } else {
                    checkBox = (CheckBox) trade_ModifyKeypadActivity.contentView.findViewById(R.id.numBox);
                    z = false;
                }
                // If neither box is checked, the key press has no effect.
                if (checkBox.isChecked()) {
                    // initialized (the suppress flag) is set when a box gets checked. The first key press then
                    // starts from empty text, and clearing the flag lets later presses build on
                    // the current text.
                    String charSequence = trade_ModifyKeypadActivity.initialized ? "" : checkBox.getText().toString();
                    trade_ModifyKeypadActivity.initialized = false;
                    String replace = (charSequence == null || charSequence.length() == 0) ? "" : charSequence.replace(",", "");
                    String result = "";
                    if (id2 != R.id.key_10) {
                        switch (id2) {
                            case R.id.key_0 /* 2131297933 */:
                                // A zero on empty input is handled by field. Empty quantity stays
                                // empty, so there is no leading zero. Empty price becomes "0.".
                                // Non-empty text in either field goes through M_2.o with "0".
                                if (!z) {
                                    if (replace.length() == 0) {
                                        result = replace;
                                        break;
                                    }
                                } else if (replace.length() == 0) {
                                    result = "0.";
                                    break;
                                }
                                result = M_2.o(replace, "0");
                                break;
                            case R.id.key_1 /* 2131297934 */:
                                result = M_2.o(replace, "1");
                                break;
                            case R.id.key_2 /* 2131297935 */:
                                result = M_2.o(replace, "2");
                                break;
                            case R.id.key_3 /* 2131297936 */:
                                result = M_2.o(replace, "3");
                                break;
                            case R.id.key_4 /* 2131297937 */:
                                result = M_2.o(replace, "4");
                                break;
                            case R.id.key_5 /* 2131297938 */:
                                result = M_2.o(replace, "5");
                                break;
                            case R.id.key_6 /* 2131297939 */:
                                result = M_2.o(replace, "6");
                                break;
                            case R.id.key_7 /* 2131297940 */:
                                result = M_2.o(replace, "7");
                                break;
                            case R.id.key_8 /* 2131297941 */:
                                result = M_2.o(replace, "8");
                                break;
                            case R.id.key_9 /* 2131297942 */:
                                result = M_2.o(replace, "9");
                                break;
                            case R.id.key_c /* 2131297943 */:
                                // clears the input
                                break;
                            case R.id.key_x /* 2131297944 */:
                                // Backspace drops the last character. When one character or none
                                // is left, the result stays at its initial "", so "12" becomes "1"
                                // and "5" becomes "".
                                if (replace.length() > 1) {
                                    result = replace.substring(0, replace.length() - 1);
                                }
                                break;
                            default:
                                // A key id that is not listed leaves the text unchanged.
                                result = replace;
                                break;
                        }
                    } else if (!z) {
                        if (replace.length() != 0) {
                            result = replace.concat("000");
                        } else {
                            result = replace;
                        }
                    } else {
                        if (replace.length() == 0) {
                            result = "0";
                        } else {
                            result = replace;
                        }
                        if (!result.contains(".")) {
                            result = result.concat(".");
                        }
                    }
                    if (!z) {
                        // A quantity longer than 9 characters is rejected before setQuantity and
                        // setText run, so the box keeps its old text. The initialized flag has
                        // still been cleared.
                        if (result.length() > 9) {
                            return;
                        }
                        trade_ModifyKeypadActivity.currentOrder.setQuantity(result);
                    } else {
                        int length = result.length();
                        TradeOrder tradeOrder = trade_ModifyKeypadActivity.currentOrder;
                        // The price length limit comes from getPriceDigits, using the order's
                        // previous amountText and its price, not the new text.
                        if (length > NumberFormatUtils.getPriceDigits(tradeOrder.amountText, tradeOrder.price)) {
                            return;
                        }
                        trade_ModifyKeypadActivity.currentOrder.setAmount(result);
                    }
                    // The box shows the unformatted text while editing, and the total comes from
                    // the order after its setter has run.
                    checkBox.setText(result);
                    TextView textView = (TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.total);
                    textView.setText(NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.total));
                }
                return;
            }
            default: {
                // This is the commit step. Both boxes are unchecked, their comma-free texts are
                // read, price is rounded to the precision derived from the stock's decimals, and
                // both values are stored on the order.
                Trade_ModifyKeypadActivity.uncheckBox(trade_ModifyKeypadActivity, R.id.numBox);
                Trade_ModifyKeypadActivity.uncheckBox(trade_ModifyKeypadActivity, R.id.priceBox);
                String charSequence2 = ((CheckBox) trade_ModifyKeypadActivity.contentView.findViewById(R.id.priceBox)).getText().toString();
                String charSequence3 = ((CheckBox) trade_ModifyKeypadActivity.contentView.findViewById(R.id.numBox)).getText().toString();
                String replace2 = charSequence2.replace(",", "");
                String roundPrice = NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(replace2, trade_ModifyKeypadActivity.stockView.decimals), replace2);
                String replace3 = charSequence3.replace(",", "");
                trade_ModifyKeypadActivity.currentOrder.setQuantity(replace3);
                trade_ModifyKeypadActivity.currentOrder.setAmount(roundPrice);
                // The preference pwdSettingYesNo defaults to true and is also stored in
                // isPanelShown. When true, the in-page panel is used. When false, a dialog is
                // shown instead.
                boolean passwordEnabled = trade_ModifyKeypadActivity.isPanelShown = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);
                // currencyType gives 2 for "CNY", keeps 3 for "USD", and gives 1 for anything
                // else. It is passed to currencySymbol for the prefix on the amounts.
                int currencyType = 3;
                if (passwordEnabled) {
                    String str2 = trade_ModifyKeypadActivity.currentOrder.currency;
                    int color;
                    if (str2.equals("CNY")) {
                        color = trade_ModifyKeypadActivity.getResources().getColor(R.color.rmb_red);
                        currencyType = 2;
                    } else if (str2.equals("USD")) {
                        color = trade_ModifyKeypadActivity.getResources().getColor(R.color.rmb_red);
                    } else {
                        color = trade_ModifyKeypadActivity.getResources().getColor(R.color.text_white);
                        currencyType = 1;
                    }
                    String a3 = cmc.AppHelpers.currencySymbol(currencyType);
                    String str3 = trade_ModifyKeypadActivity.currentOrder.side;
                    TextView buySellView = (TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.trade_buy_sell);
                    // Side "B" shows the buy label in rise_red. Any other side shows sell in
                    // key_green.
                    if (str3.equals("B")) {
                        buySellView.setTextColor(trade_ModifyKeypadActivity.getResources().getColor(R.color.rise_red));
                        buySellView.setText(R.string.trade_order_buy);
                    } else {
                        buySellView.setTextColor(trade_ModifyKeypadActivity.getResources().getColor(R.color.key_green));
                        buySellView.setText(R.string.trade_order_sell);
                    }
                    ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.price_text)).setText(TextBuilder.of(a3).append(trade_ModifyKeypadActivity.currentOrder.computeTotal()).toString());
                    ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.price_text)).setTextColor(color);
                    ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.qty_text)).setText(NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.quantity));
                    ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.qty_currency)).setText(TextBuilder.of(a3).append(NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.total)).toString());
                    ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.qty_currency)).setTextColor(color);
                    View findViewById = trade_ModifyKeypadActivity.contentView.findViewById(R.id.input11_detail);
                    // The market-type row is hidden when isNotNumeric reports the symbol as
                    // non-numeric. Otherwise it shows the market name for the order's rate.
                    if (SessionManager.isNotNumeric(trade_ModifyKeypadActivity.currentOrder.symbol)) {
                        findViewById.setVisibility(View.GONE);
                    } else {
                        findViewById.setVisibility(View.VISIBLE);
                        ((TextView) trade_ModifyKeypadActivity.contentView.findViewById(R.id.market_text)).setText(NumberFormatUtils.getMarketName(trade_ModifyKeypadActivity.context, trade_ModifyKeypadActivity.currentOrder.rate));
                    }
                    ViewUtils.setCheckedState(trade_ModifyKeypadActivity, R.id.input_custom, false);
                    // The fingerprint icon shows only when needsSetup is true.
                    trade_ModifyKeypadActivity.contentView.findViewById(R.id.fingerprint_icon).setVisibility(!trade_ModifyKeypadActivity.needsSetup ? View.GONE : View.VISIBLE);
                    // The flip to child 1 happens only if that child is not already displayed.
                    // This avoids replaying the 200 ms slide-in, whose end is observed by
                    // AnimationFocusListener mode 0.
                    if (trade_ModifyKeypadActivity.mainFlipper.getDisplayedChild() != 1) {
                        Animation loadAnimation = AnimationUtils.loadAnimation(trade_ModifyKeypadActivity, R.anim.push_left_out);
                        loadAnimation.setDuration(200L);
                        trade_ModifyKeypadActivity.mainFlipper.setOutAnimation(loadAnimation);
                        Animation loadAnimation2 = AnimationUtils.loadAnimation(trade_ModifyKeypadActivity, R.anim.push_left_in);
                        loadAnimation2.setDuration(200L);
                        loadAnimation2.setAnimationListener(new AnimationFocusListener(trade_ModifyKeypadActivity, 0));
                        trade_ModifyKeypadActivity.mainFlipper.setInAnimation(loadAnimation2);
                        trade_ModifyKeypadActivity.mainFlipper.setDisplayedChild(1);
                    }
                } else if (!trade_ModifyKeypadActivity.dialogShowing) {
                    String str = trade_ModifyKeypadActivity.currentOrder.currency;
                    if (str.equals("CNY")) {
                        currencyType = 2;
                    } else if (!str.equals("USD")) {
                        currencyType = 1;
                    }
                    String a2 = cmc.AppHelpers.currencySymbol(currencyType);
                    String string = trade_ModifyKeypadActivity.currentOrder.side.equals("B") ? trade_ModifyKeypadActivity.getString(R.string.trade_order_buy) : trade_ModifyKeypadActivity.getString(R.string.trade_order_sell);
                    trade_ModifyKeypadActivity.dialogShowing = true;
                    ActionDialog actionDialog = new ActionDialog(trade_ModifyKeypadActivity);
                    String message = TextBuilder.of("更改訂單\n\n單號：" + trade_ModifyKeypadActivity.currentOrder.id + "\n指令：" + string + "\n股號：").append(trade_ModifyKeypadActivity.currentOrder.name).append("\n名稱：").append(trade_ModifyKeypadActivity.currentOrder.account).toString();
                    // The market-type line is added only when isNotNumeric reports the order's
                    // name as numeric. Price, quantity and amount lines follow, with the currency
                    // symbol in front.
                    actionDialog.setMessage((!SessionManager.isNotNumeric(trade_ModifyKeypadActivity.currentOrder.name) ? TextBuilder.concat(message, "\n類型：").append(NumberFormatUtils.getMarketName(trade_ModifyKeypadActivity.context, trade_ModifyKeypadActivity.currentOrder.rate)).toString() : message) + "\n價格：" + a2 + trade_ModifyKeypadActivity.currentOrder.computeTotal() + "\n數量：" + NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.quantity) + "\n金額：" + a2 + NumberFormatUtils.formatWithCommas(trade_ModifyKeypadActivity.currentOrder.total) + "\n");
                    // The dialog's answer goes to ProgressDialogHolder mode 0, which holds this
                    // activity.
                    actionDialog.showWithListener(new ProgressDialogHolder(trade_ModifyKeypadActivity, 0), true);
                }
                return;
            }
        }
    }
}
