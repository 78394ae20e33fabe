/*
 * Shows a list of strings as rows in a compact or full layout. It shrinks the text of long names
 * and alternates the background of full rows. The name width widens to the screen when the list
 * holds a single entry.
 */
package app.stock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.base.BaseActivity;
import logging.Logger2;
import util.ViewUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {

    public final List items;
    public final LayoutInflater inflater;
    /**
     * Chosen once: it picks the layout, disables row striping, and enables the length-based text
     * sizes.
     */
    public final boolean compact;

    public StringListAdapter(Context context, List items, boolean compact) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.compact = compact;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup _parent) {
        final List items = this.items;
        final boolean compact = this.compact;
        TextView nameText;

        if (convertView == null) {
            if (compact) {
                convertView = inflater.inflate(R.layout.stock_info_spirit_listitem_compact, null);
            } else {
                convertView = inflater.inflate(R.layout.stock_info_spirit_listitem, null);
            }
            nameText = (TextView) convertView.findViewById(R.id.name);
            // The tag holds the TextView itself rather than a holder, so a recycled view needs no
            // lookup.
            convertView.setTag(nameText);
        } else {
            nameText = (TextView) convertView.getTag();
        }
        
        if (!compact) {
            // Full rows alternate colors by position: even rows white, odd rows yellow.
            if (index % 2 == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.YELLOW);
            }
        }

        String name;
        try {
            name = (String) items.get(index);
            nameText.setText(name);
            // Compact names shrink with length: 9 or more characters use 14sp, exactly 8 use 15sp,
            // and shorter ones 18sp. The full layout always uses 20sp.
            if (compact && name.length() > 8) {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else if (compact && name.length() > 7) {
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            } else {
                if (compact) {
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                } else {
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                }
            }

            final ViewGroup.LayoutParams nameParams = nameText.getLayoutParams();
            final int tempWidth = ViewUtils.dpToPx(120);
            // A single item gets displayWidth minus dpToPx(183), but never less than dpToPx(120).
            // With more items the width is fixed at dpToPx(120).
            if (items.size() == 1) {
                final int initialIndex = SpiritStockSearchActivity.initialIndex;
                final int width = BaseActivity.displayWidth - ViewUtils.dpToPx(183);
                nameParams.width = width > tempWidth ? width : tempWidth;
            } else {
                nameParams.width = tempWidth;
            }
            nameText.setLayoutParams(nameParams);
        } catch (Exception e0) {
            Logger2.error("SpiritStockSearchActivity", "Exception: " + e0.toString());
            e0.printStackTrace();
        }
        
        return convertView;
    }
}
