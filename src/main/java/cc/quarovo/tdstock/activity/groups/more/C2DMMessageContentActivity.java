/*
 * Shows the content of one push message in the web view of a More group page. The static viewType
 * picks the path: 1 calls the base checkConnectionAndLoad, and buildRequest here builds a request
 * from the message id and type id read from the intent; 2 sends the intent's detail URL through
 * RequestThread 27. Logged-in users go back to the message record list, others to the More screen.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableRow;

import app.async.ResultCode;
import app.base.RequestThread;
import app.dispatch4.OlympicWebController;
import app.analytics.ActivityGroupController;
import app.http.HttpRequestHelper;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import logging.Logger2;
import push.PushMessageState;
import util.ViewUtils;
import logging.ErrorLogger;

public class C2DMMessageContentActivity extends OlympicWebController
{

    /**
     * Replaced on each onResume by the intent's _detail_url_id, which may be null; buildRequest
     * treats null and empty the same.
     */
    public String messageId = "";

    /**
     * Set by the first ClickMessage that has a URL; while it is true, later calls return before
     * starting another request. Read and written under the lock on this.
     */
    public boolean clickPending = false;
    /**
     * Static, so the type id read by the latest resumed instance is the one every instance formats
     * into its request.
     */
    public static String detailUrlTypeId = "";
    /**
     * Static and read in checkConnectionAndLoad; values other than 1 and 2 load nothing there.
     */
    public static int viewType;
    /** The page of a message opened from the list (viewType 2), from the intent's "_detail_url". */
    public String detailUrl;

    @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

    @Override
    public final void checkConnectionAndLoad() {
        Logger2.debug("C2DMMessageContentActivity", "viewType: " + viewType);
        switch (viewType) {
            case 1:
                super.checkConnectionAndLoad();
                break;
            case 2:
                ClickMessage(detailUrl);
                break;
        }
    }

    @Override
    public final ResultCode buildRequest() {
        Logger2.debug("C2DMMessageContentActivity", "PushMessage");
            ErrorLogger.logAppend(new StringBuilder("ID:"), this.messageId, "p");

            // For example, an intent without _detail_url_id leaves messageId null, and null is
            // returned instead of a request.
            if (messageId == null || "".equals(messageId)) {
                return null;
            }
            // The type id fills the first slot of messageDetailUrl and the message id the second.
            final String szUrl = String.format(HttpRequestHelper.messageDetailUrl,
                    detailUrlTypeId,
                    messageId);

            return HttpRequestHelper.sendWebViewTokenRequest(this, szUrl, this);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes the next onResume read this message's extras rather than
        // those the activity was created with.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        // Read before super.onResume runs, from the intent last stored by onNewIntent.
        messageId = getIntent().getStringExtra("_detail_url_id");
        detailUrlTypeId = getIntent().getStringExtra("_detail_url_type_id");
        detailUrl = getIntent().getStringExtra("_detail_url");
        super.onResume();
        ErrorLogger.logAppend(new StringBuilder("Content=> Is Go More:").append(PushMessageState.pushMessage).append(",Is Go Push:").append(PushMessageState.goPush).append(",").append(PushMessageState.messageTypeId).append(","), PushMessageState.messageId, "TAG");
    }

    /** RequestThread 27 stores the message's page URL here (null when the request failed). */
    public final void setContentUrl(String url) {
        this.url = url;
    }

    /** Ends the progress and shows the stored URL, or the busy message when there is none. */
    public final void refreshContent() {
        dismissProgress();
        if (url == null) {
            setWebTextContent();
        } else {
            setWebViewContent(url);
        }
    }

    private void ClickMessage(final String url) {
        synchronized (this) {
            Logger2.debug("C2DMMessageContentActivity", "ClickMessage");
            if (ITDLApplication.instance.paused)
                return;
            if (url != null && !"".equals(url)) {
                // Ignore repeated clicks while a request is pending
                if (clickPending) {
                    return;
                } else {
                    clickPending = true;
                }
                showProgress();

                final RequestThread requestThread = new RequestThread(27, this, url);
                requestThread.start();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        backPressed = true;
        if (!((ITDLApplication) this.getApplicationContext()).isLoggedIn()) {
            openMoreScreen();
            return;
        }
        final Intent i = new Intent(this.getApplicationContext(),
                C2DMMessageRecordListActivity.class);
        // Come.From tells the list where it was reached from: C2DMMessageContentActivity only when
        // this page was itself opened from the list, otherwise empty.
        if (getIntent() != null
                && "C2DMMessageRecordListActivity".equals(getIntent().getStringExtra("Come.From")))
            i.putExtra("Come.From", "C2DMMessageContentActivity");
        else
            i.putExtra("Come.From", "");
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // FLAG_ACTIVITY_CLEAR_TOP asks that activities above an existing record list be removed
        // rather than a new copy stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.SwitchForwardActivity(C2DMMessageRecordListActivity.class, i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(R.string.push_detail);
        if (!((ITDLApplication) this.getApplicationContext()).isLoggedIn()) {
            return;
        }
        ((Button) findViewById(R.id.back)).setText(R.string.push_history);
        // 75 by 30 dp is converted to pixels, while the 5 margins are raw pixels since setMargins
        // takes pixels.
        final TableRow.LayoutParams rl = new TableRow.LayoutParams(ViewUtils.dpToPx(75), ViewUtils.dpToPx(30));
        rl.setMargins(5, 5, 5, 5);
        ((Button) findViewById(R.id.back)).setLayoutParams(rl);
    }
}
