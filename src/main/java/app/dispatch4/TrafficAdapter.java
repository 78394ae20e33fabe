/*
 * Supplies rows for the traffic menu list from the activity's menuItems labels and iconResIds
 * icons. The position also serves as item and id, and row views are reused through a holder kept
 * in each view's tag.
 */
package app.dispatch4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.more.TrafficActivity;

public final class TrafficAdapter
extends BaseAdapter {
    public final TrafficActivity activity;

    public TrafficAdapter(TrafficActivity trafficActivity) {
        this.activity = trafficActivity;
    }

    @Override
    public final int getCount() {
        // iconResIds is indexed by the same position, so it must have at least as many entries as
        // menuItems.
        return this.activity.menuItems.length;
    }

    @Override
    public final Object getItem(int n) {
        return n;
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        TrafficRowHolder trafficRowHolder;
        // A new row is inflated only when there is no view to recycle. Recycled rows reuse the
        // holder stored in their tag instead of calling findViewById again.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(2131493213, null);
            trafficRowHolder = new TrafficRowHolder();
            trafficRowHolder.iconView = (ImageView)view.findViewById(2131297177);
            trafficRowHolder.labelView = (TextView)view.findViewById(2131297185);
            view.setTag(trafficRowHolder);
        } else {
            trafficRowHolder = (TrafficRowHolder)view.getTag();
        }
        trafficRowHolder.iconView.setImageResource(this.activity.iconResIds[n]);
        trafficRowHolder.labelView.setText(this.activity.menuItems[n]);
        // First, last and middle rows use different backgrounds
        if (n == 0) {
            view.setBackgroundResource(2131231037);
            return view;
        } else {
            if (n == this.activity.menuItems.length - 1) {
                view.setBackgroundResource(2131231255);
                return view;
            }
            view.setBackgroundResource(2131231371);
        }
        return view;
    }
}
