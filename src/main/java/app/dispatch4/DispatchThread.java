package app.dispatch4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import app.base.MessageDispatcher;
import app.chart.TimeDataLoader;
import logging.Logger2;
import app.net.SoapTransport;
import app.portfolio.TradeRequest;
import app.trade.PortfolioResult;
import app.trade.SessionManager;
import app.http.ResponseData;
import app.stock.StockInfoClickListener;
import app.stock.StockUpdateListener;
import app.stock.StreamingStockFragment;

import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;
import cc.quarovo.tdstock.activity.groups.more.Top20Activity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.utils.Futures;

import app.holder.TaggedHolder;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A short-lived thread that hands a piece of work to the screen that owns it, so that the
 * caller's thread (a stream callback or an HTTP callback) returns at once. The kind says whose
 * work it is:
 * 0 commodity update, 1 metal update, 2 top-20 update, 3 A-share stock panel, 4 A-share screen,
 * 6 trade ticker of the streaming quote, 10 intraday chart reload: the runnable is posted to the
 * owner's UI handler;
 * 5 futures snapshot of the stock screen: each HSI contract in the answer is drawn;
 * 7 trading hint, 8 status label: the runnable hides / restores the view after a pause;
 * 9 the trading account's portfolio report (a CustomerPortfolio TradeRequest; work is its page):
 * the answer goes to the request's finder, what=1 with a PortfolioResult, what=0 on a failure.
 */
public final class DispatchThread extends Thread {
    /** How long the trading hint stays on screen. */
    public static final long HINT_DELAY_MS = 5000L;
    /** How long a status label shows its message before its text is restored. */
    public static final long LABEL_DELAY_MS = 2000L;

    public final int kind;
    public final Object owner;
    public final Object work;

    public DispatchThread(int kind, Object owner, Object work) {
        this.kind = kind;
        this.owner = owner;
        this.work = work;
    }

    /** For the timed view updates (kinds 7 and 8): the handler or view, and what to run on it. */
    public DispatchThread(Object target, Runnable action, int kind) {
        this(kind, target, action);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                post(((CommodityActivity) ((TaggedHolder) owner).payload).handler);
                break;
            case 1:
                post(((MetalActivity) owner).handler);
                break;
            case 2:
                post(((Top20Activity) owner).handler);
                break;
            case 3:
                post(((StockInfoClickListener) owner).activity.handler);
                break;
            case 4:
                post(((AShareCurrentStockInfoActivity) owner).handler);
                break;
            case 5:
                postFutures((StockUpdateListener) owner, (ResponseData) work);
                break;
            case 6:
                post(((StreamingStockFragment) owner).handler);
                break;
            case 7:
                SystemClock.sleep(HINT_DELAY_MS);
                post((Handler) owner);
                break;
            case 8:
                SystemClock.sleep(LABEL_DELAY_MS);
                ((View) owner).post((Runnable) work);
                break;
            case 9:
                fetchCustomerPortfolio((TradeRequest) owner);
                break;
            case 10:
                ((TimeDataLoader) owner).timeView.post((Runnable) work);
                break;
            default:
                break;
        }
    }

    private void post(Handler handler) {
        // A screen that has gone (no handler) drops the work.
        if (handler != null) {
            handler.post((Runnable) work);
        }
    }

    /** As the other trading calls: under the session's lock, with its sequence number and session key. */
    private static void fetchCustomerPortfolio(TradeRequest request) {
        Message message = new Message();
        synchronized (SessionManager.syncLock) {
            try {
                SoapObject soap = (SoapObject) request.request;
                if (request.canceled) {
                    // secondary mode has no broker session: an empty report
                    PortfolioResult empty = new PortfolioResult();
                    empty.statusCode = "0";
                    empty.message = "";
                    empty.html = "";
                    message.obj = empty;
                } else {
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                    soap.addProperty("SeqNo", Integer.valueOf(SessionManager.nextCounter()));
                    soap.addProperty("Timestamp", SessionManager.buildTimestampToken() + "," + SessionManager.sessionKey);
                    envelope.setOutputSoapObject(soap);
                    new SoapTransport((Context) request.eventListener, "https://trading.example/dbb_admin/mango/", 3, false).call("MangoServiceSoap", envelope);
                    SoapObject answer = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("CustomerPortfolioResult");
                    PortfolioResult result = new PortfolioResult();
                    result.statusCode = SessionManager.getSoapProperty(answer, "TradeGetCustomerPortfolio", "StatusCode");
                    result.message = SessionManager.getSoapProperty(answer, "TradeGetCustomerPortfolio", "Message");
                    result.html = SessionManager.getSoapProperty(answer, "TradeGetCustomerPortfolio", "HTML");
                    message.obj = result;
                }
                message.what = 1;
            } catch (Exception e) {
                Logger2.error("TradeGetCustomerPortfolio", "SendData=>Exception: " + e);
                message.what = 0;
            }
        }
        Handler handler = (MessageDispatcher) request.finder;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private static void postFutures(StockUpdateListener listener, ResponseData response) {
        final CurrentStockInfoActivity activity = listener.activity;
        if (response == null || activity.handler == null) {
            return;
        }
        for (Object entry : response.map.entrySet()) {
            final String item = (String) ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            if (!(value instanceof Futures)) {
                continue;
            }
            final Futures futures = (Futures) value;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.updateFutures(item, futures.getLast(), futures.getNet(),
                            "Y".equals(futures.getIsCop()), "Y".equals(futures.getIsVcm()));
                }
            });
        }
    }
}
