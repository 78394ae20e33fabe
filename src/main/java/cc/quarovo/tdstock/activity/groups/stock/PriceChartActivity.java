/*
 * Shows a price chart for one stock and lets the user add, replace or remove a price alert with an
 * upper and a lower limit. onCreate ties the PriceChart helper to this activity and fills the
 * header from the application's stock info. onResume fetches the saved alerts and, unless the feed
 * is delayed, subscribes to live updates, which onItemUpdate passes to a TaskRunnable on a
 * Handler. The add button checks the entered limits against the last price before submitAlert
 * sends them to the server.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.analytics.ActivityGroupController;
import app.async.DismissOnCancelListener;
import app.async.UrlTemplates;
import app.chart.listeners.PriceChartAnimationListener;
import app.chart.listeners.PriceChartInputListener;
import androidx.datastore.preferences.protobuf.M_2;
import app.dialog.SessionManager;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.error.QuotaPooling;
import app.error.SubscriptionItems;
import logging.ErrorLogger;
import app.imageload.ChartDataLoader;
import logging.Logger2;
import app.stock.PriceChartDialogClickListener;
import app.stock.PriceChartPeriodListener;
import app.task.TaskRunnable;
import app.ui.BaseStockActivity2;
import app.util2.CommonUtils;
import app.util2.LoadingTask;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.PriceChart;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.model.StockInfo;

import com.soldanor.ls_client.UpdateInfo;

import java.text.NumberFormat;
import java.util.LinkedHashMap;

public class PriceChartActivity extends BaseStockActivity2 implements View.OnClickListener {

	/**
	 * Holds the same text as TAG_SUBSCRIPTION, so updates for the subscription made in
	 * subscribeStock pass the TAG check in onItemUpdate.
	 */
	public final String TAG = "PriceChartActivity";
	public final String TAG_SUBSCRIPTION = "PriceChartActivity";
	/** The id of the running stock subscription, "" when there is none. */
	public String subscriptionTag = "";

	public PriceChart priceChart;
	public TextView codeView;
	public TextView nameView;
	public TextView priceView;
	public TextView changeView;

	public String stockCode;

	/**
	 * One formatter is shared by every call of formatChange; each call sets its fraction digits
	 * before formatting, so no setting carries over between calls.
	 */
	public static final NumberFormat numberFormat;
	public ImageView addAlertButton;
	/**
	 * Keyed by stock code; submitAlert reads each value as a String array of saved upper and lower
	 * limits, and onClick refuses new alerts once it holds 500 entries.
	 */
	public LinkedHashMap alertMap;

	static {
		numberFormat = NumberFormat.getInstance();
	}

	/**
	 * Pads a net change to a fixed width. Without a minus sign it adds a plus and uses 4 minus the
	 * dot position as fraction digits, so "1.5" (dot at 1) becomes "+1.500". With a minus sign it
	 * uses 5 minus the dot position, so "-1.5" (dot at 2) becomes "-1.500". With no dot, indexOf
	 * gives -1. Text that does not parse, null included, comes back unchanged.
	 */
	public static String formatChange(String change) {
		String formattedPriceStr = change;
		try {
			double price = Double.parseDouble(change);
			int dotIdx = change.indexOf(".");
			int negIdx = change.indexOf("-");
			if (negIdx < 0) {// positive change gets a plus sign
				int digitCount = 4 - dotIdx;
				PriceChartActivity.numberFormat.setMaximumFractionDigits(digitCount);
				PriceChartActivity.numberFormat.setMinimumFractionDigits(digitCount);
				formattedPriceStr = new StringBuffer("+")
						.append(PriceChartActivity.numberFormat.format(price))
						.toString();
			} else {
				int digitCount = 5 - dotIdx;
				PriceChartActivity.numberFormat.setMaximumFractionDigits(digitCount);
				PriceChartActivity.numberFormat.setMinimumFractionDigits(digitCount);
				formattedPriceStr = PriceChartActivity.numberFormat.format(price);
			}
		} catch (Exception e) {
			// keep the raw text when it cannot be formatted
		}

		return formattedPriceStr;
	}

	@Override
	public final ActivityGroupController createTabNavigator() {
		return StockGroup.groupHelper;
	}

	/**
	 * Blank inputs count as 0, meaning that side has no limit. The action text is "add" when add
	 * is true and the other text otherwise.
	 */
	public final void submitAlert(final boolean add) {
		final String action = !add ? "udpate" : "add";
		String upperStr = this.priceChart.upperLimitInput.getText().toString();
		String lowerStr = this.priceChart.lowerLimitInput.getText().toString();
		if (upperStr == null || CommonUtils.isEmpty(upperStr) || upperStr.trim().equals("")) {
			upperStr = "0";
		}
		if (CommonUtils.isEmpty(lowerStr) || lowerStr.trim().equals("")) {
			lowerStr = "0";
		}
		String[] savedLimits = null;
		if (alertMap != null) {
			savedLimits = (String[]) alertMap.get(stockCode);
		}
		// A saved alert needs both entries: index 0 is the upper limit and index 1 the lower. A
		// null or empty saved value compares as 0. If the new limits equal the saved ones,
		// showLimitError(3) is called and nothing is sent.
		if (savedLimits != null && savedLimits.length > 1) {
			if (AppConfig.debugMode) {
				ErrorLogger.appendAndLog(new StringBuilder(M_2.p(" upper1 : ", upperStr, ",upper2 : "))
						.append((Object) this.priceChart.upperLimitInput.getText()).append(" list : "),
						savedLimits[0], "TAG");
			}
			final double upper = Double.parseDouble(upperStr);
			final double lower = Double.parseDouble(lowerStr);
			final double savedUpper = Double.parseDouble(
					savedLimits[0] != null && !"".equals(savedLimits[0]) ? savedLimits[0] : "0");
			final double savedLower = Double.parseDouble(
					savedLimits[1] != null && !"".equals(savedLimits[1]) ? savedLimits[1] : "0");
			// same limits as the stored alert
			if (upper == savedUpper && savedLower == lower) {
				this.priceChart.showLimitError(3);
				return;
			}
		}
		// The query is the stock code followed by the above and below limits. It fills
		// priceAlertSetUrl together with the base URL and the action, and SetPriceAlertCallback
		// handles the reply.
		final String query = String.format(
				M_2.p("", stockCode, "&above=%s&below=%s"),
				upperStr, lowerStr);
		(new SessionManager(this)).startSession(
				String.format(UrlTemplates.priceAlertSetUrl, AppConfig.getBaseUrl(), action, query), false,
				new SetPriceAlertCallback(this));
	}

	@Override
	public final void onBackPressed() {
		if(ITDLApplication.instance.isBmpMode()){
			switchToActivity(BMPCurrentStockInfoActivity.class);
		} else {
			goBack();
		}
	}

	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.addAlert: {
			String priceStr = "";
			if (alertMap != null && alertMap.size() >= 500) {
				showMessage(getString(R.string.msg_price_alert_error_1, 500));
			} else {
				if (this.priceView.getText() != null) {
					priceStr = this.priceView.getText().toString();
				}
				if (priceStr != null) {
					// An empty price or "--" means there is no quote yet, so nothing is checked or
					// sent.
					if (!"".equals(priceStr) && !"--".equals(priceStr)) {
						final PriceChart chart = this.priceChart;
						String upperStr = "0";
						if (chart.upperLimitInput.getText() != null
								&& !chart.upperLimitInput.getText().toString().trim().equals("")) {
							upperStr = chart.upperLimitInput.getText().toString();
						}
						String lowerStr = "0";
						if (chart.lowerLimitInput.getText() != null
								&& !chart.lowerLimitInput.getText().toString().trim().equals("")) {
							lowerStr = chart.lowerLimitInput.getText().toString();
						}
						if (CommonUtils.isEmpty(upperStr)) {
							upperStr = "0";
						}
						if (CommonUtils.isEmpty(lowerStr)) {
							lowerStr = "0";
						}
						final double upper = Double.parseDouble(upperStr);
						final double lower = Double.parseDouble(lowerStr);
						final double price = Double.parseDouble(chart.getLastPrice());

						// classify the entered limits; 10 means they are acceptable
						int err;
						// Codes are checked in this order: 9 when both limits are 0; 4 when either
						// is negative; 1 when a set upper limit is not above the price; 2 when the
						// lower limit is not below the price; 10 otherwise. With price 10: upper
						// 12 and lower 8 give 10; upper 9 gives 1; lower 11 gives 2. Upper 12 with
						// lower 0 also gives 10.
						if (upper == 0.0 && lower == 0.0) {
							err = 9;
						} else if (!(upper < 0.0) && !(lower < 0.0)) {
							if (upper > 0.0 && upper <= price) {
								err = 1;
							} else if (lower >= price) {
								err = 2;
							} else {
								err = 10;
							}
						} else {
							err = 4;
						}
						// A limit left at 0 gets its input reset to the same text onCreate puts
						// there, whatever the error code.
						if (upper == 0.0) {
							chart.upperLimitInput.setText("\u4e0a\u9650");
						}
						if (lower == 0.0) {
							chart.lowerLimitInput.setText("\u4e0b\u9650");
						}

						if (err != 10) {
							this.priceChart.showLimitError(err);
						} else {
							// If the stock already has an alert, the user must confirm first, and
							// PriceChartDialogClickListener mode 1 handles the answer. Otherwise a
							// new alert is added at once.
							if(alertMap != null && alertMap.containsKey(stockCode)) {
								CommonUtils.showConfirmDialog(
										getActiveActivity(),
										getString(R.string.msg_price_alert_warning),
										null, new PriceChartDialogClickListener(this, 1), false, null);
							} else {
								submitAlert(true);
							}
						}
					}
				}
			}
			// The input panel closes after every add click, whether the alert was sent, refused or
			// not checked.
			this.priceChart.hideInputPanel();
			break;
		}
		case R.id.back_button: {
			onBackPressed();
			break;
		}
		// Removal waits for the user to confirm in the dialog handled by
		// PriceChartDialogClickListener mode 0.
		case R.id.removeAlert:
			CommonUtils.showConfirmDialog(getActiveActivity(),
					getString(R.string.delete_my_alert_title), null,
					new PriceChartDialogClickListener(this, 0), false, null);
			break;
		case R.id.toAlertList:
			switchToActivity(PriceChartAlertListActivity.class);
			break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chartlayout);

		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.toAlertList).setOnClickListener(this);
		findViewById(R.id.addAlert).setOnClickListener(this);
		addAlertButton = (ImageView) findViewById(R.id.removeAlert);
		addAlertButton.setOnClickListener(this);

		// priceChart.activity must be set before the bitmaps below, because they read resources
		// through it.
		this.priceChart = new PriceChart();
		this.priceChart.activity = this;

		this.priceChart.upBitmap = CommonUtils.decodeSampledBitmap(this.priceChart.activity.getResources(),
				R.drawable.alarm_on, 79);
		this.priceChart.downBitmap = CommonUtils.decodeSampledBitmap(this.priceChart.activity.getResources(),
				R.drawable.alarm_off, 79);
		this.priceChart.placeholderBitmap = CommonUtils.decodeSampledBitmap(
				this.priceChart.activity.getResources(), R.drawable.default_chart_bg, 35);
		this.priceChart.initViews();

		this.priceChart.inputPanel = (LinearLayout) ((ViewStub) this.priceChart.activity.findViewById(R.id.limitInputStub)).inflate();

		// Each keypad button's id is replaced by its index from 0, and the dot button gets 12, so
		// listenerMode2 can tell keys apart by id. After this, the layout ids no longer find these
		// views. The action buttons below are numbered from 1.
		for (int i = 0; i < this.priceChart.numberButtonIds.length; ++i) {
			this.priceChart.numberButtons[i] = (Button) ((ViewGroup) this.priceChart.inputPanel).findViewById(this.priceChart.numberButtonIds[i]);
			this.priceChart.numberButtons[i].setId(i);
			this.priceChart.numberButtons[i].setOnClickListener(this.priceChart.listenerMode2);
		}
		this.priceChart.limitIcon = (ImageView) this.priceChart.inputPanel.findViewById(R.id.btnDot);
		this.priceChart.limitIcon.setId(12);
		this.priceChart.limitIcon.setOnClickListener(this.priceChart.listenerMode2);

		for (int i = 0; i < this.priceChart.actionButtonIds.length; ++i) {
			this.priceChart.actionButtons[i] = (Button) this.priceChart.activity.findViewById(this.priceChart.actionButtonIds[i]);
			this.priceChart.actionButtons[i].setId(i + 1);
			this.priceChart.actionButtons[i].setOnClickListener(this.priceChart.listenerMode3);
		}

		this.priceChart.upperLimitInput = (EditText) this.priceChart.activity.findViewById(R.id.upperLimitInput);
		this.priceChart.lowerLimitInput = (EditText) this.priceChart.activity.findViewById(R.id.lowerLimitInput);
		this.priceChart.upperLimitInput.setText("\u4e0a\u9650");
		this.priceChart.lowerLimitInput.setText("\u4e0b\u9650");
		this.priceChart.upperLimitInput.setFocusableInTouchMode(true);
		this.priceChart.lowerLimitInput.setFocusableInTouchMode(true);
		this.priceChart.activity.findViewById(R.id.upperLimitPanel).setOnClickListener(new PriceChartInputListener(this.priceChart, 0));
		this.priceChart.activity.findViewById(R.id.lowerLimitPanel).setOnClickListener(new PriceChartInputListener(this.priceChart, 1));

		(this.priceChart.showAnimation = AnimationUtils.loadAnimation(this.priceChart.activity, R.anim.slide_in))
				.setDuration(400L);
		// Both slide animations run for 400 ms. Listener mode 0 follows the show animation and
		// mode 1 the hide animation.
		this.priceChart.showAnimation.setAnimationListener(new PriceChartAnimationListener(this.priceChart, 0));
		(this.priceChart.hideAnimation = AnimationUtils.loadAnimation(this.priceChart.activity, R.anim.slide_out))
				.setDuration(400L);
		this.priceChart.hideAnimation.setAnimationListener(new PriceChartAnimationListener(this.priceChart, 1));
		this.priceChart.initialized = true;
		this.priceChart.stockCode = ((ITDLApplication) this.priceChart.activity.getApplicationContext())
				.getStockInfo("ITEM.CODE");
		if (AppConfig.debugMode) {
			ErrorLogger.appendAndLog(new StringBuilder(" chart stockCode : "), this.priceChart.stockCode, "TAG");
		}
		// The chart falls back to code "1" when the stock info has no code. The header below falls
		// back to the application's current stock code instead.
		if (this.priceChart.stockCode == null) {
			this.priceChart.stockCode = "1";
		}
		this.priceChart.priceDataLoader = new ChartDataLoader(this.priceChart.activity.getApplicationContext(),
				this.priceChart.stockCode);

		final ViewGroup durationPanel = ((ViewGroup) this.findViewById(R.id.durationPanel));
		final RadioGroup radioGroup = ((RadioGroup) durationPanel.findViewById(R.id.duration_group));
		if (radioGroup != null) {
			radioGroup.setOnCheckedChangeListener(new PriceChartPeriodListener(this));
		}
		this.codeView = ((TextView) this.findViewById(R.id.stockCodeTop));
		this.nameView = ((TextView) this.findViewById(R.id.stockNameTop));
		this.priceView = ((TextView) this.findViewById(R.id.price));
		this.changeView = ((TextView) this.findViewById(R.id.stockChangePercentage));

		final Context applicationContext = getApplicationContext();
		this.stockCode = ((ITDLApplication) applicationContext).getStockInfo("ITEM.CODE");
		if (this.stockCode == null) {
			this.stockCode = ((ITDLApplication) applicationContext).getCurrentStockCode();
		}
		final String stockName = ((ITDLApplication) applicationContext).getStockInfo("STOCK_CHINESE_NAME");
		final String stockPrice = ((ITDLApplication) applicationContext).getStockInfo("STOCK_CURRENT");
		this.codeView.setText(this.getString(R.string.stock_chart_title) + "(" + this.stockCode + ")");
		this.nameView.setText(stockName);
		this.priceView.setText(stockPrice);
		final String stockChange = ((ITDLApplication) applicationContext).getStockInfo("STOCK_NET");
		this.changeView.setText(formatChange(stockChange));
		// Red if the change contains a minus sign, green otherwise. A null change throws here and
		// is shown green.
		try {
			this.changeView
					.setTextColor((stockChange.indexOf("-") >= 0) ? Color.RED : Color.GREEN);
		} catch (Exception e) {
			this.changeView.setTextColor(Color.GREEN);
		}

		// The price length defaults to 5 when it is missing or not an integer, and becomes the
		// chart's chartMode.
		int decimal = 5;
		try {
			decimal = Integer.parseInt(((ITDLApplication) applicationContext).getStockInfo("PRICE_LEN"));
		} catch (Exception ex) {
		}
		this.priceChart.chartMode = decimal;
		this.priceChart.lastPrice = stockPrice;

		String spread = ((ITDLApplication) applicationContext).getStockInfo("BID_SPREAD");
		// A missing, empty or "--" spread falls back to 0.01. Parsing and printing it again
		// normalises the text, so "0.010" is stored as "0.01".
		if (spread == null || "".equals(spread) || "--".equals(spread)) {
			spread = "0.01";
		}
		this.priceChart.codeText = "" + Double.parseDouble(spread);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A chart task that is still pending or running is cancelled with interruption.
		if (this.priceChart.priceTask != null
				&& this.priceChart.priceTask.getStatus() != AsyncTask.Status.FINISHED) {
			this.priceChart.priceTask.cancel(true);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		SessionManager.onActivityDestroyed(this);
		this.priceChart.isReady = true;
		this.priceChart.hideInputPanel();
		// Leaving the screen shows the group's tab bar again if it is hidden.
		if (StockGroup.tabHost.getTabWidget().getVisibility() == View.GONE) {
			StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (ITDLApplication.instance.subscribeSuspended) {
			return;
		}

		if (this.stockCode == null) {
			this.stockCode = ((ITDLApplication) this.getApplicationContext()).getCurrentStockCode();
		}
		// Without a stock code, the user gets a message dialog and no alerts are fetched or
		// subscribed.
		if (this.stockCode == null || this.stockCode.isEmpty()) {
			CommonUtils.showMessageDialog(this.getDisplayContext(), this.getResources().getString(R.string.stock_price_alert_disabled_alert),
					new PriceChartDialogClickListener(this, 2), true,
					new DismissOnCancelListener(16));
			return;
		}
		(new SessionManager(this)).startSession(String.format(UrlTemplates.priceAlertGetUrl, AppConfig.getBaseUrl()), false,
				new StockRecordsCallback(this));
		if (StockGroup.tabHost.getTabWidget().getVisibility() == View.GONE) {
			StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);
		}
		// Live updates are subscribed only for a real-time feed. onItemUpdate also drops updates
		// while the feed is delayed.
		if (!ITDLApplication.instance.isDelayedFeed()) {
			subscribeStock();
		}
	}

	/**
	 * Only codes made only of digits are subscribed. TextUtils.isDigitsOnly also accepts "", but
	 * onResume returns before reaching here with an empty code. When QuotaPooling takes the
	 * request (MultiActionHandler mode 28), no direct subscription is made. subscriptionTag is set
	 * only when subscribeItemWithListener reports success, and any exception is only logged.
	 */
	public final void subscribeStock() {
		try {
			String stockCode = this.stockCode;
			if (stockCode != null && TextUtils.isDigitsOnly(stockCode)) {
				if(QuotaPooling.subscribePoolingIfRequired(this, new MultiActionHandler(this, 28))) {
					return;	// goes through pooling
				}

				if (AppConfig.debugMode)
					Logger2.log("TAG", " subscribeStock : " + this.stockCode);

				final SubscriptionItems items = new SubscriptionItems("TELETEXT");
				items.addItem(this.stockCode);
				items.setSchema(StockInfo.SUBSCRIBE_PRICE_ALERT_FIELDS);

				if (this.subscribeItemWithListener(this.TAG_SUBSCRIPTION, items, this)) {
					this.subscriptionTag = this.TAG_SUBSCRIPTION;
				}
			}
		} catch (final Exception ex) {
			Logger2.log("p", "other exception!" + ex.getMessage());
		}
	}

	/** Ends the stock subscription with the given id (when the connection is lost). */
	public final void unsubscribeStock(final String tag) {
		isItemRegistered(tag);
		this.subscriptionTag = "";
	}

	@Override
	public final void onItemUpdate(final String tag, final int count, final String bid, final UpdateInfo event) {
			// Every update, for any tag, first cancels all LoadingTasks.
			LoadingTask.cancelAllTasks();

			if (TAG.equals(tag)) {
				if(ITDLApplication.instance.isDelayedFeed()) {
					return;
				}
				// A Handler is created on the first matching update; new Handler() binds to the
				// looper of the thread that creates it. Each update is posted to it as a
				// TaskRunnable with mode 25.
				final TaskRunnable runnable = new TaskRunnable(this, event, 25, false);

				if (this.handler == null) {
					this.handler = new Handler();
				}
				this.handler.post((Runnable) runnable);
			}

	}

}
