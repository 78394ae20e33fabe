package app.adapter;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;

/**
 * Selects a row of the FX board on the UI thread: the row at index, for the given code (used when
 * the watch list opens the board on one currency pair).
 */
public final class SelectionRunnable implements Runnable {
    public final ForeignExchangeActivity activity;
    public final int index;
    public final String code;
    public final int kind;

    public SelectionRunnable(ForeignExchangeActivity activity, int index, String code, int kind) {
        this.activity = activity;
        this.index = index;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.selectedIndex = index;
        activity.selectedKey = code;
        if (activity.listView != null) {
            activity.listView.setSelection(index);
        }
        if (activity.primaryAdapter != null) {
            activity.primaryAdapter.notifyDataSetChanged();
        }
    }
}
