/*
 * Feeds rows to a list on the spirit stock search screen from a list of LinkedHashMaps read by the
 * keys "Code" and "Name". Type 0 builds code/name tab rows and sizes the name column from the
 * screen width. It gives the same size to the activity's title. Any other type builds search
 * result rows, showing a third column only when the map carries more than two values. Rows are
 * recycled through a holder stored as the view's tag.
 */
package app.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.base.BaseActivity;
import util.ViewUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;

import java.util.LinkedHashMap;
import java.util.List;

public final class SpiritSearchAdapter extends BaseAdapter {
    
    public final SpiritStockSearchActivity activity;
    public final List items;
    public final LayoutInflater inflater;
    /**
     * 0 selects the code/name tab layout; any other value selects the search result layout. It
     * also picks the holder class stored in the tag.
     */
    public final int type;

    public SpiritSearchAdapter(SpiritStockSearchActivity activity, SpiritStockSearchActivity context, List items, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.activity = activity;
                this.inflater = LayoutInflater.from(context);
                this.items = items;
                break;
            default:
                this.activity = activity;
                this.inflater = LayoutInflater.from(context);
                this.items = items;
                break;
        }
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int index) {
        switch (type) {
            case 0:
                return items.get(index);
            default:
                return items.get(index);
        }
    }

    @Override
    public final long getItemId(int index) {
        switch (type) {
            case 0:
                return index;
            default:
                return index;
        }
    }

    @Override
    public final View getView(int _index, View convertView, ViewGroup _parent) {
        switch (type) {
            case 0:
                CodeNameHolder holder0;
                // A new view gets its holder made once and stored as the tag; a recycled view
                // reuses that holder.
                if (convertView == null) {
                    holder0 = new CodeNameHolder();
                    convertView = inflater.inflate(R.layout.code_tab_item, null);
                    holder0.codeText = (TextView) convertView.findViewById(R.id.code);
                    holder0.nameText = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder0);
                } else {
                    holder0 = (CodeNameHolder) convertView.getTag();
                }
                
                // Each item is a LinkedHashMap whose "Code" and "Name" values are CharSequences.
                final LinkedHashMap codeName = (LinkedHashMap) items.get(_index);
                holder0.codeText.setText((CharSequence) codeName.get("Code"));
                holder0.nameText.setText((CharSequence) codeName.get("Name"));

                try {
                    ViewGroup.LayoutParams codeParams = holder0.nameText.getLayoutParams();
                    int width = 110;
                    final int tempWidth = ViewUtils.dpToPx(width);
                    // With no cached items, the name column takes displayWidth minus dpToPx(72),
                    // but never less than dpToPx(110). If displayWidth is 1080 and dpToPx(72) is
                    // 216, the width is 864 unless dpToPx(110) is larger. With cached items it is
                    // fixed at dpToPx(110).
                    if (activity.cachedItems.size() <= 0) {
                        width = 72;
                        final int displayWidth = BaseActivity.displayWidth - ViewUtils.dpToPx(width);
                        codeParams.width = displayWidth > tempWidth ? displayWidth : tempWidth;
                    } else {
                        codeParams.width = tempWidth;
                    }

                    holder0.nameText.setLayoutParams(codeParams);
                    // The same LayoutParams object goes to the activity's title, so header and
                    // column share one width.
                    activity.titleText.setLayoutParams(codeParams);
                } catch (Exception e0) {
                    e0.printStackTrace();
                }
                
                break;
            default:
                SearchRowHolder holder1;
                if (convertView == null) {
                    holder1 = new SearchRowHolder();
                    convertView = inflater.inflate(R.layout.stock_info_search_list_row, null);
                    holder1.codeText = (TextView) convertView.findViewById(R.id.code);
                    holder1.nameText = (TextView) convertView.findViewById(R.id.name);
                    holder1.extraText = (TextView) convertView.findViewById(R.id.extra);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (SearchRowHolder) convertView.getTag();
                }

                List _items = this.items;
                LinkedHashMap data = (LinkedHashMap) _items.get(_index);
                holder1.codeText.setText((CharSequence) data.get("Code"));
                holder1.nameText.setText((CharSequence) data.get("Name"));
                // Values follow the map's insertion order: code, name, then any extra fields. The
                // loop writes each extra in turn, so the last one stays shown.
                Object values[] = ((LinkedHashMap) items.get(_index)).values().toArray();
                for (int j = 2; j < values.length; j++) {
                    final String temp = values[j].toString();
                    holder1.extraText.setText(temp);
                }
                final ViewGroup.LayoutParams codeParams = holder1.nameText.getLayoutParams();
                // With only code and name, the extra column is hidden and a name width of -1
                // (MATCH_PARENT) fills the row; otherwise the name gets the fixed dimen width.
                if (values.length == 2) {
                    holder1.extraText.setVisibility(View.GONE);
                    codeParams.width = -1;
                    holder1.nameText.setLayoutParams(codeParams);
                } else {
                    holder1.extraText.setVisibility(View.VISIBLE);
                    codeParams.width = activity.getResources().getDimensionPixelSize(R.dimen.stock_info_search_title_width);
                    holder1.nameText.setLayoutParams(codeParams);
                }
        }

        return convertView;
    }
}
