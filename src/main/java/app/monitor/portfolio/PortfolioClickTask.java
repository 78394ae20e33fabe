/*
 * Runs one of six click actions on a tab activity, chosen by actionType; target is cast to the
 * activity class each case expects, so a mismatched pair fails with ClassCastException. Cases 0
 * and 1 toggle edit mode on two portfolio screens: entering it rebuilds or hints at the list, and
 * leaving it writes the new row order back as bookmarks, either through BookmarkSyncTask or, in
 * local mode, straight into the bookmarkrecord_local table. Case 2 opens the diary edit screen,
 * case 3 checks and saves a diary entry on a background executor, and case 4 and the default add
 * the current stock as a bookmark.
 */
package app.monitor.portfolio;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.M_2;

import app.base.BaseTabActivity;
import app.bookmark.BookmarkSyncTask;
import app.bookmark2.BookmarkManager;
import app.text2.ItemBean;
import app.text2.PortfolioItem;
import app.util2.ActionClickListener;
import app.util2.CommonUtils;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import app.error.AppConfig;
import app.executors.AppExecutors;
import logging.Logger2;
import logging.ErrorLogger;
import trading.ui.LocalStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

public final class PortfolioClickTask extends ActionClickListener {
    /**
     * Selects the branch in performAction; any value above 4 reaches the default branch.
     */
    public final int actionType;
    public final BaseTabActivity target;

    public PortfolioClickTask(BaseTabActivity target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void performAction() {
        switch (actionType) {
            case 0:
                BMPPortfolioActivity activity = (BMPPortfolioActivity) target;
                // A toast left over from a previous toggle is cancelled before the state changes.
                Toast toast = (Toast) activity.monitorHelper.toastView;
                if (toast != null)
                    toast.cancel();

                // The edit flag flips first, but the button text still shows the old state. So a
                // label other than done here means the user is entering edit mode.
                activity.isEditListActivity = !activity.isEditListActivity;
                if (!activity.selectAllButton.getText().toString().equals(activity.getResources().getString(R.string.portfolio_done))) {
                    try {
                        activity.monitorHelper.showToast(activity);
                    } catch (Exception e) {
                    }

                    LocalStore ls = null;
                    Vector<ItemBean> itemBeans;
                    try {
                        ls = new LocalStore(activity.getApplicationContext());
                        Logger2.log("BMPPortfolioActivity", "EditRowClickHandler -> loading realtime Bookmark start...");
                        // Bookmarks are read through LocalStore, which the finally block closes
                        // even if loading throws.
                        itemBeans = ls.getServerBookmarks(false);
                    } finally {
                        if (ls != null)
                            ls.closeDatabase();
                    }
                    List<PortfolioItem> newPortfolioItems = new ArrayList<PortfolioItem>();
                    // Rebuilds the list in bookmark order. An existing row is reused when both its
                    // code and its type match, so its live values stay. Otherwise a new row is
                    // built with fillMissingFields and given '--' placeholders for price, change
                    // and detail.
                    for (ItemBean itemBean : itemBeans) {

                        String name = itemBean.name;
                        int index = itemBean.index;
                        PortfolioItem portfolioItem = null;
                        // check exist
                        for (PortfolioItem u : (Vector<PortfolioItem>) activity.portfolioItems) {
                            if (name.equals(u.code) && index == u.type) {
                                portfolioItem = u;
                                break;
                            }
                        }
                        if (portfolioItem == null) {
                            itemBean = activity.monitorHelper.fillMissingFields(itemBean);
                            portfolioItem = new PortfolioItem();
                            // Marks rows created while the activity is not on its default source.
                            portfolioItem.notDefaultSource = !activity.isDefaultSource;
                            portfolioItem.market = itemBean.type;
                            portfolioItem.type = itemBean.index;
                            portfolioItem.code = itemBean.name;
                            portfolioItem.name = itemBean.label;
                            portfolioItem.price = "--";
                            portfolioItem.change = "--";
                            portfolioItem.detail = "--";
                            portfolioItem.count = itemBean.count;
                        }
                        portfolioItem.editMode = activity.isEditListActivity;
                        Logger2.log("BMPPortfolioActivity", "EditRowClickHandler refersh: " + portfolioItem.count + "," + portfolioItem.code + "," + portfolioItem.name + "," + portfolioItem.type);
                        newPortfolioItems.add(portfolioItem);
                    }
                    // The contents are replaced with clear and addAll, so the same Vector object
                    // stays in the activity.
                    activity.portfolioItems.clear();
                    activity.portfolioItems.addAll(newPortfolioItems);
                } else {
                    // Leaving edit mode. The save runs only when at least one row is listed or
                    // symbolList holds at least one entry. For example, 0 rows and 0 entries skip
                    // the save, but the button and adapter below still update.
                    int numToadd = activity.portfolioItems.size();
                    int count = 0;
                    if ((numToadd + activity.symbolList.size()) >= 1) {
                        ArrayList<ItemBean> newBookmarkItems = new ArrayList<ItemBean>();
                        ArrayList<ItemBean> serverBookmarkItems = new ArrayList<ItemBean>();
                        List<PortfolioItem> newPortfolioItems = new ArrayList<PortfolioItem>();
                        // number of index 1 items seen; only the first 20 of them are kept
                        int indexOneCount = 0;

                        count = 0;
                        for (PortfolioItem portfolioItem : (Vector<PortfolioItem>) activity.portfolioItems) {
                            ItemBean itemBean = new ItemBean();
                            // Positions are numbered from 1 by pre-increment, so the third row
                            // gets count 3.
                            itemBean.count = ++count;
                            itemBean.name = portfolioItem.code;
                            itemBean.label = portfolioItem.name;
                            itemBean.index = portfolioItem.type;
                            itemBean.type = portfolioItem.market;
                            newBookmarkItems.add(itemBean);
                            portfolioItem.editMode = activity.isEditListActivity;
                            // Type 1 rows are capped. Only the first 20 stay in the visible list
                            // and in the server copy, and later ones are left out of both but
                            // remain in newBookmarkItems. For example, 25 type 1 rows keep 20, and
                            // indexOneCount ends at 25.
                            if (portfolioItem.type == 1) {
                                if (indexOneCount < 20) {
                                    serverBookmarkItems.add(itemBean);
                                    newPortfolioItems.add(portfolioItem);
                                }
                                indexOneCount++;
                            } else {
                                newPortfolioItems.add(portfolioItem);
                                serverBookmarkItems.add(itemBean);
                            }
                        }

                        // BookmarkSyncTask receives every row, including those past the type 1
                        // cap. bookmarkItems and the visible list keep only the capped set.
                        BookmarkSyncTask bookmarkListTask = new BookmarkSyncTask(activity, newBookmarkItems);
                        bookmarkListTask.execute(new String[0]);
                        activity.bookmarkItems = serverBookmarkItems;
                        Logger2.log("BMPPortfolioActivity", "EditRowClickHandler finish=>list size: " + activity.portfolioItems.size());
                        activity.portfolioItems.clear();
                        activity.portfolioItems.addAll(newPortfolioItems);
                        // Called after the list swap, so it sees only the kept rows.
                        activity.buildMonitorRequest();

                        if (ITDLApplication.instance.hasUsageFeature()) {
                            // This static flag is set only when the application reports the usage
                            // feature.
                            BMPPortfolioActivity.isRefreshing = true;
                        }
                    }
                }

                // The button shows done while editing and edit otherwise; the next toggle's text
                // check depends on this label.
                activity.selectAllButton.setText(activity.isEditListActivity ? R.string.portfolio_done
                        : R.string.portfolio_edit);
                activity.listView.SetEditingMode(activity.isEditListActivity);

                activity.itemAdapter.notifyDataSetChanged();
                Logger2.log("BMPPortfolioActivity", "monitorUpdate=>list size: " + activity.portfolioItems.size());
                break;


            case 1:
                // The same toggle for PortfolioActivity, but here the text check comes before
                // isBusy flips. A done label therefore means edit mode is being left and the order
                // must be saved.
                PortfolioActivity activity1 = (PortfolioActivity) target;
                Toast toast1 = (Toast) activity1.bookmarkManager.toastView;
                if (toast1 != null)
                    toast1.cancel();

                if (((PortfolioActivity) target).editButton.getText().toString().equals(
                        ((PortfolioActivity) target).getResources().getString(R.string.portfolio_done))) {
                    int numToadd1 = ((PortfolioActivity) target).portfolioItems.size();
                    int count1 = 0;
                    // The save runs when rows or removed codes exist; subscribedCodes collects
                    // rows removed through PortfolioRemoveListener2.
                    if ((numToadd1 + ((PortfolioActivity) target).subscribedCodes.size()) >= 1) {
                        ArrayList<ItemBean> newBookmarkItems = new ArrayList<ItemBean>();
                        // Counts start at 1, and the post-increment gives the first row 1, the
                        // second 2.
                        count1 = 1;
                        for (PortfolioItem portfolioItem : (Vector<PortfolioItem>) ((PortfolioActivity) target).portfolioItems) {
                            ItemBean itemBean = new ItemBean();
                            itemBean.count = count1++;
                            itemBean.index = portfolioItem.type;
                            itemBean.name = portfolioItem.code;
                            itemBean.type = portfolioItem.market;
                            itemBean.label = portfolioItem.name;
                            newBookmarkItems.add(itemBean);
                        }

                        if (AppConfig.localMode) {
                            // save to the local database; removed codes are marked with count -1
                            count1 = -1;
                            // Removed rows are appended after the kept ones, each with count -1,
                            // so the loop below deletes them.
                            for (PortfolioItem portfolioItem : (Vector<PortfolioItem>) ((PortfolioActivity) target).subscribedCodes) {
                                ItemBean itemBean = new ItemBean();
                                itemBean.count = count1;
                                itemBean.index = portfolioItem.type;
                                itemBean.name = portfolioItem.code;
                                itemBean.type = portfolioItem.market;
                                itemBean.label = portfolioItem.name;
                                newBookmarkItems.add(itemBean);
                            }
                            LocalStore ls = new LocalStore(((PortfolioActivity) target).getApplicationContext());
                            boolean isOk = false;
                            synchronized (ls) {
                                try {
                                    ls.openWritableDatabase();

                                    // A transaction left open on the connection is ended before a
                                    // new one begins, so this batch runs in its own transaction.
                                    if (((SQLiteDatabase) ls.data).inTransaction())
                                        ((SQLiteDatabase) ls.data).endTransaction();
                                    ((SQLiteDatabase) ls.data).beginTransaction();
                                    Logger2.log("a", "DelayLocal=>edit Update: start-> " + newBookmarkItems.size());
                                    if (newBookmarkItems.size() >= 0) {
                                        String q = null;
                                        Object[] args = null;
                                        for (int i = 0; i < newBookmarkItems.size(); i++) {
                                            ItemBean itemBean = newBookmarkItems.get(i);
                                            Logger2.log("a", "DelayLocal=>edit Update: " + itemBean.name + "," + itemBean.index + "," + itemBean.type + "," + itemBean.count);
                                            // A count of zero or less deletes the row by type id
                                            // and code. Otherwise item_index is set to the new
                                            // position; for example, count 3 for a code of type 1
                                            // stores item_index 3 for that pair.
                                            if (itemBean.count <= 0) {
                                                q = String.format("delete from %s where typeid=? and item_code=?",
                                                        "bookmarkrecord_local");
                                                args = new Object[]{itemBean.index, itemBean.name};
                                            } else {
                                                q = String.format("update %s set item_index=? where typeid=? and item_code=?",
                                                        "bookmarkrecord_local");
                                                args = new Object[]{itemBean.count, itemBean.index, itemBean.name};
                                            }
                                            ((SQLiteDatabase) ls.data).execSQL(q, args);
                                        }
                                    }
                                    ((SQLiteDatabase) ls.data).setTransactionSuccessful();
                                    // Reached only after every statement has run and the
                                    // transaction is marked successful. If an exception occurs
                                    // first, isOk stays false and the finally block ends the
                                    // transaction without the success mark, so SQLite rolls the
                                    // batch back.
                                    isOk = true;
                                } catch (Exception e) {
                                } finally {
                                    if (((SQLiteDatabase) ls.data).inTransaction())
                                        ((SQLiteDatabase) ls.data).endTransaction();
                                    ls.closeHelper();
                                }
                            }
                            ls.closeDatabase();
                            Logger2.log("PortfolioActivity", "save to subscription and  the result is " + (isOk ? " success" : "failure"));

                        } else {
                            // Outside local mode the ordered rows go to BookmarkSyncTask; removed
                            // codes are not added in this branch.
                            BookmarkSyncTask bookmarkListTask = new BookmarkSyncTask(((PortfolioActivity) target), newBookmarkItems);
                            bookmarkListTask.execute(new String[0]);
                        }
                        if (ITDLApplication.instance.hasUsageFeature()) {
                            PortfolioActivity.needsRefresh = true;
                        }
                    }
                } else {
                    // Entering edit mode only shows the hint toast through bookmarkManager;
                    // nothing is saved.
                    try {
                        ((PortfolioActivity) target).bookmarkManager.showToast((PortfolioActivity) target);
                    } catch (Exception e) {
                    }
                }
                ((PortfolioActivity) target).isBusy = !((PortfolioActivity) target).isBusy;
                ((PortfolioActivity) target).editButton.setText(((PortfolioActivity) target).isBusy ? R.string.portfolio_done
                        : R.string.portfolio_edit);

                ((PortfolioActivity) target).listView.SetEditingMode(((PortfolioActivity) target).isBusy);
                // Every row gets the new flag, so each row's editMode matches isBusy.
                for (PortfolioItem p : (Vector<PortfolioItem>) ((PortfolioActivity) target).portfolioItems) {
                    p.editMode = ((PortfolioActivity) target).isBusy;
                }
                ((PortfolioActivity) target).adapter.notifyDataSetChanged();
                Logger2.log("PortfolioActivity", "monitorUpdate=>list size: " + ((PortfolioActivity) target).portfolioItems.size());
                break;


            case 2:
                StockDiaryActivity activity2 = (StockDiaryActivity) target;
                // The stored current record key is set to null before the edit screen is opened.
                ITDLApplication.putStockInfo("diary.editing.current.recno", null);

                Intent i = new Intent(activity2.getApplicationContext(), StockDiaryEditActivity.class);
                // clear history
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity2.SwitchForwardActivity(StockDiaryEditActivity.class, i);
                break;


            case 3:
                StockDiaryEditActivity activity3 = (StockDiaryEditActivity) target;
                // Digit-only codes need both shares and price, while other codes need only price.
                // An empty required field shows a dialog and returns without saving.
                if (TextUtils.isDigitsOnly(activity3.itemCode)) {
                    if (activity3.sharesView.getText().toString().length() < 1 || activity3.priceView.getText().toString().length() < 1) {
                        CommonUtils.showMessageDialog(activity3.getParent(), "需填寫股量和價格才能保存!", new DiaryDialogListener(this, 0), false, null);
                        return;
                    }
                } else {
                    if (activity3.priceView.getText().toString().length() < 1) {
                        CommonUtils.showMessageDialog(activity3.getParent(), "需填寫價格才能保存!", new DiaryDialogListener(this, 1), false, null);
                        return;
                    }
                }
                // The field texts are copied into activity fields before the background task
                // starts, so the save works on the values captured here.
                activity3.dateText = activity3.dateView.getText().toString();
                activity3.sharesText = activity3.sharesView.getText().toString();
                activity3.priceText = activity3.priceView.getText().toString();
                activity3.memoText = activity3.memoEdit.getText().toString();

                // Empty price falls back to 0 and empty shares to 100. For example, a non-digit
                // code saved with shares left blank is stored with 100 shares.
                if (activity3.priceText.equals("")) {
                    activity3.priceText = "0";
                }
                if (activity3.sharesText.equals("")) {
                    activity3.sharesText = "100";
                }
                ((ExecutorService) AppExecutors.getInstance().executor).execute(new DiarySaveTask(this, 0));
                break;


            case 4:
                BMPCurrentStockInfoActivity activity4 = (BMPCurrentStockInfoActivity) target;

                // Restricted sessions get a dialog instead of a bookmark.
                if (activity4.session.isRestrictedMode()) {
                    CommonUtils.showMessageDialog(activity4.getDialogContext(), activity4.getString(R.string.bmp_marketnode_disable), null, false, null);
                } else {
                    // An open keypad means the code has not been confirmed yet, so the user is
                    // asked to confirm it first and nothing is saved.
                    if (activity4.keypadView != null && activity4.keypadView.isKeypadVisible()) {
                        CommonUtils.showMessageDialog(activity4.getDialogContext(), "請先按鍵確認股號!", null, false, null);
                        return;
                    }
                    String stockCode = activity4.currentStockCode;
                    ErrorLogger.logWithPrefix(new StringBuilder("stockCode: ").append(activity4.currentStockCode).append(", "),
                            activity4.currentStock == null ? "NULL" : activity4.currentStock.getStock_code() + activity4.currentStock.getSchi_name(),
                            "ZOR");
                    String item_label = "";
                    // The label stays empty when no stock is loaded, so the bookmark then carries
                    // only the code.
                    if (activity4.currentStock != null)
                        item_label = activity4.currentStock.getSchi_name();
                    String des = M_2.p(item_label, " ", stockCode);
                    // Bookmarks are built with index 1 and type TELETEXT. Index 1 becomes the row
                    // type that case 0 caps at 20.
                    ItemBean item = new ItemBean();
                    item.index = 1;
                    item.name = stockCode;
                    item.label = item_label;
                    item.type = "TELETEXT";
                    BookmarkManager.getInstance().addBookmark(activity4.getParent(), des, item);


                }
                break;


            default:
                CurrentStockInfoActivity activity5 = (CurrentStockInfoActivity) target;
                // An open keypad blocks the bookmark here too, but this branch has no
                // restricted-mode check.
                if (activity5.quoteHandler != null && activity5.quoteHandler.isKeypadVisible()) {
                    CommonUtils.showMessageDialog(activity5.getDisplayContext(), "請先按鍵確認股號!", null, false, null);
                } else {
                    // The code comes from the loaded stock if there is one, and from stockCode
                    // otherwise.
                    String stockCode4 = activity5.stock == null ? activity5.stockCode : activity5.stock.getStock_code();
                    String item_label = "";
                    if (activity5.stock != null)
                        item_label = activity5.stock.getSchi_name();
                    String des4 = M_2.p(item_label, " ", stockCode4);
                    ItemBean item = new ItemBean();
                    item.index = 1;
                    item.name = stockCode4;
                    item.label = item_label;
                    item.type = "TELETEXT";
                    BookmarkManager.getInstance().addBookmark(activity5.getParent(), des4, item);
                }
                break;
        }
    }
}
