/*
 * Shows the user's bookmarked quotes as a live portfolio list and keeps each row current from
 * streamed and polled market data. onCreate builds the list, its adapter over portfolioItems and
 * the buttons; onResume and resetSession decide whether the page came from a two-code sector tag
 * or is the plain portfolio, then fetch sector or bookmark data over HTTP. subscribeAllForBookmark
 * splits the bookmark codes by market, queues one SubscriptionItems per market into three parallel
 * lists and subscribes them in one batch, while oil, the USD index, SSEA stocks and some futures
 * are fetched over HTTP. Streamed updates reach onItemUpdate, which routes them by subscription
 * name; the quote handlers built here turn each quote into a PortfolioItem for a
 * PortfolioRefreshTask on a RequestThread. They drop a quote while isBusy is set or when
 * isNotBookmarked returns false, and most also skip it while the activity is in the background.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.RequestThread;
import app.base.ProtocolUtils;

import app.http.HttpRequestHelper;

import app.error.AppConfig;
import app.error.QuotaPooling;
import app.error.SubscriptionItems;

import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import app.ui.LoginBaseActivity;

import app.monitor.portfolio.ConnectionRunnable;
import app.monitor.portfolio.DiaryClickListener;
import app.monitor.portfolio.FuturesCallback;
import app.monitor.portfolio.OilQuoteListener;
import app.monitor.portfolio.PortfolioClickListener2;
import app.monitor.portfolio.PortfolioClickTask;
import app.monitor.portfolio.PortfolioDropListener2;
import app.monitor.portfolio.PortfolioHolder;
import app.monitor.portfolio.PortfolioRefreshTask;
import app.monitor.portfolio.PortfolioRemoveListener2;
import app.monitor.portfolio.SseaStockCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageRecordListActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMPriceAlertActivity;
import cc.quarovo.tdstock.model.CommodityInfo;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;
import cc.quarovo.tdstock.model.IndexFuturesInfo;
import cc.quarovo.tdstock.model.IndexInfo;
import cc.quarovo.tdstock.model.IntlMetalInfo;
import cc.quarovo.tdstock.model.OilInfo;
import cc.quarovo.tdstock.model.StockInfo;
import cc.quarovo.tdstock.model.WorldFuturesInfo;
import cc.quarovo.tdstock.model.WorldIndexInfo;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.SSEAStock;
import cc.quarovo.tdstock.view.TouchListView;

import com.soldanor.ls_client.UpdateInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Vector;

import app.callback.DispatchCallback;
import app.async.TradeRequestThread;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.task.TaskRunnable;
import app.adapter.UpdateWorker;
import app.analytics.ActivityGroupController;
import app.bookmark2.BookmarkHelper;
import app.bookmark2.BookmarkItemCode;
import app.bookmark2.BookmarkManager;
import app.diary.StockListAdapter;
import app.text2.PortfolioItem;
import app.text2.IndexCodes;
import app.util2.NumberFormatUtils;
import app.util2.CommonUtils;
import app.util2.LoadingTask;
import app.dispatch2.MultiActionHandler;
import ad.banner.AdManager;
import callbacks.SoapTransport;
import app.page.PageId;
import androidx.datastore.preferences.protobuf.M_2;
import logging.ErrorLogger;
import logging.Logger2;

public class PortfolioActivity extends BaseStockActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Static so other screens can set it; resetSession clears portfolioItems once while it is set
	 * and then resets it to false.
	 */
	public static boolean pendingClear;
	public static boolean needsRefresh;
	/**
	 * While true, quote handlers and item clicks are ignored; resetSession takes it from
	 * refreshOnResume, and onCreate, onPause, onStop and onNewIntent set it back to false.
	 */
	public boolean isBusy;
	public Button editButton;
	public View realtimeIndicator;
	public TouchListView listView;
	public BookmarkHelper  bookmarkManager;
	public StockListAdapter adapter;
	/**
	 * Backing list of the adapter; the bookmark helper reads and changes it in place, so it must
	 * stay the same Vector object after onCreate.
	 */
	public Vector portfolioItems;
	/**
	 * The subscriber fields are filled by the subscribe methods below and read by onItemUpdate,
	 * which passes them to the update workers.
	 */
	public PortfolioHolder stockSubscriber ;	
	public FuturesCallback metalSubscriber,copSubscriber;
	public SseaStockCallback futuresSubscriber;
	public OilQuoteListener indexUpdater,worldIndexUpdater,worldDelayIndexUpdater,worldIndexSseiUpdater ;
	public PortfolioHolder forexSubscriber ;
	public SseaStockCallback cmeFuturesSubscriber ;
	/**
	 * cameFrom is either "PortfolioActivity" or a two-part "code1,code2" sector tag; onPause
	 * copies it to lastCameFrom so resetSession can tell whether the source page changed.
	 */
	public String cameFrom = null,lastCameFrom = null;
	public boolean isFirstLoad=true;
	/**
	 * Passed to isNotBookmarked on every quote and to refreshOnResume, so both checks see the same
	 * set of codes.
	 */
	public final Vector subscribedCodes = new Vector();
	/**
	 * Runs on the main looper; onBookmarkItemUpdate posts what=1 messages here carrying a row's
	 * code and its visible child index.
	 */
	public final MessageDispatcher uiHandler = new MessageDispatcher(this, Looper.getMainLooper());
	/**
	 * Mode 0 listener is handed to the adapter for row actions; the mode 1 instance below serves
	 * the image button set up in onCreate.
	 */
	public final PortfolioClickListener2 itemActionListener = new PortfolioClickListener2(this, 0);
	public final PortfolioDropListener2 dragDropListener = new PortfolioDropListener2(this);
	public final PortfolioRemoveListener2 removeListener  = new PortfolioRemoveListener2(this);
	/**
	 * Chooses the branch of requestBookmarkData: true fetches the bookmark list, false fetches
	 * sector items; the bookmark branch sets it back to false.
	 */
	public boolean isUpdatingBookmark = false;
	public final PortfolioClickListener2 imageClickListener = new PortfolioClickListener2(this, 1);

	/**
	 * Turns one SSEA stock quote into a portfolio row update when the page is active, not busy and
	 * isNotBookmarked returns true for the code; otherwise the quote is dropped.
	 */
	public static void updateSseaStock(PortfolioActivity activity, SSEAStock SseaStockObj){
		
		String ssStockCode = SseaStockObj.getStockCode();
		
		if(!activity.inBackground && !activity.isBusy
				&& activity.bookmarkManager.isNotBookmarked(ssStockCode,activity.subscribedCodes)){
			
			String ssStockName = SseaStockObj.getStockName();
			String ssLast = SseaStockObj.getLast();
			String ssNet = SseaStockObj.getNet();
			String ssPrev = SseaStockObj.getPrev();
			
			// Price text comes from truncateToScale with scale 2 and an empty-string fallback.
			String ssLastText = NumberFormatUtils.truncateToScale(2, ssLast, "");
		    // Prefers the percentage the server sent; only when it is empty is one computed from
		    // net and previous close by calcPercentRatioOrDash.
		    String ssNetPer = !TextUtils.isEmpty(SseaStockObj.getNetPercentage()) ?
		    CommonUtils.formatPercentSafe(SseaStockObj.getNetPercentage()) :
		    CommonUtils.calcPercentRatioOrDash(ssNet,ssPrev);
		    String ssNetText = NumberFormatUtils.formatSignedTwoDecimals(ssNet);
			
			PortfolioItem item = new PortfolioItem();
			item.code = ssStockCode;
			item.name = ssStockName;
			item.price = ssLastText;
			item.change = ssNetText;
			item.detail = ssNetPer;
			// Market tag "SSEASTOCK", type 11, refresh mode 3 and thread id 26 go together; the
			// futures path uses 3, 2 and 25, oil 8, 0 and 23, and the USD index 12, 1 and 24.
			item.market = "SSEASTOCK";
			item.type = 11;
		
			PortfolioRefreshTask refreshTask = new PortfolioRefreshTask(activity,item,3);
			new RequestThread(26 ,activity,refreshTask).start();
		}
	}

	//================= Futures Updating And Processing=================
	public static void updateFutures(PortfolioActivity activity, Futures FuturesObj){
		// Futures quotes are keyed by their name, which is both the row code and the lookup key
		// for the display name below.
		String itemCode = FuturesObj.getName();
		if(activity.inBackground || activity.isBusy ||
		   !activity.bookmarkManager.isNotBookmarked(itemCode,activity.subscribedCodes)){
		   return;
		}
	
		String last = FuturesObj.getLast();
		String net = FuturesObj.getNet();
		String mm = FuturesObj.getMm();
		String prev = FuturesObj.getPrev();
		String ssdNetPercentage = FuturesObj.getNetPercentage();	
		// The looked-up name is used as a format string: if it holds a %s, the parsed month fills
		// it, e.g. a name "X%s" with mm "07" gives "X7" because parseInt drops the leading zero,
		// and a null or non-numeric mm gives "X--".
		String des = activity.bookmarkManager.lookupName(itemCode);
	    String bolderDes;
			
		if(mm!=null){
			try{
			    bolderDes = String.valueOf(Integer.parseInt(mm));
			}catch(Exception ex){
				bolderDes ="--";
			}
		} else{
			bolderDes ="--";
		}

		String ssdMmDes =String.format(des, bolderDes);
		String ssdNet = "";
		// Last price rounded half-up to a whole number, empty string if it cannot be formatted.
		String ssLast = NumberFormatUtils.roundHalfUpToInteger(last, "");
		// Uses the server's percentage unless it is empty or "--"; then the percentage is computed
		// from net and previous close.
		String ssdNetPercentageText= !TextUtils.isEmpty( ssdNetPercentage) && !"--".equals( ssdNetPercentage)?
				CommonUtils.formatSignedPercent(ssdNetPercentage):
					CommonUtils.calcPercentRatio(net,prev);
		String ssdNetText = NumberFormatUtils.formatSignedFixedDigits(5, net, "");
		
		// During the day session the calculated opening price replaces the last price
		if("Y".equals(FuturesObj.getDnIsDaySession())&&
				"Y".equals(FuturesObj.getIsCop())){
			ssLast = NumberFormatUtils.roundHalfUpToInteger(FuturesObj.getCop(),"");
			ssdNetPercentageText = activity.getString(2131887139);
		} else {
			// Only outside the day-session branch does the change column get the net value; in
			// that branch ssdNet stays empty, so the row shows no change.
			ssdNet = ssdNetText;
		}
		
		PortfolioItem item = new PortfolioItem();
		item.code = itemCode;
		item.name = ssdMmDes;
		item.price = ssLast;
		item.change = ssdNet;
		item.detail = ssdNetPercentageText;
		item.market = "FUTURES";
		item.type = 3;
		
		PortfolioRefreshTask refreshTask = new PortfolioRefreshTask(activity,item,2);
		new RequestThread(25,activity,refreshTask).start();
	}

	public static void subscribeAllForBookmark(PortfolioActivity activity, AbstractList list){
	 
	  	// An empty list returns at once, leaving isFirstLoad and all subscriptions as they were.
	  	if(list.size()<1){
	  		return;
	  	}

	  	activity.isFirstLoad = true;
	    try{
	    	// collectItems groups the codes into one StringBuffer per market; a null buffer means
	    	// the list has no code of that market, and each subscribe call below skips null input.
	    	BookmarkItemCode bItemCode = activity.bookmarkManager.collectItems(list, activity.isBusy, activity.portfolioItems, activity.listView, activity.adapter);

        	// Three parallel lists: entry i of each holds a subscription name, its
        	// SubscriptionItems and its listener, and subscribeItems sends them all in one batch.
        	ArrayList itemName = new ArrayList();   	
        	ArrayList subItem = new ArrayList();
        	ArrayList itemListener = new ArrayList();

			// subscribeStock may queue nothing, either when the stream is not connected and the
			// usage feature is off, or when pooling takes over the stock codes.
			activity.subscribeStock(itemName,subItem,itemListener,bItemCode.itemCode1);
			activity.subscribeMetal(itemName,subItem,itemListener,bItemCode.itemCode12);
			// With pooling on, the itemCode3 futures stream; with it off, itemCode4 is fetched
			// once over HTTP and only the itemCode5 codes stream, and both are skipped when
			// itemCode3 is null.
			if(((ITDLApplication) activity.getApplicationContext()).isPoolingEnabled()){
				activity.subscribeFutures(itemName,subItem,itemListener,bItemCode.itemCode3);			
			}else if(bItemCode.itemCode3!=null){
				StringBuffer futuresCodes = bItemCode.itemCode4;
				if(futuresCodes!=null){
					HttpRequestHelper.getFutures(activity.topActivity,2,futuresCodes.toString(),new FuturesCallback(activity));
				}
				StringBuffer delayedFuturesCodes = bItemCode.itemCode5;
				if(delayedFuturesCodes!=null){
					activity.subscribeFutures(itemName,subItem,itemListener,delayedFuturesCodes);	
				}
			}
			activity.subscribeCopFutures(itemName,subItem,itemListener,bItemCode.itemCode6);
			activity.subscribeIndex(itemName,subItem,itemListener,bItemCode.itemCode2);
			activity.subscribeWorldIndexGroup(itemName,subItem,itemListener,bItemCode.itemCode8);
			activity.subscribeWorldIndex(itemName,subItem,itemListener,bItemCode.itemCode7);
			activity.subscribeWorldFutures(itemName,subItem,itemListener,bItemCode.itemCode10);
			activity.subscribeWorldDelayIndex(itemName,subItem,itemListener,bItemCode.itemCode9);
			activity.subscribeForex(itemName,subItem,itemListener,bItemCode.itemCode11);
			// Oil, the USD index and SSEA are fetched over HTTP rather than queued, so they never
			// reach the batch lists.
			StringBuffer oilCodes = bItemCode.itemCode13;
			if(oilCodes!=null){
				activity.requestOilList(oilCodes.toString());
			}	
			StringBuffer usdIndexCodes = bItemCode.itemCode16;
			if(usdIndexCodes!=null){
				activity.requestUsdIndex(usdIndexCodes.toString());
			}	
			activity.subscribeCmeFutures(itemName,subItem,itemListener,bItemCode.itemCode14);
			
			Logger2.debug("PortfolioActivity", "SoldaNorSubscribeItemsInBatch=>Custom: " + subItem.size() );
			// Must come after every subscribe call above, since only entries already in the lists
			// are sent; an exception earlier in the block means no batch is sent at all.
			activity.subscribeItems(itemName,subItem,itemListener);

			StringBuffer sseaCodes = bItemCode.itemCode15;
			if(sseaCodes!=null){
				activity.requestSseaMonitor(sseaCodes.toString());
			}	
	    }catch(Exception ex){
	    	cmc.AppHelpers.logException(ex, new StringBuilder("SubscribeAllItemForBookmark Exception: "),
	    			"PortfolioActivity", ex);
	    }
	}

	/**
	 * Refreshes a bookmark row with new quote data and flags the visible row for a colour update.
	 */
    public static void onBookmarkItemUpdate(PortfolioActivity activity, PortfolioItem item){
    	boolean busy = activity.isBusy;
    	if(busy || activity.inBackground){
    		return;
    	}
    	
    	// updateItem merges the item into portfolioItems; its false result only triggers the index
    	// check below.
    	boolean done = activity.bookmarkManager.updateItem(activity.portfolioItems, busy, activity.isFirstLoad,item);
		// Clicks are turned off around the adapter refresh and turned back on after it.
		activity.listView.setClickable(false);
    	activity.adapter.notifyDataSetChanged();
		activity.listView.setClickable(true);
		// When updateItem returns false, the code goes to isIndexOrCustom only for non-paid
		// accounts, and for HK index codes only when pooling is on.
		if ( !done) {
			String commodityName = item.code;

    		ITDLApplication app = (ITDLApplication) activity.topActivity.getApplicationContext();
    		if ( (app.isPoolingEnabled() || !IndexCodes.isHkIndex(commodityName)) && !app.isPaidAccount()) {
    			IndexCodes.isIndexOrCustom(commodityName);
    		}
		}

		// Find the visible row that shows this code
		ViewGroup rows = activity.listView;
		String code = item.code;
		int index = -1;
		// Only child views currently on screen are searched, so index is a position among visible
		// rows, not in portfolioItems; a row scrolled off screen gets no message.
		synchronized (rows) {
			int childCount = rows.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = rows.getChildAt(i);
				if (child != null) {
					TextView codeView = (TextView) child.findViewById(2131297157);
					if (codeView != null && codeView.getText().toString().equals(code)) {
						index = i;
						break;
					}
				}
			}
		}
    	
    	// The handler receives the code in obj and the visible row position in arg1, e.g. a match
    	// in the third visible row sends arg1 = 2.
    	if(index != -1){
	    	Message msg = activity.uiHandler.obtainMessage();
	    	msg.what = 1;
	        msg.obj = item.code;
	        msg.arg1 = index;
	        activity.uiHandler.sendMessage(msg);
	    }
    }

	/**
	 * Prefers the monitor group's tab controller and uses the more group's only when the monitor
	 * group has none.
	 */
	@Override
	public final ActivityGroupController createTabNavigator() {
		if ( MonitorGroup.groupHelper != null)		
			return MonitorGroup.groupHelper  ;
		
		if ( MoreGroup.groupHelper  != null)		
			return MoreGroup.groupHelper;

		return MonitorGroup.groupHelper ;
	}	

	/**
	 * Runs under the activity lock: optional one-time clear, state refresh from the bookmark
	 * helper, then either the sector request or the connection thread plus bookmark request. Any
	 * exception is logged and the remaining steps are skipped.
	 */
	@Override
	public final synchronized void resetSession(){
		super.resetSession();
	
		try{
		Logger2.debug("PortfolioActivity","onConnectionEstablished=>" + cameFrom +","+ pendingClear);

		if (pendingClear){
			portfolioItems.clear();
			pendingClear= false;
			Logger2.debug("PortfolioActivity","onConnectionEstablished=>Clear: " + portfolioItems.size());
		}
		
		// The last argument tells the helper whether the page was opened from the same source as
		// before the last onPause.
		isBusy = this.bookmarkManager.refreshOnResume(listView, subscribedCodes,portfolioItems,adapter, isBusy,  isFirstLoad, TextUtils.equals(cameFrom, lastCameFrom));
		
		// A "code1,code2" tag means the page was opened from a stock sector
		boolean isLoadBookmarksCache = cameFrom != null && cameFrom.split(",").length == 2;

		if (isLoadBookmarksCache) {
			isFirstLoad = false;
			Logger2.debug("PortfolioActivity","loading StockSector start...");
			// Cleared so requestBookmarkData takes its sector branch; this path returns before the
			// connection thread below starts.
			isUpdatingBookmark = false;
			requestBookmarkData();
			return;
		}
		// Another activity's static refresh flag, honoured only with the usage feature, clears the
		// rows once and is reset here.
		if(BMPPortfolioActivity.isRefreshing && ITDLApplication.instance.hasUsageFeature())
			{
				portfolioItems.clear();
				BMPPortfolioActivity.isRefreshing = false;
			}
		isFirstLoad = true;
		boolean checkRealtime = AppConfig.realtimeEnabled;
		// The connection task gets the realtime flag read once above, so it and the check below
		// agree even if the config changes meanwhile.
		TradeRequestThread t = new TradeRequestThread(new ConnectionRunnable(this, checkRealtime, 0),10);
		t.start();

		// Without realtime data the bookmark list is fetched over HTTP here instead.
		if (!checkRealtime) {
			Logger2.debug("PortfolioActivity","loading Realtime Bookmark updateItem start...");
			isUpdatingBookmark = true;
			requestBookmarkData();
		}

		}catch(Exception ex){
			ex.printStackTrace();
			Logger2.error("PortfolioActivity","onConnectionEstablished Exception: " + (ex.getMessage()==null?ex.toString():ex.getMessage()));
		}
	}

    public final void onOilUpdate(String itemCode, String[] values) {
        try {
            // Unlike the streamed handlers, this one does not check inBackground; a null array or
            // a code rejected by isNotBookmarked is dropped.
            if (isBusy || values == null) return;
            if (!bookmarkManager.isNotBookmarked(itemCode, subscribedCodes)) return;

            PortfolioItem item = new PortfolioItem();
            item.code = itemCode;
            item.name = OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR[0];
            // Reads values[0], values[1] and values[5]; an array shorter than six throws and is
            // caught below, dropping the update.
            item.price = values[0];
            item.change = values[1];
            item.detail = CommonUtils.formatMonthDay(values[5]);
            item.market = "OIL";
            item.type = 8;
            PortfolioRefreshTask refreshTask = new PortfolioRefreshTask(this, item, 0);
            new RequestThread(23, this, refreshTask).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onUsdIndexUpdate(String itemCode, String[] values) {
        try {
            if (isBusy || values == null) return;
            if (!bookmarkManager.isNotBookmarked(itemCode, subscribedCodes)) return;

            PortfolioItem item = new PortfolioItem();
            item.code = itemCode;
            item.name = "\u7f8e\u5143\u6307\u6578";
            // Reads values[0] to values[2] in the same order as the RecDate, Last and Diff fields
            // that requestUsdIndex asks for; price and change are rounded to 2 decimals with "--"
            // as the fallback.
            item.detail = CommonUtils.formatMonthDay(values[0]);
            item.price = NumberFormatUtils.roundHalfUpToScale(2, values[1], "--");
            item.change = CommonUtils.formatSignedValue(NumberFormatUtils.roundHalfUpToScale(2, values[2], "--"), "--");
            item.market = "USDINDEX";
            item.type = 12;
            PortfolioRefreshTask refreshTask = new PortfolioRefreshTask(this, item, 1);
            new RequestThread(24, this, refreshTask).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

     /**
     * Over HTTP, requests the bookmark list, or the sector items when the page was opened from a sector.
     */
    public final void requestBookmarkData() {

		Logger2.debug("PortfolioActivity","GetDataFromHttpServer=>IsUpdateBookmarkItem: " +isUpdatingBookmark);
		
		// The bookmark list is requested only when isLocalUpdateNewer returns false for the
		// session's local update time; the flag is cleared either way.
		if(isUpdatingBookmark){
			String updateTagComp = session.getLocalUpdateTime();
			if(!this.bookmarkManager.isLocalUpdateNewer(updateTagComp)){
				Logger2.debug("PortfolioActivity","GetDataFromHttpServer: Send http to get bookmark, update Local Bookmark item...");
				String url = String.format(UrlTemplates.bookmarkUrl, AppConfig.getHost(), "3.7.3");
				(new SessionManager(this)).startSession(url, false,new PortfolioBookmarkCallback(this));
			}
			isUpdatingBookmark = false;
			return;
		}
		// This branch needs cameFrom to hold two comma-separated parts, as resetSession checks
		// before calling; "A,B" puts A and B into the sector URL.
		String[] s = cameFrom.split(",");
		String itemCode1 = s[0];
		String itemCode2 = s[1];				
		String query = String.format(UrlTemplates.stockSectorScUrl, AppConfig.getHost(), itemCode1,itemCode2);
		(new SessionManager(this)).startSession(query, false,new PortfolioSectorCodeCallback(this));
    }
    
	/**
	 * Fetches the oil quotes over HTTP; oilCodes goes only to the listener, because the URL is
	 * fixed.
	 */
	public final void requestOilList(String oilCodes){
		BaseActivity activity = topActivity;
		OilQuoteListener callback = new OilQuoteListener(this,oilCodes);
		String[] params = new String[0];
		String requestName = activity.getClass().getName().concat("_QIL");
		// Field names are set right before the send, as in the other HTTP request methods here.
		HttpRequestHelper.setRequestParams("OILLIST", "OIL", null, new String[]{"LAST", "NET", "PREV", "HIGH", "LOW", "TIMESTAMP"});
		HttpRequestHelper.sendPlainRequest(activity,requestName,
				M_2.p("https://", AppConfig.getHost(), "/stock/bmpXmlPrinter.do?oil=LCOIL&jckey=1"),
			callback, params);
	}	
	
	/**
	 * One HTTP request per call for the given SSEA codes; the request name carries the codes, so
	 * different code sets get different names.
	 */
	public final void requestSseaMonitor(String itemCode){
		SseaStockCallback pkglistener = new SseaStockCallback(this);
		String[] params = new String[0];
		String requestName = getClass().getName() + "_SSEA_Monitor_" + itemCode;
		HttpRequestHelper.setRequestParams("Stock", "SSEA", null, SSEAStock.FIELD_ITEMS_MONITOR);
		HttpRequestHelper.sendHttpRequest(2, pkglistener, this, SSEAStock.class, requestName,
				ProtocolUtils.concat5("https://", AppConfig.getHost(), "/stock/getSSEAStock.do?stockcode=", itemCode, "&jckey=1"),
				true, false, params);
	}	
	
	/**
	 * Fetches the USD index over HTTP into a SoapTransport callback built with the given codes.
	 */
	public final void requestUsdIndex(String indexCodes){
		BaseActivity activity = topActivity;
		SoapTransport callback = new SoapTransport(this,indexCodes,7,false);
		String[] params = new String[0];
		String requestName = activity.getClass().getName().concat("_USDINDEX");
		HttpRequestHelper.setRequestParams("USDINDEX", "DX", null, new String[]{"RecDate", "Last", "Diff", "High", "Low"});
		HttpRequestHelper.sendPlainRequest(activity,requestName,
				M_2.p("https://", AppConfig.getHost(), "/iphone/getusdindex.do?"),
			callback, params);
	}	 

	/**
	 * Like the other subscribe methods here, a non-null buffer is split on commas ("A,B" gives
	 * items A and B) and one entry is appended to each of the three lists, with the activity
	 * itself as listener.
	 */
	public final void subscribeCmeFutures(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode14){
		if(itemCode14 != null){
			// The subscriber is created once and reused; onItemUpdate reads it when a
			// "PortfolioActivity_CMEFUTURES" update arrives.
			if(cmeFuturesSubscriber == null){
				cmeFuturesSubscriber = new SseaStockCallback(this);
			}
			SubscriptionItems subItem = new SubscriptionItems("CMEGROUPFUTURE"); 
			subItem.setItems( itemCode14.toString().split("[,]") );
			subItem.setSchema(CommodityInfo.MONITOR_FIELDS);
			// This name must match the string onItemUpdate tests, or updates for these codes are
			// silently ignored.
			itemName.add("PortfolioActivity_CMEFUTURES");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeForex(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer arrItemName){
		if (arrItemName != null){
			if(forexSubscriber == null){
				forexSubscriber = new PortfolioHolder(this);
			}	
			SubscriptionItems subItem = new SubscriptionItems("FX"); 
			subItem.setItems( arrItemName.toString().split("[,]") );
			subItem.setSchema(ForeignExchangeInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_FOREX");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	/**
	 * Uses the same "FUTURES" table as subscribeFutures but its own name, so its updates go to
	 * copSubscriber instead of futuresSubscriber.
	 */
	public final void subscribeCopFutures(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode3){
		if ( itemCode3 != null){
			if(copSubscriber == null){
				copSubscriber = new FuturesCallback(this);
			}
			SubscriptionItems subItem = new SubscriptionItems("FUTURES");
			subItem.setItems(itemCode3.toString().split("[,]"));
			// No schema is set here; only the MM and Cop fields are added.
			subItem.addSchemaField("MM");
			subItem.addSchemaField("Cop");
			itemName.add("PortfolioActivity_COP");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	/**
	 * Shares futuresSubscriber with subscribeWorldFutures; onItemUpdate sends both subscription
	 * names to it.
	 */
	public final void subscribeFutures(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode3){
		if ( itemCode3 != null){
			if(futuresSubscriber == null){
				futuresSubscriber = new SseaStockCallback(this);
			}
			SubscriptionItems subItem = new SubscriptionItems("FUTURES");
			subItem.setItems(itemCode3.toString().split("[,]"));
			subItem.setSchema(IndexFuturesInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_FUTURES");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeIndex(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode2){
		if ( itemCode2 != null){
			// A new updater replaces the old one on every call, unlike the lazily created
			// subscribers in the other methods.
			indexUpdater = new OilQuoteListener(this, "TELETEXT");	
	 		SubscriptionItems subItem = new SubscriptionItems("TELETEXT");
			subItem.setItems(itemCode2.toString().split("[,]"));	
			subItem.setSchema(IndexInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_INDEX");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeMetal(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode11){
		if (itemCode11 != null){
			if(metalSubscriber == null){
				metalSubscriber = new FuturesCallback(this);
			}
			SubscriptionItems subItem =new SubscriptionItems("FX"); 
			subItem.setItems(itemCode11.toString().split("[,]") );
			subItem.setSchema(IntlMetalInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_METAL");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeStock(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode1){
		// Returns without doing anything when the stream is not connected and the usage feature is
		// off.
		if( ! session.streamClient.isConnected() && ! session.hasUsageFeature() ) return;
	
		if ( itemCode1 != null){
			
		// When pooling takes the codes, a mode 5 callback holds them and nothing is queued or
		// subscribed here.
		boolean subscriptionHandled = QuotaPooling.subscribePoolingIfRequired(this,new DispatchCallback(5, this, itemCode1));
        if(subscriptionHandled) return;

		if(stockSubscriber == null){
			stockSubscriber = new PortfolioHolder(this);	
		}

		SubscriptionItems subItem = new SubscriptionItems("TELETEXT");
		subItem.setItems(itemCode1.toString().split("[,]"));
		subItem.setSchema(StockInfo.MONITOR_FIELDS);
		
		// With all three lists given, the entry is queued for the batch; if any list is null, the
		// codes are subscribed directly and the result is logged.
		if( itemName != null && item != null && listener != null){
			itemName.add("PortfolioActivity_STOCK");
        	item.add(subItem);
        	listener.add(this);
        	return;
		}
		boolean success =  this.subscribeItemWithListener("PortfolioActivity_STOCK",
				subItem,
			this);
	
		Logger2.info("PortfolioActivity","Subscribe only stock after Active of pooling. SoldaNorSubscribeItem: " + itemCode1 + ", " + success);
		}
	}

	/**
	 * Subscribes the given stock codes at once rather than through a batch, unless pooling takes
	 * them through a mode 6 callback; an empty array subscribes nothing.
	 */
	public final void subscribeStockCodes(String[] items){
		if(this.stockSubscriber == null){
			this.stockSubscriber = new PortfolioHolder(this);
		}
		DispatchCallback connRunnable = new DispatchCallback(6,this,items);
	
		boolean handled = QuotaPooling.subscribePoolingIfRequired(this, connRunnable);
		if(!handled && items.length>0){
			SubscriptionItems subItem = new SubscriptionItems("TELETEXT");
			subItem.setItems(items);
			subItem.setSchema(StockInfo.MONITOR_FIELDS);
		
			this.subscribeItemWithListener("PortfolioActivity_STOCK",
				subItem, this);
		}
	}

	/**
	 * Routes a Soldanor update to the handler of its subscription.
	 */
	@Override
	public final void onItemUpdate(String simpleName,int stockListIndex, String code, UpdateInfo item) { 

		// Every incoming update cancels all pending loading tasks before it is routed.
		LoadingTask.cancelAllTasks();
		Logger2.verbose("PortfolioActivity", "onUpdate=>"+simpleName+","+stockListIndex+","+code);
		if("PortfolioActivity_STOCK".equals(simpleName)){
			// The inline branches gate on the owner's state as the other quote handlers do, then
			// start an UpdateWorker; worker modes 7, 6, 2, 4, 3 and 1 pair with task ids 17, 16,
			// 12, 14, 13 and 11 for stock, metal, COP, futures, forex and CME futures.
			PortfolioHolder subscriber = this.stockSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 17, false);
				// Argument order differs between branches (stock, CME futures and the rest each
				// use their own), which selects different constructors; keep each order as it is.
				new UpdateWorker(subscriber, item, portfolioItem, code, onDone, 7).start();
			}
		}else if("PortfolioActivity_METAL".equals(simpleName)){
			FuturesCallback subscriber = this.metalSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 16, false);
				new UpdateWorker(subscriber, code, item, portfolioItem, onDone, 6).start();
			}
		}else if("PortfolioActivity_COP".equals(simpleName)){
			FuturesCallback subscriber = this.copSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 12, false);
				new UpdateWorker(subscriber, code, item, portfolioItem, onDone, 2).start();
			}
		}else if("PortfolioActivity_FUTURES".equals(simpleName) || "PortfolioActivity_WORLDFUTURES".equals(simpleName)){
			SseaStockCallback subscriber = this.futuresSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 14, false);
				new UpdateWorker(subscriber, code, item, portfolioItem, onDone, 4).start();
			}
		}else if("PortfolioActivity_INDEX".equals(simpleName)){
			// The index branches pass the update straight to their updater without the gating
			// checks used in the other branches.
			indexUpdater.onUpdate(stockListIndex, code, item);
		}else if("PortfolioActivity_WORLDINDEX".equals(simpleName)){
			worldIndexUpdater.onUpdate(stockListIndex, code, item);
		}else if("PortfolioActivity_WORLDDELAYINDEX".equals(simpleName)){
			worldDelayIndexUpdater.onUpdate(stockListIndex, code, item);
		}else if("PortfolioActivity_WORLDINDEXSSEI".equals(simpleName)
				||"PortfolioActivity_WORLDINDEXSSEI_2".equals(simpleName)
				||"PortfolioActivity_WORLDINDEXSSEI_SS300".equals(simpleName)
				||"PortfolioActivity_WORLDINDEXSSEI_SSE1".equals(simpleName)){
			worldIndexSseiUpdater.onUpdate(stockListIndex, code, item);
		}else if("PortfolioActivity_FOREX".equals(simpleName)){
			PortfolioHolder subscriber = this.forexSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 13, false);
				new UpdateWorker(subscriber, code, item, portfolioItem, onDone, 3).start();
			}
		} else if("PortfolioActivity_CMEFUTURES".equals(simpleName)){
			SseaStockCallback subscriber = this.cmeFuturesSubscriber;
			PortfolioActivity owner = subscriber.activity;
			if(!owner.inBackground && !owner.isBusy && owner.bookmarkManager.isNotBookmarked(code, owner.subscribedCodes)){
				PortfolioItem portfolioItem = new PortfolioItem();
				TaskRunnable onDone = new TaskRunnable(subscriber, portfolioItem, 11, false);
				new UpdateWorker(subscriber, item, code, portfolioItem, onDone, 1).start();
			}
		}
	}

	public final void subscribeWorldDelayIndex(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode2){
		if ( itemCode2 != null){
			worldDelayIndexUpdater= new OilQuoteListener(this, "WORLDINDEXDELAY");	
		  	SubscriptionItems subItem = new SubscriptionItems("WORLDINDEX");
			subItem.setItems(itemCode2.toString().split("[,]"));	
			subItem.setSchema(WorldIndexInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_WORLDDELAYINDEX");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeWorldFutures(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode3){
		if ( itemCode3 != null){
			if(futuresSubscriber == null){
				futuresSubscriber = new SseaStockCallback(this);
			}
			SubscriptionItems subItem = new SubscriptionItems("WORLDFUTURES");
			subItem.setItems(itemCode3.toString().split("[,]"));
			subItem.setSchema(WorldFuturesInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_WORLDFUTURES");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	public final void subscribeWorldIndex(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode7){
	  	if ( itemCode7 != null){
			worldIndexUpdater = new OilQuoteListener(this, "WORLDINDEX");	
			SubscriptionItems subItem = new SubscriptionItems("WORLDINDEX");
			subItem.setItems(itemCode7.toString().split("[,]"));
			subItem.setSchema(WorldIndexInfo.MONITOR_FIELDS);
			itemName.add("PortfolioActivity_WORLDINDEX");
        	item.add(subItem);
        	listener.add(this);
		}
	}

	/**
	 * Builds one world-index entry for a single code, named with the code as suffix, e.g. "SSE1"
	 * gives "PortfolioActivity_WORLDINDEXSSEI_SSE1", which onItemUpdate routes to
	 * worldIndexSseiUpdater.
	 */
	public final void subscribeWorldIndexSsei(ArrayList itemName,ArrayList item, ArrayList listener, String itemCode8){
	  	SubscriptionItems subItem = new SubscriptionItems("WORLDINDEX");
		subItem.addItem(itemCode8);
		subItem.setSchema(WorldIndexInfo.MONITOR_FIELDS);
	
		String name = cmc.AppHelpers.concat("PortfolioActivity_WORLDINDEXSSEI_", itemCode8);
		Logger2.info("LS_ClientSubscriberHandler","SoldaNorSubscribeItem=" +name);
		if( itemName != null && item != null && listener != null){
			itemName.add(name);
        	item.add(subItem);
        	listener.add(this);
        	return;
		}
		
		// Without batch lists, the code is subscribed only when isItemRegistered returns true for
		// the name, and only after a 350 ms sleep on the calling thread.
		if(this.isItemRegistered(name)){
			try{
				// If the sleep is interrupted, the interrupt is logged and the subscription still
				// goes ahead.
				Thread.sleep(350L);
			}catch(InterruptedException e){
				Logger2.error("LS_ClientSubscriberHandler","To Click, UnsubscribeItem after sleep 350=>InterruptedException: " +e.toString());
			}
			Logger2.info("LS_ClientSubscriberHandler","Subscribed item SSE1/SS300=>isClickHandler=true=>success=" + this.subscribeItemWithListener(name,subItem, this));
		}
	}
	
	public final void subscribeWorldIndexGroup(ArrayList itemName,ArrayList item, ArrayList listener, StringBuffer itemCode8){
		// SSE1 and SS300 are subscribed apart from the other world indices

		  if ( itemCode8 != null){
			  // Splits the codes in two: SSE1 and SS300 go to subItem for paid accounts or get
			  // their own entries otherwise, and every other code goes to clickSubItem, which
			  // always uses the "WORLDINDEX" table.
			  worldIndexSseiUpdater = new OilQuoteListener(this, "WORLDINDEXWORLDINDEXDELAY");	    		
			  
			  BookmarkManager.getInstance();
			  Context appContext = getApplicationContext();
			  // For non-paid accounts subItem never receives a code, so its delayed table type is
			  // built but never queued.
			  String type = ((ITDLApplication)appContext.getApplicationContext()).isPaidAccount() ? "WORLDINDEX" : "WORLDINDEXDELAY";
			  
			  SubscriptionItems subItem = new SubscriptionItems(type);
			  String[] fields = WorldIndexInfo.MONITOR_FIELDS;
			  subItem.setSchema(fields);

			  SubscriptionItems clickSubItem = new SubscriptionItems("WORLDINDEX");
				clickSubItem.setSchema(fields);
				
				ITDLApplication mC = (ITDLApplication)getApplicationContext();	
			
				// e.g. "SSE1,X,SS300" on a non-paid account queues separate SSE1 and SS300 entries
				// and puts X into the "_2" entry.
				for( String srhCode : itemCode8.toString().split("[,]")){
					if(! "SSE1".equals(srhCode)
						&& ! "SS300".equals(srhCode) ){
						clickSubItem.addItem(srhCode);
					}else {
						
						if( mC.isPaidAccount())
							subItem.addItem(srhCode);
						else
							this.subscribeWorldIndexSsei(itemName, item, listener,srhCode);
					}	

				}
				
				// The double negation reads as "paid account": only then is the combined
				// SSE1/SS300 entry queued, and only if it holds a code.
				if(!(! mC.isPaidAccount()) && ! subItem.itemList.items.isEmpty() ){  
					itemName.add("PortfolioActivity_WORLDINDEXSSEI");
		        	item.add(subItem);
		        	listener.add(this);
				}
				
				// Skipped when the codes were only SSE1 and SS300, so no empty entry is queued.
				if(! clickSubItem.itemList.items.isEmpty()){
					itemName.add("PortfolioActivity_WORLDINDEXSSEI_2");
		        	item.add(clickSubItem);
		        	listener.add(this);
				}
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		// One button opens the sector page with CLEAR_TOP; the two other cases need a logged-in
		// user, log an event, record PortfolioActivity as targetClass on the destination and
		// switch to tab 4 of the more group.
		case 2131297152: {
			Intent intent = new Intent(getApplicationContext(), StockSectorActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			SwitchForwardActivity(StockSectorActivity.class, intent);
			break;
		}

		case 2131296525: {

			// Not logged in: a message dialog is shown and no navigation happens.
			if(! ((ITDLApplication) getApplicationContext()).isLoggedIn()){
				CommonUtils.showMessageDialog(getDisplayContext(),getString(2131886999), null, false, null);
				return;
			}
			
			Logger2.logEvent(this,"get_price_alert_list",Logger2.buildEventParams(this));
			
			MoreGroup.selectMoreTab();

			C2DMPriceAlertActivity.targetClass = PortfolioActivity.class;

			this.switchTab(4, MoreGroup.groupHelper, C2DMPriceAlertActivity.class);

			break;
		}

		case 2131296520: {
			
			if(! ((ITDLApplication) getApplicationContext()).isLoggedIn()){
				CommonUtils.showMessageDialog(getDisplayContext(),getString(2131886999), null, false, null);
				return;
			}
			
			Logger2.logEvent(this,"get_notifyMessage_history_list",Logger2.buildEventParams(this));
			
			MoreGroup.selectMoreTab();

			C2DMMessageRecordListActivity.targetClass = PortfolioActivity.class;

			this.switchTab(4, MoreGroup.groupHelper, C2DMMessageRecordListActivity.class);
			
			break;
		}
		default:
			break;
		}// end switch

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
	 
	 	super.onCreate(savedInstanceState);
	    
		// Views are wired before the list and adapter are set up; every later handler assumes
		// listView, adapter, portfolioItems and bookmarkManager are set here.
		setContentView(2131493130);

        View smsButton = (Button) findViewById(2131296520);
        smsButton.setVisibility(View.VISIBLE);
        smsButton.setOnClickListener(this);

        View priceAlertButton = (Button) findViewById(2131296525);
        priceAlertButton.setVisibility(View.VISIBLE);
        priceAlertButton.setOnClickListener(this);	

	    findViewById(2131296583).setVisibility(View.VISIBLE);
	    ImageView view = (ImageView) findViewById(2131296956);
	    view.setVisibility(View.VISIBLE);
	    view.setOnClickListener(this.imageClickListener);	    

	    findViewById(2131297163).setVisibility(View.VISIBLE);
	    
	    findViewById(2131297150).setOnClickListener(new PortfolioClickListener2(this,2));
	    findViewById(2131297151).setOnClickListener(new PortfolioClickListener2(this,3));
	  	isBusy = false;
	  	isFirstLoad = true;
	  	
	    	bookmarkManager = new BookmarkHelper(PortfolioActivity.this);
	    	listView = (TouchListView) findViewById(2131297162);
	    	listView.setOnItemClickListener(this);
	    	
	    	listView.setDropListener(dragDropListener);
	    	listView.setRemoveListener(removeListener);
	    	// The adapter holds this same Vector, so changes to portfolioItems show after
	    	// notifyDataSetChanged.
	    	portfolioItems = new Vector();
	    	adapter = new StockListAdapter(LayoutInflater.from( PortfolioActivity.this), portfolioItems, this.itemActionListener);
	    	listView.setAdapter(adapter);
	    	editButton = (Button) findViewById(2131297155);
	    	editButton.setOnClickListener(new PortfolioClickTask(this, 1));
	    	
	    	findViewById(2131297152).setOnClickListener(this);
	    	
	    	realtimeIndicator =  findViewById(2131297701);
	    	
		    View tradeLayout = findViewById(2131297571);
	    	CheckBox tradeCheckBox = (CheckBox)findViewById(2131296538);
		    // Without the usage feature the trade layout is hidden and onCreate returns, so the
		    // two checkboxes below are never wired.
		    if(!((ITDLApplication)getApplicationContext()).hasUsageFeature()){
				tradeLayout.setVisibility(View.GONE);
				return;
			}
			tradeLayout.setVisibility(View.VISIBLE);
			CheckBox refreshCheckBox = (CheckBox)findViewById(2131296506);
			refreshCheckBox.setOnClickListener(new BackClickListener(refreshCheckBox,13));
			refreshCheckBox.setChecked(false);
			
			tradeCheckBox.setChecked(true);
			tradeCheckBox.setOnClickListener(new DiaryClickListener(this,tradeCheckBox,refreshCheckBox,0));
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		 // Only clicks on the portfolio list count; invalid positions and clicks while busy are
		 // ignored.
		 if (parent.getId() == 2131297162) {
			 if (( position != AdapterView.INVALID_POSITION ) && ! this.isBusy){  
				 this.bookmarkManager.openItemDetail(PortfolioActivity.this, portfolioItems, position);
			 }	
		 }
	}

	@Override
	public final void onNewIntent(Intent intent) {

     super.onNewIntent(intent);

     this.bookmarkManager.clearSelection(this.listView, this.portfolioItems, this.adapter);
     this.isBusy = false;
     Logger2.debug("PortfolioActivity", "onNewIntent executed !");

    if (session.streamClient.isConnected()) {
		session.removeSubscriptions(this.getClass());
	}
	}

	@Override
	public final void onPause(){
		
		isBusy = false;
		// Saved for resetSession, which compares it with the next cameFrom.
		this.lastCameFrom=this.cameFrom;
		Logger2.debug("PortfolioActivity", "On Pause executed!");
		
		super.onPause();
		
		Toast toast = (Toast) bookmarkManager.toastView;
		if(toast != null) toast.cancel();
		
		// Clearing the stored tag makes the next onResume fall back to the plain portfolio unless
		// a new tag is set first.
		ITDLApplication.putStockInfo("activity.camefrom", "");
	}

	@Override
	public final void onRestart(){
		// Shows the list again after onStop hid it.
		if( listView!=null){
			listView.setVisibility(View.VISIBLE);
		}
		super.onRestart();
	}

	/**
	 * Reads which page opened the portfolio, then refreshes the screen state.
	 */
	@Override
	public final void onResume() {
		 // The tag is read only when the session is not paused, and it counts only when non-empty
		 // with exactly two parts: "A,B" is a sector, while "A" or "A,B,C" give
		 // "PortfolioActivity".
		 if(!this.session.paused){
			 String cameFromTag = ITDLApplication.getStockInfo("activity.camefrom");
			 ErrorLogger.logConcat("cameFromTag=", cameFromTag, "PortfolioActivity");
			
			if (cameFromTag != null && !"".equals(cameFromTag) && cameFromTag.split(",").length == 2) {
				cameFrom = cameFromTag;
				isFirstLoad = false;
			} else {
				cameFrom = "PortfolioActivity";
				isFirstLoad = true;
			}
		 }	

		super.onResume();
		
		// While paused nothing below runs, including screen tracking and the ad.
		if(session.paused){
			return;
		}
        
		trackScreen(PageId.portfolio);
		
		// The realtime indicator is shown only when realtime data is enabled.
		realtimeIndicator.setVisibility(!AppConfig.realtimeEnabled?View.GONE:View.VISIBLE);
		
		bookmarkManager.updateButton(editButton,isFirstLoad);
		
		try{
			// Removes a leftover toast view from the window and clears the static reference so it
			// is removed only once; failures are only printed.
			ViewGroup v = LoginBaseActivity.topToastView;
			if( v != null){
				WindowManager windowManager = LoginBaseActivity.windowManager;
				if( windowManager != null){
					windowManager.removeViewImmediate(v);
					LoginBaseActivity.topToastView=null;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

		// Asks for the ad of the "page2" slot with a mode 9 handler as callback.
		AdManager.showAdIfReady(getParent(), "page2", new MultiActionHandler(this,9));
	}

	/**
	 * Hides the list, clears the selection and lifts the busy state before stopping; onRestart
	 * shows the list again.
	 */
	@Override
	public final void onStop(){
		if( listView!=null){
			listView.setVisibility(View.GONE);
		}

		this.bookmarkManager.clearSelection(listView, portfolioItems, adapter);
		isBusy = false;
		super.onStop();
	}
}
