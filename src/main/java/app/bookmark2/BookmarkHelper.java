/*
 * Keeps the rows of a portfolio watch list in step with saved bookmark entries and routes a tapped
 * row to the screen for its market type. Saved ItemBean entries are completed from static code
 * tables and string resources (fillMissingFields), turned into PortfolioItem rows (loadFirstItems,
 * collectItems), grouped by market into comma-separated code lists in BookmarkItemCode
 * (sortItemIntoGroup, appendCode), and later patched with live values (updateItem). Static helpers
 * work only on the vectors and adapters passed in. The three constructors fill the shared Object
 * fields with different types, and each instance method casts them to the types its own
 * constructor stored. The activity-based constructor serves the bookmark methods, another starts a
 * coroutine task, and the adapter-based one drives resumeCurrentPage.
 */
package app.bookmark2;

import H4.G_2;
import trading.ui.LocalStore;
import H4.Y_2;
import H4.k0_2;
import H4.u_2;
import H4.v_2;
import H4.z_2;

import N1.j_2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseTabActivity;
import app.base.ProtocolUtils;
import app.diary.StockListAdapter;
import app.error.AppConfig;
import app.executors.AppExecutors;
import logging.ErrorLogger;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.tasks.TaskRunnable;
import app.text2.IndexCodes;
import app.text2.ItemBean;
import app.text2.PortfolioItem;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;
import cc.quarovo.tdstock.activity.groups.more.OilQuoteActivity;
import cc.quarovo.tdstock.activity.groups.more.USDIndexActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.model.CommodityInfo;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;
import cc.quarovo.tdstock.model.IntlMetalInfo;
import cc.quarovo.tdstock.model.OilInfo;
import cc.quarovo.tdstock.model.UsdIndexInfo;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Fx;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.Metal;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;
import cc.quarovo.tdstock.view.TouchListView;

import com.google.android.gms.internal.measurement.g1_2;

import app.push.z0_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import kotlin.coroutines.CoroutineContext;

import v3.t_2;

import y3.p_2;

/**
 * Instance methods cast the shared Object fields to the types their constructor stored, so calling
 * a method on an instance built by another constructor fails with a ClassCastException.
 */
public final class BookmarkHelper {

    /**
     * Clears the selected flag on every row. The adapter is notified only while the list view is
     * VISIBLE; with a hidden or GONE list the flags change without a redraw request.
     */
    public static void clearSelection(TouchListView touchListView,
            Vector<PortfolioItem> vector, StockListAdapter stockListAdapter) {
        for (PortfolioItem portfolioItem : vector) {
            portfolioItem.selected = false;
        }
        if (touchListView.getVisibility() == View.VISIBLE) {
            stockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the RecyclerView's direct parent as a ViewPager2. Any other parent, including null
     * for a detached view, raises IllegalStateException with that parent in the message.
     */
    public static ViewPager2 getParentPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
        return (ViewPager2) parent;
    }

    /**
     * Linear scan that compares codes exactly, with case and spaces counted. Rows with a null code
     * are skipped, and an empty vector returns true.
     */
    public static boolean isNotBookmarked(String str, Vector<PortfolioItem> vector) {
        for (PortfolioItem portfolioItem : vector) {
            if (portfolioItem.code != null && str.equals(portfolioItem.code)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a short label for three futures code patterns. The month string is parsed as an
     * integer, so "03" becomes "3", and a null or non-numeric month leaves the placeholder "--".
     * The code must be one of the three prefixes followed by a colon and exactly one digit, such
     * as "HSI:1"; "HSI:12" or any other code returns null.
     */
    public static String getIndexMonthLabel(String str, String str2) {
        String str3 = "--";
        try {
            if (str2 != null) {
                str3 = String.valueOf(Integer.parseInt(str2));
            }
        } catch (Exception unused) {
        }
        // The three patterns differ only in their leading character. ErrorLogger.concat joins that
        // character, the month text and the shared suffix.
        return str.matches("HSI:[0-9]") ? ErrorLogger.concat("\u6046", str3, "\u6708C") : str.matches("HHI:[0-9]") ? ErrorLogger.concat("\u570b", str3, "\u6708C") : str.matches("HTI:[0-9]") ? ErrorLogger.concat("\u79d1", str3, "\u6708C") : null;
    }

    /**
     * Grows a comma-separated list. A null buffer starts a new one with no leading comma;
     * otherwise a comma is added first. Tracing it: null plus "A" gives "A", and then plus "B"
     * gives "A,B". A null code is appended as an empty entry, so two null codes in a row give ",".
     */
    public static StringBuffer appendCode(StringBuffer stringBuffer, String str) {
        if (str == null) {
            str = "";
        }
        if (stringBuffer == null) {
            return new StringBuffer(str);
        }
        stringBuffer.append(",");
        stringBuffer.append(str);
        return stringBuffer;
    }

    /**
     * Routes one bean into a BookmarkItemCode list chosen by both its index and its type string.
     * The type match ignores case, and a pair that fits no branch is dropped silently. Index 4
     * splits three ways by type into itemCode7, itemCode8 and itemCode9. Type "FX" goes to
     * itemCode11 or itemCode12 depending on whether the index is 6 or 7.
     */
    public static void sortItemIntoGroup(ItemBean itemBean, BookmarkItemCode bookmarkItemCode) {
        String str = itemBean.name;
        String str2 = itemBean.type;
        int i = itemBean.index;
        if (1 == i && "TELETEXT".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode1 = appendCode(bookmarkItemCode.itemCode1, str);
        } else if (2 == i && "TELETEXT".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode2 = appendCode(bookmarkItemCode.itemCode2, str);
        } else if (3 == i && "FUTURES".equalsIgnoreCase(str2)) {
            // Index-3 futures always go into itemCode3. They also go into itemCode4 when
            // IndexCodes.isHkIndex accepts the code, or into itemCode5 when only
            // IndexCodes.isIndexOrCustom does, so one code can land in two lists.
            bookmarkItemCode.itemCode3 = appendCode(bookmarkItemCode.itemCode3, str);
            if (IndexCodes.isHkIndex(str)) {
                bookmarkItemCode.itemCode4 = appendCode(bookmarkItemCode.itemCode4, str);
            } else if (IndexCodes.isIndexOrCustom(str)) {
                if (!IndexCodes.isHkIndex(str)) {
                    bookmarkItemCode.itemCode5 = appendCode(bookmarkItemCode.itemCode5, str);
                }
            }
        } else if (9 == i && "FUTURESCop".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode6 = appendCode(bookmarkItemCode.itemCode6, str);
        } else if (4 == i && "WORLDINDEXWORLDINDEXDELAY".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode8 = appendCode(bookmarkItemCode.itemCode8, str);
        } else if (4 == i && "WORLDINDEX".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode7 = appendCode(bookmarkItemCode.itemCode7, str);
        } else if (5 == i && "WORLDFUTURES".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode10 = appendCode(bookmarkItemCode.itemCode10, str);
        } else if (4 == i && "WORLDINDEXDELAY".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode9 = appendCode(bookmarkItemCode.itemCode9, str);
        } else if (6 == i && "FX".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode11 = appendCode(bookmarkItemCode.itemCode11, str);
        } else if (7 == i && "FX".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode12 = appendCode(bookmarkItemCode.itemCode12, str);
        } else if (8 == i && "OIL".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode13 = appendCode(bookmarkItemCode.itemCode13, str);
        } else if (10 == i && "CMEGROUPFUTURE".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode14 = appendCode(bookmarkItemCode.itemCode14, str);
        } else if (11 == i && "SSEASTOCK".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode15 = appendCode(bookmarkItemCode.itemCode15, str);
        } else if (12 == i && "USDINDEX".equalsIgnoreCase(str2)) {
            bookmarkItemCode.itemCode16 = appendCode(bookmarkItemCode.itemCode16, str);
        }
    }

    /**
     * Opens the detail screen for the row at position i by switching the host tab activity to the
     * right tab with an Intent; positions outside 0..size-1 return without action. Only
     * BMPPortfolioActivity and PortfolioActivity hosts get a screen, and the BMP host gets the BMP
     * variant of the stock and index screens. Tab 0 is used for types 1 and 11, tab 2 for types 2
     * to 5 and 9, tab 3 for type 6, and tab 4 for types 7, 8, 10 and 12. Any other type does
     * nothing.
     */
    public static void openItemDetail(BaseTabActivity baseTabActivity, Vector<PortfolioItem> vector, int i) {
        if (i < 0 || vector.size() < i + 1) {
            return;
        }
        String str = vector.get(i).code;
        String str2 = vector.get(i).market;
        int i2 = vector.get(i).type;
        BMPPortfolioActivity bMPPortfolioActivity = baseTabActivity instanceof BMPPortfolioActivity ? (BMPPortfolioActivity) baseTabActivity : null;
        PortfolioActivity portfolioActivity = baseTabActivity instanceof PortfolioActivity ? (PortfolioActivity) baseTabActivity : null;
        Class<?> activityClass = null;
        // Stock rows save the code in shared preferences under "preference_stock_code" before the
        // tab switch.
        if (1 == i2 || 11 == i2) {
            SharedPrefsManager.getInstance().getEditor().putString("preference_stock_code", str).apply();
            if (baseTabActivity instanceof BMPPortfolioActivity) {
                activityClass = BMPCurrentStockInfoActivity.class;
            } else if (baseTabActivity instanceof PortfolioActivity) {
                activityClass = CurrentStockInfoActivity.class;
            }
            Intent intent2 = new Intent(baseTabActivity.getApplicationContext(), activityClass);
            // CLEAR_TOP brings an existing instance of the target activity forward instead of
            // stacking another one. NO_USER_ACTION keeps onUserLeaveHint from being called on the
            // activity being left.
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            if (bMPPortfolioActivity != null) {
                bMPPortfolioActivity.switchTabWithIntent(0, StockGroup.groupHelper, activityClass, intent2);
            } else if (portfolioActivity != null) {
                portfolioActivity.switchTabWithIntent(0, StockGroup.groupHelper, activityClass, intent2);
            }
        } else if (2 == i2 || 3 == i2 || 4 == i2 || 5 == i2) {
            ((ITDLApplication) baseTabActivity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", str);
            ((ITDLApplication) baseTabActivity.getApplicationContext()).putStockInfo("from.monitor.to.activity.adapter", str2);
            // The item code and market are stored on the application object first. If the index
            // group has no instance yet, the method only selects tab 2 and returns without sending
            // an Intent. If the tab host is null as well, nothing happens.
            if (IndexGroup.instance == null) {
                TabHost tabHost = IndexGroup.tabHost;
                if (tabHost != null) {
                    tabHost.setCurrentTab(2);
                    return;
                }
                return;
            }
            if (baseTabActivity instanceof BMPPortfolioActivity) {
                activityClass = BMPIndexActivity.class;
            } else if (baseTabActivity instanceof PortfolioActivity) {
                activityClass = IndexActivity.class;
            }
            Intent intent3 = new Intent(baseTabActivity.getApplicationContext(), activityClass);
            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            if (bMPPortfolioActivity != null) {
                bMPPortfolioActivity.switchTabWithIntent(2, IndexGroup.groupHelper, activityClass, intent3);
            } else if (portfolioActivity != null) {
                portfolioActivity.switchTabWithIntent(2, IndexGroup.groupHelper, activityClass, intent3);
            }
        } else {
            // Unlike types 2 to 5, the COP list (type 9) still sends its Intent after selecting
            // tab 2 for an index group that has no instance yet.
            if (9 == i2) {
                ((ITDLApplication) baseTabActivity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", str);
                // Switch to the index tab first if its group is not running yet, then open the list
                if (IndexGroup.instance == null) {
                    TabHost tabHost2 = IndexGroup.tabHost;
                    if (tabHost2 != null) {
                        tabHost2.setCurrentTab(2);
                    }
                }
                if (baseTabActivity instanceof BMPPortfolioActivity) {
                    activityClass = BMPIndexCOPListActivity.class;
                } else if (baseTabActivity instanceof PortfolioActivity) {
                    activityClass = IndexCOPListActivity.class;
                }
                Intent intent4 = new Intent(baseTabActivity.getApplicationContext(), activityClass);
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(2, IndexGroup.groupHelper, activityClass, intent4);
                } else if (portfolioActivity != null) {
                    portfolioActivity.switchTabWithIntent(2, IndexGroup.groupHelper, activityClass, intent4);
                }
            } else if (6 == i2) {
                ((ITDLApplication) baseTabActivity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", str);
                // Foreign exchange follows the same pattern as the index types: with no group
                // instance it only selects tab 3 and returns.
                if (ForeignExchangeGroup.instance == null) {
                    TabHost tabHost3 = ForeignExchangeGroup.tabHost;
                    if (tabHost3 != null) {
                        tabHost3.setCurrentTab(3);
                        return;
                    }
                    return;
                }
                Intent intent5 = new Intent(baseTabActivity.getApplicationContext(), (Class<?>) ForeignExchangeActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(3, ForeignExchangeGroup.groupHelper, ForeignExchangeActivity.class, intent5);
                    return;
                } else {
                    if (portfolioActivity != null) {
                        portfolioActivity.switchTabWithIntent(3, ForeignExchangeGroup.groupHelper, ForeignExchangeActivity.class, intent5);
                        return;
                    }
                    return;
                }
            }
            // Metal rows store this class's simple name under "activity.camefrom" instead of an
            // item code. MoreGroup.selectMoreTab is called when that group has no instance, and
            // the Intent is still sent afterwards.
            if (7 == i2) {
                ITDLApplication iTDLApplication = (ITDLApplication) baseTabActivity.getApplicationContext();
                iTDLApplication.putStockInfo("activity.camefrom", BookmarkHelper.class.getSimpleName());
                if (MoreGroup.instance == null) {
                    MoreGroup.selectMoreTab();
                }
                Intent intent6 = new Intent(baseTabActivity.getApplicationContext(), (Class<?>) MetalActivity.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, MetalActivity.class, intent6);
                    return;
                } else {
                    if (portfolioActivity != null) {
                        portfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, MetalActivity.class, intent6);
                        return;
                    }
                    return;
                }
            }
            // Oil rows, like USD index rows, store nothing on the application object and only open
            // their fixed screen on tab 4.
            if (8 == i2) {
                if (MoreGroup.instance == null) {
                    MoreGroup.selectMoreTab();
                }
                Intent intent7 = new Intent(baseTabActivity.getApplicationContext(), (Class<?>) OilQuoteActivity.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, OilQuoteActivity.class, intent7);
                    return;
                } else {
                    if (portfolioActivity != null) {
                        portfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, OilQuoteActivity.class, intent7);
                        return;
                    }
                    return;
                }
            }
            if (12 == i2) {
                if (MoreGroup.instance == null) {
                    MoreGroup.selectMoreTab();
                }
                Intent intent8 = new Intent(baseTabActivity.getApplicationContext(), (Class<?>) USDIndexActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, USDIndexActivity.class, intent8);
                    return;
                } else {
                    if (portfolioActivity != null) {
                        portfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, USDIndexActivity.class, intent8);
                        return;
                    }
                    return;
                }
            }
            // Commodity rows pass the item code like the other market types do, and they also open
            // on tab 4.
            if (10 == i2) {
                ((ITDLApplication) baseTabActivity.getApplicationContext()).putStockInfo("from.monitor.to.activity.itemcode", str);
                if (MoreGroup.instance == null) {
                    MoreGroup.selectMoreTab();
                }
                Intent intent9 = new Intent(baseTabActivity.getApplicationContext(), (Class<?>) CommodityActivity.class);
                intent9.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                if (bMPPortfolioActivity != null) {
                    bMPPortfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, CommodityActivity.class, intent9);
                } else if (portfolioActivity != null) {
                    portfolioActivity.switchTabWithIntent(4, MoreGroup.groupHelper, CommodityActivity.class, intent9);
                }
            }
        }
    }

    /**
     * Rebuilds the list as plain stock rows from the given codes, first sorting the caller's array
     * in place by numeric value with an exchange sort. If an entry is null or not a base-10
     * integer, the sort stops at that point and leaves a partial order, but the rows are still
     * built. Example: {"700","5","11"} becomes 5, 11, 700, where a string sort would give 11, 5,
     * 700.
     */
    public static void loadTeletextItems(Vector<PortfolioItem> vector, StockListAdapter stockListAdapter, boolean z, String[] strArr) {
        try {
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                for (int i2 = i + 1; i2 < length; i2++) {
                    if (Integer.parseInt(strArr[i], 10) > Integer.parseInt(strArr[i2], 10)) {
                        String str = strArr[i];
                        strArr[i] = strArr[i2];
                        strArr[i2] = str;
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Clearing happens after the sort, so the existing rows are dropped even when the array is
        // empty.
        vector.clear();
        int i3 = 0;
        // Null entries are skipped without using up a position, so positions stay contiguous from
        // 0. For example, {"5", null, "11"} gives "5" position 0 and "11" position 1.
        for (String str2 : strArr) {
            if (str2 != null) {
                PortfolioItem portfolioItem = new PortfolioItem();
                portfolioItem.selected = z;
                portfolioItem.market = "TELETEXT";
                portfolioItem.type = 1;
                // These rows start with fresh true, while rows created in collectItems start with
                // fresh false. The quote fields show "--" until values arrive through updateItem.
                portfolioItem.fresh = true;
                portfolioItem.code = str2;
                portfolioItem.name = "--";
                portfolioItem.price = "--";
                portfolioItem.change = "--";
                portfolioItem.detail = "--";
                portfolioItem.position = i3;
                vector.add(portfolioItem);
                i3++;
            }
        }
        stockListAdapter.notifyDataSetChanged();
    }

    /**
     * Key used for itemMap lookups: the index, an underscore, then the code, so makeKey(3, "X")
     * gives "3_X".
     */
    public static String makeKey(int i, String str) {
        return i + "_" + str;
    }

    // The three constructors share these fields and store different objects in them.
    public long lastRunTime = 1;
    /**
     * Depending on the constructor, this holds the map from session-field names to labels, an
     * object created as new z0_2(this, 2), or the ViewPager2 fragment adapter that
     * resumeCurrentPage reads.
     */
    public final Object TypeName4SessionField;
    /**
     * The first constructor stores the BaseTabActivity here, and saveItem and updateItem use its
     * application context. The second constructor stores the scope that launchCollector reads.
     */
    public Object context;
    /**
     * The first constructor stores a map from intl metal code to localized label here, which
     * fillMissingFields reads for index 7. The second stores the generator that launchCollector
     * reads. resumeCurrentPage reads it as a ViewPager2.
     */
    public Object host;
    /**
     * The first constructor stores ItemBean templates keyed by makeKey here, which
     * fillMissingFields uses to infer a missing type. The second constructor stores its task
     * holder argument here.
     */
    public Object itemMap;
    /**
     * Holds the Toast that showToast reuses, created on first use. The second constructor stores
     * its third argument here instead.
     */
    public Object toastView;

    /**
     * Builds the lookup tables that fillMissingFields later reads: itemMap templates for the known
     * codes, the metal code-to-label map in host, and the session-field-to-name map. All of them
     * come from static tables and from string resources resolved through the given activity.
     */
    public BookmarkHelper(BaseTabActivity baseTabActivity) {
        Logger2.debug("BookmarkHelper", "Create BookmarkHelper: " + baseTabActivity.getClass().getSimpleName());
        host = new HashMap<String, String>();
        TypeName4SessionField = new HashMap<String, String>();
        this.context = baseTabActivity;
        this.itemMap = new HashMap<String, ItemBean>();
        String[] strArr = Index.TypeName;
        int length = strArr.length;
        int i = 0;
        // Index codes are registered under index 2 as TELETEXT. Like every put below, a later
        // entry with the same key replaces an earlier one.
        while (i < length) {
            String str = strArr[i];
            ItemBean itemBean2 = new ItemBean();
            itemBean2.index = 2;
            itemBean2.name = str;
            itemBean2.type = "TELETEXT";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(2, str), itemBean2);
            i++;
        }
        String[] strArr2 = Futures.TypeName;
        int length2 = strArr2.length;
        // Each futures code gets two templates, index 3 FUTURES and index 9 FUTURESCop, so the
        // same code resolves to a different type depending on the index.
        for (int i2 = 0; i2 < length2; i2++) {
            String str2 = strArr2[i2];
            ItemBean itemBean3 = new ItemBean();
            itemBean3.index = 3;
            itemBean3.name = str2;
            itemBean3.type = "FUTURES";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(3, str2), itemBean3);
            ItemBean itemBean4 = new ItemBean();
            itemBean4.index = 9;
            itemBean4.name = str2;
            itemBean4.type = "FUTURESCop";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(9, str2), itemBean4);
        }
        // The three world-index tables all use index 4. A code that appears in more than one of
        // them keeps the type from the last loop containing it, and the SSEI loop runs last.
        for (String str3 : WorldIndex.TypeName) {
            ItemBean itemBean5 = new ItemBean();
            itemBean5.index = 4;
            itemBean5.name = str3;
            itemBean5.type = "WORLDINDEX";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(4, str3), itemBean5);
        }
        for (String str4 : WorldIndex.TypeName_Delay) {
            ItemBean itemBean6 = new ItemBean();
            itemBean6.index = 4;
            itemBean6.name = str4;
            itemBean6.type = "WORLDINDEXDELAY";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(4, str4), itemBean6);
        }
        for (String str5 : WorldIndex.TypeName_SSEI) {
            ItemBean itemBean7 = new ItemBean();
            itemBean7.index = 4;
            itemBean7.name = str5;
            itemBean7.type = "WORLDINDEXWORLDINDEXDELAY";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(4, str5), itemBean7);
        }
        for (String str6 : WorldFutures.TypeName) {
            ItemBean itemBean8 = new ItemBean();
            itemBean8.index = 5;
            itemBean8.name = str6;
            itemBean8.type = "WORLDFUTURES";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(5, str6), itemBean8);
        }
        for (String str7 : Fx.TypeName) {
            ItemBean itemBean9 = new ItemBean();
            itemBean9.index = 6;
            itemBean9.name = str7;
            itemBean9.type = "FX";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(6, str7), itemBean9);
        }
        // Metal codes use type "FX" like currencies, but index 7. The index is what keeps them
        // apart in sortItemIntoGroup and openItemDetail.
        for (String str8 : Metal.TypeName) {
            ItemBean itemBean10 = new ItemBean();
            itemBean10.index = 7;
            itemBean10.name = str8;
            itemBean10.type = "FX";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(7, str8), itemBean10);
        }
        // Oil has a single fixed template with code "LCOIL". The USD index template is added only
        // when the first subscribe code is non-null.
        ItemBean itemBean11 = new ItemBean();
        itemBean11.index = 8;
        itemBean11.name = "LCOIL";
        itemBean11.type = "OIL";
        ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(8, "LCOIL"), itemBean11);
        String str9 = UsdIndexInfo.SUBSCRIBE_ITEMS_CODE[0];
        if (str9 != null) {
            ItemBean itemBean12 = new ItemBean();
            itemBean12.index = 12;
            itemBean12.name = str9;
            itemBean12.type = "USDINDEX";
            ((HashMap<String, ItemBean>) this.itemMap).put(makeKey(12, str9), itemBean12);
        }
        int i3 = 0;
        // Pairs two static lists by position. The loop bound is the size of the label-id list, so
        // the item list must be at least as long. Each id is resolved through getString into the
        // label stored in host.
        while (i3 < IntlMetalInfo.SUBSCRIBE_OTHERS_LABEL_IDS_LIST.size()) {
            HashMap<String, String> hashMap = (HashMap<String, String>) this.host;
            String str10 = (String) IntlMetalInfo.SUBSCRIBE_INTL_META_ITEMS_LIST.get(i3);
            ArrayList<Integer> arrayList = IntlMetalInfo.SUBSCRIBE_OTHERS_LABEL_IDS_LIST;
            hashMap.put(str10, baseTabActivity.getString(arrayList.get(i3).intValue()));
            i3++;
        }
        HashMap<String, String> hashMap2 = (HashMap<String, String>) this.TypeName4SessionField;
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        ArrayList arrayList5 = new ArrayList();
        // The four lists are filled in a fixed order that must line up position by position with
        // IndexCodes.sessionFieldNamesAlt, sessionFieldNamesExtra, sessionFieldNamesFull and
        // sessionFieldNamesMore. Their sizes of 17, 6, 10 and 7 match the hard-coded loop bounds
        // below. A string added here without raising the bound is ignored, and removing one makes
        // the loop throw IndexOutOfBoundsException.
        arrayList2.add(baseTabActivity.getString(2131886537));
        arrayList2.add(baseTabActivity.getString(2131886524));
        arrayList2.add(baseTabActivity.getString(2131886524));
        arrayList2.add(baseTabActivity.getString(2131886538));
        arrayList2.add(baseTabActivity.getString(2131886539));
        arrayList2.add(baseTabActivity.getString(2131886539));
        arrayList2.add(baseTabActivity.getString(2131886533));
        arrayList2.add(baseTabActivity.getString(2131886534));
        arrayList2.add(baseTabActivity.getString(2131886534));
        arrayList2.add(baseTabActivity.getString(2131886507));
        arrayList2.add(baseTabActivity.getString(2131886505));
        arrayList2.add(baseTabActivity.getString(2131886560));
        arrayList2.add(baseTabActivity.getString(2131886513));
        arrayList2.add(baseTabActivity.getString(2131886516));
        arrayList2.add(baseTabActivity.getString(2131886559));
        arrayList2.add(baseTabActivity.getString(2131886514));
        arrayList2.add(baseTabActivity.getString(2131886540));
        arrayList3.add(baseTabActivity.getString(2131886566));
        arrayList3.add(baseTabActivity.getString(2131886568));
        arrayList3.add(baseTabActivity.getString(2131886571));
        arrayList3.add(baseTabActivity.getString(2131886574));
        arrayList3.add(baseTabActivity.getString(2131886572));
        arrayList3.add(baseTabActivity.getString(2131886575));
        arrayList4.add(baseTabActivity.getString(2131886548));
        arrayList4.add(baseTabActivity.getString(2131886550));
        arrayList4.add(baseTabActivity.getString(2131886550));
        arrayList4.add(baseTabActivity.getString(2131886546));
        arrayList4.add(baseTabActivity.getString(2131886586));
        arrayList4.add(baseTabActivity.getString(2131886502));
        arrayList4.add(baseTabActivity.getString(2131886553));
        arrayList4.add(baseTabActivity.getString(2131886584));
        arrayList4.add(baseTabActivity.getString(2131886545));
        arrayList4.add(baseTabActivity.getString(2131886557));
        arrayList5.add(baseTabActivity.getString(2131886509));
        arrayList5.add(baseTabActivity.getString(2131886511));
        arrayList5.add(baseTabActivity.getString(2131886552));
        arrayList5.add(baseTabActivity.getString(2131886564));
        arrayList5.add(baseTabActivity.getString(2131886517));
        arrayList5.add(baseTabActivity.getString(2131886504));
        arrayList5.add(baseTabActivity.getString(2131886529));
        // Each label is passed through BookmarkManager.normalizeName and stored under the
        // IndexCodes name at the same position. The value of
        // BookmarkManager.getInstance().getClass() is discarded.
        for (int i4 = 0; i4 < 17; i4++) {
            String str11 = (String) arrayList2.get(i4);
            BookmarkManager.getInstance().getClass();
            hashMap2.put(IndexCodes.sessionFieldNamesAlt[i4], BookmarkManager.normalizeName(str11));
        }
        for (int i5 = 0; i5 < 6; i5++) {
            String str12 = (String) arrayList3.get(i5);
            BookmarkManager.getInstance().getClass();
            hashMap2.put(IndexCodes.sessionFieldNamesExtra[i5], BookmarkManager.normalizeName(str12));
        }
        for (int i6 = 0; i6 < 10; i6++) {
            String str13 = (String) arrayList4.get(i6);
            BookmarkManager.getInstance().getClass();
            hashMap2.put(IndexCodes.sessionFieldNamesFull[i6], BookmarkManager.normalizeName(str13));
        }
        for (int i7 = 0; i7 < 7; i7++) {
            String str14 = (String) arrayList5.get(i7);
            BookmarkManager.getInstance().getClass();
            hashMap2.put(IndexCodes.sessionFieldNamesMore[i7], BookmarkManager.normalizeName(str14));
        }
    }

    /**
     * Compares the update time passed in with the one saved under
     * "preference_last_bookmark_update". It returns false when either value is null or empty, and
     * true when the trimmed argument equals the saved text. Otherwise it returns true only if the
     * saved time is strictly later than the argument. Both strings are read through their first 19
     * characters, the length of "yyyy-MM-dd HH:mm:ss", so both must hold at least that many
     * characters.
     */
    public static boolean isLocalUpdateNewer(String str) {
        ErrorLogger.logWithValue("CheckLocalLastTime=>Application: ", str, "BookmarkHelper");
        if (str != null && !"".equals(str)) {
            SharedPreferences sharedPreferences = SharedPrefsManager.getInstance().prefs;
            // A missing preferences object is treated as an empty saved value, which leads to
            // false.
            String string = sharedPreferences == null ? "" : sharedPreferences.getString("preference_last_bookmark_update", "");
            ErrorLogger.logWithValue("CheckLocalLastTime=>SharedPrefs: ", string, "BookmarkHelper");
            if (string != null && !"".equals(string)) {
                if (!str.trim().equals(string)) {
                    StringBuilder sb = new StringBuilder("CheckBookmarkLastUpdateTime=>(Local<App=Update)Local:");
                    ProtocolUtils.appendSubstring(string, 0, 19, sb, ", Application:");
                    Logger2.debug("BookmarkHelper", sb.append(str.substring(0, 19)).toString());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // A parse failure is printed and then falls through to false, the same
                        // result as an older or equal saved time.
                        if (simpleDateFormat.parse(string.substring(0, 19)).after(simpleDateFormat.parse(str.substring(0, 19)))) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Logger2.debug("BookmarkHelper", "CheckBookmarkLastUpdateTime=>Update Complete.");
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the saved bookmark beans, merges them into the row vector and returns their codes
     * grouped into BookmarkItemCode lists. Each bean is completed by fillMissingFields and skipped
     * if its type is still null. A row matches when its trimmed code equals the bean's trimmed
     * name and its type equals the bean's index. Unmatched beans become new rows appended at the
     * end, and the adapter is notified only if at least one row was added. Every kept bean,
     * whether new or matched, gets the editing flag z as its selected state.
     */
    public final BookmarkItemCode collectItems(List<ItemBean> list, boolean z, Vector<PortfolioItem> vector, TouchListView touchListView, StockListAdapter stockListAdapter) {
        PortfolioItem portfolioItem;
        boolean z2;
        Logger2.debug("BookmarkHelper", "FormSize: " + list.size());
        BookmarkItemCode bookmarkItemCode = new BookmarkItemCode();
        // All sixteen lists start null, so appendCode begins each one without a leading comma.
        bookmarkItemCode.itemCode1 = null;
        bookmarkItemCode.itemCode2 = null;
        bookmarkItemCode.itemCode3 = null;
        bookmarkItemCode.itemCode4 = null;
        bookmarkItemCode.itemCode5 = null;
        bookmarkItemCode.itemCode6 = null;
        bookmarkItemCode.itemCode7 = null;
        bookmarkItemCode.itemCode8 = null;
        bookmarkItemCode.itemCode9 = null;
        bookmarkItemCode.itemCode10 = null;
        bookmarkItemCode.itemCode11 = null;
        bookmarkItemCode.itemCode12 = null;
        bookmarkItemCode.itemCode13 = null;
        bookmarkItemCode.itemCode14 = null;
        bookmarkItemCode.itemCode15 = null;
        bookmarkItemCode.itemCode16 = null;
        try {
            // Editing mode on the view is set before the loop, so it changes even if the loop
            // fails later.
            touchListView.SetEditingMode(z);
            z2 = false;
            for (ItemBean itemBean : list) {
                ItemBean fillMissingFields = fillMissingFields(itemBean);
                if (fillMissingFields.type != null) {
                    String str = fillMissingFields.name;
                    int i = fillMissingFields.index;
                    Iterator<PortfolioItem> it2 = vector.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            portfolioItem = it2.next();
                            if (portfolioItem.code.trim().equals(str.trim()) && portfolioItem.type == i) {
                                break;
                            }
                        } else {
                            portfolioItem = null;
                            break;
                        }
                    }
                    if (portfolioItem == null) {
                        portfolioItem = new PortfolioItem();
                        // New rows start with fresh false and "--" in the quote fields, and their
                        // position comes from the bean's count.
                        portfolioItem.fresh = false;
                        BookmarkManager.getInstance().getClass();
                        portfolioItem.type = fillMissingFields.index;
                        portfolioItem.market = fillMissingFields.type;
                        portfolioItem.code = fillMissingFields.name;
                        portfolioItem.name = fillMissingFields.label;
                        portfolioItem.price = "--";
                        portfolioItem.change = "--";
                        portfolioItem.detail = "--";
                        portfolioItem.position = fillMissingFields.count;
                        vector.add(portfolioItem);
                        Logger2.debug("BookmarkHelper", "GetAllTypeItemCodeName=>Add NewItem ToList: " + fillMissingFields.index + "," + fillMissingFields.name + "," + fillMissingFields.label + "," + fillMissingFields.type + "," + fillMissingFields.count);
                        z2 = true;
                    }
                    portfolioItem.selected = z;
                    sortItemIntoGroup(fillMissingFields, bookmarkItemCode);
                }
            }
            if (z2) {
                stockListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger2.error("BookmarkHelper", "GetAllTypeItemCodeName Exception: " + e.toString());
            e.printStackTrace();
        }
        return bookmarkItemCode;
    }

    /**
     * Completes a bean's type and label only when at least one of them is null. The bean is
     * changed in place and returned, and a null bean comes back as null. Inside the block, a blank
     * (whitespace-only) type or label is refilled too, but the block is not entered for a blank
     * value whose partner is non-null.
     */
    public final ItemBean fillMissingFields(ItemBean itemBean) {
        if (itemBean == null) {
            return itemBean;
        }
        String str2 = itemBean.label;
        String str3 = itemBean.type;
        if (str3 == null || str2 == null) {
            int i = itemBean.index;
            String str4 = itemBean.name;
            // The type comes from the index first: 1 and 2 give TELETEXT, 3 FUTURES, 5
            // WORLDFUTURES, 6 and 7 FX, 8 OIL, 9 FUTURESCop, 10 CMEGROUPFUTURE and 11 SSEASTOCK.
            // Any other index, such as 4 or 12, is looked up in itemMap under makeKey(index,
            // code). An unknown pair leaves the type as it was.
            if (str3 == null || "".equals(str3.trim())) {
                BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                bookmarkManager.getClass();
                String str5 = "TELETEXT";
                if (1 == i) {
                    bookmarkManager.getClass();
                } else {
                    bookmarkManager.getClass();
                    if (6 == i || 7 == i) {
                        str5 = "FX";
                    } else if (8 == i) {
                        str5 = "OIL";
                    } else {
                        bookmarkManager.getClass();
                        if (2 != i) {
                            bookmarkManager.getClass();
                            if (3 == i) {
                                str5 = "FUTURES";
                            } else {
                                bookmarkManager.getClass();
                                if (9 == i) {
                                    str5 = "FUTURESCop";
                                } else {
                                    bookmarkManager.getClass();
                                    if (5 == i) {
                                        str5 = "WORLDFUTURES";
                                    } else {
                                        bookmarkManager.getClass();
                                        if (10 == i) {
                                            str5 = "CMEGROUPFUTURE";
                                        } else {
                                            bookmarkManager.getClass();
                                            if (11 == i) {
                                                str5 = "SSEASTOCK";
                                            } else {
                                                str5 = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (str5 == null) {
                    HashMap<String, ItemBean> hashMap = (HashMap<String, ItemBean>) this.itemMap;
                    ItemBean itemBean2 = hashMap == null ? null : hashMap.get(makeKey(i, str4));
                    if (itemBean2 != null) {
                        str5 = itemBean2.type;
                    }
                }
                if (str5 != null) {
                    itemBean.type = str5;
                }
            }
            // The label source is chosen by index: the commodity name map for 10, the metal label
            // map in host for 7, the session-field names for 2, 3, 4 and 5, a month label with
            // "--" as the month for 9, the first oil monitor name for 8, and the foreign-exchange
            // name map for 6. A null result keeps the old label.
            if (str2 == null || "".equals(str2.trim())) {
                BookmarkManager bookmarkManager2 = BookmarkManager.getInstance();
                bookmarkManager2.getClass();
                String str6;
                if (10 == i) {
                    String str7 = CommodityInfo.CODE_TO_NAME.get(str4);
                    str6 = BookmarkManager.cleanName(str7);
                } else if (7 == i) {
                    str6 = ((HashMap<String, String>) this.host).get(str4);
                } else if (2 == i || 4 == i || 3 == i || 5 == i) {
                    str6 = lookupName(str4);
                    if (str6 != null) {
                        // A session-field name may carry a format placeholder, which String.format
                        // fills with "--". A name with no placeholder comes back unchanged,
                        // because the extra argument is ignored.
                        str6 = String.format(str6, "--");
                    }
                } else if (9 == i) {
                    str6 = getIndexMonthLabel(str4, null);
                } else if (8 == i) {
                    str6 = OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR[0];
                } else if (6 == i) {
                    str6 = ForeignExchangeInfo.CODE_TO_NAME.get(str4);
                } else {
                    str6 = null;
                }
                if (str6 != null) {
                    itemBean.label = str6;
                }
            }
            // Only beans whose type and label are both known are written back through saveItem. An
            // incomplete bean is therefore worked on again on every call.
            if (itemBean.type != null && itemBean.label != null) {
                saveItem(itemBean);
            }
        }
        return itemBean;
    }

    /**
     * Replaces all rows with one new row per bean; an empty bean vector leaves the current rows
     * and the adapter untouched. Each new row gets selected = z, fresh = !z2, "--" in the quote
     * fields, and its position from the bean's count.
     */
    public final void loadFirstItems(Vector<PortfolioItem> vector, StockListAdapter stockListAdapter, boolean z, boolean z2, Vector<ItemBean> vector2) {
        if (vector2.size() <= 0) {
            return;
        }
        try {
            vector.clear();
            Iterator<ItemBean> it2 = vector2.iterator();
            while (it2.hasNext()) {
                ItemBean fillMissingFields = fillMissingFields(it2.next());
                String str = fillMissingFields.type;
                // Because "[0-9]*" also matches an empty string, an empty code is kept as a stock
                // row too. A null name makes the matcher throw, which is caught below and stops
                // the rebuild with the rows added so far.
                if (str == null || str.length() == 0) {
                    // Items without a market are kept only when the code is numeric (a stock)
                    if (!Pattern.compile("[0-9]*").matcher(fillMissingFields.name).matches()) {
                        continue;
                    }
                    fillMissingFields.type = "TELETEXT";
                    fillMissingFields.index = 1;
                }
                Logger2.debug("BookmarkHelper", "FristLoading: " + fillMissingFields.index + "," + fillMissingFields.name + "," + fillMissingFields.label + "," + fillMissingFields.type + "," + fillMissingFields.count);
                PortfolioItem portfolioItem = new PortfolioItem();
                portfolioItem.selected = z;
                portfolioItem.fresh = !z2;
                portfolioItem.market = fillMissingFields.type;
                portfolioItem.type = fillMissingFields.index;
                portfolioItem.code = fillMissingFields.name;
                portfolioItem.name = fillMissingFields.label;
                portfolioItem.price = "--";
                portfolioItem.change = "--";
                portfolioItem.detail = "--";
                portfolioItem.position = fillMissingFields.count;
                vector.add(portfolioItem);
            }
            // The adapter is notified only after the loop completes. If an exception occurs, the
            // vector may be left partly rebuilt with no notify call.
            stockListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.error("BookmarkHelper", "initBookMarkItemByFristIn Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored session-field name, cut to its first five characters when it ends with an
     * ASCII letter. Example: "ABCDEFG" becomes "ABCDE", while a name ending in a digit or a
     * non-Latin character is returned whole. An unknown key gives null. A stored value that ends
     * in a letter must be at least five characters long.
     */
    public final String lookupName(String str) {
        String str2 = ((HashMap<String, String>) this.TypeName4SessionField).get(str);
        if (str2 == null) {
            return null;
        }
        int length = str2.length();
        if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".contains(str2.substring(length - 1, length))) {
            return str2.substring(0, 5);
        }
        return str2;
    }

    /**
     * Runs on resume with the current editing flag z and returns the editing flag the caller
     * should keep. When z2 and z3 are both true, the rows are kept and only redrawn; otherwise
     * they are cleared, with the view made unclickable during the clear.
     */
    public final boolean refreshOnResume(TouchListView touchListView, Vector<ItemBean> vector, Vector<PortfolioItem> vector2, StockListAdapter stockListAdapter, boolean z, boolean z2, boolean z3) {
        if (z2 && z3) {
            stockListAdapter.notifyDataSetChanged();
        } else {
            Logger2.debug("BookmarkHelper", "ready to clear the old rows!(changed stocksector or bookmark)");
            touchListView.setClickable(false);
            vector2.clear();
            stockListAdapter.notifyDataSetChanged();
            touchListView.setClickable(true);
            Logger2.debug("BookmarkHelper", "clear the old rows successfully!(changed stocksector or bookmark)");
        }
        Logger2.debug("BookmarkHelper", "On Resume executed!");
        // A second call within 1000 ms of the last full run only reapplies z to each row's
        // selected flag and returns z, without clearing and without moving lastRunTime. The
        // initial value 1 stands for "never run", so the first call always takes the full path.
        // Example: after a full run at time t, a call at t+400 ms is cut short and a call at
        // t+1200 ms runs fully.
        if (System.currentTimeMillis() - this.lastRunTime < 1000 && this.lastRunTime != 1) {
            Iterator<PortfolioItem> it2 = vector2.iterator();
            while (it2.hasNext()) {
                it2.next().selected = z;
            }
            stockListAdapter.notifyDataSetChanged();
            Logger2.debug("BookmarkHelper", "LastRunntime=>don't execute twice during a short term in onResume!");
            return z;
        }
        this.lastRunTime = System.currentTimeMillis();
        if (vector != null) {
            vector.clear();
        }
        // A full run always leaves editing mode off: when z was true, the view's editing mode is
        // cleared and false is returned.
        if (z) {
            touchListView.SetEditingMode(false);
            return false;
        }
        return z;
    }

    /**
     * Opens a LocalStore on the stored activity's application context for each call, writes the
     * bean through updateItemName, and closes the database on both success and failure. Any
     * exception is rethrown to the caller. The method needs the first constructor, because context
     * is cast to BaseTabActivity.
     */
    public final void saveItem(ItemBean itemBean) {
        LocalStore localStore = null;
        try {
            localStore = new LocalStore(((BaseTabActivity) this.context).getApplicationContext());
            localStore.updateItemName(itemBean);
        } catch (Throwable th) {
            if (localStore != null) {
                localStore.closeDatabase();
            }
            throw th;
        }
        localStore.closeDatabase();
    }

    /**
     * Builds a p_2 object from the generator held in host and starts task A3.i_2 on a k0_2 built
     * from the scope held in context. The second constructor calls it once.
     */
    public void launchCollector() {
        // Create the next session record and hand it to a coroutine on the configured context
        H0.h_2 generator = (H0.h_2) this.host;
        // The counter is incremented first. When the incremented value is 0, the generator's e
        // value is used as the id; otherwise h() supplies it.
        String id = ++generator.b == 0 ? (String) generator.e : generator.h();
        String firstId = (String) generator.e;
        int index = generator.b;
        // Epoch milliseconds times 1000 gives microseconds, so 2 ms becomes 2000.
        long timestamp = System.currentTimeMillis() * 1000L;
        p_2 currentSession = new p_2(id, firstId, index, timestamp);
        // The new object is stored on the generator before the task is created, so the task and
        // the generator refer to the same instance.
        generator.f = currentSession;

        u_2 scope = (u_2) this.context;
        // When the scope has no element under v_2.b, a new Y_2 is added to it; otherwise the scope
        // is used as it is.
        CoroutineContext scopeContext = scope.get(v_2.b) == null ? scope.plus(new Y_2()) : scope;

        A3.i_2 task = new A3.i_2(this, currentSession, null, 6);

        CoroutineContext scheduled = z_2.b(scopeContext, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, true);
        // If the combined context is not G_2.a itself and carries no ContinuationInterceptor,
        // G_2.a is added to it.
        if (scheduled != G_2.a && scheduled.get(kotlin.coroutines.ContinuationInterceptor.Key) == null) {
            scheduled = scheduled.plus(G_2.a);
        }

        H4.a_2 coroutine = new k0_2(scheduled, true);
        // The coroutine object is not stored anywhere, so this helper keeps no handle to it after
        // starting it.
        coroutine.M(1, coroutine, task);
    }

    /**
     * Shows the button with a fixed text resource when z is true. Otherwise it hides the button
     * with GONE, so it takes no layout space. The method is synchronized on this helper.
     */
    public final synchronized void updateButton(Button button, boolean z) {
        if (z) {
            button.setVisibility(View.VISIBLE);
            button.setText(2131886689);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * One Toast is created with the first activity passed in and reused after that, but a new view
     * is inflated from the layout resource on every call. Duration 1 is Toast.LENGTH_LONG.
     */
    public final void showToast(Activity activity) {
        if (this.toastView == null) {
            this.toastView = new Toast(activity);
        }

        View view = activity.getLayoutInflater().inflate(2131493145, null);
        ((Toast) this.toastView).setView(view);
        ((Toast) this.toastView).setDuration(1);
        ((Toast) this.toastView).show();
    }

    /**
     * Applies a quote update to the first matching row. It returns false only when that row
     * already holds the same name, price, change, detail, cas and vcm values; in every other case,
     * including no match, it returns true. With z2 false, a row matches by code alone; with z2
     * true, type and market must match too. A row with a null market never matches, and an update
     * with a null market matches nothing.
     */
    public final boolean updateItem(Vector<PortfolioItem> vector, boolean z, boolean z2, PortfolioItem portfolioItem) {
        int i = portfolioItem.type;
        String str = portfolioItem.market;
        String str2 = portfolioItem.code;
        String str3 = portfolioItem.name;
        String str4 = portfolioItem.price;
        String str5 = portfolioItem.change;
        String str6 = portfolioItem.detail;
        boolean z3 = portfolioItem.cas;
        boolean z4 = portfolioItem.vcm;
        for (PortfolioItem portfolioItem2 : vector) {
            int i2 = portfolioItem2.type;
            String str7 = portfolioItem2.market;
            String str8 = portfolioItem2.code;
            String str9 = portfolioItem2.name;
            String str10 = portfolioItem2.price;
            String str11 = portfolioItem2.change;
            String str12 = portfolioItem2.detail;
            boolean z5 = portfolioItem2.cas;
            boolean z6 = portfolioItem2.vcm;
            if (str != null && str7 != null) {
                boolean z7 = i2 == i;
                boolean equals = str2.equals(str8);
                boolean equals2 = str.equals(str7);
                if (z2) {
                    equals = z7 && equals && equals2;
                }
                if (equals) {
                    // Selected and fresh are written before the unchanged check, so they change
                    // even when the method returns false.
                    portfolioItem2.selected = z;
                    portfolioItem2.fresh = !z2;
                    // The equality check runs only when all four text fields of the update are
                    // non-null. Otherwise the row is always treated as changed.
                    if (str3 != null && str4 != null && str5 != null && str6 != null) {
                        try {
                            if (str3.equals(str9) && str4.equals(str10) && str5.equals(str11) && str6.equals(str12) && z3 == z5 && z4 == z6) {
                                return false;
                            }
                        } catch (Exception e) {
                            ErrorLogger.logException(e, new StringBuilder("UpdateDataBookmark=>isChangedVlaue Exception: "), "BookmarkHelper");
                        }
                    }
                    // For a strict update that has a name, and unless AppConfig.disableSync is
                    // set, TaskRunnable 19 is queued on the shared executor with a bean built from
                    // the update, so it runs off the calling thread.
                    if (z2) {
                        ITDLApplication iTDLApplication = (ITDLApplication) ((BaseTabActivity) this.context).getApplicationContext();
                        iTDLApplication.getClass();
                        if (!AppConfig.disableSync && str3 != null) {
                            ItemBean itemBean = new ItemBean();
                            itemBean.index = i;
                            itemBean.name = str2;
                            itemBean.label = str3;
                            itemBean.type = str;
                            ((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskRunnable(19, this, itemBean));
                        }
                    }
                    // A null or blank name never overwrites the existing one. Price, change,
                    // detail and the two flags are always copied, even when they are null.
                    if (str3 != null && str3.trim().length() > 0) {
                        portfolioItem2.name = str3;
                    }
                    portfolioItem2.price = str4;
                    portfolioItem2.change = str5;
                    portfolioItem2.detail = str6;
                    portfolioItem2.cas = z3;
                    portfolioItem2.vcm = z4;
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Stores the collaborators in the shared fields and then starts the collector. launchCollector
     * reads both host and context, so both are assigned before the call, while
     * TypeName4SessionField is still unset at that point. The clock argument is not stored.
     * lastRunTime is derived from SystemClock.elapsedRealtime() read as milliseconds.
     */
    public BookmarkHelper(j_2 clock, u_2 context, t_2 context2, A3.h_2 taskHolder, H0.h_2 monitor) {
        this.context = context;
        this.toastView = context2;
        this.itemMap = taskHolder;
        this.host = monitor;

        int i = G4.a_2.d;

        this.lastRunTime = kotlin.time.DurationKt.toDuration(
                SystemClock.elapsedRealtime(),
                kotlin.time.DurationUnit.MILLISECONDS
        );

        launchCollector();

        this.TypeName4SessionField = new z0_2(this, 2);
    }

    /**
     * Resumes only the fragment for the ViewPager2's current page and caps the other added
     * fragments at STARTED, in a single transaction. It returns early when the fragment manager's
     * J() is true, when the pager is not idle (scroll state 0), when no fragments are held, when
     * the adapter has no items, or when the current position is out of range.
     */
    public void resumeCurrentPage(boolean z) {
        androidx.viewpager2.adapter.d_2 fragmentAdapter = (androidx.viewpager2.adapter.d_2) this.TypeName4SessionField;
        HashMap<Long, q_2> fragments = fragmentAdapter.e;
        androidx.fragment.app.G_2 fm = fragmentAdapter.d;

        if (fm.J()) {
            return;
        }
        if (((ViewPager2) this.host).getScrollState() != 0) {
            return;
        }
        if (fragments.isEmpty()) {
            return;
        }

        int itemCount = fragmentAdapter.a();
        if (itemCount == 0) {
            return;
        }

        int currentItemPos = ((ViewPager2) this.host).getCurrentItem();
        if (currentItemPos >= itemCount) {
            return;
        }

        // The position is used directly as the key into the fragment map, so this relies on item
        // ids being equal to positions. Here lastRunTime holds the id of the last resumed page,
        // and a repeat call for the same page is skipped unless z forces it.
        long itemId = currentItemPos;
        if (itemId == this.lastRunTime && !z) {
            return;
        }

        q_2 fragmentToResume = null;
        q_2 currentFragment = fragments.get(itemId);
        if (currentFragment == null) {
            return;
        }
        // A current fragment whose j() is false is left alone and lastRunTime is not updated, so
        // the next call tries again.
        if (!currentFragment.j()) {
            return;
        }

        // lastRunTime is updated before the loop, because the loop compares each key against it.
        this.lastRunTime = itemId;
        fm.getClass();
        androidx.fragment.app.a_2 tx = new androidx.fragment.app.a_2(fm);

        // Every added fragment except the current one is capped at STARTED; only the current one gets RESUMED
        for (java.util.Map.Entry<Long, q_2> entry : fragments.entrySet()) {
            long targetItemId = entry.getKey();
            q_2 fragment = entry.getValue();

            if (fragment.j()) {
                if (targetItemId != this.lastRunTime) {
                    tx.h(fragment, androidx.lifecycle.n_2.STARTED);
                } else {
                    fragmentToResume = fragment;
                }

                boolean shouldResume = targetItemId == this.lastRunTime;
                // The J field becomes true only on the current page's fragment and false on the
                // others, and it is written only when it differs.
                if (fragment.J != shouldResume) {
                    fragment.J = shouldResume;
                }
            }
        }

        if (fragmentToResume != null) {
            tx.h(fragmentToResume, androidx.lifecycle.n_2.RESUMED);
        }

        // The transaction is committed only when it holds operations. One already flagged by g is
        // rejected with IllegalStateException.
        if (!tx.a.isEmpty()) {
            if (tx.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            tx.p.v(tx, false);
        }
    }

    /**
     * Used with a fragment adapter. The value -1 means no page has been resumed yet; no position
     * from 0 upward can equal it, so the first resumeCurrentPage call goes ahead.
     */
    public BookmarkHelper(androidx.viewpager2.adapter.d_2 fragmentAdapter) {
        this.TypeName4SessionField = fragmentAdapter;
        this.lastRunTime = -1L;
    }

}
