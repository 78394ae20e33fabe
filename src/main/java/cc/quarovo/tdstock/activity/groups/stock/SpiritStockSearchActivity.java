/*
 * Builds a stock-screening screen. onCreate loads saved selection rules, requests the criteria
 * list with this activity as the handler, and wires up a StockSelectionAdapter that drives a
 * filter panel with a rule list, a code input and a web view. When the criteria arrive,
 * StockCriteriaDaoResponse builds one equal-width tab button per criterion, refreshes the search
 * box and clicks the tab at initialIndex. Edits to the search box save the rules to preferences
 * through CriteriaHelper. The clear, OK and back buttons are handled in onClick. Two
 * TwoScrollViews are kept at the same vertical position through the scrolling flag.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import cc.quarovo.tdstock.R;
import app.analytics.ActivityGroupController;
import app.async.BaseHttpActivity;
import app.diary.ActionClickListener;
import app.diary.StockSelectionAdapter;
import app.monitor.portfolio.MultiActionClickListener;
import app.notification.SharedPrefsManager;
import app.ui.ActivityWebViewClient;
import app.ui.MultiSourceAdapter;
import app.ui.MultiWebChromeClient;
import app.util2.CommonUtils;

import logging.Logger2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.utils.stockcriteria.CriteriaHelper;
import cc.quarovo.tdstock.utils.stockcriteria.Finance;
import cc.quarovo.tdstock.utils.stockcriteria.RuleXMLTools;
import cc.quarovo.tdstock.utils.stockcriteria.StockCriteriaDao;
import cc.quarovo.tdstock.view.LinearLayoutForListView;
import cc.quarovo.tdstock.view.TwoScrollView;

import java.util.ArrayList;

public class SpiritStockSearchActivity extends BaseHttpActivity implements TextWatcher, View.OnClickListener, TwoScrollView.ScrollViewListener, StockCriteriaDao.IStockCriteriaDaoHandler
{
    /**
     * Static, so every instance shares it; onCreate resets it to 0, and StockCriteriaDaoResponse
     * clicks the tab at this index when that tab exists.
     */
    public static int initialIndex;
    /**
     * Passed to the selection panel as its rules list in onCreate, so the panel and this activity
     * hold the same list object.
     */
    public final ArrayList adapterItems;
    public final ArrayList pendingItems;
    public final ArrayList cachedItems;

    /**
     * Set while one scroll view is being moved to match the other, so the onScrollChanged fired by
     * that scrollTo returns at once instead of moving the first view back again.
     */
    public boolean scrolling;
    /**
     * Static so the static updateSearchText can write to it; it is only assigned in onCreate,
     * which must have run before updateSearchText is called.
     */
    public static EditText searchEditText;
    public LinearLayout buttonContainer;
    public ArrayList buttons;
    public StockSelectionAdapter panelController;
    /**
     * A pair whose vertical scroll positions onScrollChanged keeps equal.
     */
    public TwoScrollView rightScrollView, leftScrollView;
    public LinearLayoutForListView firstList, secondList, thirdList;

    public ListView ruleListView;
    public ListView resultList;
    public TextView noResultText, titleText, infoText;
    public ViewGroup updatePanel, criteriaPanel;
    public View placeholderView;
    public TextView statusText;

    {
        // Runs before any constructor body; refreshOnResume, paused and progressView are inherited
        // fields given their starting values here.
        refreshOnResume = true;
        paused = false;
        progressView = null;
        this.adapterItems = new ArrayList();
        this.pendingItems = new ArrayList();
        this.cachedItems = new ArrayList();
        this.scrolling = false;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    /**
     * Puts the default rule description on its own line above the current rule text: with "A" and
     * "B" the box shows "A\nB", and with a null or empty default it shows only "B". Setting the
     * text fires onTextChanged, which saves both rules back to preferences.
     */
    public static void updateSearchText()
    {
        String ruleString = CriteriaHelper.GetInstance().GetShowEditTextValue();
        String defaultRule = CriteriaHelper.GetInstance().GetShowDefaultRuleDesc();
        String prefix = "";
        if (defaultRule != null && defaultRule.length() > 0)
            prefix = defaultRule + "\n";
        searchEditText.setText(prefix + ruleString);
    }
    @Override
    public final void StockCriteriaDaoResponse()
    {
        int tabsCount = StockCriteriaDao.getInstance().getSize();
        if (tabsCount > 0)
        {
            this.buttons.clear();
            this.buttonContainer.removeAllViews();
            Finance[] list = (Finance[]) StockCriteriaDao.getInstance().getStockCriterias().toArray(new Finance[tabsCount]);
            // Screen width in pixels, taken from the current window bounds on API 30 and later and
            // from the default display's metrics on older versions.
            int screenWidth;
            if (Build.VERSION.SDK_INT >= 30) {
                android.graphics.Rect bounds = this.getWindowManager().getCurrentWindowMetrics().getBounds();
                screenWidth = bounds.width();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                android.view.Display display = this.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                screenWidth = metrics.widthPixels;
            }

            int i = 0;
            for( ; i < tabsCount; ++i)
            {
                Button tab = new Button(this);
                tab.setTypeface(Typeface.DEFAULT_BOLD);
                tab.setTextSize(18.0f);
                tab.setTextColor(Color.rgb(79, 103, 151));

                // Each tab gets an equal integer share of the width: 1080 px over 4 criteria gives
                // 270 px each, while over 7 it gives 154 px each and the 2 px left over stay
                // empty.
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(screenWidth/tabsCount, ViewGroup.LayoutParams.FILL_PARENT);
                tab.setLayoutParams(param);
                tab.setText(list[i].getChiName());

                // The tag holds the tab's position, and each listener receives the whole criteria
                // array rather than a single entry.
                tab.setTag(i);
                MultiActionClickListener m = new MultiActionClickListener(2, this, list);
                tab.setOnClickListener(m);
                this.buttons.add(tab);
                this.buttonContainer.addView(tab);
            }
        }

        // Refresh the search text, then select the tab at initialIndex (0 after onCreate) if that
        // tab exists.
        this.updateSearchText();
        if (this.initialIndex < this.buttons.size())
            ((Button) this.buttons.get(this.initialIndex)).performClick();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. The
     * screen opened next is the real-time quote screen when the session reports HK real-time, and
     * the BMP quote screen otherwise.
     */
    public final void saveStockCodeAndOpen(String stockCode)
    {
        SharedPrefsManager.getMixInstance().getEditor().putString("preference_stock_code", stockCode).apply();
        Class<?> targetActivityCls = session.isHkRealtime()?
                CurrentStockInfoActivity.class:
                BMPCurrentStockInfoActivity.class;
        this.switchForward(targetActivityCls);
    }

    /**
     * An exception from any list stops the lists after it from updating;
     * it is logged and not rethrown.
     */
    public final synchronized void refreshViews()
    {
        // The panel is shown before the updates, so it stays visible even when one of them throws.
        updatePanel.setVisibility(View.VISIBLE);
        try {
            this.firstList.updateView();
            this.secondList.updateView();
            this.thirdList.updateView();
        } catch (Exception e) {
            Logger2.error("SpiritStockSearchActivity", "UpdateView Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only onTextChanged reacts to edits; this callback and beforeTextChanged do nothing.
     */
    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}


    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        boolean res;
        this.setContentView(R.layout.spirit_stock_search);

        // The tab list and its container are set up before the criteria request is sent, because
        // StockCriteriaDaoResponse clears and fills them.
        this.buttons = new ArrayList();
        this.buttonContainer = ((LinearLayout) findViewById(R.id.spirit_btnContainer));

        this.initialIndex = 0;

        CriteriaHelper.GetInstance().InitGetSelectionRuleByPrefs();

        RuleXMLTools.getInstance().SendStockCriteriaRequest(this);

        Context context = this.getActiveActivity();

        // The panel controller is configured by setting its fields directly. It shares
        // adapterItems as its rules and is kept in panelController for onBackPressed and onClick.
        final StockSelectionAdapter stockSelectionAdapter = new StockSelectionAdapter();
        stockSelectionAdapter.selectedCodes = new StringBuffer("");
        stockSelectionAdapter.context = context;
        stockSelectionAdapter.inflater = LayoutInflater.from(context);
        stockSelectionAdapter.rules = this.adapterItems;
        stockSelectionAdapter.activity = this;
        new Handler();
        stockSelectionAdapter.filterContainer = ((LinearLayout) this.findViewById(R.id.filterContainer));
        if (stockSelectionAdapter.listView == null) {
            stockSelectionAdapter.bottomContainer = ((LinearLayout) findViewById(R.id.filterRuleContainer));
            stockSelectionAdapter.listView = ((ListView) findViewById(R.id.filterRuleListView));
            stockSelectionAdapter.codeInput = (EditText) findViewById(R.id.filterCode);
            // DigitsKeyListener(true, false) accepts digits and a sign, but no decimal point.
            stockSelectionAdapter.codeInput
                    .setKeyListener(new DigitsKeyListener(true, false));

            View swipeRefreshLayout = findViewById(R.id.sendFilterBtn);
            View.OnClickListener onClickListener = new ActionClickListener(stockSelectionAdapter, 0);
            swipeRefreshLayout.setOnClickListener(onClickListener);
            swipeRefreshLayout = findViewById(R.id.addFilterBtn);
            onClickListener = new ActionClickListener(stockSelectionAdapter, 1);
            swipeRefreshLayout.setOnClickListener(onClickListener);
            stockSelectionAdapter.ruleAdapter = new MultiSourceAdapter(stockSelectionAdapter);
            stockSelectionAdapter.listView.setAdapter(stockSelectionAdapter.ruleAdapter);
        }

        if (stockSelectionAdapter.webView == null) {
            stockSelectionAdapter.emptyContainer = ((LinearLayout) findViewById(R.id.filterBlankContainer));
            stockSelectionAdapter.webView = (WebView) findViewById(R.id.webView);

            WebView webView = stockSelectionAdapter.webView;

            // Because res is true, clearCache below also deletes the web view's cached files on
            // disk.
            res = true;
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            findViewById(R.id.closeFilterBtn).setOnClickListener(new ActionClickListener(stockSelectionAdapter, 3));
            WebSettings settings = stockSelectionAdapter.webView.getSettings();
            // Text zoom is fixed at 100 percent. JavaScript and built-in zoom are on, while file
            // access, multiple windows and windows opened by script are off.
            settings.setTextZoom(100);
            CommonUtils.enablePluginState(settings);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setAllowFileAccess(false);
            settings.setCacheMode(2);
            stockSelectionAdapter.webView.setWebChromeClient(new MultiWebChromeClient(stockSelectionAdapter, 4));
            stockSelectionAdapter.webView.setWebViewClient(new ActivityWebViewClient(stockSelectionAdapter, 12));
            stockSelectionAdapter.webView.clearCache(res);
            stockSelectionAdapter.webView.requestFocus();
        }

        stockSelectionAdapter.showAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_enter_slide_in_right);
        stockSelectionAdapter.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_exit_slide_out_right);

        this.panelController = stockSelectionAdapter;

        // Starting visibility: the result list and placeholder are shown, while the no-result text
        // and both panels are hidden. The clear button in onClick restores this same state.
        this.resultList = (ListView) findViewById(R.id.spirit_result_list);
        this.resultList.setVisibility(View.VISIBLE);
        this.placeholderView = findViewById(R.id.spirit_place_holder);
        this.placeholderView.setVisibility(View.VISIBLE);
        this.searchEditText = ((EditText) findViewById(R.id.spirit_edit_search));
        // With this activity as the watcher, every change to the box, including setText from
        // updateSearchText or the clear button, saves the rules to preferences.
        this.searchEditText.addTextChangedListener(this);
        findViewById(2131296565).setOnClickListener(this); // spirit_btnClearSearch
        findViewById(2131296556).setOnClickListener(this); // spirit_buttonOK
        findViewById(2131297194).setOnClickListener(this); // spiriton_back_title
        this.noResultText = ((TextView) findViewById(2131297733)); // spirit_tvNoRuleToUSeComplete
        this.noResultText.setVisibility(View.GONE);
        this.titleText = ((TextView) findViewById(2131297765)); //spirit_tvTitleDateTime
        this.updatePanel = ((ViewGroup) findViewById(2131296680)); //unitContent
        this.updatePanel.setVisibility(View.GONE);
        this.criteriaPanel = ((ViewGroup) findViewById(2131296681)); //unitFilterList
        this.criteriaPanel.setVisibility(View.GONE);
    }

    /**
     * After the panel is reset, BMP mode opens the BMP quote screen instead of leaving; otherwise
     * goBack returns to the previous screen.
     */
    @Override
    public final void onBackPressed()
    {
        // Resets the filter panel: the empty and bottom containers go INVISIBLE, the code
        // input, title and selected codes are cleared, and the filter container is made visible
        // again if it was hidden.
        StockSelectionAdapter panel = this.panelController;
        View aView = panel.filterContainer;
        View bView = panel.emptyContainer;
        if(bView != null) {
            bView.setVisibility(View.INVISIBLE);
        }

        if(panel.bottomContainer != null) {
            panel.bottomContainer.setVisibility(View.INVISIBLE);
        }

        if(panel.codeInput != null) {
            panel.codeInput.setText("");
        }

        panel.title = null;
        // The selected-code buffer is emptied in place, so the panel keeps the same StringBuffer
        // object.
        panel.selectedCodes.delete(0, panel.selectedCodes.length());
        boolean hasFilterContainer = aView != null;
        // Non-short-circuit check, as the original evaluates both sides
        if(hasFilterContainer & aView.getVisibility() == View.INVISIBLE) {
            aView.setVisibility(View.VISIBLE);
        }

        if(ITDLApplication.instance.isBmpMode()){
            this.switchForward(BMPCurrentStockInfoActivity.class);
        }else {
            this.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clear resets the selections and the search box, then restores the start-up visibility.
        // Emptying the box also fires onTextChanged, which saves the cleared rules.
        if (id == R.id.spirit_btnClearSearch) {
            CriteriaHelper.GetInstance().ClearSelectioins();
            this.searchEditText.setText("");
            this.panelController.notifyDataSetChanged();
            this.resultList.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.VISIBLE);
            this.noResultText.setVisibility(View.GONE);
            this.updatePanel.setVisibility(View.GONE);
            this.criteriaPanel.setVisibility(View.GONE);
        } else if (id == R.id.spirit_buttonOK) {
            // The request is sent only when the criteria yield a non-empty URL parameter string;
            // an empty string does nothing.
            String changeUrl = CriteriaHelper.GetInstance().GetCriteriaToUrlParams();
            if (!"".equals(changeUrl)) {
                Logger2.debug("SpiritStockSearchActivity", "DefaultRule: " + changeUrl);
                sendCriteriaRequest();
            }
        } else if (id == R.id.spiriton_back_title) {
            onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // These are static fields of TwoScrollView that every instance shares, and they are
        // cleared each time this screen pauses.
        TwoScrollView.list1 = null;
        TwoScrollView.list2 = null;
    }

    @Override
    public final void onResume() {
        this.refreshOnResume = false;
        super.onResume();
        // Listeners are attached only when both views exist, since onScrollChanged scrolls the
        // opposite view.
        if(this.leftScrollView != null && this.rightScrollView != null) {
            this.leftScrollView.setScrollViewListener(this);
            this.rightScrollView.setScrollViewListener(this);
        }

    }

    @Override
    public final void onScrollChanged(TwoScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Only the vertical position is copied and x is forced to 0: scrolling the left view to y
        // = 300 moves the right view to (0, 300).
        if(!this.scrolling) {
            this.scrolling = true;
            if(scrollView == this.leftScrollView) {
                this.rightScrollView.scrollTo(0, y);
            } else if(scrollView == this.rightScrollView) {
                this.leftScrollView.scrollTo(0, y);
            }

            this.scrolling = false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change to the text, saving both the default and the current selection rule
        // to preferences.
        CriteriaHelper.GetInstance().SaveDefaultSelectionRuleToPrefs();
        CriteriaHelper.GetInstance().SaveSelectionRuleToPrefs();
    }
}
