/*
 * Handles clicks on the professional order keypad screen, with mode choosing one of four roles.
 * The roles are: picking buy or sell and the price or quantity box; the submit and portfolio
 * buttons; typing on the numeric keypad; and closing the keypad to amend an order. Every branch
 * reads and writes state held on the activity, mainly orderRequest, the checked state of priceBox
 * and numBox, and wheelLoadState. wheelLoadState records whether the shared wheel holds priceList
 * (1) or quantityList (2). Keypad presses edit whichever box is checked and push the value into
 * orderRequest, whose total is then shown again. The amend path ends in a confirmation dialog
 * whose answer goes to OrderKeypadListener.
 */
package trading.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import adui.ActionDialog;
import app.analytics.ClickDispatcher;
import androidx.datastore.preferences.protobuf.M_2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import logging.ErrorLogger;
import app.order.AmountValue;
import app.order.StockQuote;
import app.ui.sheet.OrderPopup;
import app.solver.TextBuilder;
import app.trade.SessionManager;
import app.view.ViewUtils;
import app.util.NumberFormatUtils;
import price.EmsUtil;

public final class KeypadClickListener3 implements View.OnClickListener {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;

    public KeypadClickListener3(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {

            case 0:
                switch (v.getId()) {

                    case R.id.buyBox:
                    case R.id.buyText: {

                        // Both boxes are unchecked and the keypad collapsed before the side
                        // switches. Keypad presses (mode 2) therefore do nothing until a box is
                        // picked again.
                        activity.clearCheck(R.id.numBox);

                        activity.clearCheck(R.id.priceBox);

                        activity.setKeypadLayout(false, false);

                        activity.setRadioChecked(activity.getBuyRadioId(), true);

                        activity.setRadioChecked(activity.getSellRadioId(), false);

                        // "B" marks a buy here and "A" a sell in the sell branch; the buy and sell
                        // buttons pass the same codes to confirmSubmit.
                        activity.orderRequest.side = "B";

                        // When rate is "A" the wheel is left untouched. Otherwise it is switched
                        // to priceList, but only if wheelLoadState is not already 1, so the
                        // adapter items are not reset on every tap.
                        if (!"A".equals(activity.orderRequest.rate)) {

                            if (activity.wheelLoadState != 1) {

                                activity.wheelLoadState = 1;

                                activity.priceWheel.setWheelEnabled(true);

                                activity.priceWheelAdapter.setItems(activity.priceList);
                            }
                        }

                        StockQuote stockQuote = activity.stockViewInfo;

                        // The quantity choices are rebuilt from the quote's volume and formatted
                        // price each time the side is picked.
                        activity.loadQuantityList(stockQuote.volume, stockQuote.formatPrice());

                        String defaultPrice;

                        // Default price for a buy: "0.000" when rate is "A"; the current price
                        // when the symbol is accessible. Otherwise it is the high when
                        // tradeBidAskSettingPref is false (its default) and the low when it is
                        // true. The sell branch uses the opposite pair, so flipping the setting
                        // swaps both sides.
                        if ("A".equals(activity.orderRequest.rate)) {
                            defaultPrice = "0.000";
                        } else if (activity.isStockAccessible(activity.stockViewInfo.symbol)) {
                            defaultPrice = activity.stockViewInfo.formatPrice();
                        } else if (!SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false)) {
                            defaultPrice = activity.stockViewInfo.formatHigh();
                        } else {
                            defaultPrice = activity.stockViewInfo.formatLow();
                        }

                        // Stop when the stock is not accessible and no price is available
                        if (!activity.isStockAccessible(activity.stockViewInfo.symbol) && "".equals(defaultPrice)) {
                            break;
                        }

                        // The amount is set even when it is "0.000", but that value leaves the
                        // price box text and the wheel position unchanged.
                        activity.orderRequest.setAmount(defaultPrice);

                        if (!"0.000".equals(defaultPrice)) {
                            ((CheckBox) activity.rootView.findViewById(R.id.priceBox)).setText(NumberFormatUtils.formatWithCommas(defaultPrice));
                            // The wheel moves to the position of the default price within
                            // priceList, as found by EmsUtil.indexOfPrice.
                            int priceIndex = EmsUtil.indexOfPrice(defaultPrice, activity.priceList);
                            activity.priceWheel.setCurrentItem(priceIndex);
                        }

                        // The total is read from orderRequest after the amount is set, and shown
                        // with comma separators.
                        String formattedTotal = NumberFormatUtils.formatWithCommas(activity.orderRequest.total);
                        ((TextView) activity.rootView.findViewById(R.id.total_value)).setText(formattedTotal);
                        break;
                    }

                    case R.id.sellText:
                    case R.id.sellBox: {

                        activity.clearCheck(R.id.numBox);

                        activity.clearCheck(R.id.priceBox);

                        activity.setKeypadLayout(false, false);

                        activity.setRadioChecked(activity.getBuyRadioId(), false);

                        activity.setRadioChecked(activity.getSellRadioId(), true);

                        // Same steps as the buy branch, except that "A" is recorded and the
                        // holdings quantity may be prefilled before the price is chosen.
                        activity.orderRequest.side = "A";

                        if (!"A".equals(activity.orderRequest.rate)) {

                            if (activity.wheelLoadState != 1) {

                                activity.wheelLoadState = 1;

                                activity.priceWheel.setWheelEnabled(true);

                                activity.priceWheelAdapter.setItems(activity.priceList);
                            }
                        }

                        StockQuote stockQuote = activity.stockViewInfo;

                        activity.loadQuantityList(stockQuote.volume, stockQuote.formatPrice());

                        try {
                            // When opened from holdings, flag replaces the order quantity only if
                            // it is positive and smaller than the current quantity. For example,
                            // flag "300" with quantity "1000" gives 300, while "0" or "1000"
                            // leaves 1000. A non-numeric flag or quantity throws; the exception is
                            // printed and the price step still runs.
                            if (activity.fromTradeHold) {
                                int i2 = Integer.parseInt(activity.orderRequest.flag);
                        /*
                        Only prefill when the value is greater than 0 and
                        less than the current quantity.
                        */
                                if (i2 > 0 && i2 < Integer.parseInt(activity.orderRequest.quantity)) {
                                    activity.orderRequest.setQuantity(activity.orderRequest.flag);
                                    ((TextView) activity.rootView.findViewById(R.id.numBox)).setText(NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String defaultPrice;

                        if ("A".equals(activity.orderRequest.rate)) {
                            defaultPrice = "0.000";
                        } else if (activity.isStockAccessible(activity.stockViewInfo.symbol)) {
                            defaultPrice = activity.stockViewInfo.formatPrice();
                        } else if (!SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false)) {
                            // Unlike the buy branch, a sell takes the low when the preference is
                            // false and the high when it is true.
                            defaultPrice = activity.stockViewInfo.formatLow();
                        } else {
                            defaultPrice = activity.stockViewInfo.formatHigh();
                        }

                        // Stop when the stock is not accessible and no price is available
                        if (!activity.isStockAccessible(activity.stockViewInfo.symbol) && "".equals(defaultPrice)) {
                            break;
                        }

                        activity.orderRequest.setAmount(defaultPrice);

                        if (!"0.000".equals(defaultPrice)) {
                            ((CheckBox) activity.rootView.findViewById(R.id.priceBox)).setText(NumberFormatUtils.formatWithCommas(defaultPrice));
                            int priceIndex = EmsUtil.indexOfPrice(defaultPrice, activity.priceList);
                            activity.priceWheel.setCurrentItem(priceIndex);
                        }

                        String formattedTotal = NumberFormatUtils.formatWithCommas(activity.orderRequest.total);
                        ((TextView) activity.rootView.findViewById(R.id.total_value)).setText(formattedTotal);
                        break;
                    }

                    // Tapping the price box loads priceList into the wheel if it is not already
                    // loaded, then moves the wheel to the current amountText.
                    case R.id.priceBox:
                        if (activity.wheelLoadState != 1) {
                            activity.wheelLoadState = 1;
                            activity.priceWheel.setWheelEnabled(true);
                            activity.priceWheelAdapter.setItems(activity.priceList);
                        }
                        activity.priceWheel.setCurrentItem(EmsUtil.indexOfPrice(activity.orderRequest.amountText, activity.priceList));
                        break;

                    // The quantity box reuses the same wheel with quantityList, marked by state 2.
                    // indexOfPrice is also used to find the quantity's position.
                    case R.id.numBox:
                        if (activity.wheelLoadState != 2) {
                            activity.wheelLoadState = 2;
                            activity.priceWheel.setWheelEnabled(true);
                            activity.priceWheelAdapter.setItems(activity.quantityList);
                        }
                        activity.priceWheel.setCurrentItem(EmsUtil.indexOfPrice(activity.orderRequest.quantity, activity.quantityList));
                        break;

                }

                break;

            case 1:
                switch (v.getId()) {

                    case R.id.sellButton:
                        // Both buttons call the static confirmSubmit with the side code: "A" for
                        // sell, "B" for buy.
                        Trade_OrderKeypadProfessionalActivity.confirmSubmit(activity, "A");
                        break;

                    case R.id.buyButton:
                        Trade_OrderKeypadProfessionalActivity.confirmSubmit(activity, "B");
                        break;

                    case R.id.profolioButton: {

                        // Searches holdingList for the entry whose code equals orderRequest.name.
                        // The first match wins, and no match leaves position null.
                        String stockName = activity.orderRequest.name;

                        AmountValue position = null;
                        for (int j = 0; j < activity.holdingList.size(); j++) {
                            AmountValue candidate = (AmountValue) activity.holdingList.get(j);
                            if (stockName.equals(candidate.code)) {
                                position = candidate;
                                break;
                            }
                        }

                        OrderPopup dialog = new OrderPopup(activity);

                        // The behavior is created if missing, because its peek height is set on
                        // the next line.
                        if (dialog.behavior == null) {
                            dialog.ensureBehavior();
                        }
                        // The peek height and the sheet's own layout height both equal the screen
                        // height, so the sheet opens at full height.
                        dialog.behavior.setPeekHeight(ViewUtils.getScreenHeight(activity));

                        dialog.setContentView(R.layout.portfolio_popup);

                        dialog.setCanceledOnTouchOutside(false);

                        View sheet = dialog.findViewById(R.id.standard_bottom_sheet);
                        ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                        layoutParams.height = ViewUtils.getScreenHeight(activity);
                        sheet.setLayoutParams(layoutParams);

                        // With no matching holding, the popup shows a placeholder built from the
                        // order's name, account and type, with "0" amounts and empty text fields.
                        // A match goes through the AmountValue(AmountValue) constructor instead.
                        AmountValue poValue = position == null
                                ? new AmountValue(activity.orderRequest.name, activity.orderRequest.account, activity.orderRequest.type, "0", "0", "", "")
                                : new AmountValue(position);

                        TextView popupTitle = (TextView) dialog.findViewById(R.id.popup_title);
                        // A carriage return separates the code from the label within the one title
                        // text.
                        popupTitle.setText(poValue.code + "\r" + poValue.label);

                        TextView popupAmountText = (TextView) dialog.findViewById(R.id.popupAmountText);
                        String numDefaultString = NumberFormatUtils.formatWithCommas(poValue.amount);

                        // A negative holding shows a leading minus in green, anything else shows
                        // in red. In both cases, literal backslash-n pairs in the text become real
                        // line breaks.
                        if (poValue.negative) {
                            String s = "-" + numDefaultString;
                            popupAmountText.setText(s.replace("\\n", "\n"));
                            popupAmountText.setTextColor(activity.getResources().getColor(R.color.green));
                        } else {
                            popupAmountText.setText(numDefaultString.replace("\\n", "\n"));
                            popupAmountText.setTextColor(activity.getResources().getColor(R.color.red));
                        }

                        TextView popupExtraText = (TextView) dialog.findViewById(R.id.popupExtraText);

                        // The selector is 2 for CNY, 3 for USD and 1 for any other unit. The amend
                        // path below uses the same mapping for currencySymbol.
                        int price_digits = poValue.unit.equals("CNY") ? 2
                                : poValue.unit.equals("USD") ? 3
                                : 1;
                        String formattedPrice = NumberFormatUtils.formatPrice(price_digits, poValue.formatted);
                        popupExtraText.setText(poValue.negative ? cmc.AppHelpers.concat("-", formattedPrice) : formattedPrice);

                        // The sell button and the four action buttons below each get a
                        // ProKeypadPortfolioListener bound to poValue. They are told apart by
                        // modes 3, 4, 0, 1 and 2.
                        dialog.findViewById(R.id.sellButtonPopup)
                                .setOnClickListener(new ProKeypadPortfolioListener(activity, poValue, 3));

                        // During a background refresh, or when the symbol is not numeric, the sell
                        // button is disabled and greyed out. Its listener stays attached, but a
                        // disabled view receives no clicks.
                        if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(activity.stockViewInfo.symbol)) {

                            dialog.findViewById(R.id.sellButtonPopup).setEnabled(false);
                            dialog.findViewById(R.id.sellButtonPopup).setBackgroundColor(Color.parseColor("#F9F9F9F9"));
                            ((TextView) dialog.findViewById(R.id.sellButtonPopupText)).setTextColor(activity.getResources().getColor(R.color.mediumgray));
                            ((ImageView) dialog.findViewById(R.id.sellButtonPopupIcon)).setColorFilter(activity.getResources().getColor(R.color.mediumgray), PorterDuff.Mode.SRC_ATOP);

                        }

                        // tradeSubmit is handled by ClickDispatcher in mode 2, which is also given
                        // the dialog.
                        dialog.findViewById(R.id.tradeSubmit)
                                .setOnClickListener(new ClickDispatcher(2, activity, dialog));

                        dialog.findViewById(R.id.tradeHoldHistory)
                                .setOnClickListener(new ProKeypadPortfolioListener(activity, poValue, 4));
                        dialog.findViewById(R.id.tradeBuyButton)
                                .setOnClickListener(new ProKeypadPortfolioListener(activity, poValue, 0));
                        dialog.findViewById(R.id.tradeSellButton)
                                .setOnClickListener(new ProKeypadPortfolioListener(activity, poValue, 1));
                        dialog.findViewById(R.id.tradeTransferButton)
                                .setOnClickListener(new ProKeypadPortfolioListener(activity, poValue, 2));

                        // Mode 1 of DismissClickListener only dismisses this dialog.
                        View.OnClickListener dismissListener = new DismissClickListener(dialog, 1);
                        dialog.findViewById(R.id.popup_close_button).setOnClickListener(dismissListener);

                        dialog.show();
                        break;

                    }

                    default:
                        break;

                }

                break;

            case 2:
                String numberValue = "";
                // In this branch priceDigits is only a selector, not a count: 1 when priceBox is
                // checked, 2 when numBox is. If neither box is checked, the key is ignored.
                int priceDigits = 1;

                int k = v.getId();
                CheckBox boxO = (CheckBox) activity.rootView.findViewById(R.id.priceBox);

                if (boxO.isChecked()) {
                    priceDigits = 1;
                } else {
                    boxO = (CheckBox) activity.rootView.findViewById(R.id.numBox);

                    priceDigits = 2;
                }

                if (!boxO.isChecked()) return;


                String data;
                // dataLoaded makes the first key after a load start from empty text instead of the
                // box's contents. Clearing it lets later keys build on the box text.
                if (activity.dataLoaded) {
                    activity.dataLoaded = false;
                    data = "";
                } else {
                    data = boxO.getText().toString();
                }

                // Commas from the display format are stripped before editing, and null or empty
                // text becomes "".
                data = (null != data && 0 != data.length()) ? data.replace(",", "") : "";
                switch (k) {

                    case R.id.key_0:
                        // On empty text, key_0 leaves a quantity empty, so it never gets a leading
                        // zero, and turns a price into "0.". Otherwise the text and "0" go to
                        // M_2.o, like the other digit keys.
                        if (priceDigits == 2) {
                            numberValue = 0 == data.length() ? data : M_2.o(data, "0");
                            break;
                        }

                        numberValue = 0 == data.length() ? "0." : M_2.o(data, "0");
                        break;

                    case R.id.key_1:
                        numberValue = M_2.o(data, "1");
                        break;

                    case R.id.key_2:
                        numberValue = M_2.o(data, "2");
                        break;

                    case R.id.key_3:
                        numberValue = M_2.o(data, "3");
                        break;

                    case R.id.key_4:
                        numberValue = M_2.o(data, "4");
                        break;

                    case R.id.key_5:
                        numberValue = M_2.o(data, "5");
                        break;

                    case R.id.key_6:
                        numberValue = M_2.o(data, "6");
                        break;

                    case R.id.key_7:
                        numberValue = M_2.o(data, "7");
                        break;

                    case R.id.key_8:
                        numberValue = M_2.o(data, "8");
                        break;

                    case R.id.key_9:
                        numberValue = M_2.o(data, "9");
                        break;

                    // For a quantity, key_dot appends "000" to a non-empty value ("5" becomes
                    // "5000") and leaves empty text empty. For a price, empty text becomes "0.",
                    // "12" becomes "12.", and a value with a dot such as "12.5" is unchanged.
                    case R.id.key_dot: {
                        if (priceDigits == 2) {
                            numberValue = data.length() != 0 ? data.concat("000") : data;
                        } else {
                            String s1 = data.length() == 0 ? "0" : data;
                            if (!s1.contains("."))
                                s1 = s1.concat(".");
                            numberValue = s1;
                        }
                        break;
                    }

                    case R.id.key_x:
                        // Text of one character or less becomes "". Longer text goes through
                        // ErrorLogger.trimRange(1, 0, data).
                        numberValue = data.length() <= 1 ? "" : ErrorLogger.trimRange(1, 0, data);
                        break;

                    case R.id.key_c:
                        numberValue = "";
                        break;

                    // Any other view id keeps the text as it was after comma stripping.
                    default:
                        numberValue = data;
                        break;

                }

                // A quantity longer than 9 characters returns before the box or total is touched,
                // so a tenth digit has no effect.
                if (priceDigits == 2) {

                    if (numberValue.length() <= 9)
                        activity.orderRequest.setQuantity(numberValue);
                    else
                        return;

                } else {

                    // The price length limit comes from getPriceDigits on the current amountText
                    // and price. A longer value is rejected in the same way.
                    int i3 = NumberFormatUtils.getPriceDigits(activity.orderRequest.amountText, activity.orderRequest.price);

                    if (numberValue.length() <= i3)
                        activity.orderRequest.setAmount(numberValue);
                    else
                        return;

                }

                // The box shows the value without commas; the next key press strips commas anyway.
                // The total below is shown with commas.
                boxO.setText(numberValue);

                ((TextView) activity.rootView.findViewById(R.id.total_value)).setText(NumberFormatUtils.formatWithCommas(activity.orderRequest.total));
                break;

            default:
                // Closing the keypad unchecks both boxes first. If the popup keypad is not shown,
                // only the layout collapses. Otherwise the box values are committed to the order
                // and an amend is confirmed.
                activity.clearCheck(R.id.numBox);

                activity.clearCheck(R.id.priceBox);

                if (!activity.rootView.findViewById(R.id.tradePopupKeypad).isShown()) {
                    activity.setKeypadLayout(false, false);
                } else {

                    String tempAc2PrcStr2 = ((CheckBox) activity.rootView.findViewById(R.id.priceBox)).getText().toString();

                    String tempAc2QtyStr2 = ((CheckBox) activity.rootView.findViewById(R.id.numBox)).getText().toString();

                    tempAc2PrcStr2 = tempAc2PrcStr2.replace(",", "");

                    // The price is reformatted to the precision that getPriceDigits gives for this
                    // text and the quote's decimals.
                    tempAc2PrcStr2 = NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(tempAc2PrcStr2, activity.stockViewInfo.decimals), tempAc2PrcStr2);

                    tempAc2QtyStr2 = tempAc2QtyStr2.replace(",", "");

                    activity.orderRequest.setQuantity(tempAc2QtyStr2);

                    activity.orderRequest.setAmount(tempAc2PrcStr2);

                    // pwdSettingYesNo defaults to true, so the detail page is shown unless the
                    // setting has been turned off.
                    activity.pwdRequired = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);

                    if (activity.pwdRequired) {

                        activity.showDetailPage();

                    } else {

                        // pendingRefresh is set before the dialog opens. A second tap while it is
                        // still set returns without opening another dialog, and this branch never
                        // clears it.
                        if (activity.pendingRefresh) return;

                        String tempAc2TrdRateStr2 = activity.orderRequest.currency;

                        // The currency prefix uses the same selector as the portfolio popup: 2 for
                        // CNY, 3 for USD, 1 otherwise.
                        String tempAc2CcyPrefixStr2 = cmc.AppHelpers.currencySymbol(tempAc2TrdRateStr2.equals("CNY") ? 2 : tempAc2TrdRateStr2.equals("USD") ? 3 : 1);

                        String tempAc2ActStr2 = activity.orderRequest.side.equals("B") ? activity.getString(R.string.instrum_buy) : activity.getString(R.string.instrum_sell);

                        activity.pendingRefresh = true;

                        ActionDialog dialog = new ActionDialog(activity);

                        // The message lists the order id and the side label. It then puts
                        // orderRequest.name under the stock-number label and orderRequest.account
                        // under the name label.
                        String code = "更改訂單\n\n單號：" + activity.orderRequest.id;

                        code += "\n指令：" + tempAc2ActStr2;

                        code += "\n股號：";

                        code = TextBuilder.create(code).append(activity.orderRequest.name).toString();

                        code += "\n名稱：";

                        code = TextBuilder.create(code).append(activity.orderRequest.account).toString();

                        String typeMsg = code;

                        // The type line, holding the market name derived from rate, is added only
                        // when isNotNumeric is false for orderRequest.name.
                        if (!SessionManager.isNotNumeric(activity.orderRequest.name)) {

                            typeMsg += "\n類型：";

                            typeMsg = TextBuilder.create(typeMsg).append(NumberFormatUtils.getMarketName(activity.context, activity.orderRequest.rate)).toString();

                        }

                        // The temporaries are reused here. tempAc2ActStr2 now holds
                        // computeTotal(), shown after the price label, and tempAc2PrcStr2 holds
                        // the formatted total, shown as the amount.
                        tempAc2ActStr2 = activity.orderRequest.computeTotal();

                        tempAc2QtyStr2 = NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity);

                        tempAc2PrcStr2 = NumberFormatUtils.formatWithCommas(activity.orderRequest.total);

                        typeMsg = typeMsg +
                                "\n" + "價格：" + tempAc2CcyPrefixStr2 + tempAc2ActStr2 +
                                "\n" + "數量：" + tempAc2QtyStr2 +
                                "\n" + "金額：" + tempAc2CcyPrefixStr2 + tempAc2PrcStr2 +
                                "\n"
                        ;

                        dialog.setMessage(typeMsg);

                        // The user's answer to this dialog is handled by OrderKeypadListener in
                        // mode 0.
                        dialog.showWithListener(new OrderKeypadListener(activity, 0), true);
                    }
                }

                break;

        }
    }
}
