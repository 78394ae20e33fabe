/*
 * Drives a single stock quote page for one A-share code. onCreate restores the code from the
 * "system_current_setting" preferences, binds every view and wires the keypad. Each onResume
 * either reloads for a changed code or refreshes the current one. loadStockData sends the request
 * that createPollHelper builds. onPollEvent receives the reply and passes the stock and index data
 * to worker threads. showStockQuote, updateOrderBook and updateWorldIndex render the parsed
 * values. The static currentStockCode is mirrored into ITDLApplication.stockInfo and the
 * preferences, so onCreate must set preferences before onResume reads it.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.adapter.UpdateWorker;
import app.analytics.ActivityGroupController;
import app.async.DismissOnCancelListener;
import app.async.ResultCode;
import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.base.UiTaskThread;
import app.codec.Codec;
import app.device.OrientationListener;
import app.dispatch2.TaskDispatcher;
import app.dispatch4.DispatchThread;
import util.ViewUtils;
import app.error.AppConfig;
import app.error.BatchSubscribeThread;
import app.error.UiUpdateThread;
import app.executors.AppExecutors;
import app.http.HttpRequestHelper;
import app.http.ResponseData;
import logging.Logger2;
import a3.PageAllInfo;
import app.notification.SharedPrefsManager;
import app.stock.ChartRefreshThread;
import app.stock.ClearFocusOnTouchListener;
import app.stock.InputFocusListener;
import app.stock.ResetDialogClickListener;
import app.stock.SearchActionListener;
import app.stock.StockInfoClickListener;
import app.stock.StockInfoUiTask;
import app.stock.TabAnimationListener;
import app.task.HighlightTask;
import stock.keypad.TagOnTouchListener;
import app.ui.BaseStockActivity;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.model.StockInfo;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.WorldIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Implements OrientationListener so that turning the device can open the chart screen. Implements
 * TextView.OnEditorActionListener so that a back or cancel key on the code field restores the
 * shown code.
 */
public class AShareCurrentStockInfoActivity extends BaseStockActivity
        implements OrientationListener,
        TextView.OnEditorActionListener {

    /**
     * Static, so every instance of this page shares it. The poll URL, the chart intent and the
     * queue placeholder logic all read it. It stays null until onCreate normalises the stored
     * code.
     */
    public static String currentStockCode = null;
    /**
     * Set to the code being left when the user switches codes, in onStockCodeSubmit and onResume.
     */
    public static String previousStockCode = "600000";
    public static String defaultStockCode = "600000";
    /**
     * Assigned once in the constructor and used as the log tag throughout.
     */
    public final String TAG;
    public final String[] indexCodes;
    /**
     * updateWorldIndex compares a WorldIndex name with entry 0 and entry 1 to choose the Shanghai
     * or the HS300 views. The same two names appear in the worldindex parameter of the poll URL.
     */
    public final String[] worldIndexCodes;
    public StkTimeView stkTimeView;
    public SharedPreferences preferences;

    //slide animation
    public Animation slideInAnimation = null;
    public Animation slideOutAnimation = null;

    /**
     * One instance is shared by all twelve keypad buttons. bindKeypadButtons renumbers their ids
     * first, so the ids are what set the keys apart.
     */
    public final StockInfoClickListener clickListener = new StockInfoClickListener(this, 7);

    /**
     * Cleared by hideSearchPanel and again on every onResume, so the panel always counts as closed
     * after a pause.
     */
    public boolean panelOpen = false;
    /**
     * Attached to the first child of the quote scroll view. onBackPressed and onPause fire it via
     * performClick to close any open input state.
     */
    public final StockInfoClickListener scrollClickListener = new StockInfoClickListener(this, 10);

    /**
     * A single listener shared by the chart container and both index rows.
     */
    public final StockInfoClickListener containerClickListener = new StockInfoClickListener(this, 6);

    /**
     * Level 1 to 5 order book views, filled from topRowIds and bottomRowIds in onCreate. Despite
     * the "price" names, updateOrderBook writes share volumes into bidPriceViews and askPriceViews
     * through setVolumeText. The queue views receive the bracketed queue counts.
     */
    public final TextView[] bidPriceViews = new TextView[5];
    public final TextView[] bidQueueViews = new TextView[5];
    public final TextView[] askPriceViews = new TextView[5];
    public final TextView[] askQueueViews = new TextView[5];
    /**
     * A second set of five order book levels, bound from topRowIds2 and bottomRowIds2.
     * resetQuoteViews clears them, and onCreate hides every row of this set on a delayed feed.
     */
    public final TextView[] bidPriceViews2 = new TextView[5];
    public final TextView[] bidQueueViews2 = new TextView[5];
    public final TextView[] askPriceViews2 = new TextView[5];
    public final TextView[] askQueueViews2 = new TextView[5];
    /**
     * True from onPause until the next onResume.
     */
    public boolean paused2 = false;
    public ProgressDialog progressDialog2 = null;
    public boolean loading = false;
    /**
     * Attached in onCreate to two views, one of which is also kept as bidAskContainer.
     */
    public final StockInfoClickListener searchClickListener = new StockInfoClickListener(this, 8);
    public LinearLayout searchPanel;
    public TextView indexPanelTitle;
    public TextView indexTitleView1;
    public TextView indexTitleView2;
    public ViewGroup bidAskContainer;
    public TextView priceView;
    public TextView volumeView;
    public TextView amountView;
    public TextView shanghaiIndexView;
    public TextView shanghaiChangeView;
    public TextView hs300IndexView;
    public TextView hs300ChangeView;
    public LinearLayout indexRowA;
    public TextView tradeStatusView;
    public LinearLayout indexRowB;
    public EditText stockCodeInput;
    public TextView stockNameView;
    public TextView lastPriceView;
    public ImageView changeArrowView;
    public TextView changeView;
    public TextView changePercentView;
    public TextView shareTradedView;
    public TextView turnoverView;
    public TextView sseaLabelView;
    public TextView lotSizeView;
    public TextView prevCloseView;
    public TextView openPriceView;
    public TextView landscapePrevCloseView;
    public TextView landscapeOpenView;
    public LinearLayout landscapeInfoPanel;
    public View portraitInfoRowA;
    public View portraitInfoRowB;
    public TextView highPriceView;
    public TextView lowPriceView;
    public FrameLayout chartContainer;
    public View chartDivider;
    public TextView stockCodeHeaderView;
    public TextView chartButtonView;
    public Button tabButton1;
    public Button tabButton2;
    public Button tabButton3;
    public Button tabButton4;
    /**
     * Parsed from the stock record in showStockQuote, falling back to 5 when parsing fails. It is
     * passed to the chart screen as the "PRICE_LEN" extra.
     */
    public int priceLength;
    public ScrollView quoteScrollView;

    /**
     * The final fields are set here rather than at their declarations. Every instance gets the
     * same tag and the same two code pairs.
     */
    public AShareCurrentStockInfoActivity() {
        super();
        TAG = "AShareCurrentStockInfoActivity";
        indexCodes = new String[]{"HSI", "CSCSHQ"};
        worldIndexCodes = new String[]{"SSE1", "SS300"};
    }

    /**
     * Hands the clicked view's id to a new BatchSubscribeThread and starts it. The method returns
     * at once, and the work runs off the caller's thread.
     */
    public static void onStockSearchClick(AShareCurrentStockInfoActivity activity, View view) {
        int id = view.getId();
        new BatchSubscribeThread(activity, id).start();
    }

    /**
     * Shows the not-found message dialog. Any exception raised while building the dialog is logged
     * and swallowed, so callers never see a failure from here.
     */
    public static void showStockNotFound(AShareCurrentStockInfoActivity activity) {
        String tag = activity.TAG;
        try {
            if (BaseActivity.debugMode) {
                Logger2.d(tag, "找不到此股號!");
            }
            CommonUtils.showMessageDialog(activity.getDialogContext(), "找不到此股號!",
                    new ResetDialogClickListener(activity, 2), true, new DismissOnCancelListener(15));
        } catch (Exception e) {
            String m = e.getMessage();
            // A null exception message gets a fixed text. Otherwise the message is built by
            // ProtocolUtils.appendExceptionMessage after the "exception: " prefix.
            String m2 = m == null ?
                    "unknow exception happened when stock code is empty!"
                    : ProtocolUtils.appendExceptionMessage(e, new StringBuilder("exception: "));
            Logger2.d(tag, m2);
        }
    }

    /**
     * Formats a share count into a compact label by range. Values under 1,000 are shown unchanged.
     * Values from 1,000 to 999,999 are divided by 1,000 and get a K suffix, for example 73200
     * gives 73.2 and then "73.2K". Values up to 999,999,999 take M, and larger ones take B.
     */
    public static void setVolumeText(TextView textView, String str) {
        // Null, blank or zero input yields an empty label. This parse sits outside the try below,
        // so a non-numeric string throws NumberFormatException to the caller. updateOrderBook
        // catches that exception.
        if (str == null || str.trim().length() < 1 || Long.parseLong(str) == 0L) {
            textView.setText("");
            return;
        }

        try {
            long parseLong = Long.parseLong(str);
            String str2;
            if (parseLong < 1000L || parseLong >= 1000000L) {
                if (parseLong >= 1000000L && parseLong < 1000000000L) {
                    str2 = CommonUtils.trimTrailingZero(2, String.valueOf(parseLong / 1000000.0));
                    // For the M range, a result of exactly six characters is passed through
                    // formatWithDigits with 5 before the suffix is added. The B branch below does
                    // the same for six or more characters.
                    if (str2.length() == 6) {
                        str2 = NumberFormatUtils.formatWithDigits(5, str2, "");
                    }
                    str2 = str2 + "M";
                } else if (parseLong >= 1000000000L) {
                    str2 = CommonUtils.trimTrailingZero(2, String.valueOf(parseLong / 1000000000.0));
                    if (str2.length() >= 6) {
                        str2 = NumberFormatUtils.formatWithDigits(5, str2, "");
                    }
                    str2 = str2 + "B";
                } else {
                    // Only values from 1 to 999 reach this branch, for example "850" stays "850"
                    // with no suffix.
                    textView.setText(str);
                    return;
                }
            } else {
                // For example, 134800 / 1000.0 is 134.8, which is trimmed to one decimal place and
                // suffixed, giving "134.8K".
                str2 = CommonUtils.trimTrailingZero(1, String.valueOf(parseLong / 1000.0)) + "K";
            }
            textView.setText(str2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Checks only the last four entries of the list for the code
    public static boolean isNewStockCode(String str, List list) {
        // With fewer than four entries the whole list is searched. From four entries on, only the
        // last four are searched. A code older than those four therefore counts as new and gets
        // appended again. For example, with [a, b, c, d, e] and "a", the loop checks e, d, c and b
        // and returns true. The list must not be null.
        if ((list.size() - 4) < 0) {
            return !list.contains(str);
        }
        for (int size = list.size() - 1; size >= list.size() - 4; size--) {
            if (((String) list.get(size)).equals(str)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    @Override
    public final ResultCode createPollHelper() {
        BaseActivity activity = topActivity;
        String stockCode = currentStockCode;
        String[] strArr = new String[0];
        boolean requestEnabled = HttpRequestHelper.enabled;
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getClass().getName());
        sb.append("_SSEA_StockPage_All_");
        sb.append(stockCode);
        String pageThumbCacheKey = sb.toString();

        String apiKey = "BMP";
        String requestURI = "STOCKLIST,Index,SSEAS";
        // The API key and request URI are set on the static HttpRequestHelper immediately before
        // the send below. Both steps belong together.
        HttpRequestHelper.setRequestParams(apiKey, requestURI, null, null);

        // The URL carries the current code plus the fixed index list CSCSHQ,HSI and the world
        // index list SSE1,SS300. A change to worldIndexCodes also needs a change here.
        return HttpRequestHelper.sendHttpRequest(0, this,
                activity, null, pageThumbCacheKey,
                ProtocolUtils.concat5("https://", AppConfig.getHost(),
                        "/stock/bmpXmlPrinter.do?sseastockcode=", stockCode,
                        "&indexcode=CSCSHQ,HSI&worldindex=SSE1,SS300&jckey=1"),
                true, false, strArr);
    }

    @Override
    public final void onPollEvent(ResponseData responseData) {
        if (!((String) responseData.secondValue).equals("0")) {
            if (!responseData.cancelled) {
                showErrorDialog((String) responseData.firstValue);
                return;
            }
            return;
        }
        // The futures map is only counted in the log below and is never passed on.
        PageAllInfo allInfo = responseData.lock;
        if (allInfo != null) {
            HashMap<String, String> index = (HashMap<String, String>) allInfo.indexes;
            HashMap<String, String> futureIndex = (HashMap<String, String>) allInfo.futures;
            HashMap<String, String> worldIndex = (HashMap<String, String>) allInfo.worldIndexes;
            Stock dataStock = (Stock) allInfo.stock;
            String str = (String) allInfo.time;
            HashMap sseaShareMap = (HashMap) allInfo.sseaStocks;

            // Logs counts rather than contents, for example
            // "OBJ=>index=2,futures=null,worldindex=2,stock=<name>,time=<time>". A missing stock
            // prints "stock not found".
            String payload = ("OBJ=>"
                    + "index=" + (index == null ? "null" : Integer.valueOf(index.size()))
                    + ",futures=" + (futureIndex == null ? "null" : Integer.valueOf(futureIndex.size()))
                    + ",worldindex=" + (worldIndex == null ? "null" : Integer.valueOf(worldIndex.size()))
                    + ",stock=" + (dataStock == null ? "stock not found" : dataStock.getSchi_name())
                    + ",time=" + str);
            Logger2.d(TAG, payload);

            try {
                // The two threads are started in this order, but they run concurrently. Nothing
                // here orders the stock update relative to the index update.
                new UpdateWorker(this, dataStock, sseaShareMap, str).start();
                new UiUpdateThread(this, index, worldIndex).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the tag first means the next showStockQuote has no previous price to compare with.
     * startPriceAnimation then picks its colour from the sign of the net change.
     */
    public final void onStockCodeSubmit() {
        lastPriceView.setTag(null);
        String obj = stockCodeInput.getText().toString().trim();
        // The input must be non-empty and parse to a positive int. Input such as "0" or "000"
        // falls through to the message dialog at the end.
        if (!"".equals(obj) && Integer.parseInt(obj) > 0) {
            // The history list lives on the application object. onCreate creates it when it is
            // absent, so it is not null here.
            ArrayList currentSearchTabList = ((ITDLApplication) getApplicationContext()).stockSearchHistory;
            boolean matchesSSEA = isNewStockCode(obj, currentSearchTabList);
            if (matchesSSEA) {
                currentSearchTabList.add(obj);
            }
            // The code is tested with CommonUtils.matchesRegex against the value of
            // getServerPort(). A match keeps the user on this page. Any other code is handed to
            // the application, and the page goes back.
            boolean isSSEAShareCode = CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), obj);
            Logger2.v(TAG, "isSSEAShareCode=" + isSSEAShareCode);
            if (isSSEAShareCode) {
                // Submitting the code already shown does nothing, with no reload and no preference
                // write.
                if (!obj.equals(currentStockCode)) {
                    // previousStockCode takes the old current code only when the input differs
                    // from the stored previous code. For example, with current "600000" and
                    // previous "600001", typing "600001" leaves previous at "600001".
                    if (!obj.toString().equals(previousStockCode)) {
                        previousStockCode = currentStockCode;
                    }
                    try {
                        // Parsing and reprinting in base 10 drops leading zeros, so "000001" is
                        // stored as "1". This is the form saved below and compared in onResume.
                        currentStockCode = String.valueOf(Integer.parseInt(obj, 10));
                        ITDLApplication.stockInfo.put("current.stock.sseashare.code", currentStockCode);
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                        return;
                    }
                    // The code is persisted before the refresh starts. The chart refresh runs with
                    // mode 0, the order book is blanked, and a single load runs without polling
                    // because no argument is given.
                    preferences.edit().putString("preference_sseashare_stock_code", currentStockCode).apply();
                    new ChartRefreshThread(this, 0).start();
                    resetQuoteViews();
                    loadStockData();
                    return;
                }
                return;
            }

            // A code that does not match goes to the application under a different preference key,
            // "preference_stock_code". onBackPressed then leaves this page.
            ITDLApplication.setCurrentStockCode(obj);
            preferences.edit().putString("preference_stock_code", obj).apply();
            onBackPressed();
            return;
        }
        try {
            // Any failure while showing the dialog is logged rather than thrown.
            CommonUtils.showMessageDialog(getDialogContext(), getResources().getString(2131886382), new ResetDialogClickListener(this, 1), false, null);
        } catch (Exception e3) {
            String m = e3.getMessage();
            String m2 = m == null ?
                    "unknow exception happened when stock code is empty!"
                    : ProtocolUtils.appendExceptionMessage(e3, new StringBuilder("exception: "));
            Logger2.e(TAG, m2);
        }
    }

    /**
     * Passes the current code and the parsed price length to the chart screen, then switches
     * through switchToActivityWithIntent. Always returns true.
     */
    public final boolean openStockChart() {
        Intent intent = new Intent(getApplicationContext(), StkChartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ITEM.CODE", currentStockCode);
        intent.putExtra("PRICE_LEN", priceLength);
        if (BaseActivity.debugMode) {
            ProtocolUtils.appendAndLog(new StringBuilder("_stockCode="), currentStockCode, TAG);
        }
        switchToActivityWithIntent(StkChartActivity.class, intent);
        return true;
    }

    /**
     * In demo mode the demo text str2 is shown. A null, blank or zero count shows the placeholder
     * str3. Otherwise the count is bracketed, so "13" becomes "(13)". A non-numeric count makes
     * parseInt throw NumberFormatException to the caller.
     */
    public final void setChangeText(TextView textView, String str, String str2, String str3) {
        if (AppConfig.demoMode) {
            textView.setText(str2);
        } else if (str == null || str.trim().length() < 1 || Integer.parseInt(str) == 0) {
            textView.setText(str3);
        } else {
            textView.setText("(" + str + ")");
        }
    }

    @Override
    public final void onOrientationChanged(int i) {
        // The chart opens only for orientation value 3, and only when the user is not in guest
        // mode, no message dialog is showing and the session is not on a delayed feed.
        if (!SharedPrefsManager.getMixInstance().isGuestMode() && !LoginBaseActivity.isMessageDialogShowing()
                && i == 3 && !session.isDelayedFeed()) {
            openStockChart();
        }
    }

    /**
     * Reverses what opening the search panel covers up: the tab widget and the top toast view
     * become visible again. Focus moves to the header view, so the code field loses focus. onPause
     * calls this too.
     */
    public final void hideSearchPanel() {
        panelOpen = false;
        searchPanel.setVisibility(View.GONE);
        StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);
        View view = LoginBaseActivity.topToastView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        stockCodeHeaderView.requestFocus();
    }

    /**
     * Only the presence of an argument matters, not its value. loadStockData("true") enables
     * polling, and loadStockData() sends one request with polling off. The flag must be set before
     * sendHttpRequest.
     */
    public final void loadStockData(String... strArr) {
        Logger2.v(TAG, "LOADING...");
        if (strArr.length > 0) {
            pollEnabled = true;
        } else {
            pollEnabled = false;
        }

        sendHttpRequest();
    }

    public final void resetQuoteViews() {
        // Skipped in demo mode, so the sample values from onCreate stay on screen.
        if (!AppConfig.demoMode) {
            // The queue placeholder is "()" unless the current code matches the getServerPort()
            // pattern, in which case it is empty. updateOrderBook uses the same test to choose ""
            // or "(0)".
            String str = "()";
            if (CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), currentStockCode)) {
                str = "";
            }
            int i = 0;
            int i2 = 0;
            while (i2 < bidPriceViews.length) {
                bidPriceViews[i2].setText("");
                bidQueueViews[i2].setText(str);
                // Level 1 has its gravity and background restored to the container's drawing cache
                // colour. This undoes the red header that setEmptyOrderBookHeader(true) applies.
                if (i2 == 0) {
                    int i3 = bidAskContainer.getDrawingCacheBackgroundColor();
                    bidPriceViews[i2].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    bidQueueViews[i2].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    bidPriceViews[i2].setBackgroundColor(i3);
                    bidQueueViews[i2].setBackgroundColor(i3);
                }
                askPriceViews[i2].setText("");
                askQueueViews[i2].setText(str);
                i2++;
            }
            // Both array sets must already be filled by onCreate, or these setText calls fail on
            // null entries.
            while (i < bidPriceViews2.length) {
                bidPriceViews2[i].setText("");
                bidQueueViews2[i].setText(str);
                askPriceViews2[i].setText("");
                askQueueViews2[i].setText(str);
                i++;
            }
        }
    }

    public final void showStockQuote(Stock stock) {

        // A price length that is missing or not numeric falls back to 5 and is logged. The rest of
        // the quote is still shown.
        String priceLength = null;
        try {
            try {
                priceLength = stock.getPriceLength();
                this.priceLength = Integer.parseInt(priceLength);
            } catch (Exception e2) {
                this.priceLength = 5;
                Logger2.e(TAG, "PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: " + e2.toString());
            }
            if (BaseActivity.debugMode) {
                StringBuilder sb = new StringBuilder("exception NewStock=");
                sb.append(stock.getSchi_name());
                sb.append(" , ");
                sb.append(stock.getNominal());
                sb.append(" , ");
                sb.append(stock.getNet());
                sb.append(" , ");
                sb.append(stock.getPrev_close_price());
                Logger2.d(TAG, sb.toString());
            }
            // A record whose code is "0" or null, or whose nominal price is null, leaves every
            // view unchanged.
            if (!"0".equals(stock.getStock_code()) &&
                    stock.getStock_code() != null &&
                    stock.getNominal() != null) {
                try {
                    // The animation must read the old tag before the next line replaces it with
                    // the new nominal price. Swapping the two lines would always compare a price
                    // with itself.
                    startPriceAnimation(stock.getNominal(), stock.getNet(), lastPriceView.getTag());
                    lastPriceView.setTag(stock.getNominal());
                } catch (Exception tagException) {
                    tagException.printStackTrace();
                }
                String strNet = stock.getNet();
                String strNetPercentage = stock.getNetPercentage();
                String strShareTraded = stock.getShare_traded();
                String strTurnover = stock.getTurnover();
                String strPrevClosePrice = stock.getPrev_close_price();
                String strOpenPrice = stock.getOpen_price();
                String strSchiName = stock.getSchi_name();
                String strNominal = stock.getNominal();
                String strLowPrice = stock.getLow_price();
                String strHighPrice = stock.getHigh_price();
                // Each price is truncated to two decimal places. A value the helper cannot format
                // shows "--".
                String strTrimmedNominal = NumberFormatUtils.truncateToScale(2, strNominal, "--");
                String strTrimmedPrevClosePrice = NumberFormatUtils.truncateToScale(2, strPrevClosePrice, "--");
                String strTrimmedOpenPrice = NumberFormatUtils.truncateToScale(2, strOpenPrice, "--");
                String strTrimmedHighPrice = NumberFormatUtils.truncateToScale(2, strHighPrice, "--");
                String strTrimmedLowPrice = NumberFormatUtils.truncateToScale(2, strLowPrice, "--");
                // A server-supplied percentage is preferred. When it is empty, the ratio is
                // computed from the net change and the previous close.
                String formattedPercentage = !TextUtils.isEmpty(strNetPercentage) ? CommonUtils.formatPercentSafe(strNetPercentage)
                        : CommonUtils.calcPercentRatioOrDash(stock.getNet(), stock.getPrev_close_price());
                stockNameView.setText(strSchiName);
                ITDLApplication.stockInfo.put("current.stock.name", strSchiName);
                lastPriceView.setText(strTrimmedNominal);

                // A price label longer than five characters, such as "123.45", gets the alternate
                // text size resource. Shorter labels get the other one.
                if (strTrimmedNominal.length() > 5) {
                    lastPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getResources().getInteger(2131361807));
                } else {
                    lastPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) getResources().getInteger(2131361806));
                }

                // Any "-" in the net change marks a loss, which selects the first arrow image and
                // red text. Otherwise the other arrow and green text are used. A null net change
                // throws here, and the outer catch logs it.
                int hasGainOrLoss = strNet.indexOf("-") >= 0 ? 1 : 0;
                changeArrowView.setImageResource(hasGainOrLoss != 0 ? 2131231027 : 2131231510);

                int colorStatus = hasGainOrLoss != 0 ? Color.RED : Color.GREEN;
                changeView.setText(NumberFormatUtils.formatSignedFixedDigits(6, strNet, "--"));
                changeView.setTextColor(colorStatus);
                changePercentView.setText("(" + formattedPercentage + ")");
                changePercentView.setTextColor(colorStatus);
                try {
                    String formattedShareTraded = CommonUtils.formatLargeAmount(topActivity, strShareTraded, false);
                    String formattedTurnover = CommonUtils.formatCurrency(topActivity, strTurnover, false);
                    shareTradedView.setText(formattedShareTraded);
                    turnoverView.setText(formattedTurnover);
                    prevCloseView.setText(strTrimmedPrevClosePrice);
                    openPriceView.setText(strTrimmedOpenPrice);
                    highPriceView.setText(strTrimmedHighPrice);
                    lowPriceView.setText(strTrimmedLowPrice);
                    // On a delayed feed, the landscape panel replaces both portrait rows. It is
                    // sized to half the screen width and stacked vertically.
                    if (session.isDelayedFeed()) {
                        landscapePrevCloseView.setText(strTrimmedPrevClosePrice);
                        landscapeOpenView.setText(strTrimmedOpenPrice);
                        landscapeInfoPanel.setVisibility(View.VISIBLE);
                        portraitInfoRowA.setVisibility(View.GONE);
                        portraitInfoRowB.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = landscapeInfoPanel.getLayoutParams();
                        layoutParams.width = ViewUtils.getScreenWidth() / 2;
                        landscapeInfoPanel.setLayoutParams(layoutParams);
                        landscapeInfoPanel.setOrientation(LinearLayout.VERTICAL);
                    } else {
                        landscapeInfoPanel.setVisibility(View.GONE);
                        portraitInfoRowA.setVisibility(View.VISIBLE);
                        portraitInfoRowB.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            String stringForm = "exception=" + e.toString();
            Logger2.e(TAG, stringForm);
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that calls from different threads update the two index rows one at a time.
     * It returns early until onCreate has bound shanghaiIndexView.
     */
    public final synchronized void updateWorldIndex(WorldIndex worldIndex) {
        if (this.shanghaiIndexView == null) {
            return;
        }
        String last = worldIndex.getLast();
        String net = worldIndex.getNet();
        Logger2.e("RoundDown", "net=" + net);
        String str3 = this.shanghaiIndexView.getText() == null ? "" : this.shanghaiIndexView.getText().toString();
        // A missing value is replaced only while the Shanghai view is still empty: last becomes
        // "0" and net becomes "--". Once text is showing, a null value goes to the formatters
        // unchanged.
        if (last == null && str3.equals("")) {
            last = "0";
        }
        String str4 = this.shanghaiChangeView.getText().toString();
        if (net == null && str4.equals("")) {
            net = "--";
        }
        Logger2.e("RoundDown", "net2=" + net);
        // Negative means the value starts with "-" but does not end with "-". For example "-12.3"
        // gives 1, while the "--" placeholder gives 0.
        int hasGainOrLoss = (net == null || !net.startsWith("-") || net.endsWith("-")) ? 0 : 1;
        String formattedLast = NumberFormatUtils.roundHalfUpToInteger(last, "");
        String formattedNetDelta = NumberFormatUtils.formatSignedFixedDigits(5, net, "");
        Logger2.e("RoundDown", "net3=" + formattedNetDelta);
        // The name decides the target row. A name matching neither entry of worldIndexCodes is
        // ignored.
        if (this.worldIndexCodes[0].equals(worldIndex.getName())) {
            this.shanghaiIndexView.setText(formattedLast);
            this.shanghaiChangeView.setText(formattedNetDelta);
            this.shanghaiChangeView.setTextColor(hasGainOrLoss != 0 ? -65536 : -16711936);
        } else if (this.worldIndexCodes[1].equals(worldIndex.getName())) {
            // The HS300 views are checked for null separately from the Shanghai view checked at
            // the top.
            TextView textView = this.hs300IndexView;
            if (textView != null) {
                textView.setText(formattedLast);
                this.hs300ChangeView.setText(formattedNetDelta);
                this.hs300ChangeView.setTextColor(hasGainOrLoss != 0 ? -65536 : -16711936);
            }
        }
    }

    public final void updateOrderBook(Bundle bundle, boolean z) {
        try {
            // An empty ask queue shows "" when the current code matches the getServerPort()
            // pattern, and "(0)" otherwise. An empty bid queue always shows "".
            String emptyQueueText = CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), currentStockCode) ? "" : "(0)";
            for (int i = 0; i < bidPriceViews.length; i++) {
                // The bundle is read with the five keys at position i of each StockInfo key array.
                // Volumes go through setVolumeText and queues through setChangeText. In demo mode,
                // bid queues show "" and ask queues show "( )".
                setVolumeText(bidPriceViews[i], bundle.getString(StockInfo.BID_SHARES_1_5[i]));
                setChangeText(bidQueueViews[i], bundle.getString(StockInfo.BID_QUEUES_1_5[i]), "", "");
                setVolumeText(askPriceViews[i], bundle.getString(StockInfo.ASK_SHARES_1_5[i]));
                setChangeText(askQueueViews[i], bundle.getString(StockInfo.ASK_QUEUES_1_5[i]), "( )", emptyQueueText);
                int smallTextSize = getResources().getInteger(2131361805);
                int normalTextSize = getResources().getInteger(2131361804);
                // Shrink the text when the volume and queue together are too long
                if (bidPriceViews[i].length() + bidQueueViews[i].length() >= 11) {
                    bidPriceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallTextSize);
                    bidQueueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallTextSize);
                } else {
                    bidPriceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalTextSize);
                    bidQueueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalTextSize);
                }
                if (askPriceViews[i].length() + askQueueViews[i].length() >= 11) {
                    askPriceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallTextSize);
                    askQueueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallTextSize);
                } else {
                    askPriceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalTextSize);
                    askQueueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalTextSize);
                }
            }
            // Runs only after all five levels succeed. A NumberFormatException stops the remaining
            // levels and skips this header update.
            setEmptyOrderBookHeader(z);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public final void startPriceAnimation(String currentPriceStr, String priceChangeStr, Object lastPriceTag) {
        double currentPrice = 0.0d;
        double lastPrice = 0.0d;
        double changeValue = 0.0d;
        try {
            //  previous price
            String lastPriceTagStr = lastPriceTag == null ? "0.00" : lastPriceTag.toString();
            lastPrice = Double.parseDouble(lastPriceTagStr);
            //  current price
            currentPrice = Double.parseDouble(currentPriceStr);
            changeValue = Double.parseDouble(priceChangeStr);
            if (BaseActivity.debugMode) {
                String formattedPrice = String.format("last=%f, current=%f, netValue=%s", Double.valueOf(lastPrice), Double.valueOf(currentPrice), Double.valueOf(changeValue));
                Logger2.d(TAG, formattedPrice);
            }
        } catch (Exception e) {
            // Any parse failure zeroes lastPrice, which also forces the net-change rule. If
            // parsing failed before the net change was read, changeValue stays 0.0 and counts as a
            // rise.
            lastPrice = 0.0d;
        }
        int flashColor;
        // With a tag and a previous price outside [0, 0.000002], the colour follows a comparison
        // of current and previous price. For example, "10.50" then "10.60" gives the first colour,
        // and an equal price gives the second. Without a tag, a net change of zero or more gives
        // the first colour.
        if ((lastPriceTag != null && !(Math.abs(lastPrice - 1.0E-6d) <= 1.0E-6d)) ? currentPrice > lastPrice : changeValue >= 0.0d) {
            flashColor = -1474625709;
        } else {
            flashColor = -32768;
        }
        // The highlight task gets the chosen colour and 5. UiTaskThread runs it together with a
        // mode 1 StockInfoUiTask.
        HighlightTask highlightTask = new HighlightTask(flashColor, 5, this);
        StockInfoUiTask stockInfoUiTask = new StockInfoUiTask(this, 1);
        new UiTaskThread(this, highlightTask, stockInfoUiTask, 2).start();
    }

    public final void bindKeypadButtons() {
        // Does nothing until the ViewStub has been inflated into searchPanel.
        if (searchPanel == null) {
            return;
        }
        // Children 1 to 4 of the panel are the keypad rows of three keys each. Child 0 is not
        // touched here.
        LinearLayout linearLayout2 = (LinearLayout) searchPanel.getChildAt(1);
        LinearLayout linearLayout3 = (LinearLayout) searchPanel.getChildAt(2);
        LinearLayout linearLayout4 = (LinearLayout) searchPanel.getChildAt(3);
        LinearLayout linearLayout5 = (LinearLayout) searchPanel.getChildAt(4);
        Button btnKey1 = (Button) linearLayout2.findViewById(2131296523);
        Button btnKey2 = (Button) linearLayout2.findViewById(2131296542);
        Button btnKey3 = (Button) linearLayout2.findViewById(2131296540);
        Button btnKey4 = (Button) linearLayout3.findViewById(2131296516);
        Button btnKey5 = (Button) linearLayout3.findViewById(2131296515);
        Button btnKey6 = (Button) linearLayout3.findViewById(2131296536);
        Button btnKey7 = (Button) linearLayout4.findViewById(2131296534);
        Button btnKey8 = (Button) linearLayout4.findViewById(2131296513);
        Button btnKey9 = (Button) linearLayout4.findViewById(2131296521);
        Button btnKeyStar = (Button) linearLayout5.findViewById(2131296522);
        Button btnKey0 = (Button) linearLayout5.findViewById(2131296544);
        Button btnKeyHash = (Button) linearLayout5.findViewById(2131296511);
        // The layout ids are replaced by key values: 1 to 9 for the digits, 10 and 0 for the
        // bottom row's first two keys, and -1 for the last. After this, findViewById with the old
        // layout ids no longer finds these buttons.
        btnKey1.setId(1);
        btnKey2.setId(2);
        btnKey3.setId(3);
        btnKey4.setId(4);
        btnKey5.setId(5);
        btnKey6.setId(6);
        btnKey7.setId(7);
        btnKey8.setId(8);
        btnKey9.setId(9);
        btnKeyStar.setId(10);
        btnKey0.setId(0);
        btnKeyHash.setId(-1);
        StockInfoClickListener listener = clickListener;
        btnKey1.setOnClickListener(listener);
        btnKey2.setOnClickListener(listener);
        btnKey3.setOnClickListener(listener);
        btnKey4.setOnClickListener(listener);
        btnKey5.setOnClickListener(listener);
        btnKey6.setOnClickListener(listener);
        btnKey7.setOnClickListener(listener);
        btnKey8.setOnClickListener(listener);
        btnKey9.setOnClickListener(listener);
        btnKeyStar.setOnClickListener(listener);
        btnKey0.setOnClickListener(listener);
        btnKeyHash.setOnClickListener(listener);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskDispatcher(this, 12));
        String tag = TAG;
        // Read here as well as by the background task above, so that the saved code is set before
        // the poll that onResume sends.
        preferences = getSharedPreferences("system_current_setting", MODE_PRIVATE);
        // A code that is not all digits falls back to "600000". A digit code is reparsed to drop
        // leading zeros, so a stored "000001" becomes "1". The result is mirrored into
        // ITDLApplication.stockInfo.
        if (preferences != null) {
            String defaultCode = "600000";
            String sseaShareStockCode = preferences.getString("preference_sseashare_stock_code", defaultCode);
            String finalCode = "".equals(sseaShareStockCode) ? defaultCode : sseaShareStockCode;
            if (TextUtils.isDigitsOnly(finalCode)) {
                currentStockCode = Integer.toString(Integer.parseInt(finalCode, 10));
            } else {
                currentStockCode = defaultCode;
            }
            ITDLApplication.stockInfo.put("current.stock.sseashare.code", currentStockCode);
            if (BaseActivity.debugMode) {
                Logger2.d(tag, "ready to draw chart");
            }
        }
        // The layout must be set before any of the findViewById calls below.
        setContentView(2131492962);
        findViewById(2131296648).setVisibility(View.VISIBLE);
        findViewById(2131296649).setVisibility(View.GONE);
        findViewById(2131296646).findViewById(2131297527).setVisibility(View.GONE);
        findViewById(2131296653).setVisibility(View.VISIBLE);
        View nasdaqChartContainer = findViewById(2131296646).findViewById(2131297524);
        nasdaqChartContainer.setVisibility(View.VISIBLE);
        // These null checks keep repeated onCreate calls on the same instance from rebinding the
        // title views or inflating the stub twice.
        if (indexPanelTitle == null) {
            indexTitleView1 = (TextView) nasdaqChartContainer.findViewById(2131296736);
            indexTitleView2 = (TextView) nasdaqChartContainer.findViewById(2131296718);
            indexPanelTitle = (TextView) findViewById(2131297007);
        }
        if (searchPanel == null) {
            // A ViewStub can be inflated only once. The keypad is bound right after, because
            // bindKeypadButtons needs searchPanel.
            searchPanel = (LinearLayout) ((ViewStub) findViewById(2131297545)).inflate();
            bindKeypadButtons();
        }
        slideInAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.slide_in);
        slideInAnimation.setAnimationListener(new TabAnimationListener(this, 0));
        slideOutAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.slide_out);
        slideOutAnimation.setAnimationListener(new TabAnimationListener(this, 1));
        stockCodeHeaderView = (TextView) findViewById(2131296848);
        stockCodeHeaderView.setOnClickListener(new StockInfoClickListener(this, 9));
        findViewById(2131297194).setOnClickListener(new StockInfoClickListener(this, 11));
        tabButton1 = (Button) findViewById(2131296931);
        tabButton2 = (Button) findViewById(2131296933);
        tabButton3 = (Button) findViewById(2131296932);
        tabButton4 = (Button) findViewById(2131296930);
        ITDLApplication app = (ITDLApplication) getApplicationContext();
        // Created here so that onStockCodeSubmit can always add to the history list.
        if (app.stockSearchHistory == null) {
            app.stockSearchHistory = new ArrayList<>();
        }
        // All four tab buttons share id 10. What sets them apart is the mode of the listener each
        // one gets.
        tabButton1.setId(10);
        tabButton2.setId(10);
        tabButton3.setId(10);
        tabButton4.setId(10);
        tabButton4.setOnClickListener(new StockInfoClickListener(this, 12));
        tabButton3.setOnClickListener(new StockInfoClickListener(this, 0));
        tabButton2.setOnClickListener(new StockInfoClickListener(this, 1));
        tabButton1.setOnClickListener(new StockInfoClickListener(this, 2));
        findViewById(2131296566).setOnClickListener(new StockInfoClickListener(this, 3));
        // The chart view is the first child of its container. A missing chart view is only logged.
        stkTimeView = (StkTimeView) ((ViewGroup) findViewById(2131296596)).getChildAt(0);
        if (stkTimeView == null) {
            Logger2.e(tag, "can't find _stkTimeView!");
        }

        chartButtonView = (TextView) findViewById(2131296604);
        chartButtonView.setOnClickListener(new StockInfoClickListener(this, 4));
        priceView = (TextView) findViewById(2131296984);
        volumeView = (TextView) findViewById(2131296982);
        amountView = (TextView) findViewById(2131296983);
        shanghaiIndexView = (TextView) findViewById(2131298027);
        shanghaiChangeView = (TextView) findViewById(2131298026);
        hs300IndexView = (TextView) findViewById(2131298025);
        hs300ChangeView = (TextView) findViewById(2131298024);
        tradeStatusView = (TextView) findViewById(2131297462);
        stockCodeInput = (EditText) findViewById(2131296716);
        // The field starts with the normalised code, for example "1" for a stored "000001".
        stockCodeInput.setText(currentStockCode);
        stockCodeInput.setOnTouchListener(new TagOnTouchListener());
        stockCodeInput.setOnFocusChangeListener(new InputFocusListener(this));
        stockCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        stockCodeInput.setOnEditorActionListener(new SearchActionListener(this));
        stockNameView = (TextView) findViewById(2131296715);
        lastPriceView = (TextView) findViewById(2131296742);
        changeArrowView = (ImageView) findViewById(2131296753);
        changeView = (TextView) findViewById(2131296740);
        changePercentView = (TextView) findViewById(2131296741);
        shareTradedView = (TextView) findViewById(2131296750);
        TextView NetChangeLabel = (TextView) findViewById(2131297040);
        NetChangeLabel.setTextColor(getResources().getColor(2131100391));
        NetChangeLabel.setBackgroundResource(0);
        NetChangeLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        turnoverView = (TextView) findViewById(2131296752);
        landscapePrevCloseView = (TextView) findViewById(2131297056);
        landscapeOpenView = (TextView) findViewById(2131297055);
        landscapeInfoPanel = (LinearLayout) findViewById(2131297057);
        portraitInfoRowA = findViewById(2131297409);
        portraitInfoRowB = findViewById(2131297410);
        prevCloseView = (TextView) findViewById(2131296745);
        openPriceView = (TextView) findViewById(2131296743);
        highPriceView = (TextView) findViewById(2131296732);
        lowPriceView = (TextView) findViewById(2131296737);
        sseaLabelView = (TextView) findViewById(2131296709);
        lotSizeView = (TextView) findViewById(2131296696);
        findViewById(2131296962).setOnClickListener(new StockInfoClickListener(this, 5));
        quoteScrollView = (ScrollView) findViewById(2131297431);
        quoteScrollView.setScrollbarFadingEnabled(true);
        quoteScrollView.getChildAt(0).setOnClickListener(scrollClickListener);

        quoteScrollView.getChildAt(0).setOnTouchListener(new ClearFocusOnTouchListener(this));
        StockInfoClickListener subscribeClick = searchClickListener;
        findViewById(2131296698).setOnClickListener(subscribeClick);
        findViewById(2131296685).setOnClickListener(subscribeClick);
        // The same view that receives searchClickListener above. Its drawing cache background
        // colour is what resetQuoteViews and setEmptyOrderBookHeader restore.
        bidAskContainer = (ViewGroup) findViewById(2131296698);
        chartContainer = (FrameLayout) findViewById(2131297527);
        chartDivider = findViewById(2131297533);
        indexRowA = (LinearLayout) findViewById(2131296710);
        indexRowB = (LinearLayout) findViewById(2131296697);
        StockInfoClickListener containerClickListener = this.containerClickListener;
        chartContainer.setOnClickListener(containerClickListener);
        indexRowA.setOnClickListener(containerClickListener);
        indexRowB.setOnClickListener(containerClickListener);
        int[] topRowIds2 = {2131296705, 2131296706, 2131296707, 2131296708, 2131296700};
        int[] bottomRowIds2 = {2131296692, 2131296693, 2131296694, 2131296695, 2131296687};
        // On a delayed feed, every row of the second order book set is hidden.
        for (int i = 0; i < 5; i++) {
            View topRow = findViewById(topRowIds2[i]);
            View bottomRow = findViewById(bottomRowIds2[i]);
            TextView bidPrice = (TextView) topRow.findViewById(2131297722);
            bidPriceViews2[i] = bidPrice;
            TextView bidQueue = (TextView) topRow.findViewById(2131297721);
            bidQueueViews2[i] = bidQueue;
            TextView askPrice = (TextView) bottomRow.findViewById(2131297722);
            askPriceViews2[i] = askPrice;
            TextView askQueue = (TextView) bottomRow.findViewById(2131297721);
            askQueueViews2[i] = askQueue;
            if (session.isDelayedFeed()) {
                topRow.setVisibility(View.GONE);
                bottomRow.setVisibility(View.GONE);
            }
        }

        int[] topRowIds = {2131296699, 2131296701, 2131296702, 2131296703, 2131296704};
        int[] bottomRowIds = {2131296686, 2131296688, 2131296689, 2131296690, 2131296691};
        for (int i = 0; i < 5; i++) {
            View topRow = findViewById(topRowIds[i]);
            View bottomRow = findViewById(bottomRowIds[i]);
            bidPriceViews[i] = (TextView) topRow.findViewById(2131297722);
            bidQueueViews[i] = (TextView) topRow.findViewById(2131297721);
            askPriceViews[i] = (TextView) bottomRow.findViewById(2131297722);
            askQueueViews[i] = (TextView) bottomRow.findViewById(2131297721);
            // On a delayed feed, only level 1 of the main set stays visible. Its queue views are
            // made INVISIBLE rather than GONE, so their space is kept.
            if (session.isDelayedFeed() && i != 0) {
                topRow.setVisibility(View.GONE);
                bottomRow.setVisibility(View.GONE);
            } else if (session.isDelayedFeed() && i == 0) {
                bidQueueViews[i].setVisibility(View.INVISIBLE);
                askQueueViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // Demo mode fills fixed sample values and a normal header. Any exception here is ignored.
        if (AppConfig.demoMode) {
            try {
                bidPriceViews[0].setText("73.2K");
                bidQueueViews[0].setText("(13)");
                bidPriceViews[1].setText("134.8K");
                bidQueueViews[1].setText("(10)");
                bidPriceViews[2].setText("33.6K");
                bidQueueViews[2].setText("(6)");
                bidPriceViews[3].setText("80.8K");
                bidQueueViews[3].setText("(17)");
                bidPriceViews[4].setText("89.6K");
                bidQueueViews[4].setText("(8)");
                askPriceViews[0].setText("150K");
                askQueueViews[0].setText("(12)");
                askPriceViews[1].setText("176.8K");
                askQueueViews[1].setText("(23)");
                askPriceViews[2].setText("342.8K");
                askQueueViews[2].setText("(76)");
                askPriceViews[3].setText("70.8K");
                askQueueViews[3].setText("(21)");
                askPriceViews[4].setText("260.8K");
                askQueueViews[4].setText("(86)");
                setEmptyOrderBookHeader(false);
            } catch (Exception unused) {
            }
        }
        // The mode 0 UI task is posted to run 500 ms after creation.
        StockInfoUiTask uiTask = new StockInfoUiTask(this, 0);
        uiHandler.postDelayed(uiTask, 500L);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Acts only on the back key or a cancelled event. Other key events pass through untouched.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.isCanceled()) {
            String stockCode = currentStockCode;
            // If the user cleared the field, it is refilled with the current code before focus is
            // dropped. Returning false leaves the event unconsumed.
            if (stockCode != null && stockCode.length() >= 1 && stockCodeInput.getText().toString().length() < 1) {
                stockCodeInput.setText(currentStockCode);
            }
            stockCodeInput.clearFocus();
        }
        return false;
    }

    /**
     * Only level 1 of the main bid set is changed. True shows two string resources on red
     * backgrounds with their gravity swapped. False restores the container's background colour and
     * the normal gravity.
     */
    public final void setEmptyOrderBookHeader(boolean z) {
        TextView bidPrice = bidPriceViews[0];
        TextView bidQueue = bidQueueViews[0];
        if (z) {
            bidPrice.setText(getResources().getString(2131887187));
            bidQueue.setText(getResources().getString(2131887138));
            bidPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            bidQueue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            bidPrice.setBackgroundColor(Color.RED);
            bidQueue.setBackgroundColor(Color.RED);
            return;
        }
        int drawingCacheBackgroundColor = bidAskContainer.getDrawingCacheBackgroundColor();
        bidPrice.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        bidQueue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bidPrice.setBackgroundColor(drawingCacheBackgroundColor);
        bidQueue.setBackgroundColor(drawingCacheBackgroundColor);
    }

    @Override
    public final void onBackPressed() {
        if (BaseActivity.debugMode) {
            String name = getClass().getSimpleName();
            String message = name + " onBackPressed";
            Logger2.d(TAG, message);
        }
        // A visible search panel is closed first by clicking the scroll view's child.
        if (searchPanel != null && searchPanel.getVisibility() != View.GONE) {
            this.quoteScrollView.getChildAt(0).performClick();
        }
        // In BMP mode the page switches to BMPCurrentStockInfoActivity instead of going back.
        if (ITDLApplication.instance.isBmpMode()) {
            switchFree(BMPCurrentStockInfoActivity.class);
            return;
        }
        goBack();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The flag is set before the click and before the application-wide paused flag, so code
        // run by the click already sees this page as paused.
        paused2 = true;
        quoteScrollView.getChildAt(0).performClick();
        ((ITDLApplication) getApplication()).stockPagePaused = true;
        hideSearchPanel();
    }

    @Override
    public final void onResume() {
        ((ITDLApplication) getApplication()).resumeFlag = false;
        super.onResume();
        paused2 = false;
        panelOpen = false;
        findViewById(2131296648).setVisibility(View.VISIBLE);
        findViewById(2131296649).setVisibility(View.GONE);
        SearchWarrantActivity.loading = false;

        ((ITDLApplication) getApplication()).stockPagePaused = false;
        String tradingBackType = "preference_trading_back_type";
        // The trading back type is read and then erased at once, so it acts only on the first
        // resume after it is set. A value other than "" or "SSEA" posts UI task mode 2 and returns
        // without loading quote data.
        String preTradeType = preferences.getString(tradingBackType, "");
        preferences.edit().putString(tradingBackType, "").apply();
        if (!preTradeType.equals("") && !preTradeType.equals("SSEA")) {
            StockInfoUiTask stockInfoUiTask = new StockInfoUiTask(this, 2);
            uiHandler.postDelayed(stockInfoUiTask, 0L);
            return;
        }
        String defaultCode = "600000";
        String sseaShareStockCode = preferences.getString("preference_sseashare_stock_code", defaultCode);
        String finalCode = "".equals(sseaShareStockCode) ? defaultCode : sseaShareStockCode;
        // The code saved in preferences is compared with the static code. When they differ, the
        // page switches to the saved code. When they match, it refreshes in place.
        if (!finalCode.equals(currentStockCode)) {
            boolean debugMode = BaseActivity.debugMode;
            String tag = TAG;
            if (debugMode) {
                Logger2.d(tag, "ready to deal with new stock code!");
            }
            // The cleared tag makes the next price animation use the net-change sign. The text in
            // the input field becomes the previous code.
            lastPriceView.setTag(null);
            previousStockCode = stockCodeInput.getText().toString();
            stockCodeInput.setText(finalCode);
            currentStockCode = finalCode;
            ITDLApplication.stockInfo.put("current.stock.sseashare.code", currentStockCode);
            new ChartRefreshThread(this, 1).start();
            resetQuoteViews();
            try {
                // The call waits 500 ms on the calling thread before loading. An interrupt only
                // cuts the wait short. The load runs with polling enabled because an argument is
                // passed.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException unused) {
                }
                loadStockData("true");
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(tag, e.getMessage() == null ? " unknown exception happened!" : e.getMessage());
            }
        } else {
            // The unchanged code gets a mode 2 chart refresh and a single load with polling off.
            new ChartRefreshThread(this, 2).start();
            resetQuoteViews();
            loadStockData();
        }
        // Guest mode replaces the chart button text and hands UI task mode 3 to a DispatchThread
        // with 4.
        if (SharedPrefsManager.getMixInstance().isGuestMode()) {
            chartButtonView.setText(2131887158);
            StockInfoUiTask stockInfoUiTask2 = new StockInfoUiTask(this, 3);
            new DispatchThread(4, this, stockInfoUiTask2).start();
        }
        // Codec.getInstance() is called only for its effect. The getClass() result is not used.
        Codec.getInstance().getClass();
    }

}
