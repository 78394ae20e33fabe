/*
 * Handles the server's bookmark-item reply for PortfolioActivity. On code "0" with at least one
 * record, it stamps the last bookmark update with the session's server time and turns each record
 * into an ItemBean. It then starts a background thread running a ButtonTask with the activity's
 * bookmarkManager, and separately posts a kind 0 PortfolioDeferredTask so the activity subscribes
 * to the same items. Any other code empties the portfolio list and shows the message.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.event.ButtonTask;

import app.notification.SharedPrefsManager;

import app.bookmark2.BookmarkHelper;
import app.bookmark2.BookmarkManager;

import app.dialog.ResponseHandler;

import app.text2.ItemBean;

import cc.quarovo.tdstock.Http.bean.BookmarkItemBean;

import logging.Logger2;

import app.core.AppExecutors;

import java.util.ArrayList;
import java.util.List;

class PortfolioBookmarkCallback extends ResponseHandler<BookmarkItemBean> {

    public final PortfolioActivity activity;

    public PortfolioBookmarkCallback(final PortfolioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors oResponse, Object response_) {
        BookmarkItemBean bean = (BookmarkItemBean) response_;
        Logger2.log("PortfolioActivity", "sendBookmarkItem: " +
                "oResponse: " + oResponse + ", " +
                "bean: " + bean);
        if (this.activity.isUIActive) {
            if (((String) oResponse.code).equals("0")) {
                // A null or empty record list counts as nothing to sync, so neither the timestamp
                // nor the local bookmarks are touched.
                if (bean.getRecord() != null && bean.getRecord().size() != 0) {
                    // The stamp comes from the session's server time, not the device clock.
                    SharedPrefsManager.getMixInstance().setLastBookmarkUpdate(
                            this.activity.session.getServerTime()
                    );
                    BookmarkManager.getInstance();
                    List<BookmarkItemBean.Record> records = bean.getRecord();
                    // Convert the server records into local bookmark items
                    final ArrayList<ItemBean> Record;
                    if (records == null) {
                        Record = null;
                    } else {
                        Record = new ArrayList<>();
                        for (BookmarkItemBean.Record record : records) {
                            ItemBean itemBean = new ItemBean();
                            itemBean.name = record.getItem();
                            // The index is the parsed type id, e.g. "2" gives index 2, while a
                            // non-numeric id makes parseInt throw NumberFormatException.
                            itemBean.index = Integer.parseInt(record.getTypeId());
                            Record.add(itemBean);
                        }
                    }
                    if (Record != null) {
                        Logger2.log("PortfolioActivity",
                                "Server Bookmark items size=>" + Record.size()
                        );


                        final BookmarkHelper helper = this.activity.bookmarkManager;
                        // The ButtonTask runs on its own new thread while the subscription runs on
                        // the activity's handler, so the order of the two is not fixed.
                        new Thread(
                                new ButtonTask(
                                        1,
                                        helper,
                                        Record
                                )
                        ).start();


                        // Kind 0 makes PortfolioDeferredTask pass this same list to
                        // PortfolioActivity.subscribeAllForBookmark.
                        this.activity.handler.post(
                                new PortfolioDeferredTask(
                                    this,
                                    Record,
                                    0
                                )
                        );
                    }
                }
            } else {
                // On an error code the shown list is emptied before the message appears.
                this.activity.portfolioItems.clear();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.showMessage((String) oResponse.message);
            }
        }
    }
}
