/*
 * Adds a bookmark for one COP futures type when its action runs, and works for both COP list
 * screens. Each constructor fixes the mode and looks up the type name by position in its own
 * table. performAction then builds an ItemBean with index 9 and type "FUTURESCop", and labels it
 * with BookmarkHelper's month label. It passes the bean, a short title and the activity's parent
 * to the BookmarkManager singleton.
 */
package app.index.task;

import app.base.BaseTabActivity;
import app.bookmark2.BookmarkHelper;
import app.bookmark2.BookmarkManager;
import app.text2.ItemBean;
import app.util2.ActionClickListener;

import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.utils.Futures;

public final class CopQuoteTask extends ActionClickListener {
    /**
     * The mode is 0 when built from the BMP screen and 1 when built from the plain screen.
     * performAction uses it to choose the cast for activity, so it must match the constructor that
     * set activity.
     */
    public final int mode;
    public final BaseTabActivity activity;
    public final String typeName;

    @Override
    public void performAction() {
        switch (mode) {
        case 0: {
            ItemBean itemBean = new ItemBean();
            itemBean.index = 9;
            itemBean.name = typeName;
            itemBean.label = BookmarkHelper.getIndexMonthLabel(typeName, null);
            itemBean.type = "FUTURESCop";
            // The title is the label, a space, and at most the first two characters of the type
            // name. For example, the name "ABCD" with label L gives "L AB", while a one-character
            // name is kept whole.
            String u = itemBean.label + " " + (typeName.length() > 2 ? typeName.substring(0, 2) : typeName);
            BookmarkManager.getInstance().addBookmark(((BMPIndexCOPListActivity) activity).getParent(), u, itemBean);
            break;
        }
        default: {
            ItemBean itemBean = new ItemBean();
            itemBean.index = 9;
            itemBean.name = typeName;
            itemBean.label = BookmarkHelper.getIndexMonthLabel(typeName, null);
            itemBean.type = "FUTURESCop";
            String u = itemBean.label + " " + (typeName.length() > 2 ? typeName.substring(0, 2) : typeName);
            BookmarkManager.getInstance().addBookmark(((IndexCOPListActivity) activity).getParent(), u, itemBean);
            break;
        }
        }
    }

    public CopQuoteTask(BMPIndexCOPListActivity activity, int currentSpinnerPosition) {
        this.mode = 0;
        this.activity = activity;
        // The position indexes the type table directly, so an out-of-range position throws here
        // when the task is built, not when the action runs.
        this.typeName = Futures.TypeName_COP[currentSpinnerPosition];
    }

    public CopQuoteTask(IndexCOPListActivity activity, int index) {
        this.mode = 1;
        this.activity = activity;
        this.typeName = IndexCOPListActivity.copItems[index];
    }
}
