/*
 * Renders a live quote page: up to ten bid and ask depth levels with share and queue counts, a
 * five-row trade ticker, two broker queue panels, and an optional A-share panel. onViewCreated
 * binds the row views into arrays, and onActivityCreated sets up the number format, click
 * listeners and broker queue helper. Each loaded data bundle reaches updateCurrentStockInfo
 * through onStockLoaded; it formats every level with formatVolume, updateQueueCount and
 * adjustTextSizes, and passes each ticker row to updateTradeTicker. AppConfig.delayMode switches
 * depth and ticker to fixed sample data, and isPooling1Enabled narrows depth to one level. The
 * view arrays stay null until onViewCreated runs, so every update method depends on it having run
 * first.
 */
package app.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.stock.StockPageListener;
import app.base.UiTaskThread;
import app.broker.BrokerQueueHelper;
import app.dispatch4.DispatchThread;
import app.mix.EmojiMetadataRepo;
import app.error.AppConfig;
import app.holder.TaggedHolder;
import logging.Logger2;
import app.order.StockQuote;
import app.queue.QueueSorter;
import app.quote.StockCodeUtils;
import app.tasks.TaskRunnable;
import logging.ErrorLogger;
import app.transport.SoapTransport;
import app.util2.CommonUtils;
import app.util2.ComponentWrapper;
import app.util2.FlipAnimation;
import app.util2.NumberFormatUtils;
import app.util2.TrackedThread;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.model.StockInfo;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.view.TextFitTextView;

import com.google.android.gms.internal.measurement.f1_2;

import stock.keypad.KeypadEvent;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

public class StreamingStockFragment extends StockFragment {
   /**
    * Bid levels one to five, bound in onViewCreated. Index 0 is the best level, and only that row
    * is restyled by updateFirstRowStyle and onStockRefresh.
    */
   public final TextView[] bidShareViews = new TextView[5];
   public final TextView[] bidQueueViews = new TextView[5];
   public final TextView[] askShareViews = new TextView[5];
   public final TextView[] askQueueViews = new TextView[5];
   /**
    * The Extra arrays hold levels six to ten. When pooling1 is enabled, onViewCreated hides their
    * rows and updateCurrentStockInfo skips them.
    */
   public final TextView[] bidShareViewsExtra = new TextView[5];
   public final TextView[] bidQueueViewsExtra = new TextView[5];
   public final TextView[] askShareViewsExtra = new TextView[5];
   public final TextView[] askQueueViewsExtra = new TextView[5];
   /**
    * Set in onActivityCreated to exactly one fraction digit, so updateTradeTicker sees whole
    * scaled values ending in ".0" and strips them.
    */
   public NumberFormat numberFormat;
   /**
    * One listener instance serves the side frame and the depth and price buttons, and it is
    * attached only in live, non-pooling mode.
    */
   public final ChartClickListener clickListener = new ChartClickListener(this, 2);
   /**
    * Last event from onInputChanged. onQuoteReset reads its referencePrice to draw the chart line,
    * and it is null until the first event.
    */
   public KeypadEvent _stockQuote;
   /**
    * Rebuilt from scratch on every updateCurrentStockInfo call, so it reflects only the latest
    * loaded stock.
    */
   public StockQuote marketDepthInfo = null;
   /**
    * Null unless the content frame was shown during onActivityCreated, and every use checks for
    * null first.
    */
   public BrokerQueueHelper brokerQueueTable;
   public boolean pendingUpdate = false;
   public FrameLayout contentFrame;
   /**
    * Static, so it is shared by all instances. onViewCreated replaces each row, and the most
    * recently created view's ticker rows are the ones written. Its columns are time, shares, price
    * and type.
    */
   public static final TextFitTextView[][] tickerViews = new TextFitTextView[5][4];
   /**
    * Attached to both the highlight row and the second depth row in onActivityCreated.
    */
   public final StockViewClickListener tradeClickListener = new StockViewClickListener(this, 6);

   @Override
   public final void onKeypadHidden() {
      // Runs only while attached and F is false. The refresh task is posted to the handler rather
      // than run inline, and stopSunFlower posts the matching mode-1 task.
      if (this.isAdded() && !this.F) {
         Logger2.debug("StreamingStockFragment", "startSunFlower----start");
         ChartRefreshTask task = new ChartRefreshTask(this, 0);
         this.handler.post(task);
      }
   }

   @Override
   public final void onStockCleared() {
      if (this.isAdded() && !this.F) {
         this.app.getClass();
         // In delay mode the ticker keeps its sample rows, so only live mode blanks all twenty
         // cells.
         if (!AppConfig.delayMode) {
            TextFitTextView[][] views = tickerViews;
            int rows = views.length;
            int columns = views[0].length;

            for (int row = 0; row < rows; ++row) {
               for (int column = 0; column < columns; ++column) {
                  views[row][column].setText("");
               }
            }
         }
      }
   }

   @Override
   public final void onStockRefresh() {
      if (this.isAdded() && !this.F) {
         this.app.getClass();
         if (!AppConfig.delayMode) {
            String queueText;
            // The placeholder for an empty queue count is empty when the server port matches the
            // stock code pattern, and "()" otherwise.
            if (CommonUtils.matchesRegex(this.app.getServerPort(), this.stockCode)) {
               queueText = "";
            } else {
               queueText = "()";
            }

            for (int i = 0; i < this.bidShareViews.length; ++i) {
               this.bidShareViews[i].setText("");
               this.bidQueueViews[i].setText(queueText);
               // Only the best bid row has its alignment and highlight background restored, which
               // undoes the red suspended styling that updateFirstRowStyle may have applied.
               if (i == 0) {
                  int color = ((LinearLayout) this.streamTopBinding.highlightRow).getDrawingCacheBackgroundColor();
                  this.bidShareViews[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                  this.bidQueueViews[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                  this.bidShareViews[i].setBackgroundColor(color);
                  this.bidQueueViews[i].setBackgroundColor(color);
               }
               this.askShareViews[i].setText("");
               this.askQueueViews[i].setText(queueText);
            }

            // Levels six to ten are blanked the same way, though their rows may be hidden in
            // pooling1 mode.
            for (int i = 0; i < this.bidShareViewsExtra.length; ++i) {
               this.bidShareViewsExtra[i].setText("");
               this.bidQueueViewsExtra[i].setText(queueText);
               this.askShareViewsExtra[i].setText("");
               this.askQueueViewsExtra[i].setText(queueText);
            }
         }
      }
   }

   @Override
   public final void onStockLoaded(Stock stock, Bundle bundle) {
      try {
         // A non-empty ErrorMessage means no stock data. A null bundle throws here, and the outer
         // catch swallows it without ending the loading state.
         if (!TextUtils.isEmpty(bundle.getString("ErrorMessage"))) {
            Logger2.debug("StreamingStockFragment", "ERRORMESSAGE>>> " + bundle.getString("ErrorMessage"));
            try {
               // The typed code is read back; a non-numeric entry lands in the inner catch and
               // falls through to the generic error path.
               int code = Integer.parseInt(this.binding.codeInput.getText().toString().trim());
               // Two specific entered codes are swapped for replacement codes and resubmitted
               // instead of showing an error. The loading state is cleared first, and the method
               // returns before the error text is shown.
               if (code == 8336) {
                  this.binding.codeInput.setText("6033");
                  this.keypad.submitCode(false);
                  ((StockPageListener) this.callback).setLoading(false);
                  return;
               }
               if (code == 8145) {
                  this.binding.codeInput.setText("3997");
                  this.keypad.submitCode(false);
                  ((StockPageListener) this.callback).setLoading(false);
                  return;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            String message = bundle.getString("ErrorMessage");
            // Any message containing "not found", in any case, is replaced by a localized string
            // resource; other messages are shown as received.
            this.showStockNotFound(message.toLowerCase().contains("not found") ? this.getString(2131887176) : message);
            ((StockPageListener) this.callback).setLoading(false);
            return;
         }

         // Success path: the loading flag is cleared only after every view update has finished.
         this.updateCurrentStockInfo(stock, bundle);
         ((StockPageListener) this.callback).setLoading(false);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final synchronized void updateServerTime(String time) {
      if (this.isAdded() && !this.F) {
         try {
            if (time == null) {
               this.binding.serverTimeText.setText("");
            } else {
               CharSequence text = time;
               // Keeps at most the first eight characters, so "10:15:30.250" shows as "10:15:30"
               // and a shorter string is shown whole.
               this.binding.serverTimeText.setText(time.length() >= 8 ? time.subSequence(0, 8) : text);
               // When both app conditions hold, a UiTaskThread runs two ButtonStyleTask variants,
               // 0 and 1. The method is synchronized, so overlapping calls apply in turn.
               if (this.app.hasUsageFeature() && this.app.normalChargeRequired) {
                  ButtonStyleTask firstTask = new ButtonStyleTask(this, 0);
                  ButtonStyleTask secondTask = new ButtonStyleTask(this, 1);
                  new UiTaskThread(this, firstTask, secondTask, 4).start();
               }
            }
         } catch (Exception e) {
            Logger2.error("StreamingStockFragment", "syncServerTimer: " + e.getMessage(), e);
         }
      }
   }

   @Override
   public final void onInputChanged(KeypadEvent quote) {
      // Stored before the price check, so onQuoteReset can still use an event whose prices are
      // missing.
      this._stockQuote = quote;
      // Nothing is rendered unless both the reference price and the last price are present.
      if (quote.referencePrice != null && quote.lastPrice != null) {
         String change = quote.change;
         // Falls back to five decimals when decimals is missing or not an integer.
         int digits = 5;

         try {
            digits = Integer.parseInt(quote.decimals);
         } catch (Exception e) {
         }

         try {
            // A null or empty change is treated as "0.0", which has no minus sign and so shows the
            // up icon in green.
            if (change == null || "".equals(change)) {
               change = "0.0";
            }

            // The sign is found by looking for '-' anywhere in the string; "-0.35" gives the down
            // icon and red text. -65536 is opaque red and -16711936 is opaque green in ARGB.
            boolean negative = change.indexOf("-") >= 0;
            this.extraBinding.changeIcon.setImageResource(negative ? 2131231027 : 2131231510);
            this.extraBinding.changeText.setText(NumberFormatUtils.formatSignedFixedDigits(6, change, "--"));
            int color;
            if (negative) {
               color = -65536;
            } else {
               color = -16711936;
            }

            this.extraBinding.changeText.setTextColor(color);
            this.extraBinding.changePercentText.setText("(" + CommonUtils.formatPercentSafe(quote.changePercent) + ")");
            this.extraBinding.changePercentText.setTextColor(color);
            this.extraBinding.lastPriceText.setText(NumberFormatUtils.formatWithDigits(digits, quote.lastPrice, "--"));
            // Prices with more than five decimals get a different integer-resource text size so
            // the longer number fits.
            if (digits > 5) {
               this.extraBinding.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.h().getInteger(2131361807));
            } else {
               this.extraBinding.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.h().getInteger(2131361806));
            }

            this.extraBinding.highText.setText(NumberFormatUtils.formatWithDigits(digits, quote.high, "--"));
            this.extraBinding.openText.setText(NumberFormatUtils.formatWithDigits(digits, quote.open, "--"));
            this.extraBinding.lowText.setText(NumberFormatUtils.formatWithDigits(digits, quote.low, "--"));
            this.extraBinding.previousCloseText.setText(NumberFormatUtils.formatWithDigits(digits, quote.previousClose, "--"));
            // Turnover gets a "$" prefix, but volume does not; both go through formatLargeAmount.
            this.extraBinding.volumeText.setText(CommonUtils.formatLargeAmount(this.e(), quote.volume, true));
            this.extraBinding.turnoverText.setText(quote.turnover == null ? "--"
                  : "$" + CommonUtils.formatLargeAmount(this.e(), quote.turnover, true));
            this.extraBinding.bidText.setText(NumberFormatUtils.formatWithDigits(digits, quote.bid, "--"));
            this.extraBinding.askText.setText(NumberFormatUtils.formatWithDigits(digits, quote.ask, "--"));
            StockPageListener callback = (StockPageListener) this.callback;
            if (callback != null) {
               callback.setLoading(true);
            }
         } catch (NumberFormatException e) {
            Logger2.warn("StreamingStockFragment", "NumberFormatException=>updateASharesInfo=" + e.getMessage(), e);
         }
      }
   }

   @Override
   public final void onQuoteReset() {
      if (this.isAdded() && !this.F) {
         KeypadEvent quote = this._stockQuote;
         if (quote != null) {
            StkTimeView chart = this.extraBinding.aShareChart;
            // Draws a line at the reference price, marks it visible and asks the chart to redraw;
            // nothing happens before the first input event.
            chart.bidPriceLine = quote.referencePrice;
            chart.userReleaseVisibility = true;
            chart.requestRedraw();
         }
      }
   }

   /**
    * Fills the quote header, depth, ticker, broker queue and A-share panel from one data bundle,
    * then stops the refresh indicator.
    */
   public final void updateCurrentStockInfo(Stock stock, Bundle bundle) {
      // The superclass version runs first, and this override then layers the streaming fields on
      // top.
      this.updateCurrentStockInfo(stock);
      String bidPrice = bundle.getString("BidPrice");
      String askPrice = bundle.getString("AskPrice");
      // A missing bid or ask price renders as empty text, because the fallback passed here is "".
      String bidText = NumberFormatUtils.formatWithDigits(this.priceLen, bidPrice, "");
      String askText = NumberFormatUtils.formatWithDigits(this.priceLen, askPrice, "");
      ((TextView) this.streamTopBinding.bidPrice).setText(bidText);
      ((TextView) this.streamTopBinding.askPrice).setText(askText);
      // The code comes from the input box and is padded before it keys the new StockQuote.
      String code = StockCodeUtils.padStockCode(String.valueOf(this.binding.codeInput.getText().toString()));
      this.marketDepthInfo = new StockQuote(code, stock.getSchi_name(), null);
      String nominal = stock.getNominal();
      // orZero substitutes a zero value for a missing bid or ask price in the quote object, unlike
      // the display text above.
      String bid = StockCodeUtils.orZero(bundle.getString("BidPrice"));
      String ask = StockCodeUtils.orZero(bundle.getString("AskPrice"));
      this.marketDepthInfo.update(nominal, bid, ask, false);
      String net = stock.getNet();
      String netPercentage = stock.getNetPercentage();
      this.marketDepthInfo.setChange(net, netPercentage);
      String lotSize = stock.getLot_size();
      this.marketDepthInfo.setVolume(lotSize);
      String currencyCode = stock.getCurrency_code();
      StockQuote depthInfo = this.marketDepthInfo;
      depthInfo.open = currencyCode;
      depthInfo.setDecimals(stock.getBidspread());
      String spreadTableCode = stock.getSpreadTableCode();
      this.marketDepthInfo.currency = spreadTableCode;
      // The stock counts as suspended only when the flag is "Y", compared case-insensitively.
      boolean suspended = "Y".equalsIgnoreCase(stock.getSusp_stock());
      this.app.getClass();
      if (!AppConfig.delayMode) {
         Logger2.debug("StreamingStockFragment", "updateCurrentStockInfo -> update_MarketDepth.");
         TextView[] bidShares = this.bidShareViews;
         TextView[] bidQueues = this.bidQueueViews;
         TextView[] askShares = this.askShareViews;
         TextView[] askQueues = this.askQueueViews;

         try {
            // Ask queues with a zero count show this text: empty when the server port matches the
            // stock code pattern, "(0)" otherwise.
            String emptyQueueText = CommonUtils.matchesRegex(this.app.getServerPort(), this.stockCode) ? "" : "(0)";
            // pooling1 mode fills only the best level, since onViewCreated hid rows two to five.
            int rows;
            if (this.app.isPooling1Enabled()) {
               rows = 1;
            } else {
               rows = bidShares.length;
            }

            for (int i = 0; i < rows; ++i) {
               String bidShareCount = bundle.getString(StockInfo.BID_SHARES_1_5[i]);
               String bidQueueCount = bundle.getString(StockInfo.BID_QUEUES_1_5[i]);
               String askShareCount = bundle.getString(StockInfo.ASK_SHARES_1_5[i]);
               String askQueueCount = bundle.getString(StockInfo.ASK_QUEUES_1_5[i]);
               Logger2.debug("StreamingStockFragment", "update_MarketDepth(" + i + "): " + bidShareCount + ", "
                     + bidQueueCount + ", " + askShareCount + ", " + askQueueCount);
               formatVolume(bidShares[i], bidShareCount);
               this.updateQueueCount(bidQueues[i], bidQueueCount, "", "");
               formatVolume(askShares[i], askShareCount);
               // An empty bid queue shows nothing, while an empty ask queue shows emptyQueueText;
               // in delay mode the ask side shows "( )".
               this.updateQueueCount(askQueues[i], askQueueCount, "( )", emptyQueueText);
               this.adjustTextSizes(bidShares[i], bidQueues[i]);
               this.adjustTextSizes(askShares[i], askQueues[i]);
            }

            // Runs after the loop, because in the suspended case it overwrites row 0's text with
            // status strings.
            this.updateFirstRowStyle(suspended);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }

         Logger2.debug("StreamingStockFragment", "updateCurrentStockInfo -> update_TradeTicket.");
         int digits = this.priceLen;

         try {
            // Each ticker field arrives '^'-separated and is split into parts. A null field
            // becomes "", which splits to one empty element, and updateTradeTicker clears that
            // row.
            String[] ticker1 = (bundle.getString("TradeTicker1") == null ? ""
                  : bundle.getString("TradeTicker1").replace('^', '#')).split("[#]");
            TextFitTextView[][] views = tickerViews;
            this.updateTradeTicker(views[0], ticker1, digits);
            String[] ticker2 = (bundle.getString("TradeTicker2") == null ? ""
                  : bundle.getString("TradeTicker2").replace('^', '#')).split("[#]");
            this.updateTradeTicker(views[1], ticker2, digits);
            String[] ticker3 = (bundle.getString("TradeTicker3") == null ? ""
                  : bundle.getString("TradeTicker3").replace('^', '#')).split("[#]");
            this.updateTradeTicker(views[2], ticker3, digits);
            String[] ticker4 = (bundle.getString("TradeTicker4") == null ? ""
                  : bundle.getString("TradeTicker4").replace('^', '#')).split("[#]");
            this.updateTradeTicker(views[3], ticker4, digits);
            String[] ticker5 = (bundle.getString("TradeTicker5") == null ? ""
                  : bundle.getString("TradeTicker5").replace('^', '#')).split("[#]");
            this.updateTradeTicker(views[4], ticker5, digits);
         } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("update_TradeTicket Exception: "), "StreamingStockFragment");
         }
      } else {
         Logger2.debug("StreamingStockFragment", "updateCurrentStockInfo -> update_MarketDepth(DelayMode).");
         // Delay mode ignores the bundle's depth and ticker values and shows sample data, using
         // only the suspended flag.
         this.showSampleMarketDepth(suspended);
         Logger2.debug("StreamingStockFragment", "updateCurrentStockInfo -> update_TradeTicket(DelayMode).");
         fillSampleTickerData();
      }

      this.app.getClass();
      if (!AppConfig.delayMode) {
         try {
            // The table exists only if the content frame was shown during onActivityCreated.
            if (this.brokerQueueTable != null) {
               String bidSpread = bundle.getString("BrokerQueueBidSpread");
               String askSpread = bundle.getString("BrokerQueueAskSpread");
               String bidSpreadName = bundle.getString("BrokerQueueBidSpreadName");
               String askSpreadName = bundle.getString("BrokerQueueAskSpreadName");
               this.brokerQueueTable.updateBrokerQueue(bidSpread, askSpread, bidSpreadName, askSpreadName);
            }
         } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("update_BID/ASK_QUEUE=>Exception: "),
                  "StreamingStockFragment", e);
         }
      }

      // Levels six to ten are filled in both live and delay mode, as long as pooling1 is off.
      if (!this.app.isPooling1Enabled()) {
         TextView[] bidShares = this.bidShareViewsExtra;
         TextView[] bidQueues = this.bidQueueViewsExtra;
         TextView[] askShares = this.askShareViewsExtra;
         TextView[] askQueues = this.askQueueViewsExtra;

         for (int i = 0; i < StockInfo.BID_QUEUES_6_10.length; ++i) {
            formatVolume(bidShares[i], bundle.getString(StockInfo.BID_SHARES_6_10[i]));
            this.updateQueueCount(bidQueues[i], bundle.getString(StockInfo.BID_QUEUES_6_10[i]), "", "");
            formatVolume(askShares[i], bundle.getString(StockInfo.ASK_SHARES_6_10[i]));
            // Unlike levels one to five, an empty ask queue here always shows "(0)".
            this.updateQueueCount(askQueues[i], bundle.getString(StockInfo.ASK_QUEUES_6_10[i]), "( )", "(0)");
            int smallSize = this.h().getInteger(2131361805);
            int normalSize = this.h().getInteger(2131361804);
            // Text size depends on the combined character count: "134.8K" (6) plus "(12345)" (7)
            // is 13, at least 11, so the smaller size is used.
            if (bidShares[i].length() + bidQueues[i].length() >= 11) {
               bidShares[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
               bidQueues[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
            } else {
               bidShares[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
               bidQueues[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
            }

            if (askShares[i].length() + askQueues[i].length() >= 11) {
               askShares[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
               askQueues[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
            } else {
               askShares[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
               askQueues[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
            }
         }
      }

      String hasShStockCode = bundle.getString("HasShStockCode");
      String shStockCode = stock.getShstockcode();

      try {
         this.app.getClass();
         // The A-share code is published into the application-wide stockInfo map even when it is
         // null.
         ITDLApplication.stockInfo.put("current.stock.ascode", shStockCode);
         // The A-share button is shown only for "Y". Any other value also hides the A-share panel
         // and narrows the chart.
         if ("Y".equals(hasShStockCode)) {
            this.binding.mainButton.setVisibility(View.VISIBLE);
         } else {
            this.binding.mainButton.setVisibility(View.GONE);
            this.extraBinding.aSharePanel.setVisibility(View.GONE);
            this.adjustChartWidth(false);
         }

         // The A-share subscription is renewed only while the panel is visible and the chart holds
         // a different code. The callback is told of the new code, and a TaskRunnable (type 12)
         // runs on a new cached thread pool.
         if (this.extraBinding.aSharePanel.getVisibility() == View.VISIBLE) {
            String aShareStockCode = this.extraBinding.aShareChart.getAShareStockCode();
            if (shStockCode != null && !shStockCode.equals(aShareStockCode)) {
               Logger2.debug("StreamingStockFragment",
                     "update stock info, update subscribe Ashare: " + shStockCode + "," + aShareStockCode);
               StockPageListener callback = (StockPageListener) this.callback;
               if (callback != null) {
                  callback.onCodeChanged(shStockCode);
               }

               Executors.newCachedThreadPool().execute(new TaskRunnable(12, this, shStockCode));
               ((TextView) this.streamTopBinding.aShareLabel).setVisibility(View.VISIBLE);
            }
         } else {
            ((TextView) this.streamTopBinding.aShareLabel).setVisibility(View.GONE);
         }
      } catch (Exception e) {
         cmc.AppHelpers.logException(e, new StringBuilder("Exception=>updateAShareViewDisplay="),
               "StreamingStockFragment", e);
      }

      // Posts the mode-1 refresh task that ends the indicator started by onKeypadHidden.
      this.stopSunFlower();
   }

   /**
    * Suspended: status strings, red backgrounds, share text aligned right and queue text left.
    * Otherwise: the highlight row's background color, with share aligned left and queue right.
    */
   public final void updateFirstRowStyle(boolean suspended) {
      TextView shareView = this.bidShareViews[0];
      TextView queueView = this.bidQueueViews[0];
      if (suspended) {
         shareView.setText(this.h().getString(2131887187));
         queueView.setText(this.h().getString(2131887138));
         shareView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
         queueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
         shareView.setBackgroundColor(Color.RED);
         queueView.setBackgroundColor(Color.RED);
         return;
      }

      int color = ((LinearLayout) this.streamTopBinding.highlightRow).getDrawingCacheBackgroundColor();
      shareView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      queueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      shareView.setBackgroundColor(color);
      queueView.setBackgroundColor(color);
   }

   /**
    * Converts one split ticker record into display strings and hands them to a background
    * DispatchThread; the views are not written here.
    */
   public final void updateTradeTicker(TextFitTextView[] views, String[] fields, int digits) {
      // A null record or a single-element record, such as the [""] from a missing field, blanks
      // all four cells of the row.
      if (fields != null && fields.length != 1) {
         // A record with fewer than four parts, or a time shorter than three digits, is ignored
         // and the row keeps its previous text.
         if (fields.length >= 4 && fields[0].length() >= 3) {
            String time = "";

            // The time arrives as digits only; colons are put between hours, minutes and seconds.
            try {
               // Inserts colons by digit count: "093015" becomes "09:30:15", "93015" becomes
               // "9:30:15", "0930" becomes "09:30", and "930" becomes "9:30". Any substring
               // failure leaves the time empty.
               if (fields[0].length() >= 6) {
                  time = fields[0].substring(0, 2) + ":" + fields[0].substring(2, 4) + ":" + fields[0].substring(4, 6);
               } else if (fields[0].length() >= 5) {
                  time = fields[0].substring(0, 1) + ":" + fields[0].substring(1, 3) + ":" + fields[0].substring(3, 5);
               } else if (fields[0].length() >= 4) {
                  time = fields[0].substring(0, 2) + ":" + fields[0].substring(2, 4);
               } else {
                  time = fields[0].substring(0, 1) + ":" + fields[0].substring(1, 3);
               }
            } catch (Exception e) {
            }

            double shares;
            String sharesText;
            try {
               // The third part is the share count; if it is not numeric, the whole row update is
               // abandoned.
               shares = Double.parseDouble(fields[2]);
               sharesText = null;
            } catch (NumberFormatException e) {
               e.printStackTrace();
               return;
            }

            try {
               StringBuffer buffer = new StringBuffer();
               // Scales by the largest unit reached. 1,500,000 becomes "1.5M", and 2,000,000
               // formats as "2.0", so the trailing ".0" is dropped to give "2M". Below 1,000 the
               // integer part is shown, so 999 shows as "999".
               if (shares >= 1.0E9D) {
                  double scaled = shares / 1.0E9D;
                  String formatted = this.numberFormat.format(scaled);
                  sharesText = buffer.append(formatted.endsWith(".0") ? String.valueOf((int) scaled) : formatted)
                        .append("B").toString();
               } else if (shares >= 1000000.0D) {
                  double scaled = shares / 1000000.0D;
                  String formatted = this.numberFormat.format(scaled);
                  sharesText = buffer.append(formatted.endsWith(".0") ? String.valueOf((int) scaled) : formatted)
                        .append("M").toString();
               } else if (shares >= 1000.0D) {
                  double scaled = shares / 1000.0D;
                  String formatted = this.numberFormat.format(scaled);
                  sharesText = buffer.append(formatted.endsWith(".0") ? String.valueOf((int) scaled) : formatted)
                        .append("K").toString();
               } else {
                  sharesText = buffer.append((int) shares).toString();
               }
            } catch (Exception e) {
            }

            // The fourth part is the price, which is formatted below with the stock's price
            // length.
            String price = fields[3];
            String tradeType = "";

            try {
               // The sixth part, when present, is the trade type; otherwise the type is empty.
               if (fields.length < 6 || (tradeType = fields[5]) == null) {
                  tradeType = "";
               }

               // The fifth part is appended straight after the time, so "11:39" with "X" becomes
               // "11:39X", matching the sample rows.
               if (fields.length >= 5 && fields[4] != null) {
                  time = time + fields[4];
               }
            } catch (Exception e) {
            }

            String priceText = NumberFormatUtils.formatWithDigits(digits, price, "");
            // The row cells are set from TickerUpdateTask on the DispatchThread, in time, shares,
            // price, type order.
            TickerUpdateTask task = new TickerUpdateTask(views, time, sharesText, priceText, tradeType);
            new DispatchThread(6, this, task).start();
            return;
         }
         return;
      }

      views[0].setText("");
      views[1].setText("");
      views[2].setText("");
      views[3].setText("");
   }

   /**
    * In delay mode the row shows delayText whatever the count is.
    */
   public final void updateQueueCount(TextView view, String count, String delayText, String emptyText) {
      this.app.getClass();
      if (AppConfig.delayMode) {
         view.setText(delayText);
         return;
      }

      // A non-zero count is wrapped, so "13" shows as "(13)". Null, blank or "0" shows emptyText,
      // and non-numeric text throws NumberFormatException to the caller.
      if (count != null && count.trim().length() >= 1 && Integer.parseInt(count) != 0) {
         view.setText("(" + count + ")");
         return;
      }

      view.setText(emptyText);
   }

   /**
    * Rotates the content frame from 0 to the given angle about its centre over 500 ms, speeding up
    * as it goes. The final frame is kept, and AnimationEndListener receives viewId when the
    * animation ends.
    */
   public final void playFlipAnimation(int viewId, float degrees) {
      float centerX = (float) this.contentFrame.getWidth() / 2.0F;
      float centerY = (float) this.contentFrame.getHeight() / 2.0F;
      Animation animation = new FlipAnimation(0.0F, degrees, centerX, centerY, true);
      animation.setDuration(500L);
      animation.setFillAfter(true);
      animation.setInterpolator(new AccelerateInterpolator());
      animation.setAnimationListener(new AnimationEndListener(this, viewId));
      this.contentFrame.startAnimation(animation);
   }

   /**
    * Picks sizes from the character counts of the two texts, and the first rule that matches wins.
    * "134.8K" with "(13)" is 6 and 4, so both get normal size minus one. 5 and 5 shrinks only the
    * queue, by two. Anything unmatched gets normal size.
    */
   public final void adjustTextSizes(TextView shareView, TextView queueView) {
      int smallSize = this.h().getInteger(2131361805);
      int normalSize = this.h().getInteger(2131361804);
      if (shareView.length() >= 6 && queueView.length() >= 5) {
         shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
         queueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
      } else if (shareView.length() >= 5 && queueView.length() > 5) {
         shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
         queueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) smallSize);
      } else if (shareView.length() == 6 && queueView.length() == 4) {
         shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (normalSize - 1));
         queueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (normalSize - 1));
      } else if (shareView.length() == 5 && queueView.length() == 5) {
         shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
         queueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (normalSize - 2));
      } else {
         shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
         queueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) normalSize);
      }
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // One fixed fraction digit lets updateTradeTicker detect whole scaled values by their ".0"
      // ending.
      this.numberFormat = NumberFormat.getInstance();
      this.numberFormat.setMaximumFractionDigits(1);
      this.numberFormat.setMinimumFractionDigits(1);
      ImageView sideImage = this.streamSideBinding.sideImage;
      this.app.getClass();
      // 0 is VISIBLE and 8 is GONE, so the side image appears only in live, non-pooling mode, the
      // same condition that wires the listeners below.
      sideImage.setVisibility(!AppConfig.delayMode && !this.app.isPooling1Enabled() ? 0 : 8);
      this.app.getClass();
      if (!AppConfig.delayMode && !this.app.isPooling1Enabled()) {
         this.streamSideBinding.sideFrame.setOnClickListener(this.clickListener);
         ((LinearLayout) this.streamTopBinding.depthButton).setOnClickListener(this.clickListener);
         ((LinearLayout) this.streamTopBinding.priceButton).setOnClickListener(this.clickListener);
      }

      this.contentFrame = (FrameLayout) this.mixBinding.frame;
      // 1 is the persistent animation cache flag, so drawing caches are kept for animations such
      // as playFlipAnimation.
      this.contentFrame.setPersistentDrawingCache(1);
      // The broker queue panels and their helper are set up only if the frame is shown at this
      // point; otherwise brokerQueueTable stays null.
      if (this.contentFrame.isShown()) {
         ((LinearLayout) ((ComponentWrapper) this.mixBinding.secondHolder).target).setOnClickListener(new ChartClickListener(this, 0));
         ((LinearLayout) ((TaggedHolder) this.mixBinding.firstHolder).payload).setOnClickListener(new ChartClickListener(this, 1));
         BrokerQueueHelper queueHelper = new BrokerQueueHelper();
         queueHelper.brokerNames = new HashSet<>();
         queueHelper.sorter = new QueueSorter(8);
         this.brokerQueueTable = queueHelper;
         EmojiMetadataRepo mix = this.mixBinding;
         View firstPanel = (LinearLayout) ((TaggedHolder) mix.firstHolder).payload;
         View secondPanel = (LinearLayout) ((ComponentWrapper) mix.secondHolder).target;
         // The helper is locked while its panel view pairs are wired, so they are not read
         // half-built.
         synchronized (queueHelper) {
            // Both panels use the same four view ids, so each lookup is scoped to its own panel
            // and the bid and ask (name, code) pairs are kept apart.
            View firstBidName = firstPanel.findViewById(2131297300);
            View firstBidCode = firstPanel.findViewById(2131297301);
            View firstAskName = firstPanel.findViewById(2131297302);
            View firstAskCode = firstPanel.findViewById(2131297303);
            SoapTransport firstQueue = new SoapTransport(18, false);
            firstQueue.first = BrokerQueueHelper.pairOf(firstBidName, firstBidCode);
            firstQueue.second = BrokerQueueHelper.pairOf(firstAskName, firstAskCode);
            View secondBidName = secondPanel.findViewById(2131297300);
            View secondBidCode = secondPanel.findViewById(2131297301);
            View secondAskName = secondPanel.findViewById(2131297302);
            View secondAskCode = secondPanel.findViewById(2131297303);
            SoapTransport secondQueue = new SoapTransport(18, false);
            secondQueue.first = BrokerQueueHelper.pairOf(secondBidName, secondBidCode);
            secondQueue.second = BrokerQueueHelper.pairOf(secondAskName, secondAskCode);
            // The first panel's pairs are assigned to b and the second panel's to c, and that
            // object becomes the helper's queueFilter.
            f1_2 queues = new f1_2(16);
            queues.b = firstQueue;
            queues.c = secondQueue;
            queueHelper.queueFilter = queues;
            // A comma-separated string resource fills the broker name set, and duplicate names
            // collapse.
            String names = firstPanel.getContext().getResources().getString(2131887162);
            ((HashSet) queueHelper.brokerNames).addAll(Arrays.asList(names.split("[,]")));
         }
      }

      this.extraBinding.chartButton.setOnClickListener(new ChartClickListener(this, 3));
      // Starts hidden; updateCurrentStockInfo shows it only when the bundle reports an A-share
      // code.
      this.binding.mainButton.setVisibility(View.GONE);
      this.binding.mainButton.setOnClickListener(new ChartClickListener(this, 4));
      // Delay mode shows sample data instead of live quotes.
      this.app.getClass();
      if (AppConfig.delayMode) {
         TextView title = (TextView) this.mixBinding.titleView;
         title.setText(Html.fromHtml("\u7d93\u7d00\u540d\u7a31\u53ca\u7de8\u865f \u6a23\u672c<br>Broker Queue Sample"));
         title.setVisibility(View.VISIBLE);
         BrokerQueueHelper queueHelper = this.brokerQueueTable;
         if (queueHelper != null) {
            // Four '^'-separated sample strings, passed in the same order as live data: bid
            // spread, ask spread, bid names, ask names.
            queueHelper.updateBrokerQueue("4975^4977^1197^1197^2045^-1^4068^9028^9059^9059^-2^9047^1799^1569^2076^1197^4066^4066^9066^9059^4978^4085^-3^4163^1096^3448^4977^1438^-4^7184^2076^1197^4977^-5^4625^8699^-6^2075^1197^4066^-7^-8^-9^-10^-11^-12^-13^-14^-15^-16^-17^-18^-19^",
                  "4978^+1^9032^8577^8575^4977^+2^8575^4978^+3^4978^4988^4977^+4^8146^8578^8009^4977^+5^8127^8189^4978^1496^+6^5529^9421^4656^2277^8135^7174^4977^3077^5465^5466^5468^5469^+7^8577^+8^2328^+9^+10^+11^+12^+13^+14^+15^+16^+17^+18^+19^",
                  "\u6cd5\u570b\u8208\u696d^\u6cd5\u570b\u8208\u696d^Credit Su^Credit Su^\u5df4\u514b\u840a\u4e9e^-1^\u6cd5\u570b\u5df4\u9ece^UBS Sec^UBS Sec^UBS Sec^-2^\u6c38\u9686^\u8000\u624d^Sample Sec^\u5df4\u514b\u840a\u4e9e^Credit Su^\u6cd5\u570b\u5df4\u9ece^\u6cd5\u570b\u5df4\u9ece^UBS Sec^UBS Sec^\u6cd5\u570b\u8208\u696d^Credit Su^-3^\u9ea5\u683c\u7406\u8cc7^\u6771\u76db\u8b49\u5238^\u9ad8\u76db^\u6cd5\u570b\u8208\u696d^Susqueh^-4^\u5fb7\u610f\u5fd7^\u5df4\u514b\u840a\u4e9e^Credit Su^\u6cd5\u570b\u8208\u696d^-5^\u81f4\u5bcc^\u6cd5\u570b\u5df4\u9ece^-6^\u5df4\u514b\u840a\u4e9e^Credit Su^\u6cd5\u570b\u5df4\u9ece^-7^-8^-9^-10^-11^-12^-13^-14^-15^-16^-17^-18^-19^",
                  "\u6cd5\u570b\u8208\u696d^+1^\u62db\u5546^\u532f\u8c50^\u532f\u8c50^\u6cd5\u570b\u8208\u696d^+2^\u532f\u8c50^\u6cd5\u570b\u8208\u696d^+3^\u6cd5\u570b\u8208\u696d^J.P. Morg^\u6cd5\u570b\u8208\u696d^+4^\u4e2d\u9280\u570b\u969b^\u532f\u8c50^\u5354\u806f^\u6cd5\u570b\u8208\u696d^+5^\u4e2d\u9280\u570b\u969b^\u4e2d\u9280\u570b\u969b^\u6cd5\u570b\u8208\u696d^Optiver T^+6^\u65b0\u9d3b\u57fa\u6295^\u6046\u751f^\u81f4\u5bcc^\u6046\u751f^\u4e2d\u9280\u570b\u969b^\u532f\u5bcc\u91d1\u878d^\u6cd5\u570b\u8208\u696d^Morgan ^Morgan ^Morgan ^Morgan ^Morgan ^+7^\u532f\u8c50^+8^\u5468\u751f\u751f^+9^+10^+11^+12^+13^+14^+15^+16^+17^+18^+19^");
         }
      }

      this.app.getClass();
      if (AppConfig.delayMode) {
         TextView tradeTitle = this.streamSideBinding.tradeTitle;
         // The sample title and rows are set here once; onResume clears the title when needsReset
         // is set.
         tradeTitle.setText(Html.fromHtml("\u4ea4\u6613\u8a18\u9304 \u6a23\u672c<br>Trade Ticket Sample"));
         tradeTitle.setVisibility(View.VISIBLE);
         fillSampleTickerData();
      }

      this.app.getClass();
      if (AppConfig.delayMode) {
         TextView depthTitle = (TextView) this.streamTopBinding.depthTitle;
         depthTitle.setText(Html.fromHtml("\u5e02\u5834\u6df1\u5ea6 \u6a23\u672c<br>Market Depth Sample"));
         depthTitle.setVisibility(View.VISIBLE);
         // Not suspended, so the full sample depth is shown with normal row-0 styling.
         this.showSampleMarketDepth(false);
      }

      // Both depth rows share the single trade click listener.
      View highlightRow = (LinearLayout) this.streamTopBinding.highlightRow;
      StockViewClickListener listener = this.tradeClickListener;
      highlightRow.setOnClickListener(listener);
      ((LinearLayout) this.streamTopBinding.secondRow).setOnClickListener(listener);
   }

   /**
    * Fills levels one to five with fixed sample values, or with blanks and "(0)" when suspended,
    * then restyles row 0. Any exception, such as unbound views, is ignored.
    */
   public final void showSampleMarketDepth(boolean suspended) {
      TextView[] bidShares = this.bidShareViews;
      TextView[] bidQueues = this.bidQueueViews;
      TextView[] askShares = this.askShareViews;
      TextView[] askQueues = this.askQueueViews;

      try {
         if (suspended) {
            for (int i = 0; i < bidShares.length; ++i) {
               bidShares[i].setText("");
               bidQueues[i].setText("(0)");
               askShares[i].setText("");
               askQueues[i].setText("(0)");
            }
         } else {
            bidShares[0].setText("73.2K");
            bidQueues[0].setText("(13)");
            bidShares[1].setText("134.8K");
            bidQueues[1].setText("(10)");
            bidShares[2].setText("33.6K");
            bidQueues[2].setText("(6)");
            bidShares[3].setText("80.8K");
            bidQueues[3].setText("(17)");
            bidShares[4].setText("89.6K");
            bidQueues[4].setText("(8)");
            askShares[0].setText("150K");
            askQueues[0].setText("(12)");
            askShares[1].setText("176.8K");
            askQueues[1].setText("(23)");
            askShares[2].setText("342.8K");
            askQueues[2].setText("(76)");
            askShares[3].setText("70.8K");
            askQueues[3].setText("(21)");
            askShares[4].setText("260.8K");
            askQueues[4].setText("(86)");
         }

         // Runs after the texts are set, because the suspended branch replaces row 0's text with
         // status strings.
         this.updateFirstRowStyle(suspended);
      } catch (Exception e) {
      }
   }

   /**
    * Static because tickerViews is static. The sample table is five rows of four, matching
    * tickerViews' shape, so changing either requires changing both.
    */
   public static void fillSampleTickerData() {
      String[][] samples = new String[][]{{"11:39", "1.6K", "61.55", "B"}, {"11:39X", "400", "61.45", "U"}, {"11:39X", "8.8K", "61.45", "U"}, {"11:39", "1.2K", "61.60", "A"}, {"11:38", "1.2K", "61.55", "B"}};

      for (int row = 0; row < tickerViews.length; ++row) {
         for (int column = 0; column < tickerViews[row].length; ++column) {
            tickerViews[row][column].setText(samples[row][column]);
         }
      }
   }

   public static void formatVolume(TextView view, String value) {
      // Null, blank or "0" shows empty text. This parse sits outside the try, so a non-numeric
      // value throws to the caller.
      if (value != null && value.trim().length() >= 1 && Long.parseLong(value) != 0L) {
         try {
            long volume = Long.parseLong(value);
            // Thousands: 73,200 gives "73.2" before trimming and then the "K" suffix.
            if (volume >= 1000L && volume < 1000000L) {
               view.setText(CommonUtils.trimTrailingZero(1, String.valueOf((double) volume / 1000.0D)) + "K");
               return;
            }

            if (volume >= 1000000L && volume < 1000000000L) {
               // Millions use two decimals. A six-character result is reformatted with five digits
               // before "M" is appended.
               String text = CommonUtils.trimTrailingZero(2, String.valueOf((double) volume / 1000000.0D));
               view.setText((text.length() == 6 ? NumberFormatUtils.formatWithDigits(5, text, "") : text) + "M");
               return;
            }

            if (volume >= 1000000000L) {
               String text = CommonUtils.trimTrailingZero(2, String.valueOf((double) volume / 1.0E9D));
               // Billions follow the same rule, but for results of six or more characters.
               view.setText((text.length() >= 6 ? NumberFormatUtils.formatWithDigits(5, text, "") : text) + "B");
               return;
            }

            // Values below 1,000 are shown exactly as received.
            view.setText(value);
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

      view.setText("");
   }

   /**
    * Posts mode 1 to the handler, so it runs on that handler's thread rather than inline.
    */
   public final void stopSunFlower() {
      Logger2.debug("StreamingStockFragment", "stopSunFlower----stop");
      ChartRefreshTask task = new ChartRefreshTask(this, 1);
      this.handler.post(task);
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.stopSunFlower();
      // Stops this fragment's indicator first, then every tracked indicator thread.
      TrackedThread.stopAllSunFlowerThread();
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.app.getClass();
      if (!AppConfig.delayMode) {
         ITDLApplication application = this.app;
         // needsReset is a one-shot flag: it is cleared first, so this reset runs once per
         // setting. It blanks the server time, the delay-mode titles and the ask queue texts.
         if (application.needsReset) {
            application.needsReset = false;
            this.binding.serverTimeText.setTextColor(Color.WHITE);
            this.binding.serverTimeText.setText("");
            TextView title = (TextView) this.mixBinding.titleView;
            title.setText("");
            title.setVisibility(View.GONE);
            TextView tradeTitle = this.streamSideBinding.tradeTitle;
            tradeTitle.setText("");
            tradeTitle.setVisibility(View.GONE);
            TextView depthTitle = (TextView) this.streamTopBinding.depthTitle;
            depthTitle.setText(Html.fromHtml(""));
            depthTitle.setVisibility(View.GONE);

            for (int i = 0; i < this.askQueueViews.length; ++i) {
               TextView view = this.askQueueViews[i];
               // Null-checked, because the array is only filled once onViewCreated has run.
               if (view != null) {
                  view.setText("");
               }
            }
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Row ids in level order, one to five. Every row reuses the same share and queue child ids,
      // so each lookup is scoped to its row.
      int[] bidRowIds = new int[]{2131296699, 2131296701, 2131296702, 2131296703, 2131296704};
      int[] askRowIds = new int[]{2131296686, 2131296688, 2131296689, 2131296690, 2131296691};

      for (int i = 0; i < 5; ++i) {
         View bidRow = ((ConstraintLayout) this.streamTopBinding.bidAskPanel).findViewById(bidRowIds[i]);
         View askRow = ((ConstraintLayout) this.streamTopBinding.bidAskPanel).findViewById(askRowIds[i]);
         this.bidShareViews[i] = (TextView) bidRow.findViewById(2131297722);
         this.bidQueueViews[i] = (TextView) bidRow.findViewById(2131297721);
         this.askShareViews[i] = (TextView) askRow.findViewById(2131297722);
         this.askQueueViews[i] = (TextView) askRow.findViewById(2131297721);
         // pooling1 mode hides rows two to five entirely. Row one's queue views become INVISIBLE,
         // which keeps their space in the layout.
         if (this.app.isPooling1Enabled() && i != 0) {
            bidRow.setVisibility(View.GONE);
            askRow.setVisibility(View.GONE);
         } else if (this.app.isPooling1Enabled() && i == 0) {
            this.bidQueueViews[i].setVisibility(View.INVISIBLE);
            this.askQueueViews[i].setVisibility(View.INVISIBLE);
         }
      }

      // Rows for levels six to ten, hidden entirely in pooling1 mode.
      int[] extraBidRowIds = new int[]{2131296705, 2131296706, 2131296707, 2131296708, 2131296700};
      int[] extraAskRowIds = new int[]{2131296692, 2131296693, 2131296694, 2131296695, 2131296687};

      for (int i = 0; i < 5; ++i) {
         View bidRow = ((ConstraintLayout) this.streamTopBinding.bidAskPanel).findViewById(extraBidRowIds[i]);
         View askRow = ((ConstraintLayout) this.streamTopBinding.bidAskPanel).findViewById(extraAskRowIds[i]);
         this.bidShareViewsExtra[i] = (TextView) bidRow.findViewById(2131297722);
         this.bidQueueViewsExtra[i] = (TextView) bidRow.findViewById(2131297721);
         this.askShareViewsExtra[i] = (TextView) askRow.findViewById(2131297722);
         this.askQueueViewsExtra[i] = (TextView) askRow.findViewById(2131297721);
         if (this.app.isPooling1Enabled()) {
            bidRow.setVisibility(View.GONE);
            askRow.setVisibility(View.GONE);
         }
      }

      // Tag order fixes the column index as time, trade, price, type; fillSampleTickerData and
      // TickerUpdateTask rely on that same order.
      String[] tags = new String[]{"ticker_time", "ticker_trade", "ticker_price", "ticker_type"};
      int[] tickerRowIds = new int[]{2131297528, 2131297529, 2131297530, 2131297531, 2131297532};

      for (int row = 0; row < 5; ++row) {
         ViewGroup tickerRow = (ViewGroup) this.streamSideBinding.tickerContainer.findViewById(tickerRowIds[row]);
         TextFitTextView[] rowViews = new TextFitTextView[4];
         // Replaces the shared static row, so any earlier instance's ticker views are no longer
         // written.
         tickerViews[row] = rowViews;

         for (int column = 0; column < 4; ++column) {
            tickerViews[row][column] = (TextFitTextView) tickerRow.findViewWithTag(tags[column]);
         }
      }
   }
}
