/*
 * Shows three intro image pages followed by a page of choice buttons, then sends the user on to
 * login or trading screens. onCreate builds every page view, makes this activity the click
 * listener for each skip image and button, and gives the list to a ViewPagerAdapter. onResume
 * resets the shared application session and picks the starting page from the first-welcome
 * preference. A click either jumps the pager to the button page, records the guide as finished in
 * SharedPrefsManager, or sets SessionManager state before opening a trading screen; back ends the
 * process through exitApp.
 */
package cc.quarovo.tdstock.activity;


import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import app.base.BaseActivity2;
import app.trade.SessionManager;
import app.ui.PageChangeListener;
import app.ui.ViewPagerAdapter;


import java.util.ArrayList;

import logging.AppLog;

import app.notification.SharedPrefsManager;



public class GuidePagerActivity extends BaseActivity2 implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();
    /**
     * The loop in onCreate stops at length - 1, so the last entry is never loaded as an image; the
     * array's length still fixes the button page's index at length - 1 = 3, which the skip click
     * and onResume jump to.
     */
    public final int[] pageImageIds = {R.drawable.introduction_1, R.drawable.introduction_2,
            R.drawable.introduction_3, -2};
    public final int[] indicatorImageIds = {R.drawable.introduction_point_1,R.drawable.introduction_point_2,
            R.drawable.introduction_point_3,R.drawable.introduction_point_4};

    public ImageView guideImage;
    public ViewPager viewPager;
    /** True while the button page (the last one) shows; set by the pager's listener. */
    public boolean lastPage;

    public final void setLastPage(boolean last) {
        lastPage = last;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.guide_pager_activity);
        initHeader(false);
        this.guideImage = ((ImageView)findViewById(R.id.image));

        // Raw list of page views in display order; a view's index here is its pager position.
        ArrayList localArrayList = new ArrayList();

        // viewPager List
        for (int i = 0; i < this.pageImageIds.length-1; i++) {

            // Page Image
            View localView1 = View.inflate(this, R.layout.guide_pager, null);
            ImageView localImageView = (ImageView)localView1.findViewById(2131296957);
            ImageView skipImageView = (ImageView)localView1.findViewById(R.id.skip_image);
            int j = this.pageImageIds[i];
            // A zero entry in pageImageIds throws here, before it can reach setImageResource.
            if (j == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            localImageView.setImageResource(j);
            // Each image page has its own skip image, and all of them share this activity's
            // onClick.
            skipImageView.setOnClickListener(this);
            localArrayList.add(localView1);
        }

        // Buttons
        View localView2 = View.inflate(this, R.layout.guide_pager_button, null);
        TextView guideTV = (TextView)localView2.findViewById(R.id.guide_text);
        TextView explainInfo = (TextView)localView2.findViewById(R.id.guide_text_info);
        Button buttonAccountYes = (Button)localView2.findViewById(R.id.button_account_yes);
        Button buttonTrialNo = (Button)localView2.findViewById(R.id.button_trial_no);
        Button buttonTradeNo = (Button)localView2.findViewById(R.id.button_trade_no);
        // This local shadows the guideImage field; it is the button page's image, while the field
        // holds the activity layout's image.
        ImageView guideImage = (ImageView) localView2.findViewById(R.id.guide_image);
        Button buttonAccountButton = (Button)localView2.findViewById(R.id.account_button);

        buttonAccountYes.setOnClickListener(this);
        buttonTrialNo.setOnClickListener(this);
        buttonTradeNo.setOnClickListener(this);
        buttonAccountButton.setOnClickListener(this);

        // If either stored value equals "", the explanation texts, image, trial, trade and account
        // buttons show and the yes button reads demo trial; otherwise they are INVISIBLE (still
        // taking space) and yes reads demo account. A null value is not equal to "", so it counts
        // as present.
        String userName = SharedPrefsManager.getMixInstance().getUserName();
        String userPwd = SharedPrefsManager.getMixInstance().getPassword();

        if("".equals(userName) || "".equals(userPwd)){

            guideTV.setVisibility(View.VISIBLE);
            explainInfo.setVisibility(View.VISIBLE);
            buttonTrialNo.setVisibility(View.VISIBLE);
            buttonTradeNo.setVisibility(View.VISIBLE);
            guideImage.setVisibility(View.VISIBLE);
            buttonAccountButton.setVisibility(View.VISIBLE);

            buttonAccountYes.setText(R.string.demo_trial);
        }
        else {
            guideTV.setVisibility(View.INVISIBLE);
            explainInfo.setVisibility(View.INVISIBLE);
            buttonTrialNo.setVisibility(View.INVISIBLE);
            buttonTradeNo.setVisibility(View.INVISIBLE);
            guideImage.setVisibility(View.INVISIBLE);
            buttonAccountButton.setVisibility(View.INVISIBLE);

            buttonAccountYes.setText(R.string.demo_account);
        }

        // Added last, so the button page's index is pageImageIds.length - 1.
        localArrayList.add(localView2);

        // Guide Pager Slide
        this.viewPager = ((ViewPager)findViewById(R.id.viewPager));
        ViewPagerAdapter localViewPagerAdapter = new ViewPagerAdapter();
        // The full list of four pages is set on the adapter before the pager is given it.
        localViewPagerAdapter.pageViews = localArrayList;
        this.viewPager.setAdapter(localViewPagerAdapter);
        viewPager.b(new PageChangeListener(this,0));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu paramMenu)
    {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public void onClick(View paramView) {

        int id = paramView.getId();
        switch(id) {

            // Each of the three choice buttons records the guide as finished in the same two
            // steps; only this one leaves the screen.
            case R.id.button_account_yes:
                AppLog.debug(tag,"choose account yes");
                SharedPrefsManager.getMixInstance().clearFirstWelcome();
                SharedPrefsManager.guideCompleted = true;

                Intent intent = new Intent(getApplicationContext(), AccountLoginActivity.class);
                // REORDER_TO_FRONT brings an existing AccountLoginActivity forward instead of
                // stacking a new one; it receives the auto-login extra.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("INTENT_PARAM_AUTO_LOGIN", true);
                SwitchForwardActivity(AccountLoginActivity.class,intent);
                break;

            // Trial and trade "no" only record completion and stay on this screen.
            case R.id.button_trial_no:
                AppLog.debug(tag,"choose trial no");
                SharedPrefsManager.getMixInstance().clearFirstWelcome();
                SharedPrefsManager.guideCompleted = true;
                break;

            case R.id.button_trade_no:
                SharedPrefsManager.getMixInstance().clearFirstWelcome();
                SharedPrefsManager.guideCompleted = true;
                break;

            case R.id.skip_image:
                // Index length - 1 = 3 is the button page.
                this.viewPager.setCurrentItem(this.pageImageIds.length - 1);
                break;

            case R.id.account_button:
                // The trade target, the entry flag and the cached codes are set before either
                // trading screen opens, as the bypass screen's "start trading now" does.
                SessionManager.tradeActivityClass = session.appConfig.getCurrent();
                // Trade target, background-refresh flag and cleared codes are all set before
                // either trading screen can open.
                SessionManager.isBackgroundRefresh = true;
                SessionManager.clearCachedCodes();
                AppLog.verbose(tag,
                        "IsTradingRegistered=" + SessionManager.isLoggedInSession()
                                + ", IsDemoAccount="
                                + SessionManager.isSecondaryMode);
                // Trading options open only when not in secondary mode and a logged-in session
                // exists; in every other case secondary mode is turned off and saved before the
                // login screen opens.
                if (!SessionManager.isSecondaryMode && SessionManager.isLoggedInSession())
                    switchForward(Trade_tradingOptionActivity.class);
                else {
                    SessionManager.isSecondaryMode = false;
                    SessionManager.saveSettings();
                    switchForward(Trade_LoginActivity.class);
                }
                break;
        }
    }

    public final void exitApp() {

        // Ends the activity, then the app's own process.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public final void onBackPressed() {
        // Back never returns to an earlier screen; it closes the whole app.
        exitApp();
    }

    @Override
    public final void onResume() {

        // Every resume exits the application session and clears account id, password and
        // free-trial flag; a connected stream client is passed state 1.
        ITDLApplication appSession = ITDLApplication.instance;
        if (appSession != null) {
            appSession.exitSession();
            appSession.accountId = null;
            appSession.password = null;
            appSession.freeTrial = false;
            if (appSession.streamClient != null && appSession.streamClient.isConnected()) {
                appSession.streamClient.setStateIfConnecting(1);
            }
        }

        // When appExited is set, the process ends here, before super.onResume runs.
        if (ITDLApplication.instance.appExited) {
            exitApp();
            return;
        }

        super.onResume();
        // Registers this class as the navigator's root when a navigator exists.
        if (navigator != null) {
            navigator.setRoot(getClass());
        }

        SharedPreferences localSharedPreferences = SharedPrefsManager.getMixInstance().prefs;
        // A missing prefs object, or a first-welcome flag that is true or absent (the default is
        // true), starts at page 0; only a stored false starts on the button page. This runs on
        // every resume, so returning to the screen resets its page.
        if (localSharedPreferences != null && !localSharedPreferences.getBoolean("preference_is_first_welcome_app", true)) {
            this.viewPager.setCurrentItem(this.pageImageIds.length - 1);
        } else {
            this.viewPager.setCurrentItem(0);
        }
    }

}
