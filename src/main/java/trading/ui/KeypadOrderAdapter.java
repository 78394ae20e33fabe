/*
 * Backs the order list on the professional keypad screen, one row per TradeBatchRecord in the
 * supplied list, showing a side bar and label, a price with currency symbol, quantities and the
 * order number. Rows reuse their child views through an OrderRowHolder kept as the view tag.
 * Depending on the order status, a row shows either a status message or two action buttons. Clicks
 * on those buttons go to RowButtonListener, which is given this adapter and the record and reaches
 * back to the host activity.
 */
package trading.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.BaseActivity;
import app.order.TradeBatchRecord;
import app.util.NumberFormatUtils;
import app.widget.AutoSizeHelper;
import app.widget.AutoSizeTextView;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

import java.util.ArrayList;
import java.util.List;

public final class KeypadOrderAdapter extends BaseAdapter {
    public final Trade_OrderKeypadProfessionalActivity host;
    public final LayoutInflater inflater;
    /**
     * The caller's list is held by reference, and getCount and getView read it directly, so every
     * entry must be a TradeBatchRecord or the cast in getView fails.
     */
    public final List items;
    public final Trade_OrderKeypadProfessionalActivity context;
    /**
     * These colours are resolved once: highlightColor is used for side "A" bars and status "4"/"3"
     * remarks, buyColor for side "B" bars, and sellColor for status "2" remarks.
     */
    public final int highlightColor;
    public final int buyColor;
    public final int sellColor;

    public KeypadOrderAdapter(  Trade_OrderKeypadProfessionalActivity activity1,
                                Trade_OrderKeypadProfessionalActivity context,
                                ArrayList items)
    {
        super();
        host = activity1;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

        Resources resources = context.getResources();
        highlightColor = resources.getColor(2131099662);
        buyColor = resources.getColor(2131099649);
        sellColor = resources.getColor(2131099654);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself rather than the record; getView reads the record from items.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        OrderRowHolder holder;
        // A new row is inflated with no parent, and its children are cached in a holder set as the
        // tag, so recycled rows skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(2131493208, null);
            holder = new OrderRowHolder();

            holder.statusText = (TextView) view.findViewById(2131297679);
            holder.amountText = (TextView) view.findViewById(2131297687);
            holder.priceText = (TextView) view.findViewById(2131297688);
            holder.filledText = (TextView) view.findViewById(2131297689);
            holder.codeText = (TextView) view.findViewById(2131297686);
            holder.cancelButton = (ImageButton) view.findViewById(2131297693);
            holder.modifyButton = (ImageButton) view.findViewById(2131297683);
            holder.remarkText = (TextView) view.findViewById(2131297690);
            holder.colorBar = view.findViewById(2131297677);

            view.setTag(holder);

        } else {
            holder = (OrderRowHolder) view.getTag();
        }

        TradeBatchRecord order  = (TradeBatchRecord) items.get(position);
        // Rows alternate between two backgrounds by position parity: positions 0, 2 and 4 get one,
        // and 1 and 3 get the other.
        if (position % 2 == 0)
            view.setBackgroundResource(2131099821);
        else
            view.setBackgroundResource(2131099822);

        String orderType = order.side;
        // Side "B" colours the bar with buyColor and "A" with highlightColor; any other side sets
        // no bar colour. The label below has a third string for such sides.
        if (orderType.equals("B")) {
            int buyColor = this.buyColor;
            holder.colorBar.setBackgroundColor(buyColor);
        } else if (orderType.equals("A")) {
            int sellColor = this.highlightColor;
            holder.colorBar.setBackgroundColor(sellColor);
        }
        BaseActivity activity = this.context;
        String orderTypeText = orderType.equals("B") ? activity.getResources().getString(2131887094) :
                (orderType.equals("A") ? activity.getResources().getString(2131887129) : activity.getResources().getString(2131886095));

        holder.statusText.setText(orderTypeText);


        // The price is formatted to a precision derived from its own width, grouped with commas
        // and prefixed by the symbol for the order's currency index.
        String amount = order.price;
        int amountWidth = NumberFormatUtils.getNumberWidth(amount);

        String formattedAmount = NumberFormatUtils.formatWithPrecision(amountWidth, amount);

        int currencyIndex = BaseTradeActivity.getCurrencyIndex(order.currency);

        String finalText = cmc.AppHelpers.currencySymbol(currencyIndex) + NumberFormatUtils.formatWithCommas(formattedAmount);

        holder.amountText.setText(finalText);

        // The priceText view shows the order quantity and filledText the filled quantity, both
        // abbreviated.
        String priceText = NumberFormatUtils.formatAbbreviated(order.quantity);
        holder.priceText.setText(priceText);

        String filledText = NumberFormatUtils.formatAbbreviated(order.filledQuantity);
        holder.filledText.setText(filledText);

        String code = order.orderNo;
        holder.codeText.setText(code);

        // Only the first row gets yellow bold order-number text with an upper auto-size bound of
        // 13 instead of 12. Both branches set colour and boldness because recycled views keep the
        // old ones.
        if (position == 0) {
            holder.codeText.setTextColor(Color.YELLOW);
            holder.codeText.getPaint().setFakeBoldText(true);
            // Below API 27, auto-size is applied only when the view is an AutoSizeTextView; from
            // 27 on it goes through AutoSizeHelper.
            if (Build.VERSION.SDK_INT < 27) {
                if (holder.codeText instanceof AutoSizeTextView)
                    ((AutoSizeTextView) holder.codeText).setAutoSizeTextTypeUniformWithConfiguration(10, 13, 1, 2);
            } else {
                AutoSizeHelper.setUniformAutoSize(holder.codeText, 10, 13, 1, 2);
            }
        } else {
            holder.codeText.setTextColor(Color.WHITE);
            holder.codeText.getPaint().setFakeBoldText(false);
            if (Build.VERSION.SDK_INT < 27) {
                if (holder.codeText instanceof AutoSizeTextView)
                    ((AutoSizeTextView) holder.codeText).setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1, 2);
            } else {
                AutoSizeHelper.setUniformAutoSize(holder.codeText, 10, 12, 1, 2);
            }
        }
        String remark = order.statusMessage;
        String action = order.status;
        // The cancel button's enabled state and background follow modifyFlag, and the modify
        // button's follow cancelFlag. Exactly "N" disables the button; any other value, including
        // null, enables it.
        boolean cancelActionEnabled = !"N".equals(order.modifyFlag);
        holder.cancelButton.setEnabled(cancelActionEnabled);

        final int cancelActionBgResId = "N".equals(order.modifyFlag) ? 2131231492 : 2131231491;
        holder.cancelButton.setBackgroundResource(cancelActionBgResId);

        boolean modifyActionEnabled = !"N".equals(order.cancelFlag);
        holder.modifyButton.setEnabled(modifyActionEnabled);

        final int modifyActionBgResId = "N".equals(order.cancelFlag) ? 2131231492 : 2131231491;
        holder.modifyButton.setBackgroundResource(modifyActionBgResId);

        // Status "4" or "3" shows the message in highlightColor and "2" shows it in sellColor, and
        // both hide the buttons. Any other status hides the message and shows the buttons.
        if (action.equals("4") || action.equals("3")) {
            holder.remarkText.setText(remark);

            holder.remarkText.setTextColor(highlightColor);
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.modifyButton.setVisibility(View.GONE);
        } else if (action.equals("2")) {
            holder.remarkText.setText(remark);
            holder.remarkText.setTextColor(sellColor);
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.modifyButton.setVisibility(View.GONE);
        } else {
            holder.remarkText.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.modifyButton.setVisibility(View.VISIBLE);
            // Listeners are attached only when the buttons are visible, a new one on each bind so
            // it carries this row's record: kind 0 for cancelButton and 1 for modifyButton.
            holder.cancelButton.setOnClickListener(new RowButtonListener(this, order, 0));
            holder.modifyButton.setOnClickListener(new RowButtonListener(this, order, 1));

        }
        return view;
    }
}
