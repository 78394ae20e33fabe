/*
 * Starts a background RequestThread for a URL, tracks one progress view per calling class and
 * hands results to a ResponseHandler on the main thread. startSession stores the handler and
 * refresh flag, opens a new static ConditionVariable and starts the thread; the XML helpers parse
 * a response stream and read single element values and error status from it. postResult queues the
 * outcome with its handler on the main-thread executor. The static pendingRequests map is shared
 * by all instances, and onActivityDestroyed hides the view recorded for a finished activity.
 */
package app.dialog;

import app.base.RequestThread;
import app.base.SessionApplication;

import app.async.ProgressView;

import executor.TaskExecutor;

import app.core.AppExecutors;

import app.dispatch.DispatchTask;

import android.app.Activity;
import android.content.Context;
import android.os.ConditionVariable;

import cc.quarovo.tdstock.ITDLApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import logging.Logger2;
import logging.ErrorLogger;

public final class SessionManager {
    /**
     * Shared by all instances: each startSession replaces it, so only the latest request's lock is
     * reachable here.
     */
    public static ConditionVariable connectionLock = null;

    /**
     * Each row pairs a status code with the text shown for it; code "0" maps to an empty string.
     */
    public static final String[][] statusMessages = {new String[]{"0", ""}, new String[]{"1", "尚未連接數據網絡。"}, new String[]{"-9", "網絡不穩定，請檢查網絡後再重試。"}};
    
    /**
     * Maps a caller's simple class name to its current ProgressView, so two live instances of one
     * activity class share a single slot.
     */
    public final static HashMap pendingRequests = new HashMap();
    public final Context context;
    public String    className = null;
    public boolean   forceRefresh;
    public ResponseHandler callback;
    public String    requestUrl;
    public String    userName;

    /**
     * Delegates with mode 0, which the other constructor does not store.
     */
    public SessionManager(Context context) {
        this(context, 0);
        callback = null;
    }
    
    public SessionManager(Context context, int mode) {
        this.context = context;
        try {
        	Logger2.debug(getClassName(), "iCaller: " + context);
        } catch (final Exception ex) {
        	final String className = getClassName();
        	cmc.AppHelpers.logException(ex, new StringBuilder("Exception: iCaller: ").append(context).append(", Error: "),
        	        className, ex);
        }
    }
    
    /**
     * Acts only on the entry whose key equals the destroyed context's simple class name, the same
     * key startSession writes; a null view under that key ends the loop, and the entry stays in
     * the map.
     */
    public static void onActivityDestroyed(final Context context) {
    	final HashMap pendingRequests = SessionManager.pendingRequests;
        final Set<String> keys = pendingRequests.keySet();
        for (final String key : keys) {
        	final ProgressView pv = (ProgressView) pendingRequests.get(key);
        	if (!key.equals(context.getClass().getSimpleName())) {
        		continue;
        	}
        	if (pv == null) {
        		break;
        	}
        	pv.hideProgress();
        }
    }

    /**
     * Linear search over the three rows: "-9" returns its message, while an unknown code such as
     * "5" returns "". status must not be null, since equals is called on it.
     */
    public static String getStatusMessage(final String status) {
        for (int i = 0; i < 3; i += 1) {
            if (status.equals(statusMessages[i][0])) {
                return statusMessages[i][1];
            }
        }
        return "";
    }

    public final String getClassName() {
        // Computed once and cached; the value is always the simple name of this class.
        if (className == null) {
            className = SessionManager.class.getSimpleName();
        }
        return className;
    }

    /**
     * Returns the text of the first child node of the first descendant with the tag, so
     * <Status>0</Status> gives "0". A missing tag, an empty element or any exception (logged) all
     * give "", so callers cannot tell these cases apart.
     */
    public final String getElementValue(final Element element, final String elementTag) {
        try {
            final NodeList nodeList = element.getElementsByTagName(elementTag);
            if (nodeList != null && nodeList.getLength() > 0) {
                final Element elementValue = (Element) nodeList.item(0);

                if (elementValue != null) {

                    final NodeList childElementValue = elementValue.getChildNodes();
                    if ( childElementValue != null && childElementValue.item(0) != null ) {
                        return childElementValue.item(0).getNodeValue();
                    }
                }
            }
        } catch (final Exception ex) {
            final String className = getClassName();
            final StringBuilder sb = new StringBuilder();
            sb.append("GetSingleElementValue: ");
            ErrorLogger.log(ex, sb, className);
        }
        return "";
    }

    /**
     * Builds a normalized DOM with comments and whitespace-only content dropped; a parser setup,
     * SAX or IO failure is logged and returns null. The finally block closes the stream on every
     * path, so the caller must not read it afterwards.
     */
    public final Document parseResponse(final InputStream inputStream) {
        Document dom;
        try {
            try {
                final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setIgnoringComments(true);
                dbf.setIgnoringElementContentWhitespace(true);
                final DocumentBuilder db = dbf.newDocumentBuilder();
                // Never resolve external entities from the response
                db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                dom = db.parse(inputStream);
                dom.normalize();
                db.reset();
            } catch (final ParserConfigurationException ex) {
                Logger2.error(getClassName(), "GetXmlFormatData=>ParserConfigurationException: " + ex.toString());
                return null;
            } catch (final SAXException ex) {
                Logger2.error(getClassName(), "GetXmlFormatData=>SAXException: " + ex.toString());
                return null;
            } catch (final IOException ex) {
                Logger2.error(getClassName(), "GetXmlFormatData=>IOException: " + ex.toString());
                return null;
            }
        } finally {

            try {
                inputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return dom;
    }

    /**
     * Copies the element's Status and ErrorMessage text onto the result; absent tags become ""
     * through getElementValue.
     */
    public final void applySessionError(final Element element, final AppExecutors baseRes) {
        final String status        = getElementValue(element, "Status");
        final String errorMessage  = getElementValue(element, "ErrorMessage");
        Logger2.warn(getClassName(), "Session Error: " + status + ", " + errorMessage);
        baseRes.status = status;
        baseRes.errorMessage = errorMessage;
    }

    public final void startSession(final String urlSpec, final boolean refresh, final ResponseHandler ResponseHandler) {
        ProgressView progressView = null;

    	final Context iCaller = this.context;
        Context context = null;
    	// An activity embedded in a parent activity gets its progress view built on the parent; a
    	// top-level activity or a non-activity context uses itself.
    	if (iCaller instanceof Activity) {
    		context = (Context) (((Activity) iCaller).getParent());
            if (context == null)
            	context = iCaller;
    	} else {
    		context = iCaller;
    	}
        
        // Without any context no progress view is made or tracked, but the request below still
        // starts.
        if (context != null) {
            forceRefresh = refresh;
            final String className = iCaller.getClass().getSimpleName();
            
            final HashMap pendingRequests = SessionManager.pendingRequests;
            final ProgressView pv = (ProgressView) pendingRequests.get(className);
            
            // A view still tracked from an earlier request by the same class is paused before the
            // new one takes its slot.
            if (pv != null)
                pv.pauseProgress();
            
            progressView = new ProgressView(context);
            progressView.dialogShowing = refresh;
            pendingRequests.put(className, progressView);
        }


        callback = ResponseHandler;
        // Handler and lock are set before the thread starts, so the thread starts with this
        // request's values in place.
        connectionLock = new ConditionVariable();
        final RequestThread reqThread = new RequestThread(3, this, urlSpec);

        reqThread.start();
        
        // Display progress
        if (progressView != null) {
            // Progress is shown only after the thread has started, so the request runs while it is
            // displayed.
            progressView.showProgress();
        }

    }

    /**
     * A URL containing "account" anywhere gets only app_type=0 and needs no application object.
     * Any other URL gets the session token, client reference and app_type: "/q" becomes
     * "/q?account=S&token=C&app_type=0", and "/q?a=1" is joined with "&". The result contains
     * "account" and "app_type", so passing it through again returns it unchanged.
     */
    public final String appendAuthParams(final String url) {
        String sessionToken = null;
        String clientRef = null;
        if (url.contains("account")) {
            if (!url.contains("app_type")) {
                return new StringBuffer(url).append(
                    (!url.contains("?") ? "?" : "&" ) + "app_type=" + 0).toString();
            }
            return url;
        }
        
        final Context context = this.context;
        SessionApplication application;
        // Without a context the static application instance supplies the token and client
        // reference.
        if (context == null) {
            application = ITDLApplication.instance;
        } else {
            application = (ITDLApplication) context.getApplicationContext();
        }
        
        sessionToken = application.getSessionToken();
        clientRef = application.getClientRef();

        return new StringBuffer(url).append(
                (!url.contains("?")    ? "?" : "&" ) +
                "account=" + sessionToken  +
                "&token="  + clientRef  +
                "&app_type=" + 0).toString();
    }

    public final void postResult(final AppExecutors okHttpException, final Object object, final ResponseHandler ResponseHandler) {
    	Logger2.debug(getClassName(), "sendResultCallback: " + object + ", response: " + okHttpException);
        // Handlers read the status as code.
        okHttpException.code = okHttpException.status;
        ((TaskExecutor) app.executors.AppExecutors.getInstance().mainThread).execute( new DispatchTask(this, okHttpException, object, ResponseHandler, 1));
    }

}
