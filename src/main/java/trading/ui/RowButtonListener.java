/*
 * Handles clicks on the two action buttons of a KeypadOrderAdapter row, bound to one
 * TradeBatchRecord. Kind 0 loads the order into the host activity's keypad in edit mode and fills
 * the header views from it. Any other kind, which the adapter passes as 1, asks for confirmation
 * to cancel the order in an ActionDialog answered by OrderCallback. Both paths read and write
 * state on the adapter's host activity.
 */
package trading.ui;

import android.view.View;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;
import androidx.viewpager.widget.ViewPager;

import adui.ActionDialog;

import app.order.TradeBatchRecord;
import app.solver.TextBuilder;
import app.trade.SessionManager;
import app.util.NumberFormatUtils;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

public final class RowButtonListener implements View.OnClickListener {
    public final int kind;
    public final KeypadOrderAdapter owner;
    public final TradeBatchRecord order;

    public RowButtonListener(KeypadOrderAdapter adapter, TradeBatchRecord tradebatchrecord, int i) {
        kind = i;
        owner = adapter;
        order = tradebatchrecord;
    }

    @Override
    public final void onClick(View view) {
        int i;
        TradeBatchRecord tradebatchrecord;
        KeypadOrderAdapter adapter;
        i = kind;
        adapter = owner;
        tradebatchrecord = order;
        switch (i) {
            default:
                final String s1 = tradebatchrecord.nameChinese;
                final String orderCode = tradebatchrecord.stockCode;
                final Trade_OrderKeypadProfessionalActivity a = adapter.host;

                // An inactive session ends the click with the reset dialog before anything else is
                // checked.
                if (SessionManager.isSessionInactive()) {
                    a.showResetDialog();
                    return;
                }

                ViewPager pager = Trade_OrderKeypadProfessionalActivity.pager;
                // If submission is blocked the click does nothing. Otherwise the password
                // preference is re-read on each click and stored on the host, defaulting to true
                // when unset.
                if (!a.isSubmitBlocked()) {
                    a.pwdRequired = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);
                    // With the preference on, a short dialog shows the code and name on separate
                    // lines, a labelled order number and a second resource string, answered by
                    // OrderCallback kind 0.
                    if (a.pwdRequired) {
                        final ActionDialog act = new ActionDialog(a);
                        StringBuilder stringbuilder = TextBuilder.concat(M_2.p(orderCode, "\n", s1), "\n\n").append(a.getResources().getString(2131887105)).append(": ");
                        final String msg = stringbuilder.append(tradebatchrecord.orderNo).append("\n\n").append(a.getResources().getString(2131887100)).toString();
                        act.setMessage(msg);
                        act.showWithListener(new OrderCallback(a, tradebatchrecord, 0), true);
                        return;
                    }

                    final String orderMarketStr = tradebatchrecord.currency;
                    // The symbol index comes straight from the currency code: "CNY" gives 2, "USD"
                    // gives 3, and anything else, e.g. "EUR", gives 1.
                    final int orderCurrencyIdx = orderMarketStr.equals("CNY") ? 2 : (orderMarketStr.equals("USD") ? 3 : 1);

                    String s2;
                    if (tradebatchrecord.side.equals("B"))
                        s2 = a.getString(2131887094);
                    else
                        s2 = a.getString(2131887129);
                    ActionDialog act = new ActionDialog(a);

                    // With the preference off, a fuller message uses fixed Chinese labels for
                    // cancel order, order number, instruction (the side label), stock code and
                    // name.
                    String header = "取消訂單\n\n單號：" + tradebatchrecord.orderNo + "\n指令：" + s2 + "\n股號：";
                    String orderCode1 = header + orderCode + "\n名稱：" + s1;
                    // A type line naming the record's orderType market is added only when
                    // isNotNumeric returns false for the host's orderRequest.name.
                    if (!SessionManager.isNotNumeric(a.orderRequest.name))
                        orderCode1 = TextBuilder.concat(orderCode1, "\n類型：").append(NumberFormatUtils.getMarketName(a, tradebatchrecord.orderType)).toString();
                    NumberFormatUtils.padDecimalPlaces(NumberFormatUtils.multiplyValues(tradebatchrecord.price, tradebatchrecord.outstandingQuantity));

                    // Here the price appears unformatted after the symbol, unlike the formatted
                    // price in the adapter row.
                    String s4 = cmc.AppHelpers.currencySymbol(orderCurrencyIdx) + tradebatchrecord.price;

                    // Further lines give price, quantity, filled and unfilled quantities, and
                    // confirming goes to OrderCallback kind 1.
                    String orderDetail = orderCode1 + "\n價格：" + s4 + "\n數量：" + tradebatchrecord.quantity + "\n已成：" + tradebatchrecord.filledQuantity + "\n未成：" + tradebatchrecord.outstandingQuantity + "\n";
                    act.setMessage(orderDetail);

                    act.showWithListener(new OrderCallback(a, tradebatchrecord, 1), true);
                    return;
                }
                return;

            case 0:
                final Trade_OrderKeypadProfessionalActivity a1 = adapter.host;
                ViewPager keypadPager = Trade_OrderKeypadProfessionalActivity.pager;
                // Puts the keypad into edit mode for this record before the header views are
                // filled, and routes one view's clicks to ProKeypadClickListener kind 1.
                a1.setKeypadLayout(true, true);
                a1.setEditMode(tradebatchrecord, true);
                a1.rootView.findViewById(2131296958).setOnClickListener(new ProKeypadClickListener(a1, 1));

                View view1 = a1.rootView.findViewById(2131296963);
                String s5 = tradebatchrecord.side;
                int i1;
                // Side "A" picks one colour and label; every other side, not only "B", gets the
                // other pair.
                if ("A".equals(s5))
                    i1 = 2131099662;
                else
                    i1 = 2131099649;
                view1.setBackgroundColor(a1.getResources().getColor(i1));

                ((TextView) a1.rootView.findViewById(2131297748)).setText(tradebatchrecord.orderNo);

                view1 = a1.rootView.findViewById(2131297038);
                String s6 = tradebatchrecord.side;
                int i2;
                if ("A".equals(s6))
                    i2 = 2131887129;
                else
                    i2 = 2131887094;
                ((TextView) view1).setText(i2);

                view1 = a1.rootView.findViewById(2131297761);

                // Formats the price as KeypadOrderAdapter does: width-based precision, comma
                // grouping and a symbol from BaseTradeActivity.getCurrencyIndex.
                final String str2 = tradebatchrecord.price;
                int k1 = NumberFormatUtils.getNumberWidth(str2);
                String s8 = NumberFormatUtils.formatWithPrecision(k1, str2);

                int l1 = BaseTradeActivity.getCurrencyIndex(tradebatchrecord.currency);
                String s9 = NumberFormatUtils.formatWithCommas(s8);

                ((TextView) view1).setText(cmc.AppHelpers.currencySymbol(l1) + s9);

                view1 = a1.rootView.findViewById(2131297735);
                // The filled, total and outstanding quantities go to three views in abbreviated
                // form.
                String desc = NumberFormatUtils.formatAbbreviated(tradebatchrecord.filledQuantity);
                ((TextView) view1).setText(desc);

                view1 = a1.rootView.findViewById(2131297756);
                ((TextView) view1).setText(NumberFormatUtils.formatAbbreviated(tradebatchrecord.quantity));

                view1 = a1.rootView.findViewById(2131297771);
                ((TextView) view1).setText(NumberFormatUtils.formatAbbreviated(tradebatchrecord.outstandingQuantity));

                return;
        }
    }
}
