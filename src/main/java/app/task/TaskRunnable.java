/*
 * Runs one of many small jobs chosen by the integer kind, using the two Object fields target and
 * payload as that job's inputs, which run() casts to whatever types that kind expects. Most kinds
 * push freshly received market data into an activity's views or load a URL into a WebView. Others
 * drive a Messenger-based IPC client (connecting a service binder, timing out requests), react to
 * a connection result, or forward an error to an observer. Kind 28 makes the instance the worker
 * loop of a SequentialExecutor; while it runs, payload holds the runnable being executed and
 * toString reports it. The longer jobs live in private helpers (timeoutRequest,
 * handlePortfolioUpdate, updatePriceChart, runGuarded/drainQueue) that run() calls.
 */
package app.task;

import android.graphics.Color;
import app.account.ResolvedAccount;
import app.base.BaseActivity;
import app.base.ProtocolUtils;
import app.base.RequestThread;
import app.base.SoapRequestManager;
import app.bookmark2.BookmarkItemCode;
import client.ClientBroker;
import app.concurrent.SequentialExecutor;
import app.connection.ConnectionResult;
import app.diary.StockRowHolder2;
import app.diary.TradeRowHolder;
import app.disposables.CloseableHolder;
import app.dispatch4.OlympicWebController;
import app.error.AccountSession;
import app.event.ErrorForwarder;
import app.font.FontRequestCallback;
import app.http.ClickListenerAction;
import app.http.EmojiHelper;
import app.http.ResponseData;
import app.ipc.SoapTransport;
import logging.Logger2;
import app.vcm.AppExecutors;
import app.monitor.portfolio.FuturesCallback;
import app.monitor.portfolio.OilQuoteListener;
import app.monitor.portfolio.PortfolioHolder;
import app.monitor.portfolio.SseaStockCallback;
import app.notification.SharedPrefsManager;
import logging.ErrorLogger;
import app.stock.StockInfoUpdateTask;
import app.tasks.SettingsCallback;
import app.text2.DataBean;
import app.text2.IndexCodes;
import app.text2.IndexEntity;
import app.text2.PortfolioItem;
import app.ui.BaseWebActivity;
import app.ui.LoginBaseActivity;
import app.ui2.ConnectionEntry;
import app.ui2.ConnectionKey;
import app.ui2.ConnectionRegistry;
import app.util2.CommonUtils;
import app.util2.FontCallbackHolder;
import app.util2.NumberFormatUtils;

import messaging.ApiException;
import messaging.IpcRequest;
import messaging.IpcTask;
import messaging.MessengerIpcClient;

import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.OlympicWebViewActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageRecordListActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreVCMRecordActivity;
import cc.quarovo.tdstock.activity.groups.more.NewStockIPOActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockChiNameActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockTradeTickerAnalysisActivity;
import cc.quarovo.tdstock.utils.CMEFutures;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Fx;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.Metal;
import cc.quarovo.tdstock.utils.Oil;
import cc.quarovo.tdstock.utils.SSEAStock;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.UsdIndex;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;

import com.soldanor.ls_client.UpdateInfo;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

/**
 * A single Runnable type is shared by every job; callers pick the job by kind and must supply
 * target and payload of the types that branch casts to, otherwise run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run(): 0 to 28 each have their own case, and any other value falls to
    * the default error-forwarding branch.
    */
   public final int kind;
   /**
    * The object the job acts on, such as an activity, a controller, an executor or an IPC request;
    * its real type depends on kind.
    */
   public final Object target;
   /**
    * Not final because kind 28 writes the currently executing runnable here and clears it
    * afterwards; for other kinds it is only read.
    */
   public Object payload;

   /**
    * Argument order is target, payload, kind; only those three are stored.
    */
   public TaskRunnable(Object target, Object payload, int kind, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Same fields as the other constructor, taking kind first and target last.
    */
   public TaskRunnable(int kind, Object payload, Object target) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Builds the executor worker: kind 28, the executor as target, and payload left null until
    * drainQueue polls a task.
    */
   public TaskRunnable(SequentialExecutor executor) {
      this.kind = 28;
      this.target = executor;
   }

   /**
    * Fails one pending IPC request if it is still outstanding: payload is the client, target the
    * request, and the lookup by requestId happens under the client's lock so it cannot interleave
    * with other code locking the same client.
    */
   private final void timeoutRequest() {
      MessengerIpcClient client = (MessengerIpcClient) payload;
      IpcRequest request = (IpcRequest) target;
      int requestId = request.requestId;
      synchronized (client) {
         IpcRequest timed = (IpcRequest) client.requests.get(requestId);
         // No entry means the request was already removed, for example answered or failed, so
         // there is nothing left to time out.
         if (timed == null) return;
         Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(requestId).toString());
         // The entry is removed before failing it, so later lookups by this id find no pending
         // request.
         client.requests.remove(requestId);
         timed.fail(new ApiException("Timed out waiting for response", null));
         // Called only after the removal, so the client sees the map without the timed-out request
         // when it decides whether it is idle.
         client.finishIfIdle();
      }
   }

   /**
    * Turns a monitor response (payload) into display rows for the portfolio activity (target): the
    * "Monitor_Sector" label builds a fresh list from the activity's portfolio items, while any
    * other label appends to the activity's pendingSymbols, and both end by handing the rows to a
    * TaskRunnable2.
    */
   private final void handlePortfolioUpdate() {
      BMPPortfolioActivity portfolio = (BMPPortfolioActivity) target;
      ResponseData response = (ResponseData) payload;
      // Only the exact label "Monitor_Sector" takes this path; every other label, including null,
      // goes to the watchlist path below.
      if ("Monitor_Sector".equals((String) response.label)) {
         String type = (String) response.label;
         EmojiHelper helper = response.helper;
         Vector portfolioItems = portfolio.portfolioItems;
         // With no portfolio items there is nothing to look up, so the method returns without
         // starting any hand-off.
         if (portfolioItems == null || portfolioItems.isEmpty() || !"Monitor_Sector".equals(type)) return;

         // Rebuild the sector snapshot from the latest Monitor_Sector response.
         ArrayList rows = new ArrayList<>();
         // Stays null if reading the helper fails, and is passed on as null in that case.
         String statusText = null;
         try {
            HashMap stocks = (HashMap) helper.stocks;
            statusText = (String) helper.serverTime;
            Logger2.info("BMPPortfolioActivity", "MonitorSector Response=>" + stocks.size() + "," + statusText);
            // The bound is the larger of the two sizes; each step looks up the stock whose key is
            // the code of the i-th portfolio item, and a failure at one index is printed and the
            // loop goes on to the next.
            int max = Math.max(stocks.size(), portfolioItems.size());
            for (int i = 0; i < max; i++) {
               try {
                  Stock stock = (Stock) stocks.get(((PortfolioItem) portfolioItems.get(i)).code);
                  if (stock != null) {
                     // Sector rows pass false here, while SSEA rows below pass true; a null result
                     // is not added.
                     String[] ss = portfolio.buildStockRow(stock, false);
                     if (ss != null) rows.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }
         } catch (Exception e3) {
            e3.printStackTrace();
         }

         // The freshly built rows and the server time go to a TaskRunnable2 (kind 4) started on a
         // new RequestThread, and the method returns so the watchlist path does not run.
         TaskRunnable2 task = new TaskRunnable2(portfolio, statusText, rows, 4);
         new RequestThread(21, portfolio, task).start();
         return;
      }

      // Other monitor updates: rebuild the watchlist from the current symbol lists.
      String type = (String) response.label;
      EmojiHelper helper = response.helper;
      // This is the activity's own list; rows are appended to it and nothing in this method clears
      // it.
      ArrayList pendingSymbols = portfolio.pendingSymbols;
      BookmarkItemCode lastResult = portfolio.lastRequestResult;
      // Without the last bookmark result there are no code lists to match against, so nothing is
      // built or handed off.
      if (lastResult == null) return;

      StringBuffer itemCode1 = lastResult.itemCode1;
      StringBuffer itemCode2 = lastResult.itemCode2;
      StringBuffer itemCode3 = lastResult.itemCode3;
      StringBuffer itemCode6 = lastResult.itemCode6;
      StringBuffer itemCode7 = lastResult.itemCode7;
      StringBuffer itemCode8 = lastResult.itemCode8;
      StringBuffer itemCode9 = lastResult.itemCode9;
      StringBuffer itemCode10 = lastResult.itemCode10;
      StringBuffer itemCode11 = lastResult.itemCode11;
      StringBuffer itemCode12 = lastResult.itemCode12;
      StringBuffer itemCode14 = lastResult.itemCode14;
      StringBuffer itemCode15 = lastResult.itemCode15;
      StringBuffer itemCode16 = lastResult.itemCode16;

      String statusText = null;
      // Only the label "Monitor" builds rows; any other label skips the block and reaches the
      // hand-off check with statusText still null.
      if ("Monitor".equals(type)) {
         try {
            HashMap stocks = (HashMap) helper.stocks;
            HashMap indexes = (HashMap) helper.indexes;
            HashMap worldIndexes = (HashMap) helper.worldIndexes;
            HashMap futures = (HashMap) helper.futures;
            HashMap worldFutures = (HashMap) helper.worldFutures;
            HashMap fxRates = (HashMap) helper.fxs;
            HashMap metals = (HashMap) helper.metals;
            Oil oil = (Oil) helper.oil;
            statusText = (String) helper.serverTime;
            HashMap cmeFutures = (HashMap) helper.cmeFutures;
            HashMap sseaStocks = (HashMap) helper.sseaStocks;
            UsdIndex usdIndex = (UsdIndex) helper.usdIndex;
            // Every map is dereferenced for this log line, so if any of them is null the outer
            // catch is reached and no category is added at all.
            Logger2.info("BMPPortfolioActivity", "MonitorAll Response=>" + stocks.size() + "," + indexes.size() + "," + worldIndexes.size() + "," + futures.size() + "," + worldFutures.size() + "," + fxRates.size() + "," + metals.size() + "," + (oil != null ? oil.getName() : "null") + "," + cmeFutures.size() + "," + sseaStocks.size() + "," + (usdIndex == null ? "null" : usdIndex.getLast()) + "," + statusText);

            // Add stocks.
            int stockCount = BMPPortfolioActivity.countItems(itemCode1, stocks.size());
            for (int i = 0; i < stockCount; i++) {
               try {
                  // The regex "[,]" matches a single comma, so "A,B,C" splits into three keys; the
                  // list is split again on every step.
                  Stock stock = (Stock) stocks.get(itemCode1.toString().split("[,]")[i]);
                  if (stock != null) {
                     String[] ss = portfolio.buildStockRow(stock, false);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add SSEA stocks.
            int sseaCount = BMPPortfolioActivity.countItems(itemCode15, sseaStocks.size());
            for (int i = 0; i < sseaCount; i++) {
               try {
                  // SSEA quotes are copied field by field into a temporary Stock so the same row
                  // builder can be used, this time with true as its second argument.
                  SSEAStock stock = (SSEAStock) sseaStocks.get(itemCode15.toString().split("[,]")[i]);
                  if (stock != null) {
                     Stock temp = new Stock();
                     temp.setStock_code(stock.getStockCode());
                     temp.setSchi_name(stock.getStockName());
                     temp.setNominal(stock.getLast());
                     temp.setNet(stock.getNet());
                     temp.setNetPercentage(stock.getNetPercentage());
                     temp.setPrev_close_price(stock.getPrev());
                     String[] ss = portfolio.buildStockRow(temp, true);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add indices.
            int indexCount = BMPPortfolioActivity.countItems(itemCode2, indexes.size());
            for (int i = 0; i < indexCount; i++) {
               try {
                  Index index = (Index) indexes.get(itemCode2.toString().split("[,]")[i]);
                  if (index != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>Index:" + index.getName() + "," + index.getLast());
                     String[] ss = portfolio.buildIndexRow(index.getName(), index, "TELETEXT");
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add futures.
            if (itemCode3 != null) {
               // Here the count is the number of comma-separated codes with no map-size bound; a
               // code missing from the map gives a null item whose getName throws, which the inner
               // catch prints before moving on.
               int count = itemCode3.toString().split(",").length;
               for (int i = 0; i < count; i++) {
                  try {
                     Futures item = (Futures) futures.get(itemCode3.toString().split(",")[i]);
                     String[] ss = portfolio.buildFuturesRow(item.getName(), item);
                     if (ss != null) pendingSymbols.add(ss);
                  } catch (Exception e2) {
                     e2.printStackTrace();
                  }
               }
            }

            // Add futures COP rows.
            if (itemCode6 != null) {
               // The same futures map is queried again with the itemCode6 list, but each hit is
               // built with the COP row builder instead.
               int count = itemCode6.toString().split(",").length;
               for (int i = 0; i < count; i++) {
                  try {
                     Futures item = (Futures) futures.get(itemCode6.toString().split(",")[i]);
                     String[] ss = portfolio.buildFuturesCopRow(item.getName(), item);
                     if (ss != null) pendingSymbols.add(ss);
                  } catch (Exception e2) {
                     e2.printStackTrace();
                  }
               }
            }

            // Add world futures.
            int worldFutureCount = BMPPortfolioActivity.countItems(itemCode10, worldFutures.size());
            // World futures follow the stock pattern: bound from countItems with itemCode10, and
            // codes with no entry in the map are skipped.
            for (int i = 0; i < worldFutureCount; i++) {
               try {
                  WorldFutures item = (WorldFutures) worldFutures.get(itemCode10.toString().split("[,]")[i]);
                  if (item != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>WorldFutures:" + item.getName() + "," + item.getLast());
                     String[] ss = portfolio.buildFuturesRow(item.getName(), item);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add world indices.
            String worldIndexCodes = itemCode7 != null ? itemCode7.toString() : "";
            if (itemCode9 != null) {
               if (!"".equals(worldIndexCodes)) worldIndexCodes += ",";
               // Appending a StringBuffer to a String uses its toString(), so the buffer's text is
               // copied into the combined list.
               worldIndexCodes += itemCode9;
            }
            if (itemCode8 != null) {
               if (!"".equals(worldIndexCodes)) worldIndexCodes += ",";
               worldIndexCodes += itemCode8;
            }
            int worldIndexCount = BMPPortfolioActivity.countItems(new StringBuffer(worldIndexCodes), worldIndexes.size());
            for (int i = 0; i < worldIndexCount; i++) {
               try {
                  String code = worldIndexCodes.split("[,]")[i];
                  String quoteType = null;
                  // The checks run in the order itemCode9, itemCode8, itemCode7 and use substring
                  // containment, so the first list whose text contains the code decides the quote
                  // type; if none does, quoteType stays null.
                  if (itemCode9 != null && itemCode9.toString().contains(code)) {
                     quoteType = "WORLDINDEXDELAY";
                  } else if (itemCode8 != null && itemCode8.toString().contains(code)) {
                     quoteType = "WORLDINDEXWORLDINDEXDELAY";
                  } else if (itemCode7 != null && itemCode7.toString().contains(code)) {
                     quoteType = "WORLDINDEX";
                  }
                  WorldIndex index = (WorldIndex) worldIndexes.get(code);
                  if (index != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>WorldIndex:" + index.getName() + "," + index.getLast());
                     String[] ss = portfolio.buildIndexRow(index.getName(), index, quoteType);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add metal quotes.
            int metalCount = BMPPortfolioActivity.countItems(itemCode12, metals.size());
            for (int i = 0; i < metalCount; i++) {
               try {
                  Metal metal = (Metal) metals.get(itemCode12.toString().split("[,]")[i]);
                  if (metal != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>Metal:" + metal.getName() + "," + metal.getLast());
                     String[] ss = portfolio.buildMetalRow(metal);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add FX quotes.
            int fxCount = BMPPortfolioActivity.countItems(itemCode11, fxRates.size());
            for (int i = 0; i < fxCount; i++) {
               try {
                  Fx fx = (Fx) fxRates.get(itemCode11.toString().split("[,]")[i]);
                  if (fx != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>Fx:" + fx.getName() + "," + fx.getNet());
                     String[] ss = portfolio.buildFxRow(fx);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add CME futures quotes.
            int cmeCount = BMPPortfolioActivity.countItems(itemCode14, cmeFutures.size());
            for (int i = 0; i < cmeCount; i++) {
               try {
                  CMEFutures future = (CMEFutures) cmeFutures.get(itemCode14.toString().split("[,]")[i]);
                  if (future != null) {
                     Logger2.info("BMPPortfolioActivity", "Monitor=>CMEFutures:" + future.getName() + "," + future.getLast());
                     String[] ss = portfolio.buildCmeFuturesRow(future);
                     if (ss != null) pendingSymbols.add(ss);
                  }
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add oil quotes.
            if (oil != null) {
               try {
                  Logger2.info("BMPPortfolioActivity", "Monitor=>Oil:" + oil.getName() + "," + oil.getLast());
                  String[] ss = portfolio.buildOilRow(oil);
                  if (ss != null) pendingSymbols.add(ss);
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }

            // Add USD index quote.
            if (usdIndex != null) {
               try {
                  Logger2.info("BMPPortfolioActivity", "Monitor=>UsdIndex:" + usdIndex.getLast());
                  // itemCode16 is passed as text; if it is null, toString() throws and the inner
                  // catch leaves out the USD index row.
                  String[] ss = portfolio.buildUsdIndexRow(usdIndex, itemCode16.toString());
                  if (ss != null) pendingSymbols.add(ss);
               } catch (Exception e2) {
                  e2.printStackTrace();
               }
            }
         } catch (Exception e3) {
            e3.printStackTrace();
         }
      }

      // Rows are handed off only when no requests are counted as pending; otherwise they stay in
      // pendingSymbols and nothing is started here.
      if (portfolio.pendingRequestCount == 0) {
         TaskRunnable2 task = new TaskRunnable2(portfolio, statusText, pendingSymbols, 4);
         new RequestThread(21, portfolio, task).start();
      }
   }

   /**
    * Applies one streaming update (payload) to the price chart activity (target): it updates the
    * name, the change and its colour, and the price, feeds the chart its last price and spread,
    * and briefly flashes the price view when the price text changes.
    */
   private final void updatePriceChart() {
      UpdateInfo info = (UpdateInfo) payload;
      String stockName = info.getNewValue("StockChiShortName");
      String nominal = info.getNewValue("Nominal");
      String net = info.getNewValue("Net");
      String bidSpread = info.getNewValue("BidSpread");
      PriceChartActivity activity = (PriceChartActivity) target;
      NumberFormat priceFormatter = PriceChartActivity.numberFormat;
      Logger2.info("TAG", " bidSpread : " + bidSpread + ", currentPrice : " + nominal + ",BMP : " + activity.session.isBmpMode());

      // Format the latest price with the received decimal length, falling back to 5.
      int priceLength;
      String priceText = null;
      try {
         priceText = info.getNewValue("PriceLength");
         // A missing or non-numeric "PriceLength" is logged and replaced by 5, so "3" gives 3
         // digits while null or "x" gives 5.
         priceLength = Integer.parseInt(priceText);
      } catch (Exception e) {
         NumberFormat fm = PriceChartActivity.numberFormat;
         ErrorLogger.log(e, ProtocolUtils.builderOf3("PriceLength parseInt fail(value=", priceText, ") is Expcetion: "), "p");
         priceLength = 5;
      }
      String lastPrice = NumberFormatUtils.formatWithDigits(priceLength, nominal, "");

      // A null or empty name leaves the previous text in place; the same rule applies to net and
      // to the formatted price.
      if (stockName != null && !"".equals(stockName)) {
         activity.nameView.setText(stockName);
      }

      if (net != null && !"".equals(net)) {
         String displayNet = PriceChartActivity.formatChange(net);
         activity.changeView.setText(displayNet);
         // The colour depends only on whether the raw net text contains a minus sign anywhere:
         // "-0.25" is shown in opaque red and "0.10" in opaque green.
         activity.changeView.setTextColor(net.toString().indexOf("-") >= 0 ? 0xFFFF0000 : 0xFF00FF00);
      }

      if (lastPrice != null && !"".equals(lastPrice)) {
         if (BaseActivity.debugMode) {
            Logger2.info("TAG", " update move value : " + info.getNewValue("BidSpread"));
         }

         activity.priceView.setText(lastPrice);
         activity.priceChart.lastPrice = lastPrice;

         // An absent or empty spread becomes "0.01"; the value is parsed as a double and turned
         // back into text, so "0.010" becomes "0.01" and "5" becomes "5.0", while a non-numeric
         // value throws NumberFormatException out of this method.
         String bidSpreadValue = info.getNewValue("BidSpread");
         if (bidSpreadValue == null || "".equals(bidSpreadValue)) {
            bidSpreadValue = "0.01";
         }
         activity.priceChart.codeText = "" + Double.parseDouble(bidSpreadValue);
         activity.priceChart.invalidateChart();

         // Highlight a changed price and post a follow-up task after one second.
         if (!lastPrice.equals(activity.priceView.getTag())) {
            activity.priceView.setTag(lastPrice);
            activity.priceView.setTextColor(Color.BLACK);
            activity.priceView.setBackgroundResource(2131231393);
            // The task is posted on a Handler created lazily on first use; a new Handler() binds
            // to the calling thread's Looper, so this branch must run on a thread that has one,
            // and the task runs about 1000 ms later.
            StockInfoUpdateTask clearFlashTask = new StockInfoUpdateTask(this, 5);
            if (activity.handler == null) {
               activity.handler = new Handler();
            }
            activity.handler.postDelayed(clearFlashTask, 1000);
         }
      }
   }

   /**
    * Runs the worker loop and, if an Error escapes, resets the executor's state to 1 under the
    * queue lock before rethrowing; without the reset the state would stay 4 and every later
    * drainQueue would return at once.
    */
   private final void runGuarded() {
      try {
         this.drainQueue();
      } catch (Error error) {
         synchronized (((SequentialExecutor) this.target).queue) {
            ((SequentialExecutor) this.target).state = 1;
         }
         throw error;
      }
   }

   // Runs queued tasks until the queue is empty, then restores the interrupt flag if it was cleared.
   public void drainQueue() {
      // Records whether any task left the thread interrupted, so the flag can be restored once the
      // loop ends.
      boolean isInterrupted = false;
      boolean firstIteration = true;

      try {
         while (true) {
            synchronized (((SequentialExecutor) this.target).queue) {
               // Only the first pass claims the executor: if the state is already 4, another
               // worker holds it and this one returns; otherwise runCount is incremented and the
               // state set to 4, all under the same lock as the check.
               if (firstIteration) {
                  if (((SequentialExecutor) this.target).state == 4) {
                     return;
                  }
                  ++((SequentialExecutor) this.target).runCount;
                  ((SequentialExecutor) this.target).state = 4;
                  firstIteration = false;
               }

               // The task is polled under the lock and kept in payload so toString can report what
               // is running.
               this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll();
               // An empty queue sets the state back to 1 while the lock is still held, so the
               // empty check and the state change form one step for any code locking the same
               // queue.
               if (this.payload == null) {
                  ((SequentialExecutor) this.target).state = 1;
                  return;
               }
            }

            // Thread.interrupted() clears the flag before each task, so an interrupt left by one
            // task does not reach the next; the cleared value is kept and restored in the finally
            // block.
            isInterrupted |= Thread.interrupted();

            // A RuntimeException is logged and the loop goes on to the next task, while an Error
            // propagates up to runGuarded.
            try {
               ((Runnable) this.payload).run();
            } catch (RuntimeException e) {
               SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
            } finally {
               // Cleared whether the task succeeds or fails, so toString never reports a task that
               // has already finished.
               this.payload = null;
            }
         }
      } finally {
         // Restores the interrupt status that was cleared during the loop, so the thread's caller
         // still sees it.
         if (isInterrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }

   /**
    * Dispatches on kind; each branch casts target and payload to the types that job expects and
    * does not check them beforehand.
    */
   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // Kind 0 hands the loaded Typeface (target) to the callback held in the payload
            // holder; a null callback means nothing happens.
            FontCallbackHolder holder = (FontCallbackHolder) this.payload;
            Typeface typeface = (Typeface) this.target;
            SettingsCallback callback = (SettingsCallback) holder.target;
            if (callback != null) {
               callback.onFontLoaded(typeface);
            }
            break;
         }
         case 1:
            ((ConsumerTask) this.payload).accept(this.target);
            break;
         case 2: {
            // Kind 2 reports a login-state message (payload) on the login activity; a null message
            // does nothing, and an empty one is replaced by a string resource in the dialog.
            AccountLoginActivity activity = (AccountLoginActivity) this.target;
            String tag = activity.TAG;
            String message = (String) this.payload;
            if (message != null) {
               activity.onLoginStateChanged();
               AccountSession session = LoginBaseActivity.welcomeInfo;
               // The account name is read before session.reset() below, so the dialog's click
               // action receives the value from before the reset.
               String accountName = session.message;
               if (FontRequestCallback.enabled) {
                  session.reset();
                  String userName = SharedPrefsManager.getMixInstance().getUserName();
                  String password = SharedPrefsManager.getMixInstance().getPassword();
                  // The automatic login runs only when both the stored user name and password are
                  // non-empty.
                  if (!"".equals(userName) && !"".equals(password)) {
                     activity.session.login(userName, password, null);
                  }

                  activity.fillTheFormWithCustomerInfo();
               }

               try {
                  // errorMessage is cleared only after the dialog call returns normally; if the
                  // call throws, the exception is logged as a warning and the old message is kept.
                  CommonUtils.showMessageDialog(activity.topActivity,
                        "".equals(message) ? activity.getResources().getString(2131886630) : message,
                        new ClickListenerAction(this, accountName, 2, false), false, null);
                  Logger2.info(tag, "Clear ErrorMessage=" + AccountLoginActivity.errorMessage);
                  AccountLoginActivity.errorMessage = null;
               } catch (IllegalArgumentException e) {
                  Logger2.warn(tag, "IllegalArgumentException: " + e.toString());
               } catch (Exception e) {
                  Logger2.warn(tag, "Exception: " + e.toString());
               }
            }
            break;
         }
         case 3: {
            // Kind 3 loads a URL into the advertisement WebView after clearing SSL preferences,
            // loading about:blank, clearing history and clearing the view; an empty or null URL
            // shows a generated HTML page that wraps a string resource instead.
            AdvertisementActivity activity = (AdvertisementActivity) this.target;
            String url = (String) this.payload;
            if (url != null && !"".equals(url)) {
               activity.webView.clearSslPreferences();
               activity.webView.loadUrl("about:blank");
               activity.webView.clearHistory();
               activity.webView.clearView();
               activity.webView.loadUrl(url);
            } else {
               StringBuffer buffer = new StringBuffer("<html><head></head><body>");
               buffer.append(activity.getString(2131887034));
               buffer.append("</body></html>");
               activity.webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
               Logger2.info("AdvertisementActivity", "SetWebTextContent: " + buffer);
            }
            break;
         }
         case 4: {
            // Kind 4 loads a non-empty URL into the Olympic activity's WebView, and otherwise asks
            // the activity for its default content.
            OlympicWebViewActivity activity = (OlympicWebViewActivity) this.target;
            String url = (String) this.payload;
            if (url != null && !"".equals(url)) {
               int mode = OlympicWebViewActivity.DEFAULT_MODE;
               activity.webView.loadUrl(url);
            } else {
               int mode = OlympicWebViewActivity.DEFAULT_MODE;
               activity.loadDefault();
            }
            break;
         }
         case 5: {
            // Kind 5 does the same as kind 3 for a BaseWebActivity but skips the clearing steps
            // before loading the URL.
            BaseWebActivity activity = (BaseWebActivity) this.target;
            String url = (String) this.payload;
            if (url != null && !"".equals(url)) {
               activity.webView.loadUrl(url);
            } else {
               StringBuffer buffer = new StringBuffer("<html><head></head><body>");
               buffer.append(activity.getString(2131887034));
               buffer.append("</body></html>");
               activity.webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);
               Logger2.info("J", "SetWebTextContent: " + buffer);
            }
            break;
         }
         case 6: {
            // Kind 6 finishes binding the IPC client (payload) to a service binder (target),
            // holding the client's lock for the whole step.
            MessengerIpcClient client = (MessengerIpcClient) this.payload;
            IBinder service = (IBinder) this.target;
            synchronized (client) {
               if (service == null) {
                  // A null binder fails every pending request through failAll with the given
                  // message.
                  client.failAll("Null service connection");
               } else {
                  try {
                     client.transport = new SoapTransport(service);
                  } catch (RemoteException e) {
                     // If the transport cannot be built, all pending requests fail with the
                     // exception's message and run() returns.
                     client.failAll(e.getMessage());
                     return;
                  }

                  // Only after the transport is set is the state moved to 2 and an IpcTask (kind
                  // 1) submitted to the client's executor.
                  client.state = 2;
                  ((ScheduledExecutorService) client.executorHolder.executor).execute(new IpcTask(client, 1));
               }
            }
            break;
         }
         case 7:
            // Kind 7 times out one IPC request; see timeoutRequest.
            this.timeoutRequest();
            break;
         case 8: {
            // Kind 8 walks index positions up to the map size, using Futures.TypeName_COP[index]
            // as each key, and updates every row holder whose code equals that future's name.
            Map futuresMap = (Map) this.payload;
            for (int index = 0; index < futuresMap.size(); index++) {
               BMPIndexCOPListActivity activity = (BMPIndexCOPListActivity) this.target;
               Futures futures = (Futures) futuresMap.get(Futures.TypeName_COP[index]);
               for (StockRowHolder2 holder : (Vector<StockRowHolder2>) activity.rowHolders) {
                  if (holder.code.equals(futures.getName())) {
                     String cop = futures.getCop();
                     // The COP value is rounded half-up to an integer, with "---" as the fallback
                     // text passed to the formatter, and the name view shows a month label built
                     // from the name and contract month.
                     holder.priceView.setText(NumberFormatUtils.roundHalfUpToInteger(cop, "---"));
                     holder.nameView.setText(IndexCodes.futuresMonthLabel(futures.getName(), futures.getMm()));
                  }
               }

               // The list is invalidated once per key, after that key's matching rows are updated.
               activity.listView.invalidateViews();
            }
            break;
         }
         case 9: {
            // Kind 9 turns one Futures quote (payload) into an IndexEntity for the index activity
            // (target), choosing which values count as the current session and which as the other
            // session's history.
            Futures futures = (Futures) this.payload;
            String name = futures.getName();
            String last = futures.getLast();
            String net = futures.getNet();
            String high = futures.getHigh();
            String low = futures.getLow();
            String open = futures.getOpen();
            String mm = futures.getMm();
            String vol = futures.getVol();
            String prev = futures.getPrev();
            String isHoliday = futures.getIsHoliday();
            String cop = futures.getCop();
            String isCop = futures.getIsCop();
            String isHolidayDesc = futures.getIsHolidayDesc();
            String isVcm = futures.getIsVcm();
            String vcm1 = futures.getVcm1();
            String vcm2 = futures.getVcm2();
            String netPercentage = futures.getNetPercentage();
            String dnIsDaySession = futures.getDnIsDaySession();

            // Values shown for the current session, and the history of the other session.
            String sessionLast;
            String sessionNet;
            String sessionLow;
            String sessionVol;
            String sessionPrev;
            String sessionNetPercentage;
            String sessionIsHoliday;
            String histLast;
            String histOpen;
            String histHigh;
            String histLow;
            String histVol;
            String histPrev;
            String histNet;
            String histNetPercentage;
            String histIsHoliday;
            String histHolidayDesc;
            String histRecDate;
            // "Y": the current fields are the session values and the night history becomes the
            // history block. "N": the day history becomes the session values and the current
            // fields become the history. Any other value: the current fields are used and the
            // whole history block is null.
            if ("Y".equals(dnIsDaySession)) {
               histLast = futures.getDnNightLastHist();
               histOpen = futures.getDnNightOpenHist();
               histHigh = futures.getDnNightHighHist();
               histLow = futures.getDnNightLowHist();
               histVol = futures.getDnNightVolHist();
               histPrev = futures.getDnNightPrevHist();
               histNet = futures.getDnNightNetHist();
               histNetPercentage = futures.getDnNightNetPercentageHist();
               histIsHoliday = futures.getDnNightIsHolidayHist();
               histHolidayDesc = futures.getDnNightIsHolidayDescHist();
               histRecDate = futures.getDnNightRecDateHist();
               sessionIsHoliday = isHoliday;
               sessionVol = vol;
               sessionLast = last;
               sessionNetPercentage = netPercentage;
               sessionNet = net;
               sessionLow = low;
               sessionPrev = prev;
            } else if ("N".equals(dnIsDaySession)) {
               sessionLast = futures.getDnDayLastHist();
               String dayOpen = futures.getDnDayOpenHist();
               String dayHigh = futures.getDnDayHighHist();
               sessionLow = futures.getDnDayLowHist();
               sessionVol = futures.getDnDayVolHist();
               sessionPrev = futures.getDnDayPrevHist();
               sessionNet = futures.getDnDayNetHist();
               sessionNetPercentage = futures.getDnDayNetPercentageHist();
               sessionIsHoliday = futures.getDnDayIsHolidayHist();
               String dayHolidayDesc = futures.getDnDayIsHolidayDescHist();
               histRecDate = futures.getDnRecDateHist();
               histOpen = open;
               histHolidayDesc = isHolidayDesc;
               histNetPercentage = netPercentage;
               histNet = net;
               histHigh = high;
               histVol = vol;
               histLast = last;
               histLow = low;
               histPrev = prev;
               histIsHoliday = isHoliday;
               // In the "N" case, the current high, open and holiday description are replaced by
               // the day-history values, so the entity's high, open and description below come
               // from the day history.
               isHolidayDesc = dayHolidayDesc;
               high = dayHigh;
               open = dayOpen;
            } else {
               sessionPrev = prev;
               sessionIsHoliday = isHoliday;
               sessionLast = last;
               sessionNetPercentage = netPercentage;
               sessionVol = vol;
               sessionNet = net;
               sessionLow = low;
               histHigh = null;
               histPrev = null;
               histIsHoliday = null;
               histVol = null;
               histOpen = null;
               histNet = null;
               histNetPercentage = null;
               histLow = null;
               histLast = null;
               histHolidayDesc = null;
               histRecDate = null;
            }

            // The COP price replaces the session last when isCop is "Y", except for an HK index in
            // an "N" session; for example an HK index with "N" and "Y" keeps the day-history last.
            if ((!IndexCodes.isHkIndex(name) || !"N".equals(dnIsDaySession)) && "Y".equals(isCop)) {
               sessionLast = cop;
            }

            // The entity is built and sent only when both the session last and the net are
            // non-null; otherwise this update changes nothing.
            if (sessionLast != null && sessionNet != null) {
               try {
                  sessionLast = NumberFormatUtils.roundHalfUpToInteger(sessionLast, "");
                  if (!TextUtils.isEmpty(sessionNetPercentage) && !"--".equals(sessionNetPercentage)) {
                     sessionNetPercentage = CommonUtils.formatSignedPercent(sessionNetPercentage);
                  } else {
                     // When no usable percentage is given (empty or "--"), one is computed from
                     // the net change and the previous close.
                     sessionNetPercentage = CommonUtils.calcPercentRatio(sessionNet, sessionPrev);
                  }

                  sessionNet = CommonUtils.formatSignedChange(sessionNet);
                  // From here on this variable holds the formatted volume.
                  sessionPrev = NumberFormatUtils.roundHalfUpToInteger(sessionVol, "---");
               } catch (Exception e) {
                  Logger2.error("IndexActivity", e.toString());
               }

               String highText = NumberFormatUtils.roundHalfUpToInteger(high, "---");
               String lowText = NumberFormatUtils.roundHalfUpToInteger(sessionLow, "---");
               String openText = NumberFormatUtils.roundHalfUpToInteger(open, "---");
               IndexEntity entity = new IndexEntity();

               // History formatting has its own try, so a failure there still leaves the
               // current-session fields below to be filled and sent.
               try {
                  String histLastText = NumberFormatUtils.roundHalfUpToInteger(histLast, "");
                  String histNetText = CommonUtils.formatSignedChange(histNet);
                  String histNetPercentageText = TextUtils.isEmpty(histNetPercentage)
                        ? CommonUtils.calcPercentRatio(histNetText, histPrev)
                        : CommonUtils.formatSignedPercent(histNetPercentage);
                  String histHighText = NumberFormatUtils.roundHalfUpToInteger(histHigh, "---");
                  String histLowText = NumberFormatUtils.roundHalfUpToInteger(histLow, "---");
                  String histOpenText = NumberFormatUtils.roundHalfUpToInteger(histOpen, "---");
                  String histVolText = NumberFormatUtils.roundHalfUpToInteger(histVol, "---");
                  entity.dnIsDaySession = dnIsDaySession;
                  entity.dnNightLast = histLastText;
                  entity.dnNightHigh = histHighText;
                  entity.dnNightLow = histLowText;
                  entity.dnNightOpen = histOpenText;
                  entity.dnNightVol = histVolText;
                  entity.dnNightNet = histNetText;
                  entity.dnNightNetPercentage = histNetPercentageText;
                  entity.dnNightIsHoliday = histIsHoliday;
                  entity.dnNightIsHolidayDesc = histHolidayDesc;
                  entity.dnNightRecDateValue = histRecDate;
               } catch (Exception e) {
                  e.printStackTrace();
               }

               entity.itemAdapter = "FUTURES";
               entity.itemCode = name;
               entity.itemLast = sessionLast;
               entity.itemNet = sessionNet;
               entity.itemHigh = highText;
               entity.itemLow = lowText;
               entity.itemOpen = openText;
               entity.itemPrev = sessionPrev;
               entity.itemMM = mm;
               entity.itemNetPercentage = sessionNetPercentage;
               // A red background needs a net that starts with "-" without ending with it, so
               // "-12" is red while "-" and "--" are not.
               entity.isRedBGColor = sessionNet.startsWith("-") && !sessionNet.endsWith("-");
               entity.itemIsholiday = sessionIsHoliday;
               entity.itemCop = cop;
               entity.itemIscop = isCop;
               entity.itemIsholidayDesc = isHolidayDesc;
               // An AppExecutors instance holds the three VCM values for the entity.
               AppExecutors vcmInfo = new AppExecutors();
               vcmInfo.code = isVcm;
               vcmInfo.name = vcm1;
               vcmInfo.value = vcm2;
               entity.vcmEntity = vcmInfo;
               ((IndexActivity) this.target).dataManager.updateItem(entity);
            }
            break;
         }
         case 10:
            // Kind 10 handles a portfolio monitor response; see handlePortfolioUpdate.
            this.handlePortfolioUpdate();
            break;
         case 11:
            // Kinds 11 to 17 all forward a PortfolioItem to
            // PortfolioActivity.onBookmarkItemUpdate, differing only in the callback type target
            // is cast to in order to reach its activity.
            PortfolioActivity.onBookmarkItemUpdate(((SseaStockCallback) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 12:
            PortfolioActivity.onBookmarkItemUpdate(((FuturesCallback) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 13:
            PortfolioActivity.onBookmarkItemUpdate(((PortfolioHolder) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 14:
            PortfolioActivity.onBookmarkItemUpdate(((SseaStockCallback) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 15:
            PortfolioActivity.onBookmarkItemUpdate(((OilQuoteListener) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 16:
            PortfolioActivity.onBookmarkItemUpdate(((FuturesCallback) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 17:
            PortfolioActivity.onBookmarkItemUpdate(((PortfolioHolder) this.target).activity, (PortfolioItem) this.payload);
            break;
         case 18: {
            // Kind 18 applies a connection result (payload) to a pending request (target), but
            // only while the registry still holds an entry for the request's key; with no entry
            // nothing happens.
            ConnectionResult result = (ConnectionResult) this.payload;
            SoapRequestManager request = (SoapRequestManager) this.target;
            ClientBroker broker = (ClientBroker) request.data;
            ConnectionEntry entry = (ConnectionEntry) ((ConnectionRegistry) request.host).connections.get((ConnectionKey) request.lock);
            if (entry != null) {
               // Status 0 counts as success: the request is marked started and the broker is
               // connected with the request's account and scopes, or, if the broker is not yet
               // connected, with a null account and the broker's own scopes.
               if (result.statusCode == 0) {
                  request.started = true;
                  if (broker.isConnected()) {
                     if (request.started) {
                        ResolvedAccount account = (ResolvedAccount) request.task;
                        if (account != null) {
                           broker.connect(account, (Set) request.extra);
                        }
                     }
                  } else {
                     try {
                        broker.connect(null, broker.buildScopes());
                     } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        broker.fail("Failed to get service from broker.");
                        entry.onConnectionResult(new ConnectionResult(10), null);
                     }
                  }
               } else {
                  // Any non-zero status is passed unchanged to the entry.
                  entry.onConnectionResult(result, null);
               }
            }
            break;
         }
         case 19: {
            // Kind 19 loads the payload URL only if the message record activity's WebView exists.
            WebView view = ((C2DMMessageRecordListActivity) this.target).webView;
            if (view != null) {
               view.loadUrl((String) this.payload);
            }
            break;
         }
         case 20: {
            // Kind 20 loads a non-empty URL through the controller's WebView, and otherwise falls
            // back to the controller's default content.
            OlympicWebController controller = (OlympicWebController) this.target;
            String url = (String) this.payload;
            if (url != null && !"".equals(url)) {
               controller.webView.loadUrl(url);
            } else {
               controller.loadDefault();
            }
            break;
         }
         case 21: {
            // Kind 21 looks up the DataBean keyed by the payload text and scrolls the list to its
            // sortOrder; a missing bean or a sortOrder of -1 leaves the list where it is.
            CommodityActivity activity = (CommodityActivity) this.target;
            DataBean bean = (DataBean) activity.desiredTextMonitor.get((String) this.payload);
            if (bean != null) {
               int sortOrder = bean.sortOrder;
               if (sortOrder != -1) {
                  activity.mListView.setSelection(sortOrder);
               }
            }
            break;
         }
         case 22: {
            // Kind 22 turns raw rows (payload, each a String[]) into "###"-joined lines whose
            // format depends on marketType, then rebuilds the list from lines that split into 3 or
            // 4 parts.
            InstantMarketContextActivity activity = (InstantMarketContextActivity) this.target;
            ArrayList rows = (ArrayList) this.payload;
            int marketType = activity.marketType;
            activity.labelNames = new String[rows.size()];
            int rowCount = rows.size();
            for (int r = 0; r < rowCount; r++) {
               String[] row = (String[]) rows.get(r);
               // Market types 3, 5 and 6 take the label from the first column.
               activity.labelNames[r] = row[marketType != 3 && marketType != 5 && marketType != 6 ? 1 : 0];
            }

            // Any marketType outside 0 to 6 leaves this array full of nulls, so no row is added
            // later, yet the list is still cleared and gets its placeholder.
            String[] lines = new String[rows.size()];
            switch (marketType) {
               case 0:
               case 2: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     String[] row = (String[]) rows.get(r);
                     if (row != null && row.length >= 1) {
                        StringBuffer buffer = new StringBuffer();
                        String first = row[0];
                        // Text longer than 10 characters loses its first 10, and the trimmed rest
                        // is cut to 5: "ABCDEFGHIJ KLMNOP" gives "KLMNO". Text of 10 characters or
                        // fewer is trimmed and cut to its first 5.
                        String trimmed = first.substring(first.length() > 10 ? 10 : 0).trim();
                        buffer.append(trimmed.substring(0, trimmed.length() >= 5 ? 5 : trimmed.length()));
                        int length = row.length;
                        for (int col = 1; col < length; col++) {
                           if (col == 1) {
                              buffer.append("###");
                              // Column 1 is parsed as an int and zero-padded to five digits, so
                              // "5" becomes "00005"; a non-numeric value throws out of run().
                              buffer.append(String.format("%05d", Integer.valueOf(Integer.parseInt(row[col]))));
                           } else {
                              buffer.append("###");
                              String value = row[col];
                              if (value == null) {
                                 value = "";
                              }
                              buffer.append(value);
                           }
                        }
                        lines[r] = buffer.toString();
                     }
                  }
                  break;
               }
               case 1: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     String[] row = (String[]) rows.get(r);
                     if (row != null && row.length >= 1) {
                        String first = row[0];
                        // Market type 1 keeps at most the first 10 characters of column 0 without
                        // trimming, then formats the other columns as in types 0 and 2.
                        StringBuffer buffer = new StringBuffer(first.substring(0, first.length() > 10 ? 10 : row[0].length()));
                        int length = row.length;
                        for (int col = 1; col < length; col++) {
                           if (col == 1) {
                              buffer.append("###");
                              buffer.append(String.format("%05d", Integer.valueOf(Integer.parseInt(row[col]))));
                           } else {
                              buffer.append("###");
                              String value = row[col];
                              if (value == null) {
                                 value = "";
                              }
                              buffer.append(value);
                           }
                        }
                        lines[r] = buffer.toString();
                     }
                  }
                  break;
               }
               case 3: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     String[] row = (String[]) rows.get(r);
                     if (row != null && row.length >= 1) {
                        // In market type 3, column 0 is the one padded to five digits.
                        StringBuffer buffer = new StringBuffer(String.format("%05d", Integer.valueOf(Integer.parseInt(row[0]))));
                        int length = row.length;
                        for (int col = 1; col < length; col++) {
                           try {
                              // Column 3 holds a date; keep it as "dd/MM" taken from its month-day part.
                              if (col == 3 && row[col].length() >= 10) {
                                 String trimmed = row[col].trim();
                                 // Characters 5 to 9 of the trimmed text are taken and their two
                                 // ends swapped around a slash: "abcdefghij" gives datePart
                                 // "fghij" and then "ij/fg".
                                 String datePart = trimmed.substring(5, 10);
                                 row[col] = new StringBuilder().append(datePart.substring(3, 5)).append("/").append(datePart.substring(0, 2)).toString();
                              }

                              // Column 2 holds a 1-based state index.
                              if (col == 2) {
                                 // "1" maps to tabLabels[0]. Zero, negative or
                                 // past-the-end values give "", and a non-numeric value is blanked
                                 // by the catch below.
                                 if (Integer.parseInt(row[col], 10) - 1 < activity.tabLabels.length
                                       && Integer.parseInt(row[col], 10) - 1 >= 0) {
                                    // "1" maps to tabLabels[0]. Zero, negative or past-the-end
                                    // values give "", and a non-numeric value is blanked by the
                                    // catch below.
                                    row[col] = activity.tabLabels[Integer.parseInt(row[col], 10) - 1];
                                 } else {
                                    row[col] = "";
                                 }
                              }
                           } catch (NumberFormatException e) {
                              row[col] = "";
                              e.printStackTrace();
                           }
                        }

                        // Columns 2 and 3 swap places in the output.
                        for (int col = 1; col < length; col++) {
                           String value = row[col];
                           if (value == null) {
                              value = "";
                           }
                           if (col == 2) {
                              value = row[3];
                           }
                           if (col == 3) {
                              value = row[2];
                           }
                           if (col <= 2) {
                              buffer.append("###");
                              buffer.append(value);
                           } else {
                              buffer.append(value);
                           }
                        }
                        lines[r] = buffer.toString();
                     }
                  }
                  break;
               }
               case 4: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     String[] row = (String[]) rows.get(r);
                     if (row != null && row.length >= 1) {
                        // Market type 4 cuts column 0 to 10 characters, pads column 1 to five
                        // digits, and appends every later column after its own "###".
                        String first = row[0].length() > 10 ? row[0].substring(0, 10) : row[0];
                        StringBuffer buffer = new StringBuffer(first);
                        buffer.append("###");
                        buffer.append(String.format("%05d", Integer.valueOf(Integer.parseInt(row[1]))));
                        int length = row.length;
                        for (int col = 2; col < length; col++) {
                           buffer.append("###");
                           String value = row[col];
                           if (value == null) {
                              value = "";
                           }
                           buffer.append(value);
                        }
                        lines[r] = buffer.toString();
                     }
                  }
                  break;
               }
               case 5: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     try {
                        String[] row = (String[]) rows.get(r);
                        if (row == null || row.length < 1) {
                           continue;
                        }
                        // Each row in market type 5 has its own try, so a bad row is logged and
                        // leaves its line null while the other rows are still built.
                        StringBuffer buffer = new StringBuffer(String.format("%05d", Integer.valueOf(Integer.parseInt(row[0]))));
                        int length = row.length;
                        for (int col = 1; col < length; col++) {
                           try {
                              // The second-to-last column is reformatted the same way as the date
                              // column in type 3, and the last column is a 1-based state index.
                              if (col == length - 2) {
                                 // Second-to-last column holds a date; keep it as "dd/MM".
                                 if (row[col].length() >= 10) {
                                    String trimmed = row[col].trim();
                                    String datePart = trimmed.substring(5, 10);
                                    row[col] = new StringBuilder().append(datePart.substring(3, 5)).append("/").append(datePart.substring(0, 2)).toString();
                                 }
                              } else if (col == length - 1) {
                                 // Last column holds a 1-based state index.
                                 if (Integer.parseInt(row[col], 10) - 1 < activity.tabLabels.length) {
                                    int stateIndex = Integer.parseInt(row[col], 10) - 1;
                                    if (stateIndex >= 0 && stateIndex <= 3) {
                                       row[col] = activity.tabLabels[stateIndex];
                                    } else {
                                       row[col] = "";
                                    }
                                 }
                              }
                           } catch (NumberFormatException e) {
                              row[col] = "";
                              e.printStackTrace();
                           }

                           buffer.append("###");
                           String value = row[col];
                           if (value == null) {
                              value = "";
                           }
                           buffer.append(value);
                        }
                        lines[r] = buffer.toString();
                     } catch (Exception e) {
                        Logger2.error("InstantMarketContextActivity", "Foreach Exception: " + e.toString());
                        e.printStackTrace();
                     }
                  }
                  break;
               }
               case 6: {
                  lines = new String[rows.size()];
                  int count = rows.size();
                  for (int r = 0; r < count; r++) {
                     String[] row = (String[]) rows.get(r);
                     if (row != null && row.length >= 1) {
                        // Market type 6 inserts the activity's title as the second field, right
                        // after the padded code.
                        StringBuffer buffer = new StringBuffer(String.format("%05d", Integer.valueOf(Integer.parseInt(row[0]))));
                        buffer.append("###");
                        buffer.append(activity.title);
                        int length = row.length;
                        for (int col = 1; col < length; col++) {
                           buffer.append("###");
                           String value = row[col];
                           buffer.append(value == null ? "" : value);
                        }
                        lines[r] = buffer.toString();
                     }
                  }
                  break;
               }
               default:
                  break;
            }

            // The array length equals the number of rows, so this branch runs whenever there was
            // at least one row.
            if (lines.length >= 1) {
               activity.items.clear();
               int length = lines.length;
               // Row ids start at 90000 and increase only for accepted lines, so the ids stay
               // consecutive even when some lines are dropped.
               int rowId = 90000;
               for (int n = 0; n < length; n++) {
                  String line = lines[n];
                  if (line != null) {
                     Logger2.info("InstantMarketContextActivity", "ITEM: ".concat(line));
                     String[] parts = line.split("###");
                     // Lines that split into anything other than 3 or 4 parts are left out; with 4
                     // parts, the last two are joined with no separator into the price text.
                     if (parts.length == 3 || parts.length == 4) {
                        TradeRowHolder holder = new TradeRowHolder();
                        holder.codeText = new TextView(activity);
                        holder.priceText = new TextView(activity);
                        holder.nameText = new TextView(activity);
                        holder.volume = rowId++;
                        holder.codeText.setText(parts[0]);
                        holder.nameText.setText(parts[1]);
                        holder.priceText.setText(parts.length == 3 ? parts[2] : parts[2] + parts[3]);
                        activity.items.add(holder);
                     }
                  }
               }

               // The placeholder item is added after the real rows, and only then is the adapter
               // notified.
               activity.addPlaceholderItem();
               activity.adapter.notifyDataSetChanged();
               activity.listView.postInvalidate();
            } else if (activity.adapter != null) {
               activity.items.clear();
               activity.addPlaceholderItem();
               activity.adapter.notifyDataSetChanged();
               activity.listView.postInvalidate();
            }
            break;
         }
         case 23: {
            // Kinds 23, 24, 26 and 27 load the payload URL into their activity's WebView when that
            // view is not null.
            MoreVCMRecordActivity activity = (MoreVCMRecordActivity) this.target;
            int flag = MoreVCMRecordActivity.defaultFlag;
            WebView view = activity.webView;
            if (view != null) {
               view.loadUrl((String) this.payload);
            }
            break;
         }
         case 24: {
            NewStockIPOActivity activity = (NewStockIPOActivity) this.target;
            int defaultIndex = NewStockIPOActivity.DEFAULT_INDEX;
            WebView view = activity.webView;
            if (view != null) {
               view.loadUrl((String) this.payload);
            }
            break;
         }
         case 25:
            // Kind 25 applies a streaming price update; see updatePriceChart.
            this.updatePriceChart();
            break;
         case 26: {
            StockChiNameActivity activity = (StockChiNameActivity) this.target;
            int defaultCode = StockChiNameActivity.defaultCode;
            WebView view = activity.webView;
            if (view != null) {
               view.loadUrl((String) this.payload);
            }
            break;
         }
         case 27: {
            StockTradeTickerAnalysisActivity activity = (StockTradeTickerAnalysisActivity) this.target;
            int defaultTab = StockTradeTickerAnalysisActivity.DEFAULT_TAB_INDEX;
            WebView view = activity.webView;
            if (view != null) {
               view.loadUrl((String) this.payload);
            }
            break;
         }
         case 28:
            // Kind 28 is the SequentialExecutor worker; see runGuarded and drainQueue.
            this.runGuarded();
            break;
         default: {
            // Any other kind passes the payload Throwable to the forwarder's observer, and the
            // finally block disposes the holder even when onError throws.
            ErrorForwarder forwarder = (ErrorForwarder) this.target;
            CloseableHolder holder = forwarder.holder;
            try {
               forwarder.observer.onError((Throwable) this.payload);
            } finally {
               holder.dispose();
            }
         }
      }
   }

   /**
    * For the executor worker, this describes the task currently running or, when none is, the
    * executor's state; every other kind uses Object's default text.
    */
   @Override
   public String toString() {
      String text;
      switch (this.kind) {
         case 28:
            Runnable running = (Runnable) this.payload;
            if (running != null) {
               StringBuilder builder = new StringBuilder("SequentialExecutorWorker{running=");
               text = builder.append(running).append("}").toString();
            } else {
               // States 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other value prints as
               // "state=null".
               int state = ((SequentialExecutor) this.target).state;
               if (state == 1) {
                  text = "SequentialExecutorWorker{state=IDLE}";
               } else if (state == 2) {
                  text = "SequentialExecutorWorker{state=QUEUING}";
               } else if (state == 3) {
                  text = "SequentialExecutorWorker{state=QUEUED}";
               } else if (state == 4) {
                  text = "SequentialExecutorWorker{state=RUNNING}";
               } else {
                  text = "SequentialExecutorWorker{state=null}";
               }
            }
            break;
         default:
            text = super.toString();
      }

      return text;
   }
}
