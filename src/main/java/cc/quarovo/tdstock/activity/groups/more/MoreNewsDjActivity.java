/*
 * Shows a news list with three labelled tab buttons and fetches the news through SessionManager
 * into a list and adapter held in static fields. onCreate wires the back button, the shared tab
 * focus listener and a fresh list and adapter. onResume fills the tab labels once and redraws the
 * list. refreshNews, given a page, starts a request whose result goes to a MoreNewsDjCallback
 * built for that page.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.diary.MultiTypeListAdapter;
import app.dispatch4.FocusChangeDispatcher;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.ArrayList;

public class MoreNewsDjActivity extends BaseStockActivity2 {
    public final Button[] tabButtons;
    public final int[] tabButtonIds;
    public Button backButton;
    public ListView newsList;
    public String[] buttonLabels;
    public TextView titleView;
    public String[] buttonCodes;
    public String[] buttonKeys;
    public String[] buttonUrls;
    public boolean loadingNow;
    public String[] buttonTypes;
    public String[] buttonTags;
    /**
     * Static so code without a page reference can reach the adapter and list; each onCreate
     * replaces both, so they point at the newest page's list.
     */
    public static MultiTypeListAdapter sharedAdapter;
    public static ArrayList newsItems;
    /**
     * refreshNews sends no request while either of these is null.
     */
    public static String accountToken;
    public static String accountId;

    {
        tabButtons = new Button[3];
        tabButtonIds = new int[]{2131296486, 2131296487, 2131296488};
        this.loadingNow = false;
    }

    /**
     * Returns without a request when the session is paused or either account field is null. With
     * loadingNow set, the first two values from getDateRange(buttonUrls) bound the news URL;
     * otherwise both bounds are null. A new SessionManager is made for each call with this page,
     * and the callback receives the page.
     */
    public static void refreshNews(MoreNewsDjActivity page) {
        if (page.session.paused || MoreNewsDjActivity.accountToken == null || MoreNewsDjActivity.accountId == null) {
            return;
        }
        String urlMacro;
        if (page.loadingNow) {
            String[] bounds = UrlTemplates.getDateRange(page.buttonUrls);
            urlMacro = UrlTemplates.getNewsUrl(bounds[0], bounds[1]);
        }
        else {
            urlMacro = UrlTemplates.getNewsUrl(null, null);
        }
        new SessionManager(page).startSession(urlMacro, false, new MoreNewsDjCallback(page));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_layout);
        this.titleView = (TextView) findViewById(R.id.subWinTitle);
        this.backButton = (Button) findViewById(R.id.back_left);
        this.backButton.setText(R.string.back);
        this.backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new BackClickListener(this, 27));
        // One focus listener is shared by all three tab buttons; tabButtonIds and tabButtons both
        // have three entries, so the loop binds each id once.
        FocusChangeDispatcher focusListener = new FocusChangeDispatcher(this, 0);
        int index = 0;
        while (index < this.tabButtons.length) {
            this.tabButtons[index] = (Button) findViewById(this.tabButtonIds[index]);
            this.tabButtons[index].setOnFocusChangeListener(focusListener);
            index++;
        }
        this.newsList = (ListView) findViewById(R.id.lvDaFAQ);
        MoreNewsDjActivity.newsItems = new ArrayList();
        MoreNewsDjActivity.sharedAdapter = new MultiTypeListAdapter(LayoutInflater.from(this), MoreNewsDjActivity.newsItems, 2);
        this.newsList.setAdapter(MoreNewsDjActivity.sharedAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Labels, codes and tags are set on the first resume, or when fewer than three labels
        // exist; later resumes keep them and only redraw the list. Index 0 of each array belongs
        // to the first tab, which gets focus.
        if (this.buttonLabels == null || this.buttonLabels.length < 3) {
            this.buttonLabels = new String[]{getString(R.string.wiseheadnews_third), getString(R.string.wiseheadnews_second), getString(R.string.wiseheadnews_fourth)};
            this.buttonCodes = new String[]{"0", "9", "8"};
            this.buttonTags = new String[]{"D", "X", "D"};
            if (this.buttonLabels.length >= 3) {
                int index = 0;
                while (index < this.tabButtons.length) {
                    this.tabButtons[index].setText(this.buttonLabels[index]);
                    if (index == 0) {
                        this.tabButtons[index].requestFocus();
                    }
                    index++;
                }
            }
            else {
                int index = 0;
                while (index < this.tabButtons.length) {
                    this.tabButtons[index].setText("");
                    index++;
                }
            }
        }
        this.newsList.invalidateViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs on every pause, not only on destruction, so whatever SessionManager does for this
        // page happens each time the page leaves the foreground.
        SessionManager.onActivityDestroyed(this);
    }
}
