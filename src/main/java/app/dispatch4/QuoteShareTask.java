/*
 * Adds the current quote to the bookmarks through the shared BookmarkManager, using the activity's
 * parent as context. Kind 0 bookmarks an oil item, and every other kind bookmarks a USD-index
 * item. The matching string fields must be set before performAction runs, and the activity must be
 * of the type that kind expects, since it is cast on use.
 */
package app.dispatch4;

import app.bookmark2.BookmarkManager;
import app.text2.ItemBean;
import app.ui.BaseStockActivity2;
import app.util2.ActionClickListener;

import cc.quarovo.tdstock.activity.groups.more.OilQuoteActivity;
import cc.quarovo.tdstock.activity.groups.more.USDIndexActivity;

import java.util.ArrayList;

public final class QuoteShareTask
extends ActionClickListener {
    /**
     * These three fields are used by every kind except 0.
     */
    public String stockCode;
    public String stockName;
    public String market;
    /** Kind 0 (OilQuoteActivity) sets these instead: code, monitor name and icon name. */
    public String itemCode, monitorName, iconName;
    public final BaseStockActivity2 activity;
    public final int kind;

    public QuoteShareTask(BaseStockActivity2 baseStockActivity2, int n) {
        super();
        this.kind = n;
        this.activity = baseStockActivity2;
    }

    @Override
    public final void performAction() {
        switch (kind) {
            default: {
                // The bookmark title is the name and market joined by a space. A field that was
                // never set appears as "null".
                String string = this.stockName + " " + this.market;
                ItemBean itemBean = new ItemBean();
                // The index and the type string tag the bookmark as a USD-index entry. Kind 0 uses
                // 8 and "OIL" instead.
                itemBean.index = 12;
                itemBean.name = this.stockCode;
                itemBean.label = this.stockName;
                itemBean.type = "USDINDEX";
                ArrayList quotes = USDIndexActivity.itemList;
                BookmarkManager.getInstance().addBookmark(((USDIndexActivity)this.activity).getParent(), string, itemBean);
                return;
            }
            case 0: 
        }
        // The title here is built from the monitor and icon names rather than the code.
        String string = this.monitorName + " " + this.iconName;
        ItemBean itemBean = new ItemBean();
        itemBean.index = 8;
        itemBean.name = this.itemCode;
        itemBean.label = this.monitorName;
        itemBean.type = "OIL";
        ArrayList quotes = OilQuoteActivity.quoteList;
        BookmarkManager.getInstance().addBookmark(((OilQuoteActivity)this.activity).getParent(), string, itemBean);
    }
}
