/*
 * Adds a bookmark for the current symbol when its action fires, with kind choosing the screen and
 * the bookmark category. Kinds 0, 1 and 2 build a title from the name plus the first two
 * characters of the symbol. They add an ItemBean with a fixed index and type through the
 * BookmarkManager singleton, passing the owning activity's parent. Any other kind takes the index
 * and group from IndexHelper maps and uses the first two characters of the name as the title.
 */
package app.adapter;

import android.app.Activity;
import android.widget.AdapterView;

import app.bookmark2.BookmarkManager;
import app.bookmark2.IndexHelper;
import app.text2.ItemBean;
import app.util2.ActionClickListener;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;

public final class ChartLaunchTask extends ActionClickListener {
    /**
     * 0 means foreign exchange, 1 commodity and 2 metal; any other value takes the IndexHelper
     * path.
     */
    public final int kind;
    public final Object target;
    public String symbol;
    public String name;

    /**
     * Leaves symbol and name null, so callers must assign both before the action runs or length()
     * will throw.
     */
    public ChartLaunchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void performAction() {
        String shortSymbol;
        String prefix;
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    IndexHelper helper = (IndexHelper) this.target;
                    // type is null when the symbol is missing from codeToGroup, and it is stored
                    // on the bean without a check.
                    String type = (String) helper.codeToGroup.get(this.symbol);
                    // The symbol must be present in codeToType, because a missing entry unboxes
                    // null and throws.
                    int intValue = ((Integer) helper.codeToType.get(this.symbol)).intValue();
                    ItemBean itemBean = new ItemBean();
                    itemBean.index = intValue;
                    itemBean.name = this.symbol;
                    itemBean.label = this.name;
                    itemBean.type = type;
                    BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                    String displayName = this.name;
                    String shortName;
                    // Names of up to two characters are used whole, so "AB" stays "AB" while
                    // "ABCD" becomes "AB".
                    if (displayName.length() > 2) {
                        shortName = displayName.substring(0, 2);
                    } else {
                        shortName = displayName;
                    }
                    bookmarkManager.addBookmark(helper.context, shortName, itemBean);
                    return;
                }
                // The title is the name, a space and the symbol's first two characters, so name
                // "ABC" and symbol "XYZW" give "ABC XY".
                prefix = new StringBuilder().append(this.name).append(" ").toString();
                String metalSymbol = this.symbol;
                if (metalSymbol.length() > 2) {
                    shortSymbol = metalSymbol.substring(0, 2);
                } else {
                    shortSymbol = metalSymbol;
                }
                String metalTitle = prefix + shortSymbol;
                ItemBean metalBean = new ItemBean();
                metalBean.index = 7;
                metalBean.name = this.symbol;
                metalBean.label = this.name;
                metalBean.type = "FX";
                BookmarkManager metalManager = BookmarkManager.getInstance();
                // getParent() supplies the activity that holds this one, and addBookmark receives
                // it as the context.
                Activity metalParent = ((MetalActivity) this.target).getParent();
                metalManager.addBookmark(metalParent, metalTitle, metalBean);
                return;
            }
            prefix = new StringBuilder().append(this.name).append(" ").toString();
            String commoditySymbol = this.symbol;
            if (commoditySymbol.length() > 2) {
                shortSymbol = commoditySymbol.substring(0, 2);
            } else {
                shortSymbol = commoditySymbol;
            }
            String commodityTitle = prefix + shortSymbol;
            ItemBean commodityBean = new ItemBean();
            // Commodity bookmarks use index 10 and type CMEGROUPFUTURE, the same pair UpdateWorker
            // writes for commodity portfolio items.
            commodityBean.index = 10;
            commodityBean.name = this.symbol;
            commodityBean.label = this.name;
            commodityBean.type = "CMEGROUPFUTURE";
            BookmarkManager commodityManager = BookmarkManager.getInstance();
            Activity commodityParent = ((CommodityActivity) this.target).getParent();
            commodityManager.addBookmark(commodityParent, commodityTitle, commodityBean);
            return;
        }
        prefix = new StringBuilder().append(this.name).append(" ").toString();
        String fxSymbol = this.symbol;
        if (fxSymbol.length() > 2) {
            shortSymbol = fxSymbol.substring(0, 2);
        } else {
            shortSymbol = fxSymbol;
        }
        String fxTitle = prefix + shortSymbol;
        ItemBean fxBean = new ItemBean();
        // Foreign-exchange bookmarks use index 6 with type FX and metal ones use index 7 with the
        // same type. These match what UpdateWorker assigns in its FX and metal branches.
        fxBean.index = 6;
        fxBean.name = this.symbol;
        fxBean.label = this.name;
        fxBean.type = "FX";
        BookmarkManager fxManager = BookmarkManager.getInstance();
        Activity fxParent = ((ForeignExchangeActivity) this.target).getParent();
        fxManager.addBookmark(fxParent, fxTitle, fxBean);
    }

    /**
     * Fixes kind at 2, so this constructor always yields the metal branch, with symbol and name
     * already filled.
     */
    public ChartLaunchTask(MetalActivity metalActivity, String symbol, String name) {
        this.kind = 2;
        this.target = metalActivity;
        this.symbol = symbol;
        this.name = name;
    }
}
