/*
 * Builds a stock quote request URL and turns the response into a StockQuote wrapped in a
 * StockDetailResult. setRequestUrl must run before fetchStockDetail, because the fetch passes
 * requestUrl to a_2.p and reads each field by passing the returned buffer and a tag name to a_2.a.
 * Bid and ask are skipped when excludeBidAsk is set. The result status comes from the Status and
 * STOCK_CODE tags, and any exception during the fetch is logged and yields null.
 */
package app.trade;

import android.content.Context;
import android.support.v4.media.session.a_2;

import cc.quarovo.tdstock.R;
import logging.ErrorLogger;
import logging.Logger2;
import app.order.StockQuote;
import app.util.NumberFormatUtils;

import java.io.IOException;

/**
 * Fetches a stock quote for the trading screen.
 */
public final class TradeGetStockQuoteTask extends StockDetailQuoter {

    public TradeGetStockQuoteTask(Context context) {
        super(context);
    }

    @Override
    public final StockDetailResult fetchStockDetail() {
        try {
            StringBuffer xmlResponse = a_2.p(requestUrl);
            String qStatus = a_2.a(xmlResponse, "Status");
            String qError = a_2.a(xmlResponse, "ErrorMessage");
            String qStockcode = a_2.a(xmlResponse, "STOCK_CODE");
            // Only the two names are trimmed; the other fields keep any surrounding whitespace.
            String qScName = a_2.a(xmlResponse, "SCHI_NAME").trim();
            String qEnName = a_2.a(xmlResponse, "SENG_NAME").trim();
            String qNominal = a_2.a(xmlResponse, "NOMINAL");
            String qBidP = "";
            String qAskP = "";
            // Bid and ask are read only when this flag is not set; otherwise both stay empty strings.
            if (!excludeBidAsk) {
                String rawBid = a_2.a(xmlResponse, "BID_PRICE");
                String rawAsk = a_2.a(xmlResponse, "ASK_PRICE");
                qBidP = NumberFormatUtils.orZero(rawBid);
                qAskP = NumberFormatUtils.orZero(rawAsk);
            }
            String qLotsize = a_2.a(xmlResponse, "LOT_SIZE");
            String qCcode = a_2.a(xmlResponse, "CURRENCY_CODE");
            String qLastClose = a_2.a(xmlResponse, "PREV_CLOSE_PRICE");

            String bidSpread = a_2.a(xmlResponse, "BidSpread");

            Logger2.logInfo("TradeGetStockQuote", "BidSpread=>" + bidSpread + ",if =null,app hardcode default=0.01");
            bidSpread = NumberFormatUtils.orDefaultTick(bidSpread);

            String strBidSpreadTableCode = a_2.a(xmlResponse, "SpreadTableCode");

            String paddedStockcode = qStockcode;
            // Only a non-empty code is padded; an empty code stays empty and later selects status
            // "-2" when Status is also empty.
            if (!qStockcode.equals("")) {
                paddedStockcode = NumberFormatUtils.padStockCode(qStockcode);
            }
            StockQuote quoteItem = new StockQuote(paddedStockcode, qScName, qEnName);
            quoteItem.setPreviousClose(qLastClose);
            boolean bPriceExtLogic = true;
            // update always receives true as its fourth argument here.
            quoteItem.update(qNominal, qBidP, qAskP, bPriceExtLogic);
            quoteItem.setVolume(qLotsize);
            // CURRENCY_CODE is stored in quoteItem.open, while quoteItem.currency below receives
            // the spread table code; code that reads these fields must follow this mapping.
            quoteItem.open=qCcode;
            try {
                // The spread goes through a double and back, so "0.010" becomes "0.01"; a
                // non-numeric value is only logged and setDecimals is not called.
                quoteItem.setDecimals(String.valueOf(Double.parseDouble(bidSpread)));
            } catch (Exception parseEx) {
                Logger2.logError("TradeGetStockQuote", "BidSpread parse: " + parseEx.toString());
            }
            quoteItem.currency = strBidSpreadTableCode;
            String retStatus;
            String retError;
            // Empty Status and empty code give "-2" with the server error, or the localized
            // not-exists text when that error is also empty; empty Status with a code gives "0"; a
            // non-empty Status passes through with its error unchanged.
            if (qStatus.equals(""))
                if (qStockcode.equals("")) {
                    retStatus = "-2";
                    retError = qError.equals("") ?
                            appContext.getResources().getString(R.string.str_stock_not_exists) : qError;
                } else {
                    retStatus = "0";
                    retError = qError;
                }
            else {
                retStatus = qStatus;
                retError = qError;
            }
            Logger2.logInfo("TradeGetStockQuote", "SendDataSub: Status=" + retStatus);
            // The StockQuote is returned even for status "-2", built from the empty fields.
            return new StockDetailResult(retStatus, retError, quoteItem);
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.logError("TradeGetStockQuote", "SendDataSub=>IOException: " + e.toString());
            // Callers must handle a null result, which stands for any I/O failure.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e, new StringBuilder("SendDataSub=>Exception: "), "TradeGetStockQuote");
            // Any other exception is logged with its trace and also yields null.
            return null;
        }
    }

    @Override
    public final void setRequestUrl(String stockCode, String account, String token) {
        // When any argument is null the URL is cleared, but lastStockCode is still overwritten
        // below, possibly with null.
        if (stockCode == null || account == null || token == null) {
            this.requestUrl = null;
        } else if (SessionManager.useSseaQuoteApi) {
            this.requestUrl = SessionManager.buildSseaStockUrl(stockCode, account, token);
        } else {
            String bidStr = SessionManager.getSessionToken();
            String quoteHost = SessionManager.getQuoteHost();
            // Values are concatenated without URL encoding, so they must already be valid in a
            // query string; the jckey, bidask and detail flags are always sent.
            this.requestUrl = "https://" + quoteHost + "/stock/stockprice4trading.do?stockcode=" + stockCode + "&account=" + account + "&token=" + token + "&jckey=1&bidask=1&detail=all&securitiestradingaccount=" + bidStr;
        }
        this.lastStockCode = stockCode;
        boolean secondaryMode = SessionManager.isSecondaryMode;
    }
}
