/*
 * Renders two kinds of account list row: holdings as AmountValue items (kind 0, built by the
 * Trade_AcctHold_SubActivity constructor) and orders as TradeBatchRecord items (kind 1, built by
 * the Trade_AcctOrder_SubActivity constructor). Each constructor sets the row layout, the column
 * widths scaled from a given width against a base of 320, and the colours. getView branches on
 * kind and casts host to the matching activity. Rows are recycled when the list supplies a view
 * and alternate between two backgrounds.
 */
package trading.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.order.AmountValue;
import app.order.TradeBatchRecord;
import app.util.NumberFormatUtils;

import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;

import java.util.ArrayList;

public final class TradeListAdapter2 extends ArrayAdapter {

    /**
     * Fixed by the constructor: 0 for holdings, 1 for orders. getView treats any value other than
     * 0 as orders.
     */
    public final int kind;
    public final BaseTradeActivity host;
    /**
     * Indexed by position parity, so position 5 uses index 1.
     */
    public final int[] rowBackgrounds = {2131230865, 2131230867};
    public final int layoutId;
    /**
     * Each constructor resolves these from different resources, so the same field holds a
     * different colour for each kind.
     */
    public final int colorRed;
    public final int colorBlue;
    public final int colorAccent;
    /**
     * Scaled from the width passed to the constructor; see applyScale for the holdings values.
     */
    public int codeWidth;
    public int nameWidth;
    public int quantityWidth;
    // column widths when listing holdings, colors when listing orders
    public int priceColumn;
    public int valueColumn;

    /**
     * Passes the layout to ArrayAdapter and also keeps it in layoutId, scales widths through
     * applyScale, and resolves the three colours once.
     */
    public TradeListAdapter2(Trade_AcctHold_SubActivity activity, Trade_AcctHold_SubActivity context, int i, ArrayList arraylist) {
        super(context, 2131493229, arraylist);
        kind = 0;
        host = activity;
        layoutId = 2131493229;
        applyScale(i);
        Resources resources = activity.getResources();
        colorRed = resources.getColor(cc.quarovo.tdstock.R.color.p4_trade_list_adapter2_color_red);
        colorBlue = resources.getColor(2131099843);
        colorAccent = resources.getColor(2131099652);
    }

    @Override
    public final View getView(final int i, View view1, ViewGroup viewgroup) {
        switch (kind) {
            case 0: {
                final Trade_AcctHold_SubActivity holdActivity = (Trade_AcctHold_SubActivity) host;
                View view;
                // A row is inflated only when no recycled view is given, and it is inflated with
                // no parent.
                if (view1 == null) {
                    LayoutInflater layoutinflater = (LayoutInflater) holdActivity.getSystemService("layout_inflater");
                    int j = layoutId;
                    view = layoutinflater.inflate(j, null);
                } else {
                    view = view1;
                }
                final AmountValue item = (AmountValue) getItem(i);
                int currencyIndex = 2;
                // The background is set even for a null item, so recycled rows still alternate.
                int k = rowBackgrounds[i % 2];
                view.setBackgroundResource(k);
                if (item != null) {
                    final String s1 = item.unit;
                    final boolean isNegative = item.negative;
                    TextView text1 = (TextView) view.findViewById(2131297896);
                    text1.setWidth(codeWidth);
                    text1.setText(item.code);
                    TextView text2 = (TextView) view.findViewById(2131297897);
                    text2.setWidth(nameWidth);
                    // For languageCode "lang_cht" the name column shows the item's label; for any
                    // other language it shows the currency field.
                    String text = holdActivity.languageCode;
                    String s3 = "lang_cht";
                    if (text.equals(s3)) {
                        String s5 = item.label;
                        text2.setText(s5);
                    } else {
                        String s4 = item.currency;
                        text2.setText(s4);
                    }
                    TextView text3 = (TextView) view.findViewById(2131297895);
                    text3.setWidth(quantityWidth);
                    String str = NumberFormatUtils.formatAbbreviated(item.amount);
                    int color = this.colorRed;
                    int currencyColor = this.colorBlue;
                    // Negative amounts are drawn in colorRed with a leading minus added to the
                    // formatted text; other amounts use colorBlue.
                    if (isNegative) {
                        text3.setTextColor(color);
                        String s6 = "-" + str;
                        str = s6;
                    } else {
                        text3.setTextColor(currencyColor);
                    }
                    text3.setText(str);
                    TextView text4 = (TextView) view.findViewById(2131297894);
                    text4.setWidth(priceColumn);
                    // The rate is formatted to a precision based on its own width and grouped with
                    // commas. The unit picks the symbol index ("CNY" 2, "USD" 3, anything else 1),
                    // and only that last case turns k3 from colorAccent to colorBlue.
                    final String s11 = item.rate;
                    int j3 = NumberFormatUtils.getNumberWidth(s11);
                    String s12 = NumberFormatUtils.formatWithPrecision(j3, s11);
                    final boolean isCny = s1.equals("CNY");
                    int k3 = this.colorAccent;
                    if (!isCny) {
                        if (s1.equals("USD")) {
                            currencyIndex = 3;
                        } else {
                            currencyIndex = 1;
                            k3 = currencyColor;
                        }
                    }

                    String amount = NumberFormatUtils.formatWithCommas(s12);
                    String s13 = cmc.AppHelpers.currencySymbol(currencyIndex) + amount;
                    text4.setText(s13);
                    text4.setTextColor(k3);
                    // The value column is first given k3, but the sign check below replaces it, so
                    // it ends in colorRed when negative and colorBlue otherwise.
                    TextView text5 = (TextView) view.findViewById(2131297898);
                    text5.setTextColor(k3);
                    String text6 = item.formatted;
                    // formatPrice gets the same currency index as the rate, and negative values
                    // get a '-' prefix like the amount column.
                    String s15 = NumberFormatUtils.formatPrice(currencyIndex, text6);
                    int l3 = valueColumn;
                    text5.setWidth(l3);
                    if (isNegative) {
                        text5.setTextColor(color);
                        String priceWithMinus = '-' + s15;
                        s15 = priceWithMinus;
                    } else {
                        text5.setTextColor(currencyColor);
                    }
                    text5.setText(s15);
                }
                return view;
            }
            default: {
                // sellColor and plainColor are the colours the order constructor stored in the two
                // reused fields.
                final Trade_AcctOrder_SubActivity orderActivity = (Trade_AcctOrder_SubActivity) host;
                int sellColor = priceColumn;
                int plainColor = valueColumn;
                View view;
                if (view1 == null) {
                    LayoutInflater layoutinflater = (LayoutInflater) orderActivity.getSystemService("layout_inflater");
                    view = layoutinflater.inflate(layoutId, null);
                } else {
                    view = view1;
                }
                final TradeBatchRecord item = (TradeBatchRecord) getItem(i);
                int currencyIndex = 2;
                view.setBackgroundResource(rowBackgrounds[i % 2]);
                if (item != null) {
                    final String s1 = item.currency;
                    TextView text1 = (TextView) view.findViewById(2131297929);
                    text1.setWidth(codeWidth);
                    text1.setText(item.stockCode);
                    TextView text2 = (TextView) view.findViewById(2131297930);
                    text2.setWidth(nameWidth);
                    // The name column shows nameChinese when the order activity's language is
                    // "lang_cht" and nameEnglish otherwise.
                    if (orderActivity.language.equals("lang_cht")) {
                        text2.setText(item.nameChinese);
                    } else {
                        text2.setText(item.nameEnglish);
                    }
                    ((TextView) view.findViewById(2131297926)).setWidth(quantityWidth);
                    ((TextView) view.findViewById(2131297925)).setText(NumberFormatUtils.formatAbbreviated(item.quantity));
                    TextView text3 = (TextView) view.findViewById(2131297924);
                    text3.setText(NumberFormatUtils.formatAbbreviated(item.filledQuantity));
                    // Only a filled quantity of exactly "0" uses plainColor; any other string,
                    // including "0.0", uses colorAccent.
                    final boolean nothingFilled = item.filledQuantity.equals("0");
                    int accent = this.colorAccent;
                    if (!nothingFilled) {
                        text3.setTextColor(accent);
                    } else {
                        text3.setTextColor(plainColor);
                    }
                    TextView text4 = (TextView) view.findViewById(2131297932);
                    // Side "B" backs the side cell with colorBlue and "A" with sellColor, and
                    // other sides set no background. The label likewise has a third string for
                    // them.
                    final boolean isBuy = item.side.equals("B");
                    int buyColor = this.colorBlue;
                    if (isBuy) {
                        text4.setBackgroundColor(buyColor);
                    } else if (item.side.equals("A")) {
                        text4.setBackgroundColor(sellColor);
                    }
                    Context context = getContext();
                    String side = item.side;
                    text4.setText(side.equals("B") ? context.getResources().getString(2131887095)
                            : side.equals("A") ? context.getResources().getString(2131887130)
                            : context.getResources().getString(2131886095));
                    TextView text5 = (TextView) view.findViewById(2131297931);
                    final String s11 = item.price;
                    String s12 = NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getNumberWidth(s11), s11);
                    // The price text is colorRed for CNY and USD and plainColor for any other
                    // currency; only other currencies switch the symbol index to 1.
                    final boolean isCny = s1.equals("CNY");
                    int color = this.colorRed;
                    if (isCny) {
                        text5.setTextColor(color);
                    } else if (s1.equals("USD")) {
                        text5.setTextColor(color);
                        currencyIndex = 3;
                    } else {
                        text5.setTextColor(plainColor);
                        currencyIndex = 1;
                    }
                    text5.setText(cmc.AppHelpers.currencySymbol(currencyIndex) + NumberFormatUtils.formatWithCommas(s12));
                    // The price cell repeats the side cell's background choice.
                    if (item.side.equals("B")) {
                        text5.setBackgroundColor(buyColor);
                    } else if (item.side.equals("A")) {
                        text5.setBackgroundColor(sellColor);
                    }
                    TextView text6 = (TextView) view.findViewById(2131297927);
                    TextView text7 = (TextView) view.findViewById(2131297928);
                    // Both status views are cleared first because a recycled row may still hold
                    // the previous order's text.
                    text6.setText("");
                    text7.setText("");
                    String status = item.status;
                    String message = item.statusMessage;
                    // Status "4" or "3" puts the message in text7 in sellColor, and "2" puts it
                    // there in colorAccent. Any other status puts the message in text6 and the
                    // outstanding quantity in text7, both in plainColor.
                    if (!status.equals("4") && !status.equals("3")) {
                        if (status.equals("2")) {
                            text7.setText(message);
                            text7.setTextColor(accent);
                        } else {
                            text6.setText(message);
                            text6.setTextColor(plainColor);
                            text7.setText(NumberFormatUtils.formatAbbreviated(item.outstandingQuantity));
                            text7.setTextColor(plainColor);
                        }
                    } else {
                        text7.setText(message);
                        text7.setTextColor(sellColor);
                    }
                }
                return view;
            }
        }
    }

    public void applyScale(int i)
    {
        // Scales four widths from a base of 320 and gives the value column what is left of i after
        // the quantity and price columns only. E.g. i = 480 gives factor 1.5: widths 90, 138, 132,
        // 120 and value 480 - 132 - 120 = 228. The int casts truncate, so i = 100 gives quantity
        // 27 and price 25.
        float f = i;
        float f2 = f / 320F;
        float f4 = 60F * f2;
        float f6 = 92F * f2;
        float f8 = 88F * f2;
        float f10 = f2 * 80F;
        codeWidth = (int)f4;
        nameWidth = (int)f6;
        quantityWidth = (int)f8;
        priceColumn = (int)f10;
        valueColumn = i - quantityWidth - priceColumn;
    }

    /**
     * ArrayAdapter gets a platform layout here, but getView inflates layoutId itself. priceColumn
     * and valueColumn are filled with colours, not widths.
     */
    public TradeListAdapter2(Trade_AcctOrder_SubActivity activity, Trade_AcctOrder_SubActivity context, int i, ArrayList arraylist) {
        super(context, android.R.layout.simple_list_item_1, arraylist);
        kind = 1;
        host = activity;
        layoutId = 2131493232;
        // The name and quantity widths use 100 and 64 instead of 92 and 88. E.g. a width of 640
        // gives factor 2: code 120, name 200, quantity 128.
        float f = (float)i / 320F;
        codeWidth = (int)(60F * f);
        nameWidth = (int)(100F * f);
        quantityWidth = (int)(f * 64F);
        Resources resources = activity.getResources();
        priceColumn = resources.getColor(2131099662);
        valueColumn = resources.getColor(2131099664);
        colorBlue = resources.getColor(2131099649);
        colorRed = resources.getColor(2131099652);
        colorAccent = resources.getColor(2131099654);
    }
}
