package app.handlers;

import android.view.View;

import app.bookmark2.BookmarkManager;
import app.chart.listeners.RealtimeChartActivity;
import app.text2.ItemBean;

/**
 * The buttons of the full-screen chart. Kind 3 (favourite): adds the chart's item to the watch
 * list. Kind 4 (orientation lock): toggles the "lock" tag of the button, which keeps the chart on
 * screen when the device turns back to portrait, and shows the button selected while locked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                RealtimeChartActivity activity = (RealtimeChartActivity) owner;
                ItemBean item = new ItemBean();
                item.name = activity.getChartSymbol();
                item.label = activity.getChartSymbol();
                BookmarkManager.getInstance().addBookmark(activity.getParent() != null ? activity.getParent() : activity,
                        item.name, item);
                break;
            }
            case 4: {
                View button = (View) owner;
                boolean locked = "lock".equals(String.valueOf(button.getTag()));
                button.setTag(locked ? "unlock" : "lock");
                button.setSelected(!locked);
                break;
            }
            default:
                break;
        }
    }
}
