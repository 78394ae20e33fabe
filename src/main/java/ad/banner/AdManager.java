/*
 * Keeps one process-wide list of advertisement beans and shows those targeted at a page as web
 * dialogs. showAdIfReady records the requested page and optional listener, then scans adList for
 * matching beans; it skips the scan while loading is set or the list is empty, and showAd replays
 * the last recorded page. showRedirectDialog marks a bean shown and opens either a new
 * support-library fragment or one shared framework fragment, depending on the activity type.
 * fetchMktgProfile sets loading and enqueues an HTTP request for the account's marketing profile,
 * whose response goes to a BodyCallback.
 */
package ad.banner;

import app.text2.AdvertiseBean;

import android.app.Activity;
import android.text.TextUtils;

import cc.quarovo.tdstock.ITDLApplication;

import com.google.android.gms.internal.measurement.f1_2;

import adui.AdDialogFragment;
import adui.AdWebFragment;

import app.dispatch.AlertList;

import callback.BodyCallback;

import connection.RealCall;

import okhttp.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import logging.Logger2;

import pages.PageAllInfo;

import androidx.fragment.app.FragmentActivity;

import app.transport.SoapTransport;

import app.trade.SessionManager;

import app.util2.ComponentWrapper;

/**
 * Static ad state. showAd and showAdIfReady synchronize on the class; the other
 * members don't.
 */
public abstract class AdManager {

    /**
     * Raw list read as AdvertiseBean entries; showAdIfReady casts each element, so any other type
     * stored here fails with ClassCastException.
     */
    public static final ArrayList adList;
    /**
     * Fixed page identifiers page1 to page21, filled once in the static block in insertion order.
     */
    public static final PageList pages;
    /**
     * Set by fetchMktgProfile while a profile request is pending; showAdIfReady only records the
     * page while it is true.
     */
    public static boolean loading = false;
    public static ShowAdListener listener = null;
    /**
     * Last page requested through showAdIfReady, replayed by showAd; cleared when an ad opens or a
     * matching ad is rejected.
     */
    public static String accountNumber = null;

    static {
        PageList pageList = new PageList();
        pageList.add("page1");
        pageList.add("page2");
        pageList.add("page3");
        pageList.add("page4");
        pageList.add("page5");
        pageList.add("page6");
        pageList.add("page7");
        pageList.add("page8");
        pageList.add("page9");
        pageList.add("page10");
        pageList.add("page11");
        pageList.add("page12");
        pageList.add("page13");
        pageList.add("page14");
        pageList.add("page15");
        pageList.add("page16");
        pageList.add("page17");
        pageList.add("page18");
        pageList.add("page19");
        pageList.add("page20");
        pageList.add("page21");
        pages = pageList;
        adList = new ArrayList();
    }

    /**
     * Returns true only when expiryDate parses as yyyy-MM-dd HH:mm:ss in the default time zone and
     * lies strictly before now. For example, a value one second in the past gives true, while the
     * current second gives false. An empty, null or unparsable value counts as not expired.
     */
    public static boolean isExpired(AdvertiseBean advertiseBean) {
        if (!TextUtils.isEmpty(advertiseBean.expiryDate)) {
            try {
                // A new SimpleDateFormat is made per call; parse reads from the start of the text
                // and may ignore trailing characters after the seconds.
                Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(advertiseBean.expiryDate);
                if (parse != null) {
                    Date date = new Date(System.currentTimeMillis());
                    Logger2.debug("getAd", "expiryTime =" + advertiseBean.expiryDate);
                    Logger2.debug("getAd", "currentTime = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                    boolean before = parse.before(date);
                    Logger2.debug("getAd", "adTimeExpiry ? =" + before);
                    return before;
                }
            } catch (Exception e) {
                // Parse failures are logged and fall through to false, so a malformed date leaves
                // the ad eligible.
                Logger2.error("getAd", "expiryDate format error : " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Holds the class lock and passes no listener; does nothing when no page is stored or the
     * stored one was cleared.
     */
    public static synchronized void showAd(Activity activity) {
        if (accountNumber == null) {
            return;
        }
        showAdIfReady(activity, accountNumber, null);
    }

    /**
     * pageNum must not be null, because each bean's page is compared through pageNum.equals. The
     * listener is only stored here and reset to null elsewhere in this class; nothing in this
     * class invokes it.
     */
    public static synchronized void showAdIfReady(Activity activity, String pageNum, ShowAdListener interestHolder) {
        // Page and holder are stored before the loading check, so a call made while loading can be
        // replayed later by showAd.
        listener = interestHolder;
        accountNumber = pageNum;
        if (loading || adList.size() == 0) {
            return;
        }
        int size = adList.size();
        int i = 0;
        // For example, with beans [A for page3, B for page5 not yet shown and with a url] and
        // pageNum page5, A is skipped and B opens a dialog. For a plain Activity the method then
        // returns after B.
        while (i < size) {
            AdvertiseBean advertiseBean = (AdvertiseBean) adList.get(i);
            i++;
            // Ads for other pages are skipped. The first matching ad that is already shown, has no
            // url, or is expired clears the stored page and ends the whole scan. Any other match
            // opens a dialog; the scan continues only for a FragmentActivity, where several
            // matches can each open one.
            if (!pageNum.equals(advertiseBean.pageNum)) {
                continue;
            }
            if (advertiseBean.isShow || TextUtils.isEmpty(advertiseBean.url) || isExpired(advertiseBean)) {
                listener = null;
                accountNumber = null;
                return;
            }
            // showRedirectDialog clears listener and accountNumber itself, so after any dialog
            // showAd does nothing until a new page is requested.
            showRedirectDialog(activity, advertiseBean);
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
        }
    }

    /**
     * Takes no lock when called directly. The bean is marked shown first, so later scans reject it
     * as a repeat, and its url and size are then read for the dialog.
     */
    public static void showRedirectDialog(Activity activity, AdvertiseBean advertiseBean) {
        advertiseBean.isShow = Boolean.TRUE;
        String url = advertiseBean.url;
        int i = advertiseBean.width;
        int i2 = advertiseBean.height;
        listener = null;
        accountNumber = null;

        // A support activity gets a fresh AdWebFragment per call, with an f1_2 callback attached
        // after show; other activities reuse AdDialogFragment's static fields and single instance.
        if (activity instanceof FragmentActivity) {
            AdWebFragment dialogInstance = AdWebFragment.newInstance(i, i2, url);
            dialogInstance.show(((FragmentActivity) activity).getSupportFragmentManager(), "RedirectURLDialog");
            dialogInstance.callback = new f1_2(dialogInstance, activity, 14, false);
            return;
        }
        // The url and size go into static fields rather than the instance, so each call overwrites
        // what the previous one set.
        AdDialogFragment.url = url;
        AdDialogFragment.refWidth = i;
        AdDialogFragment.refHeight = i2;
        // Double-checked lock so the shared fragment is created only once; its onDismiss clears it.
        if (AdDialogFragment.instance == null) {
            synchronized (AdDialogFragment.class) {
                if (AdDialogFragment.instance == null) {
                    AdDialogFragment.instance = new AdDialogFragment(0);
                }
            }
        }
        AdDialogFragment dialogFragment = AdDialogFragment.instance;
        dialogFragment.show(activity.getFragmentManager(), "RedirectURLDialog2");
        // holder is replaced on every show with a SoapTransport bound to the current activity.
        dialogFragment.holder = new SoapTransport(17, dialogFragment, activity);
    }

    /**
     * Returns at once if a request is already pending. loading is reset here only when neither an
     * account id nor a session token exists; nothing in this method clears it after the request is
     * enqueued.
     */
    public static void fetchMktgProfile() {
        if (AdManager.loading) {
            return;
        }
        AdManager.loading = true;
        BodyCallback helper = new BodyCallback(7);
        final String accountNo = ITDLApplication.instance.getAccountUserId();
        String sessionToken = SessionManager.getSessionToken();

        // The method stops only when both are empty; an empty or null account id with a token
        // still sends the request, with that id concatenated into tds_accno as is.
        if (TextUtils.isEmpty(accountNo) && TextUtils.isEmpty(sessionToken)) {
            AdManager.loading = false;
            return;
        }

        // The account id is appended to the query without URL encoding.
        final AlertList request = AdUtils.buildRequest("https://service-host.example/app/api/account/get_mktg_profile.php?tds_accno=" + accountNo);
        final OkHttpClient client = AdUtils.getHttpClient(ITDLApplication.instance.getApplicationContext());
        final PageAllInfo build = request.build();
        // The call runs asynchronously, and its result is delivered to the BodyCallback through
        // ComponentWrapper.
        new RealCall(client, build, false).enqueue(new ComponentWrapper(helper, 20));
    }
}
