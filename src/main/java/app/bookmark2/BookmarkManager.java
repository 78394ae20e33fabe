/*
 * Manages bookmarks through one shared instance and static helpers. addBookmark either hands the
 * bookmark to a BookmarkSyncTask or, in local mode, checks and inserts it in a LocalStore
 * database, reporting the outcome with dialogs or a toast. The static helpers convert stored
 * bookmark arrays to ItemBean lists, map a sub-market code to a numeric market type, and shorten
 * display names.
 */
package app.bookmark2;

import app.error.AppConfig;
import app.text2.ItemBean;
import app.ui.LoginBaseActivity;
import app.bookmark.BookmarkSyncTask;
import app.util2.CommonUtils;
import trading.ui.LocalStore;
import logging.Logger2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.model.IntlMetalInfo;

import java.util.ArrayList;

public final class BookmarkManager {

    /**
     * Created lazily by getInstance and reused afterwards; the field is public.
     */
    public static BookmarkManager instance = null;
    /**
     * Each element must be a String[] with the name at 0 and a decimal index at 1: {"X", "12"}
     * becomes an ItemBean with index 12. Null input returns null, an empty list returns an empty
     * list, and a non-numeric index throws NumberFormatException.
     */
    public static ArrayList toItemList(ArrayList bookmarks) {
        if(bookmarks == null) {
            return null;
        }

        ArrayList items = new ArrayList();
        for(Object bookmark: bookmarks) {
            String[] bookmarkInfoArray = (String[])bookmark;
            ItemBean item = new ItemBean();
            item.name = bookmarkInfoArray[0];
            item.index = Integer.parseInt(bookmarkInfoArray[1]);
            items.add(item);
        }
        return items;
    }
    public static BookmarkManager getInstance() {
        if (instance == null) {
            instance = new BookmarkManager();
        }
        return instance;
    }

    /**
     * Synchronized on the manager, so two adds on the same instance run one at a time. Outside
     * local mode the bookmark info and item go to a new BookmarkSyncTask without any check here.
     */
    public synchronized void addBookmark(Context context, String bookmarkInfo, final ItemBean item) {
        if (!AppConfig.localMode) {
            BookmarkSyncTask bookmarkSyncTask = new BookmarkSyncTask();
            bookmarkSyncTask.result = "DEFAULTRESULT";
            bookmarkSyncTask.context = context;
            bookmarkSyncTask.pendingCode = bookmarkInfo;
            bookmarkSyncTask.item = item;
            bookmarkSyncTask.execute(new String[0]);
        } else {
            // Local mode rejects a duplicate first, then a full store, each with a dialog; the
            // finally block closes the database on those returns too. Only a
            // Resources.NotFoundException is caught; any other exception propagates after the
            // close.
            LocalStore localStore = new LocalStore(context);
            try {
                if (localStore.isLocalBookmarkExists(item)) {
                    CommonUtils.showSimpleDialog(context,
                            context.getResources().getString(R.string.bookmark_warn_msg_addbookmark_failed_exists),
                            context.getString(R.string.common_dialog_ok), null, false, null);
                    return;
                } else if (localStore.isLocalBookmarkFull()) {
                    CommonUtils.showSimpleDialog(context,
                            context.getResources().getString(R.string.bookmark_warn_msg_addbookmark_failed_full),
                            context.getString(R.string.common_dialog_ok), null, false, null);
                    return;
                } else {
                    long ret = localStore.insertLocalBookmark(item);

                    // The toast, whose text is bookmarkInfo, appears only when the insert returns
                    // a positive result.
                    if (ret > 0l) {
                        LoginBaseActivity.showToastMessage(context, bookmarkInfo);
                    }

                    Logger2.debug("BookmarkBiz", "insert result:" + ret);

                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                Logger2.debug("BookmarkBiz", "insert result:" + (e.getMessage() == null ? "unknown exception!" : e.getMessage()));
            } finally{
                localStore.closeDatabase();
            }
        }
        return;
    }

    /**
     * Compares subMarketCode case-insensitively; an unknown or null code gives -1. TELETEXT gives
     * 1 when marketCode is all digits and 2 otherwise; FX gives 7 when marketCode is in the
     * subscribed international metal list and 6 otherwise.
     */
    public static int getMarketType(String marketCode, String subMarketCode) {
        int MarketType = -1;
        if("TELETEXT".equalsIgnoreCase(subMarketCode)
                || "TELETEXT".equalsIgnoreCase(subMarketCode)) {
            if(TextUtils.isDigitsOnly(marketCode)) {
                MarketType = 1;
            } else {
                MarketType = 2;
            }
        }
        else if ("FX".equalsIgnoreCase(subMarketCode)
                || "FX".equalsIgnoreCase(subMarketCode)) {
            if (IntlMetalInfo.SUBSCRIBE_INTL_META_ITEMS_LIST.contains(marketCode)) {
                MarketType = 7;
            } else {
                MarketType = 6;
            }
        }
        else if("OIL".equalsIgnoreCase(subMarketCode)) {
            MarketType = 8;
        }
        else if("FUTURES".equalsIgnoreCase(subMarketCode)) {
            MarketType = 3;
        }
        else if("FUTURESCop".equalsIgnoreCase(subMarketCode)) {
            MarketType = 9;
        }
        else if("WORLDFUTURES".equalsIgnoreCase(subMarketCode)) {
            MarketType = 5;
        }
        else if("WORLDINDEX".equalsIgnoreCase(subMarketCode)
                || "WORLDINDEXWORLDINDEXDELAY".equalsIgnoreCase(subMarketCode)
                || "WORLDINDEXDELAY".equalsIgnoreCase(subMarketCode)) {
            MarketType = 4;
        }
        else if("CMEGROUPFUTURE".equalsIgnoreCase(subMarketCode)) {
            MarketType = 10;
        }
        else if("SSEASTOCK".equalsIgnoreCase(subMarketCode)) {
            MarketType = 11;
        }

        return MarketType;
    }

    /**
     * Blank or null names come back unchanged. Otherwise the first two characters are dropped,
     * then newlines and 期貨 are removed, so a name needs at least two characters: AB日經\n期貨 becomes
     * 日經.
     */
    public static String cleanName(final String name){
        if (name == null || name.trim().length() <= 0)
            return name;

        return name.substring(2).replace("\n", "").replace("期貨", "");
    }

    /**
     * Removes (延遲) and <br> from any name; names containing 月期貨 also lose 期貨 and have several long
     * index names shortened, e.g. 9月期貨<br>恆生指數 becomes 9月恆指. Null or blank names come back
     * unchanged.
     */
    public static String normalizeName(String name) {
        if (name == null || name.trim().length() <= 0)
            return name;

        name = name.replace("(延遲)", "");
        name = name.replace("<br>", "");
        if (name.contains("月期貨")) {
            name = name.replace("期貨", "")
                    .replace("恆生指數", "恆指")
                    .replace("國企指數", "國企")
                    .replace("日經指數", "日經")
                    .replace("道瓊斯", "道指")
                    .replace("恆生科技", "科技")
            ;
        }
        return name;
    }
}
