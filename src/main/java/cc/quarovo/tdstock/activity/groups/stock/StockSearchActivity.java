/*
 * Searches stocks by the typed text and lists the results one page at a time. startSearch escapes
 * the input, takes the next page start from the last result row, and starts a session with a
 * StockSearchResponseCallback. updateResults replaces or extends dataItems, which is the same list
 * the MultiTypeAdapter shows, and always ends it with one status row. The static loadingMore flag
 * decides whether a response replaces the rows or is appended after the trailing status row is
 * removed. showLoading toggles the search icon and runs a one-shot animation task on a timer
 * thread.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import cc.quarovo.tdstock.R;
import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.diary.SimpleRowHolder;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.monitor.portfolio.MultiTypeAdapter;
import app.stock.ClearSearchClickListener;
import app.stock.EnterKeyListener;
import app.stock.ItemClickHandler;
import app.stock.SearchAnimationTask;
import app.stock.SearchTextWatcher;
import app.ui.BaseStockActivity2;
import app.util2.CommonUtils;

import logging.Logger2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.tdstock.Http.bean.StockSearchResultBean;
import cc.quarovo.tdstock.Http.bean.dto.SearchResult;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StockSearchActivity extends BaseStockActivity2
        implements View.OnClickListener {
    /**
     * Status row texts, picked by index in updateResults: 2 after a failed search, 1 when a
     * response holds exactly 11 records, and 0 otherwise.
     */
    public static final String[] searchMessages = {
            "\t\t\u641c\u5c0b\u5b8c\u6210", "\t\t\u66f4\u591a\u7d50\u679c...", "\t\t\u641c\u5c0b\u5931\u6557"};
    private static final String TAG = StockSearchActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it; while true, updateResults appends to the current rows
     * instead of replacing them. This file only ever sets it to false.
     */
    public static boolean loadingMore = false;
    public EditText searchEditText;
    public MultiTypeAdapter adapter;
    public Button searchButton;
    /**
     * The adapter holds this same list, so changes made in updateResults appear after
     * refreshAdapter.
     */
    public ArrayList dataItems;
    public ListView listview;
    public ImageView searchIcon;
    /** Shows that a search found no record, or the server's message. */
    public TextView txtNoRecord;


    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    /**
     * Returns at once while the session is already connecting, leaving the loading icon as it is.
     */
    public final void startSearch() {
        if (session.connecting) {
            return;
        }
        this.showLoading(true);
        String ret = this.searchEditText.getText().toString().trim();
        StringBuffer buffer = new StringBuffer();
        try {
            // Maps each position in the trimmed input to an escape sequence wherever the character
            // equals one of the first 29 entries of the unsafe-character table. The loop below
            // rebuilds the text with those positions replaced. If a character appears twice in the
            // table, the later entry wins, since put overwrites.
            HashMap replacements = new HashMap();
            char[] unsafeChars = CommonUtils.urlUnsafeChars;
            int tableIndex = 0;
            for (; tableIndex < 29; ++tableIndex) {
                char unsafeChar = unsafeChars[tableIndex];
                for (int charIndex = 0; charIndex < ret.length(); ++charIndex) {
                    char current = ret.charAt(charIndex);
                    if (current == unsafeChar) {
                        replacements.put(charIndex, CommonUtils.urlEncodedSequences[tableIndex]);
                    }
                }
            }

            for (int charIndex = 0; charIndex < ret.length(); ++charIndex) {
                if (replacements.containsKey(charIndex)) {
                    buffer.append(((String) replacements.get(charIndex)));
                } else {
                    char current = ret.charAt(charIndex);
                    buffer.append(current);
                }
            }
        } catch (Exception e) {
        }

        String url = buffer.toString();
        // Text containing any non-ASCII character is URL-encoded twice, so escapes from the first
        // pass are escaped again: a space becomes "+" and then "%2B", and a "%E4" sequence becomes
        // "%25E4".
        boolean nonAsciiFlag = CommonUtils.containsNonAscii(url);
        String urlTrimed = url.trim();
        if (nonAsciiFlag) {
            String afterEncoded = URLEncoder.encode(urlTrimed);
            urlTrimed = URLEncoder.encode(afterEncoded);
        }

        // The page start comes from the row before the trailing status row. Its title has the form
        // "code  name", and the first part is used when it is all digits, with leading zeros
        // dropped by the int round trip: "00700  ..." gives "700". Otherwise no page value is
        // sent.
        String indexStr = null;
        int listSize = 0;
        if (this.dataItems != null && !this.dataItems.isEmpty() && this.dataItems.size() >= 2) {
            listSize = this.dataItems.size();
            SimpleRowHolder item = (SimpleRowHolder) this.dataItems.get(listSize - 2);
            indexStr = item.titleText.getText().toString();
            Object lastItemObj = indexStr.split("[  ]");
            if (lastItemObj != null && TextUtils.isDigitsOnly(((String[]) lastItemObj)[0].trim())) {
                indexStr = String.valueOf(Integer.parseInt(((String[]) lastItemObj)[0].trim()));
            } else {
                indexStr = null;
            }
        }

        SessionManager sessionManager = new SessionManager(null);
        // With no page value, the URL gets an empty string in the page slot.
        String page = "";
        if (indexStr != null) {
            page = indexStr;
        }

        // The escaped text, not the raw input, goes into the URL together with the host and the
        // page value.
        sessionManager.startSession(String.format(UrlTemplates.stockCodeSearchUrl, AppConfig.getHost(), urlTrimed, page), false, new StockSearchResponseCallback(this));
    }


    public final void showLoading(boolean flag) {
        if (flag) {
            this.searchIcon.setVisibility(View.VISIBLE);
            // Each call starts a new non-daemon Timer that runs SearchAnimationTask once after
            // 100 ms and is then cancelled, with mode 0 on show and 1 on hide.
            this.scheduleAnimation(0);
        } else {
            this.searchIcon.setVisibility(View.GONE);
            this.scheduleAnimation(1);
        }
    }

    /**
     * The task runs on the timer's own thread, not the UI thread. Cancelling in finally ends that
     * thread after the single run, even if the task throws.
     */
    private void scheduleAnimation(int mode) {
        final Timer timer = new Timer(false);
        final SearchAnimationTask task = new SearchAnimationTask(this, mode);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 100);
    }

    /**
     * The list is hidden while the adapter is notified and shown again afterwards. This method and
     * updateResults both lock on the activity.
     */
    public final synchronized void refreshAdapter() {
        this.listview.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
        this.listview.setVisibility(View.VISIBLE);
    }

    public final synchronized void updateResults(StockSearchResultBean resultBean, boolean flag) {
        try {
            // previousLastItem is the row count before the new results. The i-th added result
            // (from 0) gets updatedAt previousLastItem + i, and the status row gets
            // previousLastItem + count + 1, which skips one value.
            long previousLastItem = 0;

            SimpleRowHolder item = null;
            // flag marks a failed search: every row is replaced by the single failure row
            // (position 2), and the adapter is refreshed.
            if (flag) {
                this.dataItems.clear();
                item = new SimpleRowHolder();
                item.updatedAt = 0;
                item.titleText = new TextView(this);
                item.titleText.setText(searchMessages[2]);
                item.position = 2;
                this.dataItems.add(item);
                loadingMore = false;
                this.refreshAdapter();
            } else {
                List<SearchResult> list = resultBean.getStock();
                Logger2.debug(TAG, "List size=" + list);
                // A new search drops all rows. A load-more response drops only the trailing status
                // row, so the new results follow the earlier ones.
                if (!loadingMore) {
                    this.dataItems.clear();
                } else if (!this.dataItems.isEmpty()) {
                    this.dataItems.remove(this.dataItems.size() - 1);
                }

                int listItemsCount = 0;

                previousLastItem = this.dataItems.size();
                Iterator<SearchResult> it = list.iterator();
                SearchResult searchResult = null;
                while (it.hasNext()) {
                    searchResult = it.next();
                    // Results without a stock code are skipped and not counted in listItemsCount,
                    // although recordSize below still counts them.
                    if (searchResult.getStockCode() == null) {
                        continue;
                    }
                    listItemsCount += 1;
                    item = new SimpleRowHolder();
                    item.updatedAt = previousLastItem + (long) (listItemsCount - 1);
                    item.titleText = new TextView(this);
                    item.titleText.setText(searchResult.getStockCode() + "  " + searchResult.getChiName());
                    this.dataItems.add(item);
                }
                Logger2.debug(TAG, "added items=" + listItemsCount);
                int recordSize = 0;
                recordSize = list.isEmpty() ? 0 : list.size();
                Logger2.debug(TAG, "recordSize=" + recordSize);
                if (recordSize != 0) {
                    // With exactly 11 records, the last added row is removed, every row's position
                    // is reset to 0, and a status row with position 1 is appended, so 10 results
                    // are shown. For a first search, the rows get updatedAt 0 to 9 and the status
                    // row gets 12. Any other non-zero count appends the completion row and clears
                    // loadingMore.
                    if (recordSize != 11) {
                        loadingMore = false;
                        item = new SimpleRowHolder();
                        item.updatedAt = previousLastItem + (long) (listItemsCount + 1);
                        item.titleText = new TextView(this);
                        item.titleText.setText(searchMessages[0]);
                        item.position = 0;
                        this.dataItems.add(item);
                    } else {
                        this.dataItems.remove(this.dataItems.size() - 1);
                        Iterator it2 = this.dataItems.iterator();
                        while (it2.hasNext()) {
                            SimpleRowHolder dataItem = (SimpleRowHolder) it2.next();
                            dataItem.position = 0;
                        }

                        item = new SimpleRowHolder();
                        item.updatedAt = previousLastItem + (long) (listItemsCount + 1);
                        item.titleText = new TextView(this);
                        item.titleText.setText(searchMessages[1]);
                        item.position = 1;
                        this.dataItems.add(item);
                    }
                } else {
                    // An empty response appends only the completion row, after resetting the
                    // positions of any rows kept from a load-more.
                    loadingMore = false;
                    Iterator it2 = this.dataItems.iterator();
                    while (it2.hasNext()) {
                        SimpleRowHolder dataItem = (SimpleRowHolder) it2.next();
                        dataItem.position = 0;
                    }

                    item = new SimpleRowHolder();
                    item.updatedAt = previousLastItem + (long) (listItemsCount + 1);
                    item.titleText = new TextView(this);
                    item.titleText.setText(searchMessages[0]);
                    item.position = 0;
                    this.dataItems.add(item);
                }
                this.refreshAdapter();
            }
        } catch (Exception e) {
            // Any exception, such as a null bean on the success path, is only logged, and the rows
            // stay as far as they were built.
            Logger2.error(TAG, "update exception=>" + e.toString());
        }
    }

    @Override
    public final void onBackPressed() {
        // BMP mode opens the BMP quote screen; otherwise the previous screen is restored.
        if (ITDLApplication.instance.isBmpMode()) {
            this.switchForward(BMPCurrentStockInfoActivity.class);
        } else {
            this.goBack();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the box focuses it and asks for the soft keyboard. If showSoftInput reports
        // failure, the keyboard is toggled instead, and if no input method service is returned, a
        // long toast is shown.
        if (id == R.id.search_edit_text) {
            if (this.searchEditText != null) {
                this.searchEditText.setFocusableInTouchMode(true);
                this.searchEditText.requestFocus();
                Object ims = this.getSystemService(
                        "input_method");
                if (ims != null) {
                    InputMethodManager mgr = (InputMethodManager) ims;
                    if (!mgr.showSoftInput(this.searchEditText, 3)) {
                        try {
                            mgr.toggleSoftInput(0, 1);
                        } catch (Exception e) {
                            Logger2.error(TAG, "toggleSoftInput=>Exception: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(this.searchEditText.getContext(),
                            "\u5c0d\u4e0d\u8d77, \u6c92\u80fd\u5f48\u51fa\u8edf\u9375\u76e4\uff0c\u8acb\u5148\u6309\u624b\u6a5fmenu\u9375\uff0c\u518d\u9ede\u6b64\u8f38\u5165\uff01",
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == R.id.spiriton_back_title) {
            this.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.stock_search);
        this.findViewById(R.id.spiriton_back_title).setOnClickListener(
                this);
        this.searchEditText = (EditText) this.findViewById(R.id.search_edit_text);

        this.searchIcon = (ImageView) this.findViewById(R.id.search_icon);
        this.searchIcon.setBackgroundResource(R.anim.filter_loading_animation_1);
        this.txtNoRecord = (TextView) this.findViewById(R.id.txt_no_record);
        this.searchButton = (Button) this.findViewById(R.id.button_search);
        this.searchButton.setOnClickListener(new ClearSearchClickListener(this, 0));
        this.searchIcon.setOnClickListener(new ClearSearchClickListener(this, 1));

        this.dataItems = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList dataItems = this.dataItems;
        this.adapter = new MultiTypeAdapter(5);
        this.adapter.inflater = inflater;
        this.adapter.items = dataItems;
        this.listview = (ListView) this.findViewById(R.id.list_view);
        this.listview.setAdapter(this.adapter);
        this.listview.setOnItemClickListener(new ItemClickHandler(this, 3));
        // Text changes, the Enter key and taps on the box each have their own listener on the
        // search box.
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        EnterKeyListener keyListener = new EnterKeyListener(this);
        this.searchEditText.setOnKeyListener(keyListener);
        this.searchEditText.setOnClickListener(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        this.setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SessionManager.onActivityDestroyed(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the visible rows each time the screen returns to the foreground.
        this.listview.invalidateViews();
    }
}
