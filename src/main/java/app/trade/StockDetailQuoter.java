/*
 * Fetches one stock's trading detail and reports the outcome through a message dispatcher. A
 * caller sets the URL with setRequestUrl and then calls startFetch, which stores the flags and
 * callback and starts a TradeRequestThread on this object. fetchStockDetail does the blocking read
 * and builds a StockDetailResult, and notifyResult turns an outcome into a Message. release drops
 * the dispatcher and URL, after which notifyResult sends nothing.
 */
package app.trade;

import android.content.Context;
import android.os.Message;

import java.io.IOException;

import app.async.TradeRequestThread;
import app.base.MessageDispatcher;
import logging.Logger2;
import logging.ErrorLogger;
import app.order.StockQuote;
import app.util.NumberFormatUtils;

public class StockDetailQuoter {
  public final Context appContext;
  public boolean forceRefresh;
  public boolean excludeBidAsk;
  /**
   * Set to null by release; notifyResult checks it before sending.
   */
  public MessageDispatcher handler;
  public String lastStockCode;
  /**
   * Null until setRequestUrl builds it, and null again after release or when setRequestUrl gets a
   * null argument.
   */
  public String requestUrl;
  public StockDetailCallback callback;

  public StockDetailQuoter(Context context) {
    forceRefresh = false;
    excludeBidAsk = false;
    appContext = context;
    lastStockCode = null;
    requestUrl = null;
    handler = new MessageDispatcher(this, 14);
  }

  public final void release() {
    handler = null;
    requestUrl = null;
    Logger2.verbose("TradeGetStockDetailQuote", "We have no reference anymore");
  }

  /**
   * Blocking read of requestUrl. Any exception, including IOException, is logged and yields null,
   * so callers must treat null as a failed fetch. Each value is read by field name from the
   * response buffer.
   */
  public StockDetailResult fetchStockDetail() {
    StockQuote quote;
    String status;
    String message;
    StockDetailResult result;
    Logger2.verbose("TradeGetStockDetailQuote", "SendDataSub(" + lastStockCode + ")");
    try {
      StringBuffer stringBuffer = android.support.v4.media.session.a_2.p(requestUrl);
      String status2 = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "Status"
      );
      String message2 = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "ErrorMessage"
      );
      String stockCode = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "STOCK_CODE"
      );
      String chiName = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "SCHI_NAME"
      ).trim();
      String engName = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "SENG_NAME"
      ).trim();
      String nominal = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "NOMINAL"
      );
      String buyPrice = "";
      String sellPrice = "";
      // With excludeBidAsk set, bid and ask are not read and stay empty strings.
      if (!excludeBidAsk) {
        buyPrice = android.support.v4.media.session.a_2.a(stringBuffer, "BID_PRICE");
        sellPrice = android.support.v4.media.session.a_2.a(stringBuffer, "ASK_PRICE");
        buyPrice = NumberFormatUtils.orZero(buyPrice);
        sellPrice = NumberFormatUtils.orZero(sellPrice);
      }

      String lotSize = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "LOT_SIZE"
      );
      String currency = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "CURRENCY_CODE"
      );
      String prevClose = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "PREV_CLOSE_PRICE"
      );
      String bidSpread = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "BidSpread"
      );
      Logger2.verbose("TradeGetStockDetailQuote", "BidSpread=>" + bidSpread + ",if =null,app hardcode default=0.01");
      bidSpread = NumberFormatUtils.orDefaultTick(bidSpread);
      String spreadTableCode = android.support.v4.media.session.a_2.a(
        stringBuffer,
        "SpreadTableCode"
      );
      // Only a non-empty code is padded, so an empty code stays empty for the status check below.
      if (!stockCode.equals("")) {
        stockCode = NumberFormatUtils.padStockCode(stockCode);
      }

      quote = new StockQuote(stockCode, chiName, engName);
      quote.setPreviousClose(prevClose);
      quote.setPrices(nominal, buyPrice, sellPrice, true);
      quote.setLotSize(lotSize);
      quote.setVolume(lotSize);
      quote.open = currency;
      // A spread that does not parse is only logged, and the quote is still returned without that
      // spread applied.
      try {
        double spreadValue = Double.parseDouble(bidSpread);
        quote.setSpread(String.valueOf(spreadValue));
        quote.setDecimals(String.valueOf(spreadValue));
      } catch (Exception ex) {
        Logger2.error("TradeGetStockDetailQuote", "BidSpread parse: " + ex.toString());
      }
      quote.spreadTableCode = spreadTableCode;
      status = status2;
      message = message2;
      // An empty Status is derived. With no stock code it becomes "-2", taking a resource message
      // when ErrorMessage is also empty; with a code such as "5" it becomes "0". A non-empty
      // Status such as "E1" is kept as sent.
      if (status.equals("")) {
        if (stockCode.equals("")) {
          status = "-2";
          if (message.equals("")) {
            message = appContext.getResources().getString(2131886088);
          }
        } else {
          status = "0";
        }
      }

      Logger2.verbose("TradeGetStockDetailQuote", "SendDataSub: Status=" + status);
    } catch (IOException ex2) {
      ex2.printStackTrace();
      Logger2.error("TradeGetStockDetailQuote", "SendDataSub=>IOException: " + ex2.toString());
      return null;
    } catch (Exception ex3) {
      ex3.printStackTrace();
      ErrorLogger.logError(ex3, new StringBuilder("SendDataSub=>Exception: "), "TradeGetStockDetailQuote");
      return null;
    }

    result = new StockDetailResult(status, message, quote);
    return result;
  }

  public final void startFetch(boolean forceRefresh, boolean excludeBidAsk, StockDetailCallback callback) {
    // The fields are assigned before Thread.start, so the new thread sees them.
    this.forceRefresh = forceRefresh;
    this.excludeBidAsk = excludeBidAsk;
    this.callback = callback;
    Thread thread = new TradeRequestThread(this, 17);
    thread.setName("TradeGetStockDetailQuote");
    thread.start();
  }

  public void setRequestUrl(String stockCode, String account, String token) {
    // Any null argument clears the URL but still records the stock code. Otherwise the SSEA URL is
    // used when SessionManager.useSseaQuoteApi is set, and the default URL adds the session token,
    // which is "" when not logged in.
    if (stockCode == null || account == null || token == null) {
      requestUrl = null;
      lastStockCode = stockCode;
      return;
    }
    if (SessionManager.useSseaQuoteApi) {
      requestUrl = SessionManager.buildSseaStockUrl(stockCode, account, token);
      lastStockCode = stockCode;
      return;
    }
    String sessionToken = SessionManager.getSessionToken();
    String host = SessionManager.getQuoteHost();
    requestUrl = "https://" + host + "/stock/stockprice4trading.do?stockcode=" + stockCode + "&detail=all&account=" + account + "&token=" + token + "&jckey=1&bidask=1&securitiestradingaccount=" + sessionToken;
    lastStockCode = stockCode;
  }

  /**
   * Success sends what 1 with the result as obj; failure sends what 0 with no obj. The handler is
   * read once into a local, so a release in between cannot cause a NullPointerException.
   */
  public final void notifyResult(boolean isSuccess, StockDetailResult result) {
    MessageDispatcher currentHandler = handler;
    if (currentHandler == null) {
      return;
    }
    Message msg = new Message();
    if (!isSuccess) {
      msg.what = 0;
    } else {
      msg.what = 1;
      msg.obj = result;
    }
    currentHandler.sendMessage(msg);
  }
}
