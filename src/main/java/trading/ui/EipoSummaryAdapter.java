/*
 * Binds new IPO offerings to rows of the shared eipo_list_item layout for Trade_EIPOActivity,
 * showing only the title section. Rows alternate between two backgrounds, and each row shows the
 * code, the name and the subscription period.
 */
package trading.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.order.NewIpoItem;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_EIPOActivity;

import java.util.ArrayList;

public final class EipoSummaryAdapter extends ArrayAdapter {
   public final int[] backgroundResIds = new int[]{R.drawable.list_white_bg, R.drawable.list_studs_bg};
   public final Trade_EIPOActivity activity;
   public final int layoutResId;

   /**
    * The first activity is used for inflating, and the second is passed to ArrayAdapter.
    */
   public EipoSummaryAdapter(Trade_EIPOActivity activity, Trade_EIPOActivity context, ArrayList items) {
      super(context, 17367043, items);
      this.activity = activity;
      this.layoutResId = R.layout.eipo_list_item;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(convertView == null) {
         view = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(this.layoutResId, (ViewGroup)null);
         // The title section is shown and the content section hidden, the reverse of the detail
         // adapter's setup for the same layout.
         view.findViewById(R.id.row_title).setVisibility(View.VISIBLE);
         view.findViewById(R.id.row_content).setVisibility(View.GONE);
      }

      // position % 2 alternates the two backgrounds, starting with white on row 0.
      view.setBackgroundResource(this.backgroundResIds[position % 2]);
      NewIpoItem item = (NewIpoItem)this.getItem(position);
      if(item != null) {
         TextView issueNoView = (TextView)view.findViewById(R.id.issueNo);
         String text = item.productCode;
         issueNoView.setText(text);
         TextView nameView = (TextView)view.findViewById(R.id.name);
         text = item.name;
         nameView.setText(text);
         ((TextView)view.findViewById(R.id.startDate)).setText(item.startTime + " 至 \n" + item.closeTime);
      }

      return view;
   }
}
