/*
 * Opens a content screen when a row of a menu list is clicked. The kind decides which owner screen
 * the listener casts to and where the clicked position and its title are stored: static fields of
 * IndexOptionContentActivity, fields of the application object, or a static index plus a shared
 * stock-info entry. In each case the selection is stored first, and then the owner switches
 * forward to the target screen with an empty Intent.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.index.IndexOptionContentActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexOptionsListActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisContentActivity;

/**
 * A row of a menu list opens its content screen, by kind: 1 the index options (futures contracts,
 * market holidays, winter/summer time), 2 the instant-market lists, 3 the analysis reports. The
 * row's position picks the page and titles[position] is its title.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: IndexOptionsListActivity for 1, InstantMarketActivity for
     * 2, StockAnalysisActivity for 3. Any other type throws ClassCastException.
     */
    public final Object owner;
    /**
     * This must have an entry for every clickable position. A shorter array throws
     * ArrayIndexOutOfBoundsException on the row past its end.
     */
    public final String[] titles;

    public ItemClickListener(int kind, Object owner, String[] titles) {
        this.kind = kind;
        this.owner = owner;
        this.titles = titles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                IndexOptionsListActivity activity = (IndexOptionsListActivity) owner;
                IndexOptionContentActivity.optionType = position;
                IndexOptionContentActivity.title = titles[position];
                activity.SwitchForwardActivity(IndexOptionContentActivity.class, new Intent());
                break;
            }
            case 2: {
                InstantMarketActivity activity = (InstantMarketActivity) owner;
                // The application object holds the selected instant-market type and title, so it
                // is cast to ITDLApplication.
                ITDLApplication app = (ITDLApplication) activity.getApplicationContext();
                app.instantMarketType = position;
                app.instantMarketTitle = titles[position];
                activity.SwitchForwardActivity(InstantMarketContextActivity.class, new Intent());
                break;
            }
            case 3: {
                StockAnalysisActivity activity = (StockAnalysisActivity) owner;
                StockAnalysisContentActivity.analysisIndex = position;
                // The title goes into the shared stock-info store under "top.bar.title" rather
                // than into a static field.
                ITDLApplication.putStockInfo("top.bar.title", titles[position]);
                activity.SwitchForwardActivity(StockAnalysisContentActivity.class, new Intent());
                break;
            }
            // Any kind other than 1, 2 or 3 ignores the click.
            default:
                break;
        }
    }
}
