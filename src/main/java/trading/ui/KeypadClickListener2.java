/*
 * Turns taps on the order keypad screen into changes to the activity's order state and views. The
 * constructor's mode picks one of three handlers. Mode 0 chooses which list the shared wheel shows
 * and switches the order side, pre-filling a price. Mode 1 edits the text of whichever of the
 * price or quantity check boxes is checked. Every other mode copies both fields into the order and
 * shows a confirmation, either on a flipped page or in a dialog. All modes read and write the same
 * activity fields (orderRequest, pageState, the wheel, contentView), so these must be initialised
 * before any click arrives.
 */
package trading.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import app.lornefen.PushHeartBeatStore;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import adui.ActionDialog;
import app.util.NumberFormatUtils;
import cmc.AppHelpers;
import logging.ErrorLogger;
import app.solver.TextBuilder;
import app.trade.SessionManager;
import app.view.ViewUtils;
import price.EmsUtil;

/**
 * Click handling of the order keypad.
 *
 * mode=0: price/quantity fields and the buy/sell toggle
 * mode=1: numpad input into the checked field
 * other modes: order confirmation, either on the keypad page or in a dialog
 */
public final class KeypadClickListener2 implements View.OnClickListener {

    /**
     * Fixed at construction and selects the branch of onClick: 0 and 1 are handled specially, and
     * every other value means confirmation.
     */
    public final int mode;
    /**
     * Owner of all the state this listener reads and changes; the listener keeps nothing of its
     * own.
     */
    public final Trade_OrderKeypadActivity activity;

    public KeypadClickListener2(Trade_OrderKeypadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int id = v.getId();
                switch (id) {
                    case R.id.numBox:
                        // pageState 2 marks the wheel as showing quantities. The list is only
                        // swapped when the state changes, so repeated taps just re-centre the
                        // wheel.
                        if (activity.pageState != 2) {
                            activity.pageState = 2;
                            activity.priceWheel.setCyclic(true);
                            activity.wheelAdapter.setItems(activity.quantityList);
                        }
                        // Centres the wheel on the current quantity, found in quantityList with
                        // the same lookup used for prices.
                        int pos = EmsUtil.indexOfPrice(activity.orderRequest.quantity, activity.quantityList);
                        activity.priceWheel.setCurrentItem(pos);
                        break;
                    case R.id.priceBox:
                        // pageState 1 is the price-list state, which the buy and sell branches
                        // below also set.
                        if (activity.pageState != 1) {
                            activity.pageState = 1;
                            activity.priceWheel.setCyclic(true);
                            activity.wheelAdapter.setItems(activity.priceList);
                        }
                        // The wheel is positioned from the order's amountText rather than from the
                        // check box label.
                        int pos2 = EmsUtil.indexOfPrice(activity.orderRequest.amountText, activity.priceList);
                        activity.priceWheel.setCurrentItem(pos2);
                        break;
                    case R.id.order_placement_bid:
                    case R.id.order_bid_ckb:
                        // Both entry boxes are unchecked first, so the numpad in mode 1 has no
                        // target until the user picks one again.
                        Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.numBox);
                        Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.priceBox);
                        Trade_OrderKeypadActivity.setRadioChecked(activity, activity.getBuyRadioId(), true);
                        Trade_OrderKeypadActivity.setRadioChecked(activity, activity.getSellRadioId(), false);
                        activity.updateUnderline(activity.getBuyRadioId());
                        ((TextView) activity.contentView.findViewById(R.id.trade_s_l)).setText(R.string.trade_order_Buy);
                        // B is the buy side code; the confirmation step compares against it to
                        // colour and label the side.
                        activity.orderRequest.side = "B";
                        // With rate A the price becomes 0.000 below, so the wheel is left on
                        // whatever list it already shows.
                        if (!"A".equals(activity.orderRequest.rate) && activity.pageState != 1) {
                            activity.pageState = 1;
                            activity.priceWheel.setCyclic(true);
                            activity.wheelAdapter.setItems(activity.priceList);
                        }
                        // Quantity choices are rebuilt from the stock's volume and current price
                        // each time the side changes.
                        activity.loadQuantityList(activity.stockViewInfo.volume, activity.stockViewInfo.formatPrice());
                        // Default buy price: 0.000 for rate A, or the current price when the stock
                        // is accessible. Otherwise it is the high value, or the low value when
                        // tradeBidAskSettingPref is true. The sell branch uses the opposite pair,
                        // so the setting flips both sides together.
                        String ask = "A".equals(activity.orderRequest.rate) ? "0.000"
                                : (activity.isStockAccessible(activity.stockViewInfo.symbol) ? activity.stockViewInfo.formatPrice()
                                : (!SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false) ? activity.stockViewInfo.formatHigh() : activity.stockViewInfo.formatLow()));
                        // Skipped only when the stock is not accessible and the chosen figure is
                        // an empty string, so an empty price never replaces the order amount.
                        if (activity.isStockAccessible(activity.stockViewInfo.symbol) || !"".equals(ask)) {
                            activity.orderRequest.setAmount(ask);
                            // For 0.000 the amount is stored, but the price label and wheel keep
                            // their old values.
                            if (!"0.000".equals(ask)) {
                                ((CheckBox) activity.contentView.findViewById(R.id.priceBox)).setText(NumberFormatUtils.formatWithCommas(ask));
                                int priceIdx = EmsUtil.indexOfPrice(ask, activity.priceList);
                                activity.priceWheel.setCurrentItem(priceIdx);
                            }
                            // The total label is refreshed from orderRequest.total only after the
                            // new amount has been set.
                            String maxQtyStr = NumberFormatUtils.formatWithCommas(activity.orderRequest.total);
                            ((TextView) activity.contentView.findViewById(R.id.total_value)).setText(maxQtyStr);
                            Button btn = (Button) activity.contentView.findViewById(R.id.btn_submit);
                            // The submit button gets the button_ok look and the buy label; the
                            // sell branch uses button_cancel and the sell label.
                            btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_ok));
                            btn.setText(R.string.trade_order_Buy);
                        }
                        break;
                    case R.id.order_placement_ask:
                    case R.id.order_ask_ckb:
                        Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.numBox);
                        Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.priceBox);
                        Trade_OrderKeypadActivity.setRadioChecked(activity, activity.getBuyRadioId(), false);
                        Trade_OrderKeypadActivity.setRadioChecked(activity, activity.getSellRadioId(), true);
                        activity.updateUnderline(activity.getSellRadioId());
                        ((TextView) activity.contentView.findViewById(R.id.trade_s_l)).setText(R.string.trade_order_Sell);
                        // A is the sell side code, but the confirmation step shows any value other
                        // than B as sell.
                        activity.orderRequest.side = "A";
                        if (!"A".equals(activity.orderRequest.rate) && activity.pageState != 1) {
                            activity.pageState = 1;
                            activity.priceWheel.setCyclic(true);
                            activity.wheelAdapter.setItems(activity.priceList);
                        }
                        activity.loadQuantityList(activity.stockViewInfo.volume, activity.stockViewInfo.formatPrice());
                        try {
                            // Only when opened from a holding does flag cap the quantity. Example:
                            // quantity 5000 with flag 2000 gives 2000, while flag 0 or 6000 leaves
                            // 5000.
                            if (activity.fromTradeHold) {
                                int flagVal = Integer.parseInt(activity.orderRequest.flag);
                                if (flagVal > 0 && flagVal < Integer.parseInt(activity.orderRequest.quantity)) {
                                    activity.orderRequest.setQuantity(activity.orderRequest.flag);
                                    ((TextView) activity.contentView.findViewById(R.id.numBox)).setText(NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity));
                                }
                            }
                        } catch (Exception e) {
                            // A flag or quantity that is not an integer, including null or empty,
                            // ends up here and leaves the quantity unchanged; the rest of the side
                            // switch still runs.
                            e.printStackTrace();
                        }
                        // Mirror of the buy default: the low value when tradeBidAskSettingPref is
                        // false, and the high value when it is true.
                        String bid = "A".equals(activity.orderRequest.rate) ? "0.000"
                                : (activity.isStockAccessible(activity.stockViewInfo.symbol) ? activity.stockViewInfo.formatPrice()
                                : (!SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false) ? activity.stockViewInfo.formatLow() : activity.stockViewInfo.formatHigh()));
                        if (activity.isStockAccessible(activity.stockViewInfo.symbol) || !"".equals(bid)) {
                            activity.orderRequest.setAmount(bid);
                            if (!"0.000".equals(bid)) {
                                ((CheckBox) activity.contentView.findViewById(R.id.priceBox)).setText(NumberFormatUtils.formatWithCommas(bid));
                                int priceIdx2 = EmsUtil.indexOfPrice(bid, activity.priceList);
                                activity.priceWheel.setCurrentItem(priceIdx2);
                            }
                            String sellMax = NumberFormatUtils.formatWithCommas(activity.orderRequest.total);
                            ((TextView) activity.contentView.findViewById(R.id.total_value)).setText(sellMax);
                            Button sellBtn = (Button) activity.contentView.findViewById(R.id.btn_submit);
                            sellBtn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_cancel));
                            sellBtn.setText(R.string.trade_order_Sell);
                        }
                        break;
                }
                break;
            }
            case 1: {
                int id = v.getId();
                // The price box wins when checked; otherwise the quantity box is the target.
                // checkBoxIndex (1 for price, 2 for quantity) drives the rules below.
                CheckBox checkBox = (CheckBox) activity.contentView.findViewById(R.id.priceBox);
                int checkBoxIndex = 1;
                if (!checkBox.isChecked()) {
                    checkBox = (CheckBox) activity.contentView.findViewById(R.id.numBox);
                    checkBoxIndex = 2;
                }
                // With neither box checked, the key is ignored.
                if (!checkBox.isChecked()) break;
                String currentValue;
                // isLoading makes the first key after loading start from an empty value instead of
                // extending the shown one. The flag is cleared even if the key is rejected further
                // down.
                if (activity.isLoading) {
                    activity.isLoading = false;
                    currentValue = "";
                } else {
                    currentValue = checkBox.getText().toString();
                }
                // edit the plain number without thousands separators
                if (currentValue != null && currentValue.length() != 0) {
                    currentValue = currentValue.replace(",", "");
                } else {
                    currentValue = "";
                }
                // Starts empty, so the clear key and a backspace on a single character both end
                // with an empty field.
                String newValue = "";
                switch (id) {
                    // Zero on an empty quantity adds nothing, which avoids a leading zero; on an
                    // empty price it starts the decimal form 0. instead.
                    case R.id.key_0:
                        if (checkBoxIndex == 2) {
                            if (currentValue.length() == 0) {
                                newValue = currentValue;
                                break;
                            }
                        } else if (currentValue.length() == 0) {
                            newValue = "0.";
                            break;
                        }
                        // Each digit key passes the current value and its own digit to M_2.o in
                        // the same way.
                        newValue = M_2.o(currentValue, "0");
                        break;
                    case R.id.key_1:
                        newValue = M_2.o(currentValue, "1");
                        break;
                    case R.id.key_2:
                        newValue = M_2.o(currentValue, "2");
                        break;
                    case R.id.key_3:
                        newValue = M_2.o(currentValue, "3");
                        break;
                    case R.id.key_4:
                        newValue = M_2.o(currentValue, "4");
                        break;
                    case R.id.key_5:
                        newValue = M_2.o(currentValue, "5");
                        break;
                    case R.id.key_6:
                        newValue = M_2.o(currentValue, "6");
                        break;
                    case R.id.key_7:
                        newValue = M_2.o(currentValue, "7");
                        break;
                    case R.id.key_8:
                        newValue = M_2.o(currentValue, "8");
                        break;
                    case R.id.key_9:
                        newValue = M_2.o(currentValue, "9");
                        break;
                    // On a quantity, key_10 adds three zeros (12 becomes 12000) and does nothing
                    // when empty. On a price it adds a decimal point once: empty becomes 0., 12
                    // becomes 12., and 12.5 stays 12.5.
                    case R.id.key_10: {
                        if (checkBoxIndex == 2) {
                            newValue = currentValue.length() != 0 ? currentValue + "000" : currentValue;
                        } else {
                            newValue = currentValue.length() == 0 ? "0" : currentValue;
                            if (!newValue.contains(".")) {
                                newValue = newValue + ".";
                            }
                        }
                        break;
                    }
                    // Clear leaves newValue empty, which empties both the field and the order
                    // value.
                    case R.id.key_c:
                        break;
                    case R.id.key_x:
                        // Backspace on one character or none leaves newValue empty, so the field
                        // clears.
                        if (currentValue.length() <= 1) break;
                        newValue = ErrorLogger.truncateAt(1, 0, currentValue);
                        break;
                    // Other keys keep the current value but still rewrite the field without
                    // separators.
                    default:
                        newValue = currentValue;
                        break;
                }
                if (checkBoxIndex == 2) {
                    // Quantities are capped at 9 characters, which always fits in an int. A longer
                    // result is dropped and the field and order keep their previous values.
                    if (newValue.length() > 9) {
                        return;
                    }
                    activity.orderRequest.setQuantity(newValue);
                } else {
                    // The price length limit comes from getPriceDigits for the current amount text
                    // and price. A result that is too long is dropped, as for quantities.
                    if (newValue.length() > NumberFormatUtils.getPriceDigits(activity.orderRequest.amountText, activity.orderRequest.price)) {
                        return;
                    }
                    activity.orderRequest.setAmount(newValue);
                }
                // While editing, the label is written without commas; the confirmation step strips
                // commas before use anyway.
                checkBox.setText(newValue);
                ((TextView) activity.contentView.findViewById(R.id.total_value)).setText(NumberFormatUtils.formatWithCommas(activity.orderRequest.total));
                break;
            }
            default: {
                // Unchecking both boxes first stops further numpad input from changing the values
                // being confirmed.
                Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.numBox);
                Trade_OrderKeypadActivity.uncheckCheckBox(activity, R.id.priceBox);
                // The confirmed values are taken from the check box labels rather than from
                // orderRequest, so whatever the wheel or keypad last wrote there wins.
                String amountText = ((CheckBox) activity.contentView.findViewById(R.id.priceBox)).getText().toString();
                String quantityText = ((CheckBox) activity.contentView.findViewById(R.id.numBox)).getText().toString();
                String plainAmount = amountText.replace(",", "");
                // The amount is reformatted to the precision getPriceDigits gives for it before it
                // is stored.
                String formattedAmount = NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(plainAmount, activity.orderRequest.price), plainAmount);
                String plainQuantity = quantityText.replace(",", "");
                activity.orderRequest.setQuantity(plainQuantity);
                activity.orderRequest.setAmount(formattedAmount);
                // pwdSettingYesNo, default true, selects the in-page confirmation; false selects a
                // dialog. The choice is also kept in isConfirmVisible.
                boolean pwdConfirm = activity.isConfirmVisible = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);
                // 1 = other currencies, 2 = CNY, 3 = USD
                int currencyType = 3;
                if (pwdConfirm) {
                    String currency = activity.orderRequest.currency;
                    int color;
                    // CNY and USD prices are shown in chineseRed and other currencies in
                    // caribbeanGreen, the same rule KeypadColorAnimListener applies to the price
                    // box.
                    if (currency.equals("CNY")) {
                        color = activity.getResources().getColor(R.color.chineseRed);
                        currencyType = 2;
                    } else if (currency.equals("USD")) {
                        color = activity.getResources().getColor(R.color.chineseRed);
                    } else {
                        color = activity.getResources().getColor(R.color.caribbeanGreen);
                        currencyType = 1;
                    }
                    String currencyPrefix = AppHelpers.currencySymbol(currencyType);
                    String side = activity.orderRequest.side;
                    TextView sideView = (TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_side);
                    // Only B counts as buy; every other side value is shown as sell.
                    if (side.equals("B")) {
                        sideView.setTextColor(activity.getResources().getColor(R.color.buyColor));
                        sideView.setText(R.string.trade_order_Buy);
                    } else {
                        sideView.setTextColor(activity.getResources().getColor(R.color.sellColor));
                        sideView.setText(R.string.trade_order_Sell);
                    }
                    ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_price)).setText(TextBuilder.newBuilder(currencyPrefix).append(activity.orderRequest.computeTotal()).toString());
                    ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_price)).setTextColor(color);
                    ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_quantity)).setText(NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity));
                    ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_amount))
                            .setText(TextBuilder.newBuilder(currencyPrefix).append(NumberFormatUtils.formatWithCommas(activity.orderRequest.total)).toString());
                    ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_amount)).setTextColor(color);
                    // The type row, showing the market name for the rate, appears only when
                    // SessionManager.isNotNumeric returns false for the order name.
                    View typeRow = activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_type_row);
                    if (SessionManager.isNotNumeric(activity.orderRequest.name)) {
                        typeRow.setVisibility(View.GONE);
                    } else {
                        typeRow.setVisibility(View.VISIBLE);
                        ((TextView) activity.contentView.findViewById(R.id.trade_pro_keypad_confirm_type)).setText(NumberFormatUtils.getMarketName(activity.context, activity.orderRequest.rate));
                    }
                    // Buy, sell and back are disabled while the confirmation page is up, so the
                    // side cannot change underneath it.
                    ViewUtils.setViewEnabled(activity, activity.getBuyRadioId(), false);
                    ViewUtils.setViewEnabled(activity, activity.getSellRadioId(), false);
                    ViewUtils.setViewEnabled(activity, R.id.btn_back, false);
                    activity.contentView.findViewById(R.id.order_confirm_notice).setVisibility(activity.needsSetup ? View.VISIBLE : View.GONE);
                    // The flip runs only when page 1 is not already showing, so repeated taps do
                    // not replay it. When the 200 ms slide-in ends, OrderKeypadAnimListener mode 0
                    // focuses the password field.
                    if (activity.viewFlipper.getDisplayedChild() != 1) {
                        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                        outAnimation.setDuration(200L);
                        activity.viewFlipper.setOutAnimation(outAnimation);
                        Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
                        inAnimation.setDuration(200L);
                        inAnimation.setAnimationListener(new OrderKeypadAnimListener(activity, 0));
                        activity.viewFlipper.setInAnimation(inAnimation);
                        activity.viewFlipper.setDisplayedChild(1);
                    }
                } else if (!activity.isDialogShown) {
                    // Same currency code mapping as the page path, without the colours.
                    String currency = activity.orderRequest.currency;
                    if ("CNY".equals(currency)) {
                        currencyType = 2;
                    } else if (!"USD".equals(currency)) {
                        currencyType = 1;
                    }
                    String currencyPrefix = AppHelpers.currencySymbol(currencyType);
                    String sideText = "B".equals(activity.orderRequest.side) ? activity.getString(R.string.trade_order_Buy) : activity.getString(R.string.trade_order_Sell);
                    // Set before the dialog appears so further taps cannot open a second one; this
                    // listener never clears the flag.
                    activity.isDialogShown = true;
                    ActionDialog dialog = new ActionDialog(activity);
                    // The message puts a heading first, then side, name, account, the optional
                    // type, price, quantity and amount, each on its own line.
                    String message = TextBuilder.newBuilder(ErrorLogger.concat("\u65b0\u589e\u8a02\u55ae\n\n\u6307\u4ee4\uff1a", sideText,
                            "\n\u80a1\u865f\uff1a")).append(activity.orderRequest.name).append("\n\u540d\u7a31\uff1a").append(activity.orderRequest.account)
                            .toString();
                    // The type line is added under the same isNotNumeric rule as the confirmation
                    // page's type row.
                    dialog.setMessage((!SessionManager.isNotNumeric(activity.orderRequest.name)
                            ? TextBuilder.concatBuilder(message, "\n\u985e\u578b\uff1a").append(NumberFormatUtils.getMarketName(activity.context, activity.orderRequest.rate)).toString() : message)
                            + "\n\u50f9\u683c\uff1a" + currencyPrefix + activity.orderRequest.computeTotal() + "\n\u6578\u91cf\uff1a" + NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity)
                            + "\n\u91d1\u984d\uff1a" + currencyPrefix + NumberFormatUtils.formatWithCommas(activity.orderRequest.total) + "\n");
                    // The dialog's outcome is handed to PushHeartBeatStore with mode 27.
                    dialog.showWithListener(new PushHeartBeatStore(activity, 27), true);
                }
                break;
            }
        }
    }

}
