/*
 * Binds IPO application records to rows of the shared eipo_list_item layout for
 * Trade_EIPOActivity, showing only the content section. Rows alternate between two backgrounds.
 * Each row shows the code, name, grouped quantity and amount, with the amount green for CNY and
 * red for every other currency.
 */
package trading.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.order.IpoApplication;
import app.util.NumberFormatUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_EIPOActivity;

import java.util.ArrayList;

public final class EipoDetailAdapter extends ArrayAdapter {
   /**
    * Indexed by position % 2, so rows 0, 1, 2 get white, studs, white.
    */
   public final int[] backgroundResIds = new int[]{R.drawable.list_white_bg, R.drawable.list_studs_bg};
   public final Trade_EIPOActivity activity;
   public final int layoutResId;

   /**
    * The first activity is used for inflating and for colours, and the second is passed to
    * ArrayAdapter.
    */
   public EipoDetailAdapter(Trade_EIPOActivity activity, Trade_EIPOActivity context, ArrayList items) {
      super(context, 17367043, items);
      this.activity = activity;
      this.layoutResId = R.layout.eipo_list_item;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      Trade_EIPOActivity activity = this.activity;
      // Only fresh views toggle the sections. Recycled views come from this adapter, so they
      // already show the content section.
      if(convertView == null) {
         view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(this.layoutResId, (ViewGroup)null);
         view.findViewById(R.id.row_title).setVisibility(View.GONE);
         view.findViewById(R.id.row_content).setVisibility(View.VISIBLE);
      }

      view.setBackgroundResource(this.backgroundResIds[position % 2]);
      IpoApplication item = (IpoApplication)this.getItem(position);
      if(item != null) {
         String currency = item.currency;
         // Same mapping as BaseTradeActivity.getCurrencyIndex, where "CNY" is 2, "USD" is 3 and
         // any other value is 1.
         int currencyIndex;
         if("CNY".equals(currency)) {
            currencyIndex = 2;
         } else if("USD".equals(currency)) {
            currencyIndex = 3;
         } else {
            currencyIndex = 1;
         }

         ((TextView)view.findViewById(R.id.issueNo)).setText(item.productCode);
         ((TextView)view.findViewById(R.id.name)).setText(item.name);
         ((TextView)view.findViewById(R.id.quantity)).setText(NumberFormatUtils.formatGrouped(item.quantity));
         TextView priceView = (TextView)view.findViewById(R.id.stockName);
         priceView.setText(NumberFormatUtils.formatPrice(currencyIndex, item.amount));
         // CNY returns right after the green colour is set, so the red colour below applies only
         // to other currencies.
         if(currencyIndex == 2) {
            priceView.setTextColor(activity.getResources().getColor(R.color.text_green));
            return view;
         }

         priceView.setTextColor(activity.getResources().getColor(R.color.text_red));
      }

      return view;
   }
}
