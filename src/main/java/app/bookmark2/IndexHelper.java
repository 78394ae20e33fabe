/*
 * Keeps the quote rows for index codes across five tabs, shows the current tab in a ListView, and
 * opens a chart screen for a selected row. The constructor builds the per-code group and type
 * tables and registers this object as the list's click listener. loadIndexData must run next: it
 * picks the label resource ids, creates one IndexEntity per code in each tab map, copies the
 * current tab into currentData and attaches the adapter. Live quotes come in through updateItem,
 * which merges them into currentData and every tab map, so resetList can later switch tabs without
 * losing values. Row clicks set selectedPosition, which forwardToChartActivity reads together with
 * currentTab to find the code to open.
 */
package app.bookmark2;

import app.adapter.TextViewUpdater;
import app.base.BaseTabActivity;
import logging.ErrorLogger;
import app.dispatch4.DispatchThread;
import app.error.AppConfig;
import app.event.ButtonTask;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.text2.IndexCodes;
import app.text2.IndexEntity;
import app.util2.NumberFormatUtils;
import stock.keypad.VcmCasPanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class IndexHelper implements AdapterView.OnItemClickListener {

    /**
     * Maps each of the first 11 codes of IndexCodes.allIndexCodes to its position; that position
     * indexes the 11-entry priceTextIds and altTextIds arrays.
     */
    public static final HashMap codeToIndex = new HashMap();
    /**
     * Maps each IndexCodes.codeFieldNames entry to the resource id at the same position;
     * fillItemText uses it for a code's default label.
     */
    public static final HashMap codeToResId = new HashMap();

    public final BaseTabActivity activity;
    public BaseTabActivity intentHandler;
    public final ITDLApplication app;
    public final Context context;
    public final ListView listView;
    public final VcmCasPanel monitor;
    /**
     * Holds the entries of the tab being shown, and the adapter is built on this map. resetList
     * fills it with putAll, so its values are the same IndexEntity objects held in the tab map.
     */
    public final HashMap currentData;
    public final HashMap tab0Data;
    public final HashMap tab1Data;
    public final HashMap tab2Data;
    public final HashMap tab3Data;
    public final HashMap tab4Data;
    /**
     * Display names for tab 0 codes (type 1); otherNames holds the names for every other type, and
     * forwardToChartActivity chooses between them by currentTab.
     */
    public final HashMap tab0Names;
    public final HashMap otherNames;
    /**
     * Per tab, maps a code to its row index. The five maps are created only in loadIndexData, so
     * the slots are null before it runs.
     */
    public final HashMap[] tabIndexMaps;

    /**
     * Both arrays have 11 entries, are set by setDisplayResIds and are indexed through
     * codeToIndex.
     */
    public int[] priceTextIds;
    public int[] altTextIds;

    public BookmarkAdapter adapter;
    public Handler handler;
    /**
     * Row and tab found by handleMonitorIntent for the ButtonTask it posts; they keep their old
     * values when the code is in no tab.
     */
    public int pendingPosition = -1;
    public int pendingTab = 0;
    /**
     * Zero-based row among the current tab's codes, or -1 when nothing is selected; resetList sets
     * it back to -1.
     */
    public int selectedPosition = -1;
    public int currentTab = 0;
    public String currentKey;
    public final HashMap changedKeys;  // code -> currentKey
    /**
     * Codes whose rows can be selected and opened as a chart. loadIndexData fills it by appending,
     * and only contains() is used on it.
     */
    public final ArrayList visibleCodes;
    public View selectedView;

    /**
     * Per-position type numbers and group names. The constructor copies them into codeToType and
     * codeToGroup.
     */
    public final ArrayList tab0Types = new ArrayList();
    public final ArrayList tab1Types = new ArrayList();
    public final ArrayList tab2Types = new ArrayList();
    public final ArrayList tab3Types = new ArrayList();
    public final ArrayList tab0Groups = new ArrayList();
    public final ArrayList tab1Groups = new ArrayList();
    public final ArrayList tab2Groups = new ArrayList();
    public final ArrayList tab3Groups = new ArrayList();
    /**
     * Group name and type number per code, filled in the constructor.
     */
    public final HashMap codeToGroup;
    public final HashMap codeToType;

    static {
        // Pairs resource ids with field names by position, so codeFieldNames must be at least as
        // long as resourceIds.
        int length = IndexCodes.resourceIds.length;
        for (int i = 0; i < length; i++) {
            codeToResId.put(IndexCodes.codeFieldNames[i], IndexCodes.resourceIds[i]);
        }

        // Only the first 11 codes are mapped, one for each entry of the display id arrays built in
        // setDisplayResIds.
        for (int i = 0; i < 11; i++) {
            codeToIndex.put(IndexCodes.allIndexCodes[i], i);
        }
    }

    /**
     * Only fills lookup tables and wires the list. Tab data and the adapter are made later by
     * loadIndexData.
     */
    public IndexHelper(BaseTabActivity bookmarkActivity,
                       Context context, ListView listView) {

        currentData = new HashMap();
        tab0Data = new HashMap();
        tab1Data = new HashMap();
        tab2Data = new HashMap();
        tab3Data = new HashMap();
        tab4Data = new HashMap();
        tab0Names = new HashMap();
        otherNames = new HashMap();
        tabIndexMaps = new HashMap[5];
        handler = new Handler();
        changedKeys = new HashMap();
        visibleCodes = new ArrayList();
        ArrayList tab0TypesAll = new ArrayList();
        ArrayList tab0GroupsAll = new ArrayList();
        this.codeToGroup = new HashMap();
        this.codeToType = new HashMap();

        this.activity = bookmarkActivity;
        this.context = context;
        app = ((ITDLApplication) bookmarkActivity.getApplicationContext());


        tab0TypesAll.add(2);
        tab0TypesAll.add(3);
        tab0TypesAll.add(3);
        tab0TypesAll.add(2);
        tab0TypesAll.add(3);
        tab0TypesAll.add(3);
        tab0TypesAll.add(2);
        tab0TypesAll.add(3);
        tab0TypesAll.add(3);
        tab0TypesAll.add(3);
        tab0TypesAll.add(3);
        tab0TypesAll.add(4);
        tab0TypesAll.add(4);
        tab0TypesAll.add(5);
        tab0TypesAll.add(5);
        tab0TypesAll.add(4);
        tab0TypesAll.add(4);
        tab0TypesAll.add(4);
        tab0TypesAll.add(5);
        tab0Types.add(2);
        tab0Types.add(3);
        tab0Types.add(3);
        tab0Types.add(2);
        tab0Types.add(3);
        tab0Types.add(3);
        tab0Types.add(2);
        tab0Types.add(3);
        tab0Types.add(3);
        tab0Types.add(3);
        tab0Types.add(3);
        tab0Types.add(2);
        tab0Types.add(2);
        tab0Types.add(2);
        tab0Types.add(2);
        tab0Types.add(2);
        tab0Types.add(2);
        tab1Types.add(4);
        tab1Types.add(4);
        tab1Types.add(4);
        tab1Types.add(4);
        tab1Types.add(4);
        tab1Types.add(4);
        tab2Types.add(4);
        tab2Types.add(5);
        tab2Types.add(5);
        tab2Types.add(4);
        tab2Types.add(4);
        tab2Types.add(4);
        tab2Types.add(4);
        tab2Types.add(4);
        tab2Types.add(4);
        tab2Types.add(4);
        tab3Types.add(4);
        tab3Types.add(5);
        tab3Types.add(4);
        tab3Types.add(4);
        tab3Types.add(4);
        tab3Types.add(4);
        tab3Types.add(4);
        tab0GroupsAll.add("TELETEXT");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("TELETEXT");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("TELETEXT");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("FUTURES");
        tab0GroupsAll.add("WORLDINDEXWORLDINDEXDELAY");
        tab0GroupsAll.add("WORLDINDEX");
        tab0GroupsAll.add("WORLDFUTURES");
        tab0GroupsAll.add("WORLDFUTURES");
        tab0GroupsAll.add("WORLDINDEX");
        tab0GroupsAll.add("WORLDINDEX");
        tab0GroupsAll.add("WORLDINDEX");
        tab0GroupsAll.add("WORLDFUTURES");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("FUTURES");
        tab0Groups.add("FUTURES");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("FUTURES");
        tab0Groups.add("FUTURES");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("FUTURES");
        tab0Groups.add("FUTURES");
        tab0Groups.add("FUTURES");
        tab0Groups.add("FUTURES");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("TELETEXT");
        tab0Groups.add("TELETEXT");
        tab1Groups.add("WORLDINDEXWORLDINDEXDELAY");
        tab1Groups.add("WORLDINDEXWORLDINDEXDELAY");
        tab1Groups.add("WORLDINDEXWORLDINDEXDELAY");
        tab1Groups.add("WORLDINDEXDELAY");
        tab1Groups.add("WORLDINDEXWORLDINDEXDELAY");
        tab1Groups.add("WORLDINDEXDELAY");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDFUTURES");
        tab2Groups.add("WORLDFUTURES");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab2Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDFUTURES");
        tab3Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDINDEX");
        tab3Groups.add("WORLDINDEX");

        // The loop counts 17, 6, 10 and 7 match the sizes of tab0..tab3 Types/Groups. The arrays
        // read here are the ones loadIndexData uses for tabs 1 to 4. For example,
        // sessionFieldNamesAlt[0] gets group "TELETEXT" and type 2.
        for (int i = 0; i < 17; i++) {
            String field = IndexCodes.sessionFieldNamesAlt[i];
            this.codeToGroup.put(field, (String) tab0Groups.get(i));
            this.codeToType.put(field, (Integer) tab0Types.get(i));
        }

        for (int i = 0; i < 6; i++) {
            String field = IndexCodes.sessionFieldNamesExtra[i];
            this.codeToGroup.put(field, (String) tab1Groups.get(i));
            this.codeToType.put(field, (Integer) tab1Types.get(i));
        }

        for (int i = 0; i < 10; i++) {
            String field = IndexCodes.sessionFieldNamesFull[i];
            this.codeToGroup.put(field, (String) tab2Groups.get(i));
            this.codeToType.put(field, (Integer) tab2Types.get(i));
        }

        for (int i = 0; i < 7; i++) {
            String field = IndexCodes.sessionFieldNamesMore[i];
            this.codeToGroup.put(field, (String) tab3Groups.get(i));
            this.codeToType.put(field, (Integer) tab3Types.get(i));
        }

        // The listener is live from construction on, but visibleCodes stays empty until
        // loadIndexData, so no earlier click selects a row.
        this.listView = listView;
        listView.setOnItemClickListener(this);
        this.monitor = new VcmCasPanel(bookmarkActivity);
    }

    /**
     * Sets one label id for the six listed codes. Other codes get a second id when
     * IndexCodes.isIndexOrCustom accepts them and a third id otherwise. For example, "HSI" gets
     * the id set on the last line.
     */
    public static void applyStatusText(IndexEntity entity, String code) {
        if (!code.equals("HSI") && !code.equals("SS300") &&
            !code.equals("SSEA") && !code.equals("SSEB") &&
            !code.equals("SSE1") && !code.equals("HSTI")) {
            if (IndexCodes.isIndexOrCustom(code)) {
                entity.itemlabelPVT = 2131886563;
                return;
            }
            entity.itemlabelPVT = 2131886558;
            return;
        }
        entity.itemlabelPVT = 2131886585;
    }

    /**
     * Returns "---" for null, empty or whitespace-only input; any other value comes back
     * untrimmed, so " 12 " stays " 12 ".
     */
    public static String orDashes(String value) {
        return value != null && value.trim().length() > 0 ? value : "---";
    }

    /**
     * Null counts as "0.00", and text that is not a number makes Double.parseDouble throw. Nonzero
     * values below 1e8 are divided by 1e6 and get one suffix string; zero and values of 1e8 or
     * more are divided by 1e8 and get the other. For example, 5,000,000 gives 5.0 and 300,000,000
     * gives 3.0 before truncation.
     */
    public final String formatAmount(String value) {
        if (value == null) {
            value = "0.00";
        }

        double amount = Double.parseDouble(value);
        Context activityContext = this.activity;
        return !(amount >= 1.0E8D) && amount != 0.0D ?
            NumberFormatUtils.truncateDoubleToInteger(amount / 1000000.0D) + activityContext.getString(2131886098) :
            NumberFormatUtils.truncateDoubleToInteger(amount / 1.0E8D) + activityContext.getString(2131886097);
    }

    /**
     * Same scheme as formatAmount, with a threshold of 1e5 and divisors 1e3 and 1e5. For example,
     * 50,000 gives 50.0 and 200,000 gives 2.0, each with its own suffix.
     */
    public final String formatVolume(String value) {
        if (value == null) {
            value = "0.00";
        }

        double volume = Double.parseDouble(value);
        Context activityContext = this.activity;
        return !(volume >= 100000.0D) && volume != 0.0D ?
            NumberFormatUtils.truncateDoubleToInteger(volume / 1000.0D) + activityContext.getString(2131886098) :
            NumberFormatUtils.truncateDoubleToInteger(volume / 100000.0D) + activityContext.getString(2131886097);
    }

    public final void forwardToChartActivity() {
        Logger2.info("IndexHelper", "forwardToChartActivity position: " + this.selectedPosition);
        // Only a selected row whose code is in visibleCodes opens the chart. Any failure,
        // including a missing intentHandler, is logged and the chart is not opened.
        if (this.selectedPosition != -1) {
            try {
                // selectedPosition indexes the current tab's code array. An out-of-range index
                // throws and is logged by the outer catch.
                String code = IndexCodes.getFieldsByType(this.currentTab)[this.selectedPosition];
                if (this.visibleCodes.contains(code)) {
                    String name;
                    try {
                        if (this.currentTab == 0) {
                            name = (String) this.tab0Names.get(code);
                        } else {
                            name = (String) this.otherNames.get(code);
                        }
                    } catch (Exception e) {
                        Logger2.error("IndexHelper", e.toString());
                        name = null;
                    }

                    Logger2.info("IndexHelper", "forwardToChartActivity: " + code + "," + name);
                    BookmarkManager.getInstance();
                    String stockName = BookmarkManager.normalizeName(name);
                    // The name is stored only when normalisation gives a non-empty string.
                    // Otherwise the value already under "current.stock.name" stays in place.
                    if (stockName != null && stockName.length() > 0) {
                        ITDLApplication.stockInfo.put("current.stock.name", stockName);
                    }

                    Intent intent = new Intent(this.activity, IndexChartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The chart screen gets the code under the "ITEM.CODE" extra. The start goes
                    // through intentHandler, not startActivity.
                    intent.putExtra("ITEM.CODE", code);
                    ((IntentHandler) this.intentHandler).handleIntent(intent);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("forwardToChart itemName: "), "IndexHelper");
            }

        }
    }

    /**
     * The code must be a key of codeToIndex, or unboxing the null lookup throws. Both callers
     * check containsKey first. In realtime mode priceTextIds is used whatever the type; otherwise
     * only type 1 uses altTextIds. "--" is passed as the format argument.
     */
    public final String resolveDisplayValue(int type, String code) {
        int index = (Integer) codeToIndex.get(code);
        int resId;
        if (AppConfig.realtimeEnabled) {
            resId = this.priceTextIds[index];
        } else if (type == 1) {
            resId = this.altTextIds[index];
        } else {
            resId = this.priceTextIds[index];
        }

        return this.activity.getResources().getString(resId, "--");
    }

    public final void loadIndexData(android.view.View.OnClickListener callback) {
        // Must come first, because fillItemText reaches resolveDisplayValue, which reads the id
        // arrays set here.
        setDisplayResIds();
        HashMap[] maps = tabIndexMaps;
        for (int i = 0; i < maps.length; i++) {
            maps[i] = new HashMap();
        }

        tab0Data.clear();
        String[] tab0Codes = IndexCodes.sessionFieldNames;
        // Each tab uses type tab+1 in fillItemText, which decides whether a name goes to tab0Names
        // or otherNames. Tab 0 has 19 codes, then 17, 6, 10 and 7.
        for (int i = 0; i < 19; i++) {
            String code = tab0Codes[i];
            IndexEntity entity = new IndexEntity();
            entity.itemCode = code;
            applyStatusText(entity, code);
            tab0Data.put(code, entity);
            fillItemText(code, 1, entity);
            maps[0].put(code, i);
        }

        tab1Data.clear();
        String[] tab1Codes = IndexCodes.sessionFieldNamesAlt;
        for (int i = 0; i < 17; i++) {
            String code = tab1Codes[i];
            IndexEntity entity = new IndexEntity();
            entity.itemCode = code;
            applyStatusText(entity, code);
            tab1Data.put(code, entity);
            fillItemText(code, 2, entity);
            maps[1].put(code, i);
        }

        tab2Data.clear();
        String[] tab2Codes = IndexCodes.sessionFieldNamesExtra;
        for (int i = 0; i < 6; i++) {
            String code = tab2Codes[i];
            IndexEntity entity = new IndexEntity();
            entity.itemCode = code;
            applyStatusText(entity, code);
            tab2Data.put(code, entity);
            fillItemText(code, 3, entity);
            maps[2].put(code, i);
        }

        tab3Data.clear();
        String[] tab3Codes = IndexCodes.sessionFieldNamesFull;
        for (int i = 0; i < 10; i++) {
            String code = tab3Codes[i];
            IndexEntity entity = new IndexEntity();
            entity.itemCode = code;
            // Tabs 3 and 4 use one fixed label id instead of applyStatusText.
            entity.itemlabelPVT = 2131886558;
            tab3Data.put(code, entity);
            fillItemText(code, 4, entity);
            maps[3].put(code, i);
        }

        tab4Data.clear();
        String[] tab4Codes = IndexCodes.sessionFieldNamesMore;
        for (int i = 0; i < 7; i++) {
            String code = tab4Codes[i];
            IndexEntity entity = new IndexEntity();
            entity.itemCode = code;
            entity.itemlabelPVT = 2131886558;
            tab4Data.put(code, entity);
            fillItemText(code, 5, entity);
            maps[4].put(code, i);
        }

        // Runs after all five tab maps are built, so currentData gets the entries of currentTab
        // and any selection is cleared.
        resetList();

        // Codes whose rows can open the chart screen
        for (int i = 0; i < 9; i++) {
            visibleCodes.add(IndexCodes.majorIndexCodes[i]);
        }
        for (int i = 0; i < 8; i++) {
            visibleCodes.add(IndexCodes.hkFuturesCodes[i]);
        }
        for (int i = 0; i < 15; i++) {
            visibleCodes.add(IndexCodes.globalIndexCodes[i]);
        }
        for (int i = 0; i < 4; i++) {
            visibleCodes.add(IndexCodes.shanghaiCodes[i]);
        }
        for (int i = 0; i < 3; i++) {
            visibleCodes.add(IndexCodes.ssiCodes[i]);
        }
        for (int i = 0; i < 2; i++) {
            visibleCodes.add(IndexCodes.szCodes[i]);
        }

        // The adapter gets currentData by reference, so later merges and resetList calls change
        // what it shows.
        adapter = new BookmarkAdapter(this, activity, currentData, callback);
        listView.setAdapter(adapter);
    }

    /**
     * The defaults stay when HK realtime is on. The realtimeEnabled branch sets those same
     * defaults again. Otherwise a delayed feed picks one set of five ids and the remaining case
     * picks another.
     */
    public final void setDisplayResIds() {
        int firstPairId = 2131886524;
        int eighthId = 2131886507;
        int ninthId = 2131886505;
        int secondPairId = 2131886534;
        int lastPairId = 2131886539;
        if (!(app.isHkRealtime())) {
            if (AppConfig.realtimeEnabled) {
                firstPairId = 2131886524;
                secondPairId = 2131886534;
                eighthId = 2131886507;
                ninthId = 2131886505;
                lastPairId = 2131886539;

            } else if (((ITDLApplication) activity.getApplicationContext()).isDelayedFeed()) {
                eighthId = 2131886523;
                ninthId = 2131886521;
                lastPairId = 2131886528;
                firstPairId = 2131886526;
                secondPairId = 2131886536;
            } else {
                eighthId = 2131886522;
                ninthId = 2131886520;
                lastPairId = 2131886527;
                firstPairId = 2131886525;
                secondPairId = 2131886535;
            }
        }

        int middlePairId = 2131886550;
        int seventhId = 2131886511;
        // Entries follow the codeToIndex positions, and positions 0-1, 2-3, 4-5 and 9-10 share
        // ids. The two arrays differ only at positions 4, 5 and 6.
        int[] arr1 = new int[]{
            firstPairId, firstPairId, secondPairId, secondPairId, middlePairId, middlePairId, seventhId, eighthId, ninthId, lastPairId, lastPairId};
        int altMiddlePairId = 2131886551;
        int altSeventhId = 2131886512;
        int[] arr2 = new int[]{firstPairId, firstPairId, secondPairId, secondPairId, altMiddlePairId, altMiddlePairId,
            altSeventhId, eighthId, ninthId, lastPairId, lastPairId};

        priceTextIds = arr1;
        altTextIds = arr2;
    }

    public final void updateItem(IndexEntity entity) {

        // Only a merge into currentData records the code in changedKeys and refreshes the adapter.
        // The tab-map merges that follow write into the same objects again for the shown tab, and
        // codes missing from a map are ignored.
        if (mergeItem(this.currentData, entity)) {
            String code = entity.itemCode;
            this.changedKeys.put(code, this.currentKey);
            this.adapter.notifyDataSetChanged();
        }

        mergeItem(this.tab0Data, entity);
        mergeItem(this.tab1Data, entity);
        mergeItem(this.tab2Data, entity);
        mergeItem(this.tab3Data, entity);
        mergeItem(this.tab4Data, entity);
    }

    /**
     * Returns true only when the map already holds the code and the update has a non-empty
     * itemLast or dnNightLast; TextUtils.isEmpty treats null as empty. Otherwise the existing
     * entry is left untouched.
     */
    public final boolean mergeItem(HashMap map, IndexEntity entity) {
        String code = entity.itemCode;
        IndexEntity existing = (IndexEntity) map.get(code);
        if (existing != null) {
            String last = entity.itemLast;
            if (!TextUtils.isEmpty(last) || !TextUtils.isEmpty(entity.dnNightLast)) {
                // isChangBgLastColor is set when the last price changes, for example "100" to
                // "101". An unchanged price also sets it when the feed is not delayed and either
                // an HK index lacks HK realtime or an SSE main code lacks SSE realtime. This
                // method never clears the flag.
                if (!TextUtils.equals(last, existing.itemLast)) {
                    existing.isChangBgLastColor = true;
                } else {
                    Context activityContext = this.activity;
                    if (!((ITDLApplication) activityContext.getApplicationContext()).isDelayedFeed()) {
                        if (!((ITDLApplication) activityContext.getApplicationContext()).isHkRealtime() && IndexCodes.isHkIndex(code)) {
                            existing.isChangBgLastColor = true;
                        } else if (!((ITDLApplication) activityContext.getApplicationContext()).isSseRealtime() &&
                            IndexCodes.isSseMain(code)) {
                            existing.isChangBgLastColor = true;
                        }
                    }
                }

                existing.itemAdapter = entity.itemAdapter;
                // String fields go through orDashes, so an update with an empty itemLast but a
                // night price stores "---"; the flag and boolean fields are copied as they come.
                existing.itemLast = orDashes(last);
                existing.itemNet = orDashes(entity.itemNet);
                existing.itemHigh = orDashes(entity.itemHigh);
                existing.itemLow = orDashes(entity.itemLow);
                existing.itemOpen = orDashes(entity.itemOpen);
                existing.vcmEntity = entity.vcmEntity;
                existing.itemPrev = orDashes(entity.itemPrev);
                existing.itemMM = entity.itemMM;
                existing.itemNetPercentage = orDashes(entity.itemNetPercentage);
                existing.isRedBGColor = entity.isRedBGColor;
                existing.itemIsholiday = entity.itemIsholiday;
                existing.itemCop = entity.itemCop;
                existing.itemIscop = entity.itemIscop;
                existing.itemIsholidayDesc = orDashes(entity.itemIsholidayDesc);
                existing.dnIsDaySession = entity.dnIsDaySession;
                existing.dnNightLast = orDashes(entity.dnNightLast);
                existing.dnNightHigh = entity.dnNightHigh;
                existing.dnNightLow = entity.dnNightLow;
                existing.dnNightOpen = entity.dnNightOpen;
                existing.dnNightVol = entity.dnNightVol;
                existing.dnNightNet = entity.dnNightNet;
                existing.dnNightNetPercentage = entity.dnNightNetPercentage;
                existing.dnNightIsHoliday = entity.dnNightIsHoliday;
                existing.dnNightIsHolidayDesc = entity.dnNightIsHolidayDesc;
                existing.dnNightRecDateValue = entity.dnNightRecDateValue;
                return true;
            }
        }

        return false;
    }

    public final void resetList() {
        Logger2.info("IndexHelper", "resetCurrentIndexListData");
        currentData.clear();
        // A currentTab outside 0 to 4 leaves currentData empty.
        switch (currentTab) {
            case 0:
                currentData.putAll(tab0Data);
                break;
            case 1:
                currentData.putAll(tab1Data);
                break;
            case 2:
                currentData.putAll(tab2Data);
                break;
            case 3:
                currentData.putAll(tab3Data);
                break;
            case 4:
                currentData.putAll(tab4Data);
                break;
            default:
                break;
        }
        selectedPosition = -1;
    }

    public final void handleMonitorIntent(Button[] buttons) {
        String itemCode = ITDLApplication.getStockInfo("from.monitor.to.activity.itemcode");
        String itemAdapter = ITDLApplication.getStockInfo("from.monitor.to.activity.adapter");
        // Both values must be non-empty. They are cleared at once so the same request is handled
        // only once; the adapter value is only checked.
        if (itemCode != null && itemCode.length() >= 1 && itemAdapter != null && itemAdapter.length() >= 1) {
            ITDLApplication.putStockInfo("from.monitor.to.activity.itemcode", null);
            ITDLApplication.putStockInfo("from.monitor.to.activity.adapter", null);

            try {
                // Tabs are searched in order and the first tab holding the code wins. Before
                // loadIndexData the slots are null, and the resulting exception is logged below.
                for (int tab = 0; tab < this.tabIndexMaps.length; ++tab) {
                    HashMap indexMap = this.tabIndexMaps[tab];
                    if (indexMap.get(itemCode) != null) {
                        this.pendingPosition = (Integer) indexMap.get(itemCode);
                        this.pendingTab = tab;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.error("IndexHelper", e.toString());
            }

            if (this.handler == null) {
                this.handler = new Handler();
            }

            // The ButtonTask is posted whether or not the code was found, and it then runs with
            // whatever pendingTab and pendingPosition hold.
            this.handler.post(new ButtonTask(2, this, buttons));
        }

    }

    /**
     * Starts from the code's resource label, or "" when the code has none. Types 4 and 5 only pass
     * through formatTextForLocale into otherNames. Other types may replace the label and set
     * isYellowColor according to which IndexCodes map holds the code.
     */
    public final void fillItemText(String code, int type, IndexEntity entity) {
        HashMap resourceMap = codeToResId;
        String value;
        if (resourceMap.get(code) != null) {
            value = activity.getResources().getString((Integer) resourceMap.get(code), "--");
        } else {
            value = "";
        }

        if (type != 4 && type != 5) {
            if (IndexCodes.szIndexMap.containsKey(code)) {
                if (codeToIndex.containsKey(code)) {
                    value = resolveDisplayValue(type, code);
                }

                // For tab 0 these four codes take fixed labels, replacing the resolveDisplayValue
                // result.
                if (type == 1) {
                    if ("DJI".equals(code)) {
                        value = activity.getResources().getString(2131886509);
                    } else if ("GDAX".equals(code)) {
                        value = activity.getResources().getString(2131886529);
                    } else if ("N225".equals(code)) {
                        value = activity.getResources().getString(2131886548, "--");
                    } else if ("FTSE".equals(code)) {
                        value = activity.getResources().getString(2131886517, "--");
                    }
                }

                value = formatTextForLocale(entity, value);
            } else if (IndexCodes.hkIndexMap.containsKey(code)) {
                if (codeToIndex.containsKey(code)) {
                    value = resolveDisplayValue(type, code);
                }

                // The yellow flag is changed only when neither realtime flag is on: true for a
                // delayed feed, false otherwise.
                if (!AppConfig.realtimeEnabled && !app.isHkRealtime()) {
                    if (((ITDLApplication) activity.getApplicationContext()).isDelayedFeed()) {
                        entity.isYellowColor = true;
                    } else {
                        entity.isYellowColor = false;
                    }
                }
            } else if (IndexCodes.sseCodeMap.containsKey(code)) {
                entity.isYellowColor = false;
            }

            // The same code can be stored in both tab0Names and otherNames, because tab 0 and the
            // other tabs are filled separately.
            if (type == 1) {
                tab0Names.put(code, value);
            } else {
                otherNames.put(code, value);
            }
        } else {
            otherNames.put(code, formatTextForLocale(entity, value));
        }
    }

    /**
     * In realtime mode, text containing the fixed two-character marker is passed to
     * ErrorLogger.trimText(4, 0, ...) and isYellowColor is cleared. Otherwise the text is returned
     * unchanged and isYellowColor is set.
     */
    public final String formatTextForLocale(IndexEntity entity, String text) {
        if (AppConfig.realtimeEnabled) {
            if (text.indexOf("\u5ef6\u9072") != -1) {
                text = ErrorLogger.trimText(4, 0, text.toString());
            }

            entity.isYellowColor = false;
        } else {
            entity.isYellowColor = true;
        }

        return text;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // List position 0 has no code, so row index = position - 1; position 3 maps to the code at
        // index 2 of the current tab.
        int rowPosition = position - 1;
        String code = IndexCodes.getFieldsByType(this.currentTab)[rowPosition];
        if (this.visibleCodes.contains(code)) {
            // Clicking the selected row again deselects it. Clicking another row restores the
            // previous row's background before marking the new one.
            if (this.selectedPosition == rowPosition) {
                view.setBackgroundResource(2131230915);
                this.selectedPosition = -1;
            } else {
                if (this.selectedView != null) {
                    this.selectedView.setBackgroundResource(2131230916);
                }

                this.selectedPosition = rowPosition;
                view.setBackgroundResource(2131230917);
                this.selectedView = view;
            }

            // In quick chart mode the chart opens at once. After a deselect,
            // forwardToChartActivity does nothing because selectedPosition is -1.
            if (SharedPrefsManager.getMixInstance().isQuickChartMode()) {
                this.forwardToChartActivity();
                return;
            }

            // Only a newly selected row gets the yellow status text, and a DispatchThread is
            // started with an updater bound to that label.
            if (this.selectedPosition == rowPosition) {
                TextView statusLabel = (TextView) view.findViewById(2131297010);
                statusLabel.setText(2131887180);
                statusLabel.setTextColor(Color.YELLOW);
                TextViewUpdater updater = new TextViewUpdater(statusLabel, 3);
                (new DispatchThread(statusLabel, updater, 8)).start();
                return;
            }
        }

    }
}
