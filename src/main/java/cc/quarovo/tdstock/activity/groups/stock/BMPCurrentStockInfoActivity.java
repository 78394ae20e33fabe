/*
 * Shows one stock's quote page together with headline futures and world index figures, and
 * switches between a full-feed layout and a delayed-feed layout. createPollHelper builds the HTTP
 * requests for the stock code saved in preferences, and onPollEvent posts DispatchTask work to
 * uiHandler with the parsed page data. updateFutures and updateWorldIndex write individual quotes
 * into views that onCreate binds, so they rely on onCreate having run first. onResume reads the
 * saved stock code and reloads, with polling on when the code has changed. The keypad, back key
 * and orientation callbacks share keypadView, currentStock and preferences.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.http.HttpRequestHelper;
import app.http.ResponseData;

import app.async.ResultCode;

import app.ui.BaseStockActivity;
import app.ui.LoginBaseActivity;
import app.ui.DismissClickListener;
import app.ui.DismissCancelListener;

import app.stock.StockPageListener;
import app.stock.StockFragment;
import app.stock.BmpPreferenceTask;
import app.stock.MonitorTouchListener;
import app.stock.StockNavClickListener;
import app.stock.DialogClickListener;
import app.stock.StockLoaderCallback;
import app.stock.StockViewClickListener;
import app.stock.StockInfoUpdateTask;

import app.device.OrientationListener;
import app.dispatch.DispatchTask;
import app.dispatch2.MultiActionHandler;
import app.analytics.ActivityGroupController;
import touch.ProtectorTouchListener;
import app.monitor.portfolio.PortfolioClickTask;
import stock.keypad.DelayedFocusRunnable;
import stock.keypad.KeypadView;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import logging.Logger2;
import app.page.PageId;
import a3.PageAllInfo;
import app.executors.AppExecutors;
import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.error.AppConfig;
import app.notification.SharedPrefsManager;
import app.codec.Codec;
import ad.banner.AdManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.WorldIndex;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BMPCurrentStockInfoActivity extends BaseStockActivity implements OrientationListener, StockPageListener {

    public static final int DEFAULT_INDEX;
    public final String[] indexCodes = {"HSI", "HSCEI", "CSCSHQ"};
    /**
     * updateFutures compares against these same literals: "HSI:1" fills futuresLast1 and
     * futuresNet1, "HSI:2" fills futuresLast2 and futuresNet2, and any other name is ignored.
     */
    public final String[] futuresCodes = {"HSI:1", "HSI:2"};
    /**
     * Element 0 drives the se1_1/se1_2 views and element 1 drives the ssi300_1/ssi300_2 views in
     * updateWorldIndex.
     */
    public final String[] worldIndexCodes = {"SSE1", "SS300"};

    /**
     * Bound in onCreate and then dereferenced without a null check in clearResults and onResume,
     * so those must run after onCreate.
     */
    public Button authDialog;
    public ImageButton refreshButton;

    /**
     * Stays null unless the application's serviceFlagThirty is set, and every use checks for null.
     * When it is null, onCreate also skips posting updateTask.
     */
    public Button clientType;

    public TextView firstIndexLast;
    public TextView firstIndexChange;
    public TextView firstIndexVolume;
    public TextView secondIndexLast;
    public TextView secondIndexChange;

    /* futures */
    public TextView futuresLast1, futuresNet2, futuresNet1, futuresLast2;
    /**
     * The se1 and ssi300 views are bound only in delayed-feed mode. In full-feed mode they stay
     * null, so updateWorldIndex returns at once.
     */
    public TextView se1_1;
    public TextView se1_2;
    public TextView ssi300_1;
    public TextView ssi300_2;

    /**
     * Compared in onResume with the saved preference code to decide whether a new stock arrived
     * from another page. updateStock also sets it.
     */
    public String currentStockCode;
    public Stock currentStock;
    public StockFragment stockFragment;
    public KeypadView keypadView;
    /**
     * Created lazily by createPollHelper or onResume, whichever runs first, and both use the same
     * preferences file.
     */
    public SharedPreferences preferences;
    /**
     * Built in the constructor and posted on uiHandler two seconds after onCreate, but only when
     * clientType is present.
     */
    public final StockInfoUpdateTask updateTask;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * In delayed-feed mode the plain info container is shown and the BMP container hidden.
     * Otherwise the reverse applies, so exactly one of them is visible. onCreate and onResume both
     * call this.
     */
    public final void updateVisibility() {

        if (session.isDelayedFeed()) {
            findViewById(R.id.stock_info_container).setVisibility(View.VISIBLE);
            findViewById(R.id.stock_bmp_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.stock_info_container).setVisibility(View.GONE);
            findViewById(R.id.stock_bmp_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    @Override
    public final ResultCode createPollHelper() {
        if (preferences == null) {
            preferences = getSharedPreferences(
                "system_current_setting", Context.MODE_PRIVATE);
        }
        // A missing preference falls back to code "1", the same default that onResume uses.
        String prefStocCode = preferences.getString("preference_stock_code", "1");

        // The full feed needs one combined page request. A demo client or a delayed feed instead
        // takes the two-request path below.
        if (!session.streamClient.isDemo() && !session.isDelayedFeed()) {
            return HttpRequestHelper.getStockPage(topActivity, prefStocCode, this, "StockHeaderALL");
        } else {
            if (session.isDelayedFeed()) {
                Bundle bundle = Logger2.newBundle(this);
                bundle.putString("stock_code", prefStocCode);
                Logger2.logBundle(this, "delayXmlPrinter", bundle);
            }

            // The first request fetches the page without the stock part, and its result is not
            // returned. Only the second, stock-only request is handed back as the poll helper.
            HttpRequestHelper.getStockPage(topActivity, "", this, "StockHeaderWIHOUTSGTOCK");
            BaseActivity requester = topActivity;
            String[] headers = new String[]{"StockHeader_ONLYSTOCK"};
            // For code "1" the key becomes the requester's class name followed by
            // "_Stock_Stock_Delay_1", so each code has its own cache entry. The URL is built by
            // ProtocolUtils.concat5 from the scheme, the AppConfig host, the delayXmlPrinter path,
            // the code and the jckey parameter.
            String cacheKey = requester.getClass().getName() + "_Stock_Stock_Delay_" + prefStocCode;
            HttpRequestHelper.setRequestParams("Delay", "STOCKLIST", null, null);
            return HttpRequestHelper.sendHttpRequest(0, this, requester, null, cacheKey, ProtocolUtils.concat5("https://", AppConfig.getHost(), "/stock/delayXmlPrinter.do?stockcode=", prefStocCode, "&jckey=1"), true, false, headers);
        }
    }

    /**
     * secondValue "0" marks success. Any other value shows firstValue as an error message, unless
     * the request was cancelled, in which case nothing is shown.
     */
    @Override
    public final void onPollEvent(ResponseData response) {
        if (!((String) response.secondValue).equals("0")) {
            if (!response.cancelled) {
                (this).showErrorDialog((String) response.firstValue);
            }
        } else {
            PageAllInfo pageInfo = response.lock;
            String detail = (String) response.label;
            Handler handler = uiHandler;

            if (pageInfo != null) {
                HashMap indices = (HashMap) pageInfo.indexes;
                HashMap futures = (HashMap) pageInfo.futures;
                HashMap worldIndices = (HashMap) pageInfo.worldIndexes;
                Stock stock = (Stock) pageInfo.stock;
                String time = (String) pageInfo.time;
                // Logs the size of each map, or "null", and the stock name, which helps when part
                // of the page is missing.
                Logger2.info("BMPCurrentStockInfoActivity", new StringBuilder("OBJ=>index=").append(indices == null ? "null" : indices.size()).append(",futures=").append(futures == null ? "null" : futures.size()).
                    append(",worldindex=").append(worldIndices == null ? "null" : worldIndices.size()).append(",stock=").append(stock == null ? "stock not found" : stock.getSchi_name()).
                    append(",time=").append(time).toString());

                // The stock update (kind 5) and the map update (kind 6) run on uiHandler's thread,
                // in that order. A failure to post is printed and the poll result is dropped.
                try {
                    handler.post(new DispatchTask(this, stock, detail, time, 5));
                    handler.post(new DispatchTask(this, indices, futures, worldIndices, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public BMPCurrentStockInfoActivity() {
        updateTask = new StockInfoUpdateTask(this, 4);
    }

    /**
     * pollEnabled is true only when at least one argument is passed. refresh() calls this with
     * none, so polling is off, while onResume passes "true" after a stock change, so polling is
     * on.
     */
    public final void startLoading(String... params) {
        if (BaseActivity.debugMode) {
            Logger2.debug("BMPCurrentStockInfoActivity", "LOADING...");
        }
        this.pollEnabled = params.length > 0;
        this.sendHttpRequest();
    }

    /**
     * Does nothing unless both the name and the last price are present. When isCop is "Y", the cop
     * value replaces the last price. For example, last "20100.4" with cop "20098" shows the
     * rounded cop value in place of the last price.
     */
    public final synchronized void updateFutures(Futures futures) {
        if (futures.getName() != null && futures.getLast() != null) {
            String name = futures.getName();
            String last = futures.getLast();
            String net = futures.getNet();
            String cop = futures.getCop();
            String isCop = futures.getIsCop();
            String isVcm = futures.getIsVcm();
            if ("Y".equals(isCop)) {
                last = cop;
            }

            TextView lastView;
            TextView netView;
            if (name.equals("HSI:1")) {
                lastView = futuresLast1;
                netView = futuresNet1;
            } else {
                if (!name.equals("HSI:2")) {
                    return;
                }

                lastView = futuresLast2;
                netView = futuresNet2;
            }

            // Touch listener, gravity and background are reset on every call, because a previous
            // VCM update may have set them on this view.
            lastView.setText(NumberFormatUtils.roundHalfUpToInteger(last, "---"));
            netView.setOnTouchListener(null);
            netView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            netView.setBackgroundResource(0);
            boolean negative = false;
            // Flag precedence: COP shows a fixed string in yellow. VCM shows another fixed string
            // in white on a background and becomes touchable through MonitorTouchListener. Only
            // when neither flag is set is the numeric net shown.
            if ("Y".equals(isCop)) {
                netView.setText(2131887139);
                netView.setTextColor(Color.YELLOW);
            } else {
                if ("Y".equals(isVcm)) {
                    netView.setText(2131887191);
                    netView.setTextColor(Color.WHITE);
                    netView.setGravity(Gravity.CENTER);
                    netView.setBackgroundResource(2131231049);
                    netView.setOnTouchListener(new MonitorTouchListener(this, name, 0));
                } else {
                    // Any minus sign in net selects the negative colour. For example, "-35" is
                    // negative and "12" or a null net is not.
                    if (net != null && net.indexOf("-") >= 0) {
                        negative = true;
                    }

                    netView.setText(NumberFormatUtils.formatSignedFixedDigits(5, net, "--"));
                    netView.setTextColor(negative ? -65536 : -16711936);
                }

            }
        }
    }

    /**
     * Missing fields keep whatever the view already shows. If a view is still empty, last falls
     * back to "0" and net to "--". For example, a null last with "3050" on screen leaves "3050" in
     * place, while a null last on an empty view shows "0" rounded.
     */
    public final synchronized void updateWorldIndex(WorldIndex index) {
        if (se1_1 == null) {
            return;
        }

        String last = index.getLast();
        String net = index.getNet();
        // The ssi300 views are used only when the name matches element 1 and they were bound. Any
        // other name reads its fallback text from the se1 views.
        boolean isSs300 = worldIndexCodes[1].equals(index.getName()) && ssi300_1 != null;
        TextView lastView = isSs300 ? ssi300_1 : se1_1;
        TextView netView = isSs300 ? ssi300_2 : se1_2;
        String currentLast = lastView.getText() == null ? "" : lastView.getText().toString();
        if (last == null && "".equals(currentLast)) {
            last = "0";
        }

        String currentNet = netView.getText() == null ? "" : netView.getText().toString();
        if (net == null && "".equals(currentNet)) {
            net = "--";
        }

        // The sign comes from the new net when present, otherwise from the text already on screen,
        // so the colour stays consistent with what is shown.
        boolean negative = net != null ? net.contains("-") : currentNet.contains("-");
        String lastText = last == null ? currentLast : NumberFormatUtils.roundHalfUpToInteger(last, "");
        String netText = net == null ? currentNet : NumberFormatUtils.formatSignedFixedDigits(5, net, "");
        // An index whose name matches neither code updates no views, even though its fallback
        // values were computed.
        if (worldIndexCodes[0].equals(index.getName())) {
            se1_1.setText(lastText);
            se1_2.setText(netText);
            se1_2.setTextColor(negative ? -65536 : -16711936);
        } else if (worldIndexCodes[1].equals(index.getName()) && ssi300_1 != null) {
            ssi300_1.setText(lastText);
            ssi300_2.setText(netText);
            ssi300_2.setTextColor(negative ? -65536 : -16711936);
        }

    }

    @Override
    public final void onCodeSelected(String code, boolean selected) {}

    @Override
    public final void onCodeChanged(String code) {}

    /**
     * Stores the listener and attaches it to the trading button. onCreate only makes that button
     * focusable and clickable and sets its text.
     */
    @Override
    public final void showNews(StockViewClickListener listener) {
        tradingClickListener = listener;
        findViewById(R.id.trading).setOnClickListener(listener);
    }

    /**
     * Only key-up events are handled here. Tab and Enter are consumed even when no keypad exists,
     * and every other event goes to the superclass. stockFragment must already be set before a Tab
     * or Enter arrives, because it is dereferenced without a check.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Tab moves focus to the search input
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                KeypadView keypad = stockFragment.keypad;
                if (keypad != null) {
                    keypad.handler.post(new DelayedFocusRunnable(keypad, stockFragment.binding.codeInput, 0));
                }
                return true;
            }

            // Enter and numpad Enter submit the keypad
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                KeypadView keypad = stockFragment.keypad;
                if (keypad != null) {
                    keypad.confirmInput();
                }
                return true;

            }

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens the chart only when orientation equals 3, the feed is not delayed, no mix mode or
     * message dialog is active, and the current stock has a Chinese name. The stock's code and
     * price length travel as intent extras.
     */
    @Override
    public final void onOrientationChanged(int orientation) {
        if (!SharedPrefsManager.getMixInstance().isMixModeEnabled() && !LoginBaseActivity.isMessageDialogShowing()) {
            if (orientation == 3 && !session.isDelayedFeed() && currentStock != null && !TextUtils.isEmpty(currentStock.getChi_name())) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("ITEM.CODE", currentStock.getStock_code());
                intent.putExtra("PRICE_LEN", currentStock.getPriceLen());
                switchToActivityWithIntent(StkChartActivity.class, intent);
            }

        }
    }

    /**
     * The refresh button is enabled when loading is true and shown as selected when it is false.
     * onResume calls this with false, so the button starts disabled and selected.
     */
    @Override
    public final void setLoading(boolean loading) {
        View loadingView = refreshButton;
        if (loadingView == null) {
            return;
        }
        loadingView.setEnabled(loading);
        refreshButton.setSelected(!loading);
    }

    /**
     * Reloads without arguments, so pollEnabled becomes false.
     */
    @Override
    public final void refresh() {
        startLoading();
    }

    /** The keypad's confirm key submits the code keyed in as the field's Done action does. */
    @Override
    public final void onCodeEntered() {
        if (keypadView != null) {
            keypadView.onSubmitClicked();
        }
    }


    /**
     * Keeps the keypad that onCodeEntered and onBackPressed use.
     */
    @Override
    public final void showQuote(KeypadView v) {
        keypadView = v;
    }

    /**
     * Hides the auth button and shows clientType when one was created.
     */
    @Override
    public final void clearResults() {
        authDialog.setVisibility(View.GONE);
        if (clientType != null) {
            clientType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * stock must be non-null, because the log line reads its code and name.
     */
    @Override
    public final void updateStock(String stockCode, Stock stock) {
        currentStockCode = stockCode;
        currentStock = stock;
        Logger2.info("ZOR", "stockCode-setCurrentDisplayedStock: " + currentStockCode + ", " + currentStock.getStock_code() + "," + currentStock.getSchi_name());
    }

    /**
     * An open keypad is closed first and nothing else happens. Otherwise a confirmation dialog is
     * shown unless the mix settings skip it. super.onBackPressed is not called on any path.
     */
    @Override
    public final void onBackPressed() {
        KeypadView keypad = keypadView;
        if (keypad != null && keypad.isKeypadVisible()) {
            keypadView.hideKeypad();
            return;
        }
        synchronized (this) {
            if (!SharedPrefsManager.getMixInstance().skipExitConfirm()) {
                CommonUtils.showConfirmDialog(getDialogContext(), getResources().getString(2131886170), new DismissClickListener(1), new DialogClickListener(this, 0), true, new DismissCancelListener(3));
                return;
            }
        }
    }

    /**
     * The layout must be set before any view lookup. updateVisibility runs right after the pager
     * is bound so that the correct container shows from the start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_bmp_info_activity);
        ViewPager2 pager = (ViewPager2) findViewById(R.id.content_viewer);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.id_stk_pager_layout);
        ViewStub hintStub = (ViewStub) findViewById(R.id.content_hint);
        (new executors.AppExecutors(12)).bindStockPager(this, tabLayout, pager, hintStub);
        updateVisibility();

        refreshButton = (ImageButton) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new StockNavClickListener(this, 0));
        ((ExecutorService) AppExecutors.getInstance().ioExecutor).execute(new BmpPreferenceTask(this, 0));

        // clientType is set up only when the application flag is on. Its listener and text are set
        // only in that branch.
        if (((ITDLApplication) getApplicationContext()).serviceFlagThirty == false) {
            clientType = null;
        } else {
            clientType = (Button) findViewById(R.id.id_chicli);
            clientType.setText(2131887189);
            clientType.setBackgroundColor(this.getResources().getColor(R.color.darkgreen));
            clientType.setOnClickListener(new StockViewClickListener(this, 0));
        }

        authDialog = (Button) findViewById(R.id.id_show_auth_info);
        authDialog.setOnClickListener(new StockNavClickListener(this, 1));

        Button tradingButton = (Button) findViewById(R.id.trading);
        Button buyButton = (Button) findViewById(R.id.buy);
        Button sellButton = (Button) findViewById(R.id.sell);
        ImageButton moreButton = (ImageButton) findViewById(R.id.linkmore);
        tradingButton.setFocusable(true);
        tradingButton.setClickable(true);
        buyButton.setFocusable(true);
        buyButton.setClickable(true);
        tradingButton.setText(2131886313);
        buyButton.setOnClickListener(new StockNavClickListener(this, 2));
        sellButton.setOnClickListener(new StockNavClickListener(this, 3));
        moreButton.setOnClickListener(new PortfolioClickTask(this, 4));

        firstIndexLast = (TextView) findViewById(2131296984);
        firstIndexChange = (TextView) findViewById(2131296982);
        firstIndexVolume = (TextView) findViewById(2131296983);
        secondIndexLast = (TextView) findViewById(2131296981);
        secondIndexChange = (TextView) findViewById(2131296980);

        futuresLast1 = (TextView) findViewById(R.id.sh_2);
        futuresNet1 = (TextView) findViewById(R.id.sh_net_2);
        futuresLast2 = (TextView) findViewById(R.id.sh_3);
        futuresNet2 = (TextView) findViewById(R.id.sh_net_3);

        // World index views exist only for the delayed feed. In full-feed mode the ssi300 panel
        // instead becomes a navigation target.
        if (session.isDelayedFeed()) {
            se1_1 = (TextView) findViewById(R.id.composite);
            se1_2 = (TextView) findViewById(R.id.composite_net);
            ssi300_1 = (TextView) findViewById(R.id.ssi300);
            ssi300_2 = (TextView) findViewById(R.id.ssi300_net);
        } else {
            findViewById(R.id.ssi300_panel).setOnClickListener(new StockNavClickListener(this, 4));
        }

        findViewById(R.id.protector).setOnTouchListener(new ProtectorTouchListener(this, 2));
        tabLayout.addOnTabSelectedListener(new StockLoaderCallback(this, 0));

        // Everything after this point, namely the delayed updateTask, runs only when clientType
        // was created.
        if (clientType == null) {
            return;
        }

        this.uiHandler.postDelayed(updateTask, 2000L);
    }

    /**
     * Marks the stock page as paused at application level, and the keypad restores its input so
     * unsaved typing is not kept.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ((ITDLApplication) this.getApplication()).stockPagePaused = true;
        KeypadView keypad = keypadView;
        if (keypad != null) {
            keypad.restoreInput();
        }

    }

    /**
     * resumeFlag is cleared before super.onResume runs. Auth-button visibility is taken from
     * SearchWarrantActivity.showAuthInfo and then the flag is reset, so it applies to a single
     * resume.
     */
    @Override
    public final void onResume() {
        ((ITDLApplication) getApplication()).resumeFlag = false;
        super.onResume();
        this.trackScreen(PageId.STOCK_INFO);
        updateVisibility();
        setLoading(false);

        authDialog.setVisibility(SearchWarrantActivity.showAuthInfo ? View.VISIBLE : View.GONE);

        if (clientType != null) {
            clientType.setVisibility(SearchWarrantActivity.showAuthInfo ? View.GONE : View.VISIBLE);
        }

        SearchWarrantActivity.showAuthInfo = false;
        ((ITDLApplication) getApplication()).stockPagePaused = false;
        if (preferences == null) {
            preferences = getSharedPreferences(
                "system_current_setting", Context.MODE_PRIVATE);
        }

        // The trading back type is read and then cleared, so a value written by another page is
        // seen only once.
        String backType = preferences.getString("preference_trading_back_type", "");
        SharedPreferences prefs = preferences;
        prefs.edit().putString("preference_trading_back_type", "").apply();
        if (!backType.equals("")) {
            backType.equals("HK");
        }

        // Both a missing key and an empty value become "1".
        String stockCode = prefs.getString("preference_stock_code", "1");
        if ("".equals(stockCode)) {
            stockCode = "1";
        }

        // A new code is recorded locally and at application level, and preference task 2 runs on a
        // throwaway single-thread executor. shutdown lets that task finish but accepts no more
        // work.
        if (!stockCode.equals(currentStockCode)) {
            Logger2.debug("BMPCurrentStockInfoActivity", "isSSEAShareCode=" + CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), stockCode));
            Logger2.info("BMPCurrentStockInfoActivity", "ready to deal with new stock code!");
            currentStockCode = stockCode;
            Logger2.debug("ZOR", "stockCode-dealwithNewStockCodeComingFromOtherPage: " + currentStockCode);
            ((ITDLApplication) getApplication()).setCurrentStockCode(currentStockCode);
            ExecutorService prefExecutor = Executors.newSingleThreadExecutor();
            prefExecutor.execute(new BmpPreferenceTask(this, 2));
            prefExecutor.shutdown();

            // The 500 ms sleep blocks the calling thread before loading starts, and the preference
            // task is not otherwise awaited. Loading then starts with polling enabled.
            try {

                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ignored) {}

                startLoading("true");
            } catch (Exception e) {
                Logger2.error("BMPCurrentStockInfoActivity", e.getMessage() == null ? " unknown exception happened!" : e.getMessage(), e);
            }

        } else {
            // With an unchanged code, preference task 1 runs in the background and the page
            // reloads with polling off.
            ExecutorService prefExecutor = Executors.newSingleThreadExecutor();
            prefExecutor.execute(new BmpPreferenceTask(this, 1));
            prefExecutor.shutdown();
            startLoading();
        }

        Codec.getInstance();
        // The ad is requested for "page1" through the parent activity, with a MultiActionHandler
        // as its callback.
        AdManager.showAdIfReady(getParent(), "page1", new MultiActionHandler(this, 27));

    }

}
