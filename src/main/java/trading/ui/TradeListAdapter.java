/*
 * Fills list rows for four host pages, chosen by kind. Balance rows come from AccountBalanceItem,
 * EDDA and EDDI enquiry rows carry a coloured status, and trading option rows show an icon and a
 * label. Each branch casts context to its page's activity and getItem to its row type, so the
 * constructor used must match the items supplied. A row is inflated from layoutId only when no
 * recycled view is given, then filled from the item when the item is non-null.
 */
package trading.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.order.ImmutableTradeRecord;
import app.order.TradeEddaItem;
import app.solver.TextBuilder;
import cc.quarovo.tdstock.trading.Trade_AcctBalance_SubActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import java.util.ArrayList;

/**
 * <p>ArrayAdapter — 統一處理賬戶餘額、EDDA 查詢、EDDI 查詢
 * 及交易選項列表。</p>
 *
 * <h3>對應關系</h3>
 * <table>
 *   <tr><th>kind</th><th>宿主</th></tr>
 *   <tr><td>0</td><td>{@link Trade_AcctBalance_SubActivity}</td></tr>
 *   <tr><td>1</td><td>{@link Trade_EDDAEnquiryActivity}</td></tr>
 *   <tr><td>2</td><td>{@link Trade_EDDIEnquiryActivity}</td></tr>
 *   <tr><td>其他</td><td>{@link Trade_tradingOptionActivity}</td></tr>
 * </table>
 */
public final class TradeListAdapter extends ArrayAdapter {

    /**
     * Set only by the constructors. The balance constructor uses 0 and the options constructor
     * uses 3, while the shared constructor takes the value from the caller.
     */
    public final int kind;

    /** 宿主 Activity。 */
    public final BaseTradeActivity context;

    /** 行 inflate 模板 id。 */
    public final int layoutId;

    /**
     * 構造——供 {@link Trade_EDDAEnquiryActivity} 與
     * {@link Trade_EDDIEnquiryActivity} 使用。
     */
    public TradeListAdapter(BaseTradeActivity context,
                            BaseTradeActivity activity,
                            ArrayList items,
                            int kind) {
        // The superclass gets a stock one-text layout, but getView never calls super.getView; rows
        // are always inflated from layoutId.
        super(activity, android.R.layout.simple_list_item_1, items);
        this.kind = kind;
        // context and activity are separate parameters. getView's casts and inflater lookups use
        // context, while ArrayAdapter receives activity.
        this.context = context;
        this.layoutId = 2131492906;
    }

    public TradeListAdapter(Trade_AcctBalance_SubActivity context,
                            Trade_AcctBalance_SubActivity activity,
                            ArrayList items) {
        // The balance constructor passes the same row layout to the superclass and to layoutId.
        super(activity, 2131492894, items);
        this.kind = 0;
        this.context = context;
        this.layoutId = 2131492894;
    }

    public TradeListAdapter(Trade_tradingOptionActivity host,
                            Trade_tradingOptionActivity activity,
                            ArrayList items) {
        super(activity, android.R.layout.simple_list_item_1, items);
        // Kind 3 lands in getView's default branch, as does any kind other than 0, 1 and 2.
        this.kind = 3;
        this.context = host;
        this.layoutId = 2131493228;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(kind) {
            case 1: {
                // ── EDDA 查詢 ─────────────────────────────────────────────────
                Trade_EDDAEnquiryActivity host = (Trade_EDDAEnquiryActivity) context;
                if (convertView == null) {
                    // Inflating with a null parent ignores the row root's own layout parameters. A
                    // recycled view skips this and keeps whatever the previous row set.
                    convertView = ((LayoutInflater) host.getSystemService("layout_inflater"))
                            .inflate(layoutId, null);
                }

                TradeEddaItem item =
                        (TradeEddaItem) getItem(position);
                if (item != null) {
                    ((TextView) convertView.findViewById(2131296579))
                            .setText(2131886374);

                    // The currency code is turned into an index and then a symbol, which is put in
                    // front of the limit amount.
                    String sym = cmc.AppHelpers.currencySymbol(
                            BaseTradeActivity.getCurrencyIndex(item.ccy));

                    ((TextView) convertView.findViewById(2131297016))
                            .setText(TextBuilder.of(sym)
                                    .append(item.limitAmount).toString());

                    ((TextView) convertView.findViewById(2131297017))
                            .setText(item.registrationDate);

                    TextView status = (TextView) convertView
                            .findViewById(2131296839);
                    status.setText(item.eddaStatusText);

                    // 按狀態碼設置文字顏色
                    String code = item.eddaStatus;
                    // Status colours: F and S each get their own colour, R and T share a third,
                    // and C, P and any other code, null included, share a fourth.
                    if ("F".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099826));
                    } else if ("S".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099807));
                    } else if ("R".equals(code) || "T".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099728));
                    } else if ("C".equals(code) || "P".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099708));
                    } else {
                        // 默認同 C/P
                        status.setTextColor(
                                host.getResources().getColor(2131099708));
                    }
                }
                break;
            }
            case 2: {
                // ── EDDI 查詢 ─────────────────────────────────────────────────
                Trade_EDDIEnquiryActivity host = (Trade_EDDIEnquiryActivity) context;
                if (convertView == null) {
                    convertView = ((LayoutInflater) host.getSystemService("layout_inflater"))
                            .inflate(layoutId, null);
                }

                ImmutableTradeRecord item =
                        (ImmutableTradeRecord) getItem(position);
                if (item != null) {
                    // 幣種名稱
                    TextView ccy = (TextView) convertView
                            .findViewById(2131296579);
                    String ccyCode = item.reference;
                    // Only HKD, USD and CNY set this label. Any other code leaves the text from
                    // the layout or from the recycled row unchanged.
                    if ("HKD".equals(ccyCode)) {
                        ccy.setText("港元");
                    } else if ("USD".equals(ccyCode)) {
                        ccy.setText("美元");
                    } else if ("CNY".equals(ccyCode)) {
                        ccy.setText("人民幣");
                    }

                    // 金額
                    String sym = cmc.AppHelpers.currencySymbol(BaseTradeActivity.getCurrencyIndex(ccyCode));
                    ((TextView) convertView.findViewById(2131297016))
                            .setText(TextBuilder.of(sym)
                                    .append(item.code).toString());

                    ((TextView) convertView.findViewById(2131297017))
                            .setText(item.orderNo);

                    // 狀態文字
                    TextView status = (TextView) convertView
                            .findViewById(2131296839);
                    status.setText(item.currency);

                    // 按狀態碼設置文字顏色
                    String code = item.amount;
                    // Same colour mapping as the EDDA branch; a change to one should be made in
                    // both to keep the two pages consistent.
                    if ("F".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099826));
                    } else if ("S".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099807));
                    } else if ("R".equals(code) || "T".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099728));
                    } else if ("C".equals(code) || "P".equals(code)) {
                        status.setTextColor(
                                host.getResources().getColor(2131099708));
                    } else {
                        status.setTextColor(
                                host.getResources().getColor(2131099708));
                    }
                }
                break;
            }
            default: {
                // ── 交易選項 ─────────────────────────────────────────────────
                if (convertView == null) {
                    convertView = ((LayoutInflater) ((Trade_tradingOptionActivity) context)
                            .getSystemService("layout_inflater"))
                            .inflate(layoutId, null);
                }

                SectionInfo item =
                        (SectionInfo) getItem(position);
                if (item != null) {
                    ImageView icon = (ImageView) convertView
                            .findViewById(2131297890);
                    // Unlike the other branches, views here are null-checked, so a row layout
                    // missing one of these ids does not throw.
                    if (icon != null) icon.setImageResource(item.sectionId);

                    TextView label = (TextView) convertView
                            .findViewById(2131297891);
                    if (label != null) label.setText(item.sectionIndex);

                    // 右側圖標清空
                    ImageView arrow = (ImageView) convertView
                            .findViewById(2131297242);
                    // Resource 0 removes the image, so a recycled row shows no right-side icon.
                    if (arrow != null) arrow.setImageResource(0);
                }
                break;
            }
            case 0: {
                // ── 賬戶餘額 ──────────────────────────────────────
                if (convertView == null) {
                    convertView = ((LayoutInflater) ((Trade_AcctBalance_SubActivity) context)
                            .getSystemService("layout_inflater"))
                            .inflate(layoutId, null);
                    // Only newly inflated balance rows are set non-clickable here; recycled rows
                    // keep the setting they were given when inflated.
                    convertView.setClickable(false);
                }

                AccountBalanceItem item =
                        (AccountBalanceItem) getItem(position);
                if (item != null) {
                    ((TextView) convertView
                            .findViewById(2131297029))
                            .setText(item.label);

                    ((TextView) convertView
                            .findViewById(2131297028))
                            .setText(item.detail);

                    // 金額及左側圖標
                    TextView ctab = (TextView) convertView
                            .findViewById(2131297030);
                    ctab.setText(item.value);
                    // The icon is drawn left of the text at its own size. An iconResId of 0 shows
                    // no icon.
                    ctab.setCompoundDrawablesWithIntrinsicBounds(
                            item.iconResId, 0, 0, 0);

                    ((TextView) convertView
                            .findViewById(2131297032))
                            .setText(item.note);
                }
                break;
            }
        }
        // With a null item, the view comes back as inflated or recycled, so a recycled view keeps
        // the previous row's content.
        return convertView;
    }
}
