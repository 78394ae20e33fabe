/*
 * Builds request URLs for market data, bookmarks and a web-view token check, and starts each
 * request on a background thread. Each builder first calls setRequestParams to fill shared static
 * fields, then calls sendHttpRequest, which copies those statics into a new BmpInfoParser; the two
 * calls must happen in that order. The static communicatingMap holds a busy flag per request key,
 * and a key marked true makes later sends with that key return SYSTEM_BUSY without starting a
 * thread. parseToMap and parseToList turn rows of string arrays into entity objects, choosing a
 * setter by subscription type.
 */
package app.http;

import app.base.SessionApplication;

import app.async.ResultCode;

import app.base.BaseActivity;

import app.base.ProtocolUtils;


import app.error.AppConfig;

import app.log.Logger;

import app.ui.LoginBaseActivity;

import app.ui.BaseStockActivity;

import app.ui.BaseStockActivity2;

import app.web.WebViewTokenRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.utils.BMPEntityBase;
import cc.quarovo.tdstock.utils.Futures;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the unchecked warnings raised by the raw HashMap, ArrayList and Class types used
 * throughout the class.
 */
@SuppressWarnings("unchecked")
/**
 * protocol layer for http communication
 */
public abstract class HttpRequestHelper {
	/** Use to check if http call is in communication state */
	public static final HashMap communicatingMap = new HashMap();
	public static boolean enabled;
	
	/**
	 * These four statics are written by setRequestParams and read once per send: category becomes
	 * messageType, action becomes tagNames, extras become headerTags and fields become fieldNames
	 * on the parser.
	 */
	public static String requestCategory;
	public static String requestAction;
	public static String[] requestExtras;
	public static String[] requestFields;
	
	/**
	 * sendHttpRequest copies this into useTransactionMode and then resets it to false. It is also
	 * reset on a busy return, so a true value affects at most the next send attempt.
	 */
	public static boolean lastRequestFlag = false;

	/**
	 * These templates use %s placeholders in query order; subscriptionUrl needs six values. The
	 * host is read once when the class initializes, so the host in these constants stays fixed
	 * after that.
	 */
	public static final String subscriptionUrl = "https://" + AppConfig.getHost() + "/notification/subscription3.do?device_id=%s&device_token=%s&device_type=%s&trading_accno=%s&trading_login_session=%s&enable_notification=%s";
	public static final String priceAlertUrl = "https://" + AppConfig.getHost() + "/notification/setPriceAlert.do?type=2";
	public static final String messageHistoryUrl = "https://" + AppConfig.getHost() + "/notification/getNotifyMessageHistory.do?view=gphone&device_token=%s&device_type=%s&version=%s";
	public static final String messageDetailUrl = "https://" + AppConfig.getHost() + "/notification/getNotifyMessageHistory.do?message_type_id=%s&message_id=%s";

	static {
		AppConfig.getHost();
	}
	
	/**
	 * These templates each take one code value in their single placeholder.
	 */
	public static final String tradeTickerUrl = "https://" + AppConfig.getHost() + "/iphone/tradeticker.do?stock_code=%s";
	public static final String delayedTradeTickerUrl = "https://" + AppConfig.getHost() + "/iphone/tradeticker_delay.do?stock_code=%s";
	public static final String entitlementHistoryUrl = "https://" + AppConfig.getHost() + "/iphone/getStkEntitlementHistory.do?stock_code=%s";
	public static final String titleByCategoryUrl = "https://" + AppConfig.getHost() + "/iphone/getTitleByCategory.do?stockcode=%s&futu=true";
	
	public static final String companyFiguresUrl = "https://" + AppConfig.getHost() + "/iphone/getCompanyFiguresSheet.do?stock_code=%s";
	public static final String companyInfoUrl = "https://" + AppConfig.getHost() + "/iphone/getCompanyInfo.do?stock_code=%s";
	public static final String qualityChoiceUrl = "https://" + AppConfig.getHost() + "/iphone/getStockQualityChoiceDetails.do?type_id=%s";
	public static final String companyProfileUrl = "https://" + AppConfig.getHost() + "/iphone/getEquityCompanyProfile.do?stock_code=%s";

	/** bypass page */
	public static void openBypassLogin(Context context, String actionCode, String initialFragmentName){
		// Only action code "9" with an Activity context does anything; any other code or context
		// type returns without navigating.
		if ("9".equals(actionCode) && context instanceof Activity){
			// The currently shown activity is the fallback when the given context is not one of
			// the base activity types.
			Activity currentShowingActivity = ITDLApplication.instance.currentActivity;
			Intent i = new Intent();
			i.putExtra("INTENT_PARAM_DATA", initialFragmentName);
			// The first matching branch wins, and the given context is preferred over the current
			// activity when both match. The order of these checks therefore decides which switch
			// method is used.
			if (context instanceof BaseStockActivity2 ||
				currentShowingActivity instanceof BaseStockActivity2){
				final BaseStockActivity2 activity = (BaseStockActivity2)(context instanceof BaseStockActivity2 ? context : currentShowingActivity);
				activity.switchToActivityWithIntent(
						ByPassLoginNavActivity.class,
						i);										
			} else if(context instanceof BaseStockActivity ||
				currentShowingActivity instanceof BaseStockActivity){
				final BaseStockActivity activity = (BaseStockActivity)(context instanceof BaseStockActivity ? context : currentShowingActivity);
				activity.switchToActivityWithIntent(
						ByPassLoginNavActivity.class,
						i);					
			} else if(context instanceof LoginBaseActivity ||
				currentShowingActivity instanceof LoginBaseActivity){	
				final LoginBaseActivity activity = (LoginBaseActivity)(context instanceof LoginBaseActivity ? context : currentShowingActivity);
				activity.SwitchFreeActivity(ByPassLoginNavActivity.class, i);				
			} else {
				// In the fallback the intent is started directly from the given context, carrying
				// the fragment name in the same extra.
				i.setClass(context, ByPassLoginNavActivity.class);
				context.startActivity(i);
				Logger.info("HttpAppInfo", "CurrentActivity: " + context.getClass().getSimpleName());
			}
		}						
	}
	/** GetBookMark*/
	public static ResultCode getBookmark(Context context, ResponseCallback handler,
			    String... params){
		// The key is built from the caller's class name. Repeated calls from the same class are
		// refused while one is in flight, but calls from different classes run independently.
		String key = context.getClass().getName() + "_GetBookMark";
		Logger.debug("HttpAppInfo", HttpRequestHelper.class.getSimpleName() + "------------->GetBookMark");
		setRequestParams("Bookmark", "Record", null
				, new String[]{"Item", "TypeId"});		
		String url = "https://" + AppConfig.getHost() + "/notification/getBookmark.do?view=gphone&version=3.7.3";		
		// Goes through sendPlainRequest, so no entity class is given and isMap is false.
		return sendPlainRequest(context, key, url, handler, params);
	}
	/** Futures */
	public static ResultCode getFutures(Context context
			, int subscriptionType, String requestKey, ResponseCallback handler,
    		String... params){		
		// For example, a caller class Foo with requestKey HSI gives "Foo_BMP_Futures_" + mode name
		// + "_HSI_false". Each subscription type and key therefore has its own busy flag.
		String key = context.getClass().getName() + "_BMP_Futures_" + ProtocolUtils.subscriptionModeName(
                subscriptionType) + "_" + requestKey + "_false";
    	// Types 1, 2 and 3 select their own field lists; any other value, such as 0, keeps the
    	// default FIELD_ITEMS.
    	String[] fields = Futures.FIELD_ITEMS;
    	if(1 == subscriptionType){
    		fields = Futures.FIELD_ITEMS_STOCK;
    	}else if(2 == subscriptionType){
    		fields = Futures.FIELD_ITEMS_MONITOR;
    	}else if(3 == subscriptionType){
    		fields = Futures.FIELD_ITEMS_COP;
    	}
    	setRequestParams("Future", "Index", null, fields);    	
        // requestKey is appended to the name parameter as given, with no encoding.
        String url = "https://" + AppConfig.getHost() + "/stock/getFutureHk.do?name=" + requestKey + "&delay=false&jckey=1";        	              
        // Futures.class and the subscription type travel with the request to HttpRequestHandler.
        ResultCode result = sendHttpRequest(subscriptionType, handler, context, Futures.class, key
                , url, true, false, params);
	    return result;
	}
	/** Monitor Watchlist Page */
	public static ResultCode getMonitorPage(BaseActivity context, String[] requestKeys
			, BMPPortfolioActivity handler,
    		String... params){		
		// requestKeys needs at least eleven entries, indexes 0 to 10. A shorter array throws
		// before setRequestParams runs, so no shared state is touched. The entries are joined with
		// no separator.
		String key = context.getClass().getName() + "_BMP_MonitorPage_All_" + requestKeys[0]+ requestKeys[1] +  requestKeys[2] +  requestKeys[3]
				+  requestKeys[4] +  requestKeys[5] +  requestKeys[6] +  requestKeys[7] +  requestKeys[8] +  requestKeys[9]+  requestKeys[10];
		
    	// One request asks for nine sections at once and sets no field list.
    	setRequestParams("BMP", "STOCKLIST,Index,Future,FXLIST,METALLIST,OILLIST,CmeGroupFutures,SSEAS,USDINDEX", null, null);
    	
        // Each requestKeys entry maps to one query parameter in order, from 0 as stockcode to 10
        // as usdindex. Both delay flags are fixed at false.
        StringBuilder urlurl = new StringBuilder().append("https://").append(AppConfig.getHost())
        		.append("/stock/bmpXmlPrinter.do?stockcode=").append(requestKeys[0])
        		.append("&indexcode=" ).append(requestKeys[1])
        		.append("&worldindex=").append(requestKeys[2])
        		.append("&futurehk=" ).append(requestKeys[3])
        		.append("&futureworld=").append(requestKeys[4])
        		.append("&fxname="   ).append(requestKeys[5])
        		.append("&metalname=").append(requestKeys[6])
        		.append("&oil="      ).append(requestKeys[7])
        		.append("&cmegroup=" ).append(requestKeys[8])
        		.append("&sseastockcode=").append(requestKeys[9])
        		.append("&usdindex=" ).append(requestKeys[10])
        		.append("&worldidxdelay=").append(false)
        		.append("&futhkdelay=").append(false)
        		.append("&jckey=1")
        		.append("&type=12")
        		.append("&view=bookmark");
    	       
    	return sendHttpRequest(0, handler, context, null, key
    			, urlurl.toString(), true, false, params);
	}
	
    /** Stock Page */
    public static ResultCode getStockPage(BaseActivity context, String requestKey, BMPCurrentStockInfoActivity handler, 
    	String... params){		
		// The key leaves out requestKey, so stock pages for different codes from the same class
		// share one busy flag.
		String key = context.getClass().getName() + "_BMP_StockPage_All_";
		
		// The application context must be an ITDLApplication, or the cast throws
		// ClassCastException.
		SessionApplication application = (ITDLApplication) context.getApplicationContext();
		String url = null;
		
    	setRequestParams("BMP", "STOCKLIST,Index,Future", null, null);
    	
		// When trading is enabled the URL ignores requestKey and asks only for the HSI index and
		// two world indices.
		if(application.isTradeEnabled()){
			url = "https://" + AppConfig.getHost() + "/stock/bmpXmlPrinter.do?indexcode=HSI&worldindex=SSE1,SS300&jckey=1";
		}else{
			// Otherwise it asks for the given stock, the HSI and HSCEI indices and two HSI
			// futures, with futures delay off.
			StringBuilder urlurl = new StringBuilder().append("https://").append(AppConfig.getHost())
			.append("/stock/bmpXmlPrinter.do?stockcode=").append(requestKey)
			.append("&indexcode=").append("HSI,HSCEI")
			.append("&futurehk=HSI:1,HSI:2").append("&futhkdelay=").append(false)
			.append("&jckey=1");
			url = urlurl.toString(); 
			
		}
		
		return sendHttpRequest(0, handler, context, null, key
			, url, true, false, params);
		
    }
    
    /** Delayed Bookmark Stock */
    public static ResultCode getDelayedBookmarkStock(BaseActivity context, String requestKey, BMPPortfolioActivity handler, 
        	String... params){		
    		// The key includes requestKey, so each delayed stock code has its own busy flag.
    		String key = context.getClass().getName() + "_Bookmark_Stock_Delay_" + requestKey;
    		setRequestParams("Delay", "STOCKLIST", null, null);		
    		StringBuilder urlurl = new StringBuilder().append("https://").append(AppConfig.getHost())
    							.append("/stock/delayXmlPrinter.do?stockcode=").append(requestKey)
    							.append("&jckey=1")
    							.append("&view=bookmark");
    		
    		// This is the only builder here that passes isT as true; the same value also reaches
    		// RequestThread.
    		return sendHttpRequest(0, handler, context, null, key
    			, urlurl.toString(), true, true, params);
    }
    
	/** 
	 * 发送普通请求
	 * 
	 * @param c 上下文
	 * @param key 通信Key
	 * @param url 通信Url
	 * @param requestListener 回调
	 * @param params 请求参数
	 */
	public static ResultCode sendPlainRequest(Context c, String key, String url
            , ResponseCallback requestListener, String...params){
		// Sends with whatever request params were last set by setRequestParams, because this
		// method does not set them itself.
		return sendHttpRequest(0, requestListener, c, null, key
                , url, false, false, params);
	}
    /** Send Http request */
    public static ResultCode sendHttpRequest(
    		int subscriptionType, ResponseCallback requestListener, Context context, Class entityClz,String key, String url , boolean isMap, boolean isT,
    		String... objects){
		ResultCode resultCode = ResultCode.OK;
		// A new key starts as not busy, so the first send for any key always proceeds.
		if (!communicatingMap.containsKey(key)) {
			communicatingMap.put(key, false);
		}

		Logger.verbose("HttpAppInfo",
				key + "-isCommunicating:" 
						+ communicatingMap.get(key));
		
		// A busy key returns SYSTEM_BUSY at once and clears lastRequestFlag, without building a
		// parser or starting a thread.
		if (null != communicatingMap.get(key)
				&& (Boolean) communicatingMap.get(key)) {
			lastRequestFlag = false;
			resultCode = ResultCode.SYSTEM_BUSY;
			return resultCode;
		}
		// The key is marked busy before the thread starts. A second call with the same key then
		// gets SYSTEM_BUSY until the flag is set back to false.
		communicatingMap.put(key, true);
		BmpInfoParser bmpRequestHandler = null;
		String sequenceId = "SEQID";
		// The first extra argument doubles as the sequence id, defaulting to "SEQID", and is
		// stored in serverTime. The whole array is also handed to the request handler.
		if (objects != null && objects.length > 0) {
			sequenceId = objects[0];
		}
		bmpRequestHandler = new BmpInfoParser(context);
		bmpRequestHandler.requestConfig = null;
		bmpRequestHandler.messageType = null;
		bmpRequestHandler.fieldNames = null;
		bmpRequestHandler.tagNames = null;
		bmpRequestHandler.headerTags = null;
		bmpRequestHandler.serverTime = sequenceId;
		// The session token and client reference are read from the application instance at send
		// time.
		bmpRequestHandler.setAccountInformation(ITDLApplication.instance.getSessionToken(), ITDLApplication.instance.getClientRef());
		bmpRequestHandler.useTransactionMode = lastRequestFlag;

		// Snapshots the statics set by the last setRequestParams call. If no builder set them, the
		// values from an earlier request are reused.
		String cat = requestCategory;
		String[] heads = requestExtras;
		String tags = requestAction;
		String[] fields = requestFields;			
			
		bmpRequestHandler.messageType = cat;
		bmpRequestHandler.tagNames = tags;
		bmpRequestHandler.fieldNames = fields;
		bmpRequestHandler.headerTags = heads;
		// Clearing the flag here means transaction mode applies to this one send only.
		lastRequestFlag = false;
						
		// The handler carries the callback and the parse options; it is attached to the parser as
		// requestConfig.
		HttpRequestHandler handler = new HttpRequestHandler(subscriptionType, requestListener, context, 
				entityClz, key, url, isMap, isT, objects);
		resultCode = ResultCode.OK;

		bmpRequestHandler.requestConfig = handler;
		// Each send replaces the shared static loadSignal with a new ConditionVariable, which
		// starts closed.
		BmpInfoParser.loadSignal = new ConditionVariable();
		final RequestThread loadThread;
		// The method returns OK as soon as the thread starts. The response arrives later through
		// the callback and not through the return value.
		loadThread = new RequestThread(bmpRequestHandler, url, isT) ;
		loadThread.start();
		
		Logger.verbose("HttpAppInfo", "SendHttpRequest=>" + key
				+ "=>" + communicatingMap.get(key) + ",status=" + resultCode
				);
		return resultCode;
	}
	
    /** Send Http request for WebView Vaild Token */
    public static ResultCode sendWebViewTokenRequest(
    		Context context, String webViewVaidTokenUrl, StatusCallback requestListener, 
    		String... params){
		// One fixed key is used, so only one web-view token request can be in flight across the
		// whole app.
		ResultCode resultCode = ResultCode.OK;
		if (!communicatingMap.containsKey("WebViewVaidToken")) {
			communicatingMap.put("WebViewVaidToken", false);
		}

		Logger.verbose("HttpAppInfo",
				"WebViewVaidToken" + "-isCommunicating:" 
						+ communicatingMap.get("WebViewVaidToken"));
		
		if ((Boolean) communicatingMap.get("WebViewVaidToken")) {
			resultCode = ResultCode.SYSTEM_BUSY;
			return resultCode;
		}
		communicatingMap.put("WebViewVaidToken", true);
		LoginSession loginSessionRequestHandler = null;
		String sequenceId = "SEQID";
		// params must not be null here, because its length is read directly, unlike
		// sendHttpRequest which checks for null.
		if (params.length > 0) {
			sequenceId = params[0];
		}
		loginSessionRequestHandler = new LoginSession(context);
		loginSessionRequestHandler.requestConfig = null;
		loginSessionRequestHandler.sequenceId = sequenceId;
		loginSessionRequestHandler.url = "";

		// The same session token and client reference as the market-data requests go to the login
		// session handler.
		loginSessionRequestHandler.setAccountInformation(ITDLApplication.instance.getSessionToken(), ITDLApplication.instance.getClientRef());
						
		WebViewTokenRequest requestConfig = new WebViewTokenRequest();
		requestConfig.callback = requestListener;
		requestConfig.context = context;
		requestConfig.url = webViewVaidTokenUrl;
		requestConfig.params = params;
		resultCode = ResultCode.OK;

		loginSessionRequestHandler.requestConfig = requestConfig;
		// As with loadSignal, each call installs a new closed ConditionVariable as the shared
		// static lock.
		LoginSession.sharedLock = new ConditionVariable();
		
		loginSessionRequestHandler.url = webViewVaidTokenUrl;
		final app.base.RequestThread loadThread;
		// Uses the RequestThread from app.base rather than the one in this package, passing 2 as
		// its first argument along with the handler and URL.
		loadThread = new app.base.RequestThread(2, loginSessionRequestHandler, 
				webViewVaidTokenUrl);
		loadThread.start();
		Logger.verbose("HttpAppInfo", "SendHttpRequest=>" + "WebViewVaidToken"
				+ "=>" + communicatingMap.get("WebViewVaidToken") + ",status=" + resultCode
				);
		return resultCode;		
	}

	/** Set Request Params*/
	public static void setRequestParams(String category, String action, String[] headers, String[] fields){
		// Only overwrites; nothing clears these after a send, so a send with no preceding call
		// reuses the previous values.
		requestCategory = category;
		requestAction = action;
		requestExtras = headers;
		requestFields = fields;
	}
	
    /** get HashMap */
    public static HashMap parseToMap(ArrayList dataList, Class entityClz, int subscriptionType)
    		throws IllegalAccessException, InstantiationException {
		// Each row must be a String[], or the cast throws ClassCastException. Each row gets a new
		// entity from the class's no-argument constructor, and its column index is passed to the
		// setter chosen by subscriptionType. Types 1 to 6 each have a setter; any other type
		// leaves the entity unset but still stores it.
		HashMap resultMap = new HashMap();
		String[] values = null;
		BMPEntityBase entity = null;
		for(Object o: dataList){
			values = (String[]) o;
			entity = (BMPEntityBase)entityClz.newInstance();
			for(int f = 0; f < values.length; f++){
			// Exceptions are caught per field, so one bad value is skipped and the remaining
			// columns of the row are still applied.
			try {
				String value = values[f];
					if(6 == subscriptionType){
						entity.SetValueByFIELDS(f, value);
					}else if(1 == subscriptionType){
						entity.SetValueByFIELDS_STOCK(f, value);
					}else if(2 == subscriptionType){
						entity.SetValueByFIELDS_MONITOR(f, value);
					}else if(3 == subscriptionType){
						entity.SetValueByFIELDS_COP(f, value);
					}else if(4 == subscriptionType){
						entity.SetValueByFIELDS_NET(f, value);
					}else if(5 == subscriptionType){
						entity.SetValueByFIELDS_TURNOVER(f, value);
					}
				}catch (Exception ee) {	
				}			
			}
			// Entries are keyed by GetKey, so a later row with the same key replaces an earlier
			// one. For example, two rows both keyed 700 leave only the second in the map.
			resultMap.put(entity.GetKey(), entity);
		}
		return resultMap;
	}
	
	/** get ArrayList */	
    public static ArrayList parseToList(ArrayList dataList, Class entityClz, int subscriptionType)
    		throws IllegalAccessException, InstantiationException {
    	// Unlike parseToMap, the list keeps row order and keeps duplicates, so three rows always
    	// yield three entities.
    	ArrayList<BMPEntityBase> resultList = new ArrayList<BMPEntityBase>();
		String[] values = null;
		BMPEntityBase entity = null;
		for(Object o: dataList){
			values = (String[]) o;
			entity = (BMPEntityBase)entityClz.newInstance();
			for(int f = 0; f < values.length; f++){
			try {
				String value = values[f];
				
				if(6 == subscriptionType){
					entity.SetValueByFIELDS(f, value);
				}else if(1 == subscriptionType){
					entity.SetValueByFIELDS_STOCK(f, value);
				}else if(2 == subscriptionType){
					entity.SetValueByFIELDS_MONITOR(f, value);
				}else if(3 == subscriptionType){
					entity.SetValueByFIELDS_COP(f, value);
				}else if(4 == subscriptionType){
					entity.SetValueByFIELDS_NET(f, value);
				}else if(5 == subscriptionType){
					entity.SetValueByFIELDS_TURNOVER(f, value);
				}
			}catch (Exception ee) {
			}			
			}
			// The entity is added even when every field setter failed or the type matched no
			// setter.
			resultList.add(entity);
		}
		return resultList;
	}
	
}
