/*
 * Synchronises bookmarks with the server in two round trips. doInBackground checks the network,
 * sends a Req_Get request and blocks on the shared loadLock until onResponse opens it. onResponse
 * routes each reply by its label. A Req_Get reply either adds the single item in the item field
 * after limit and duplicate checks, or compares the server list with the items field; either path
 * may call sendSaveRequest. A Req_Save reply joins the stored result with the upload outcome.
 * handleResult turns that combined string into dialogs or toasts, and starts BookmarkWriteTask to
 * mirror the outcome into local storage.
 */
package app.bookmark;

import app.tasks.TaskRunnable;

import app.http.ResponseCallback;
import app.http.HttpRequestHelper;
import app.http.ResponseData;

import app.error.AppConfig;

import app.ui.LoginBaseActivity;

import app.text2.ItemBean;

import app.base.BaseActivity;

import app.async.DismissOnCancelListener;
import app.async.ResultCode;

import app.auth.BiometricHelper;

import app.notification.SharedPrefsManager;

import app.solver.TextBuilder;

import app.bookmark2.BookmarkManager;

import app.util2.CommonUtils;

import app.executors.AppExecutors;

import logging.ErrorLogger;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.ConditionVariable;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BookmarkSyncTask extends AsyncTask implements ResponseCallback {
    /**
     * Shared by every instance: it is created lazily in doInBackground and opened when a Req_Get
     * reply with status "0" arrives, which releases the waiting background thread.
     */
    public static ConditionVariable loadLock;
    /**
     * Null unless assigned after construction; when it is set and has a name, a Req_Get reply
     * takes the single-add path instead of comparing the whole list.
     */
    public ItemBean item;
    /**
     * Outcome code of the single-add checks; it stays DEFAULTRESULT on the whole-list path so
     * handleResult can tell the two paths apart.
     */
    public String result;
    public Context context;
    /**
     * Passed to handleResult as its message; while it is empty a successful save rewrites local
     * storage from items, otherwise the message is toasted and only item is inserted.
     */
    public String pendingCode;
    /**
     * List used for the whole-list comparison and save, and the rows written by the mode 1
     * BookmarkWriteTask.
     */
    public ArrayList items;

    public BookmarkSyncTask(Context context, ArrayList items) {
        this.result = "DEFAULTRESULT";
        this.context = context;
        this.pendingCode = "";
        this.items = items;
    }

    /**
     * Sends the Req_Save request whose reply comes back through onResponse; a null buffer is sent
     * as an empty query value, and the request name is the context's class name plus
     * _SaveBookMark.
     */
    public final void sendSaveRequest(Context context, StringBuffer itemCodes, StringBuffer typeIds) {
        Logger2.debug("b", "SendSaveBookmarkItemHttpRequest=>itemCode:" + ((Object) itemCodes) + ",typeId:" + ((Object) typeIds));
        String[] seqIds = {"Req_Save"};
        boolean enabled = HttpRequestHelper.enabled;
        String requestName = context.getClass().getName().concat("_SaveBookMark");
        HttpRequestHelper.setRequestParams("Bookmark", null, new String[]{"Status", "LastBookmarkTime"}, new String[0]);
        HttpRequestHelper.sendPlainRequest(context, requestName, String.format("https://%s/notification/setBookmark.do?item=%s&type=%s&view=gphone&version=%s", AppConfig.getHost(), itemCodes == null ? "" : itemCodes, typeIds == null ? "" : typeIds, "3.7.3"), this, seqIds);
    }

    /**
     * Decodes either a bare check code such as _IS_FULL or a combined string like
     * "DEFAULTRESULT,UPLOADSUCCESS&0" built from a Req_Save reply; check failures and network
     * errors end at a dialog, while combined strings fall through to the upload status after the
     * comma.
     */
    public final void handleResult(String resultCode, String message) {
        Context context = this.context;
        if (!resultCode.startsWith("_ADD_SUCCESS")) {
            if (!resultCode.startsWith("DEFAULTRESULT")) {
                if (!resultCode.startsWith("_IS_FULL")) {
                    if (!resultCode.startsWith("_IS_STOCK_FULL")) {
                        if (!resultCode.startsWith("_IS_PRESENCE")) {
                            if (!resultCode.startsWith("_IS_NET_ERROR")) {
                                // Codes matching none of the prefixes are ignored without any
                                // feedback.
                                return;
                            }
                            CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886871), null, false, null);
                            return;
                        }
                        String string = context.getResources().getString(2131886694);
                        // The duplicate message depends on the item's index: 1 and 2 pick their
                        // own strings, and any other value keeps the default string.
                        int i = this.item.index;
                        if (i == 1) {
                            string = context.getResources().getString(2131886695);
                        } else if (i == 2) {
                            string = context.getResources().getString(2131886693);
                        }
                        CommonUtils.showMessageDialog(getActivityContext(), string, null, false, null);
                        return;
                    }
                    CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886699), null, false, null);
                    return;
                }
                CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886697), null, false, null);
                return;
            }
            // A bare DEFAULTRESULT carries no upload status, so there is nothing to report; a
            // string such as "DEFAULTRESULT,UPLOADSUCCESS&0" continues below.
            if (resultCode.endsWith("DEFAULTRESULT")) {
                return;
            }
        }
        // Takes the part after the first comma, e.g. "_ADD_SUCCESS,UPLOADSUCCESS&0" gives
        // "UPLOADSUCCESS&0".
        String uploadStatus = resultCode.split(",")[1];
        Logger2.debug("b", uploadStatus == null ? "status is null" : uploadStatus);
        if (uploadStatus == null || "".equals(uploadStatus)) {
            return;
        }
        if (uploadStatus.startsWith("UPLOADFAILURE")) {
            CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886151), null, false, null);
            return;
        }
        if (uploadStatus.startsWith("UPLOADSUCCESS")) {
            String[] parts = uploadStatus.split("&");
            // The server value after & selects the outcome: "0" leads to the local write, "1" and
            // "-1" each show a dialog, and other values are ignored.
            if ("0".equalsIgnoreCase(parts[1])) {
                // With no message, mode 1 replaces the local rows with items; that write changes
                // nothing when items is null.
                if ("".equals(message) || message == null) {
                    ((ExecutorService) AppExecutors.getInstance().executor).execute(new BookmarkWriteTask(this, 1));
                    if (context instanceof PortfolioActivity) {
                        PortfolioActivity portfolioActivity = (PortfolioActivity) context;
                        // The portfolio refresh runs only when pooling is enabled, the stream
                        // is connected and a pooling code is set.
                        if (portfolioActivity.session.isPoolingEnabled() && portfolioActivity.session.streamClient.isConnected() && portfolioActivity.session.getPoolingCode() != null) {
                            // A one-off single-thread executor runs the refresh; shutdown lets the
                            // submitted task finish and then frees the thread.
                            ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
                            refreshExecutor.execute(new TaskRunnable(4, (BaseActivity) portfolioActivity, this.items));
                            refreshExecutor.shutdown();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // With a message, it is toasted and mode 0 appends only item to local storage.
                LoginBaseActivity.showToastMessage(getActivityContext(), message);
                ((ExecutorService) AppExecutors.getInstance().executor).execute(new BookmarkWriteTask(this, 0));
                return;
            }
            if ("1".equalsIgnoreCase(parts[1])) {
                CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886695), null, false, null);
            } else if ("-1".equalsIgnoreCase(parts[1])) {
                CommonUtils.showMessageDialog(getActivityContext(), context.getResources().getString(2131886152), null, false, null);
            }
        }
    }

    /**
     * Casts context to Activity, so the task must be built with an Activity; returns its parent
     * activity when there is one, otherwise the application context.
     */
    public final Context getActivityContext() {
        Context context = this.context;
        return ((Activity) context).getParent() == null ? context.getApplicationContext() : ((Activity) context).getParent();
    }

    /**
     * Runs off the UI thread; returns _IS_NET_ERROR when offline, otherwise null once the wait
     * ends or is skipped.
     */
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        Logger2.debug("b", "b".concat("------------->doInBackground"));
        Context context = this.context;
        if (!CommonUtils.isNetworkConnected(context)) {
            return "_IS_NET_ERROR";
        }
        Logger2.debug("b", "SendGetBookmarkItemHttpRequest");
        if (loadLock == null) {
            loadLock = new ConditionVariable();
        }
        ResultCode requestResult = HttpRequestHelper.getBookmark(context, this, "Req_Get");
        if (requestResult == ResultCode.OK || requestResult == ResultCode.SYSTEM_BUSY) {
            // Waits only when the request was accepted (OK or SYSTEM_BUSY), and gives up after
            // 90000 ms if no reply opens loadLock.
            loadLock.block(90000L);
        }
        return null;
    }

    /**
     * Any status other than "0" ends here: cancelled replies are dropped silently, and others show
     * the server's message when the context is an Activity.
     */
    @Override // app.http.ResponseCallback
    public final void onResponse(ResponseData responseData) {
        String sizeStatus;
        String addResult;
        String itemName;
        String pendingCode = this.pendingCode;
        Context context = this.context;
        ItemBean itemBean = this.item;
        StringBuilder builder = TextBuilder.create("b", "H_UserClient_HttpRequest_Response-->Status: ");
        String status = (String) responseData.secondValue;
        ArrayList entries = responseData.entries;
        ErrorLogger.appendAndLog(builder, status, "b");
        if (!((String) responseData.secondValue).equals("0")) {
            if (responseData.cancelled) {
                return;
            }
            String message = (String) responseData.firstValue;
            if (context instanceof Activity) {
                CommonUtils.showMessageDialog(getActivityContext(), message, null, true, new DismissOnCancelListener(11));
            }
            return;
        }
        ErrorLogger.appendAndLog(new StringBuilder("SeqID: "), (String) responseData.label, "b");
        if ("Req_Get".equals((String) responseData.label)) {
            // Opening the lock first releases doInBackground even if the processing below throws.
            loadLock.open();
            BookmarkManager.getInstance().getClass();
            ArrayList itemList = BookmarkManager.toItemList(entries);
            Logger2.debug("b", "GetBookmarkItem Response:" + itemList.size());
            if (itemBean != null && (itemName = itemBean.name) != null) {
                Logger2.debug("b", "GetBookmarkItem dealwith Singe Save:" + itemName + "," + itemBean.index);
                BiometricHelper.getSecondaryInstance().getClass();
                int typeId = itemBean.index;
                Logger2.debug("f", "lists.size------->" + itemList.size());
                // Limits are checked in order: 100 items in total, then 20 items of index 1. The
                // second limit applies only to an index 1 item when the application's stock limit
                // is active and not exempt; e.g. 99 items of which 20 have index 1 give
                // _IS_STOCK_FULL.
                if (itemList.size() >= 100) {
                    sizeStatus = "_IS_FULL";
                } else {
                    ITDLApplication application = (ITDLApplication) context.getApplicationContext();
                    if (typeId == 1 && application.hasStockLimit() && !application.isStockLimitExempt()) {
                        Logger2.debug("f", "Item.Size: " + itemList.size());
                        Iterator iterator = itemList.iterator();
                        int stockCount = 0;
                        while (iterator.hasNext()) {
                            if (1 == ((ItemBean) iterator.next()).index) {
                                stockCount++;
                            }
                        }
                        Logger2.debug("f", "stockCount: " + stockCount);
                        sizeStatus = stockCount >= 20 ? "_IS_STOCK_FULL" : "_IS_NOT_FULL";
                    } else {
                        sizeStatus = "_IS_NOT_FULL";
                    }
                }
                if (sizeStatus.equalsIgnoreCase("_IS_FULL")) {
                    addResult = "_IS_FULL";
                } else if (sizeStatus.equalsIgnoreCase("_IS_STOCK_FULL")) {
                    addResult = "_IS_STOCK_FULL";
                } else {
                    addResult = "_IS_NET_ERROR";
                    if (!sizeStatus.equalsIgnoreCase("_IS_NET_ERROR")) {
                        int size = itemList.size();
                        Logger2.debug("f", "AddItem: " + itemBean.name + "," + itemBean.index + ",ServerSize: " + size);
                        // Linear scan for an entry with the same name and index; only when none
                        // matches is the item appended and the enlarged list kept in
                        // BiometricHelper.pendingItems for the save request.
                        int position = 0;
                        while (true) {
                            if (position >= size) {
                                itemList.add(itemBean);
                                BiometricHelper.pendingItems = itemList;
                                addResult = "_ADD_SUCCESS";
                                break;
                            }
                            String existingName = ((ItemBean) itemList.get(position)).name;
                            int existingIndex = ((ItemBean) itemList.get(position)).index;
                            Logger2.debug("f", "HaveItem: " + existingName + "," + existingIndex);
                            if (existingName.equals(itemBean.name) && existingIndex == itemBean.index) {
                                addResult = "_IS_PRESENCE";
                                break;
                            }
                            position++;
                        }
                    }
                }
                this.result = addResult;
                // Any failed check is reported at once and no save is sent; on success the full
                // list, including the new item, is uploaded.
                if (!"_ADD_SUCCESS".equalsIgnoreCase(addResult)) {
                    handleResult(this.result, pendingCode);
                    return;
                }
                BiometricHelper.getSecondaryInstance().getClass();
                StringBuffer itemCodes = BiometricHelper.joinAliases(BiometricHelper.pendingItems);
                BiometricHelper.getSecondaryInstance().getClass();
                StringBuffer typeIds = BiometricHelper.joinNames(BiometricHelper.pendingItems);
                Logger2.debug("b", "单个添加，不存在，可以添加： " + ((Object) itemCodes) + "," + ((Object) typeIds));
                sendSaveRequest(context, itemCodes, typeIds);
                return;
            }
            // Whole-list path: compares by position and trimmed name only, so a reorder counts as
            // a change but a different index with the same names does not; an unchanged list sends
            // nothing.
            ArrayList savedItems = this.items;
            if (savedItems != null) {
                Logger2.debug("b", "GetBookmarkItem dealwith All Save:" + savedItems.size());
                if (savedItems.size() == itemList.size()) {
                    boolean unchanged = true;
                    for (int index = 0; index < itemList.size(); index++) {
                        if (!((ItemBean) itemList.get(index)).name.trim().equals(((ItemBean) savedItems.get(index)).name.trim())) {
                            unchanged = false;
                        }
                    }
                    if (unchanged) {
                        return;
                    }
                }
                BiometricHelper.getSecondaryInstance().getClass();
                StringBuffer itemCodes = BiometricHelper.joinAliases(savedItems);
                BiometricHelper.getSecondaryInstance().getClass();
                sendSaveRequest(context, itemCodes, BiometricHelper.joinNames(savedItems));
                return;
            }
            return;
        }
        if ("Req_Save".equals((String) responseData.label)) {
            // Only the first entry is read: column 0 is the upload result and column 1 the time
            // stored as the last bookmark time.
            String uploadResult = ((String[]) entries.get(0))[0];
            String bookmarkTime = ((String[]) entries.get(0))[1];
            Logger2.debug("b", "Uploadresult: ".concat(uploadResult == null ? "uploadresult  is  null" : uploadResult));
            String currentResult = this.result;
            // A null result becomes UPLOADFAILURE, otherwise the server value follows
            // UPLOADSUCCESS&, e.g. "0" gives "UPLOADSUCCESS&0", which handleResult splits on &.
            String uploadStatus = uploadResult == null ? "UPLOADFAILURE&result" : "UPLOADSUCCESS&".concat(uploadResult);
            SharedPrefsManager.getMixInstance().setLastBookmarkTime(bookmarkTime);
            String combined = currentResult + "," + uploadStatus;
            Logger2.debug("b", combined == null ? "" : combined);
            handleResult(combined, pendingCode);
        }
    }

    /**
     * Leaves every field null, including result and pendingCode, which the other constructor sets.
     */
    public BookmarkSyncTask() {}
}
