/*
 * Renders the rows of the trade settings list from IntPair items, whose first value is the label
 * and whose second is the row type. getView reuses or inflates a row and styles the label as
 * either a header or a normal entry. It then fills the detail text according to the type, from
 * preference flags, the biometric key state or a fixed string, and hides the arrow for several
 * types.
 */
package trading.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.BiometricHelper;
import app.solver.TextBuilder;
import app.trade.SessionManager;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_SettingActivity;

import java.util.ArrayList;

public final class TradeSettingAdapter extends ArrayAdapter {

    /**
     * The activity is used for inflating rows and for resources and strings; the second
     * constructor argument serves only as the ArrayAdapter context.
     */
    public final Trade_SettingActivity activity;
    public final int layoutId;
    public final SharedPreferences prefs;

    public TradeSettingAdapter(Trade_SettingActivity activity, Trade_SettingActivity context,
            ArrayList entries) {
        // getView always returns a row inflated from layoutId, so the layout passed here is not
        // used to draw rows.
        super(context, android.R.layout.simple_list_item_1, entries);
        this.activity = activity;
        layoutId = R.layout.trading_setting_row;
        // The preferences are read once at construction, so a later replacement of
        // SessionManager.sharedPrefs is not seen by this adapter.
        prefs = SessionManager.sharedPrefs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every property changed below (visibility, color,
        // padding, text) has to be set again on each call.
        View row = (convertView != null) ? convertView
                : ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(layoutId, null);
        final Trade_SettingActivity act = activity;
        IntPair item = (IntPair) getItem(position);
        // A null item returns the row unfilled, which may still show a recycled row's content.
        if (item == null) return row;
        int type = item.second;
        View arrow = row.findViewById(R.id.arr_img_rl);
        // The arrow is made visible first because types 5 to 9 hide it and a recycled row may
        // still carry that state.
        arrow.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) row.findViewById(R.id.sub_item_imag);
        TextView itemText = (TextView) row.findViewById(R.id.rowText);
        if (itemText != null) {
            itemText.setText(item.first);
            // Headers move all vertical padding to the top, e.g. 8 top and 8 bottom becomes 16 and
            // 0; other rows split it evenly, so 16 and 0 becomes 8 and 8.
            int pl = itemText.getPaddingLeft();
            int pt = itemText.getPaddingTop();
            int pr = itemText.getPaddingRight();
            int pb = itemText.getPaddingBottom();
            // Type 7 rows are section headers
            if (TextBuilder.ordinal(type) == 7) {
                itemText.setTextColor(act.getResources().getColor(R.color.tab_selected_bg));
                itemText.setBackgroundColor(Color.BLACK);
                itemText.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                itemText.setPadding(pl, pt + pb, pr, 0);
            } else {
                itemText.setTextColor(Color.WHITE);
                itemText.setBackgroundColor(Color.TRANSPARENT);
                itemText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                int avg = (pt + pb) / 2;
                itemText.setPadding(pl, avg, pr, avg);
            }
        }
        TextView detail = (TextView) row.findViewById(R.id.detail_text);
        if (detail != null) {
            detail.setVisibility(View.VISIBLE);
            // Types 0, 1 and 4 clear the detail text; a type not listed here keeps whatever text a
            // recycled row held.
            switch (TextBuilder.ordinal(type)) {
                case 0:
                case 1:
                case 4:
                    detail.setText("");
                    break;
                case 2:
                    // The stored flag defaults to true, and true shows the order_setting_pwd_off
                    // string.
                    detail.setText(prefs.getBoolean("pwdSettingYesNo", true)
                            ? R.string.order_setting_pwd_off
                            : R.string.order_setting_pwd_on);
                    break;
                case 3:
                    int unset = Trade_SettingActivity.UNSET;
                    BiometricHelper bio = BiometricHelper.getInstance();
                    String token = SessionManager.getSessionToken();
                    bio.getClass();
                    // Shows fps_open or fps_close depending on whether BiometricHelper reports a
                    // key open for the current session token.
                    boolean enabled = BiometricHelper.isKeyOpen(token);
                    detail.setText(act.getString(enabled ? R.string.fps_open : R.string.fps_close));
                    break;
                case 5:
                    // Defaults to off when the preference is absent.
                    boolean onOff = prefs.getBoolean("OrderTypeSettingOnOffPref", false);
                    detail.setText(onOff ? R.string.onTextId : R.string.offTextId);
                    arrow.setVisibility(View.GONE);
                    break;
                case 6:
                    boolean secondary = SessionManager.isSecondaryMode;
                    // Type 6 shows this fixed text and no arrow.
                    detail.setText("1.16.5");
                    arrow.setVisibility(View.GONE);
                    break;
                case 7:
                    detail.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                    break;
                case 8:
                    // Defaults to on when the preference is absent.
                    boolean showStock = prefs.getBoolean("tradeStockPage", true);
                    detail.setText(act.getString(showStock ? R.string.ringer_mode_trade_stock_on
                            : R.string.ringer_mode_trade_stock_off));
                    arrow.setVisibility(View.GONE);
                    break;
                case 9:
                    // Defaults to true, which shows order_setting_pwd_off, the same pair of
                    // strings type 2 uses.
                    boolean usStock = prefs.getBoolean("tradeSettingUSStock", true);
                    detail.setText(usStock ? act.getString(R.string.order_setting_pwd_off)
                            : act.getString(R.string.order_setting_pwd_on));
                    arrow.setVisibility(View.GONE);
                    break;
            }
        }
        return row;
    }
}
