/*
 * Builds the More menu from a string array of labels and two parallel arrays of row types and icon
 * ids, then sends a tapped row to the screen for its type. onCreate filters the rows into items,
 * and the adapter and onItemClick share that list, so a list position indexes items directly. Most
 * rows go through forwardTo; some first set static fields on the target class or on
 * SessionManager, which the target reads after the switch. onResume redraws the list and sets the
 * settings button's visibility from the notification preference.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.analytics.ActivityGroupController;
import app.base.BaseActivity;
import app.base.SessionApplication;
import app.diary.QuoteItem;
import app.dispatch4.MoreNavigationListener;
import app.error.AppConfig;
import app.executors.AppExecutors;
import app.imageload.ActionRunnable;
import listeners.ActionClickListener;
import logging.Logger2;
import push.PushMessageState;
import app.monitor.portfolio.MultiTypeAdapter;
import app.notification.SharedPrefsManager;
import app.solver.TextBuilder;
import app.tasks.TaskRunnable;
import app.trade.SessionManager;
import app.ui.BaseStockActivity2;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/*
 * The more page
 */
public class MoreActivity extends BaseStockActivity2 implements AdapterView.OnItemClickListener {
    /**
     * Also stored as the activity.camefrom value before Top20Activity opens, so changing it
     * changes what that screen receives.
     */
    public final String TAG = "MoreActivity";

    public static final int initialState = 0;

    public ListView listView;
    public Button actionButton;
    /**
     * Rows actually shown, as QuoteItem objects; filled once in onCreate and handed to the
     * adapter, so the adapter's positions and onItemClick's indexes refer to the same entries.
     */
    public final ArrayList items;
    /**
     * Row type for each label, at the same index as itemIconIds and the more_status_codes array;
     * it becomes QuoteItem.status and picks the branch in onItemClick.
     */
    public final int[] itemTypes;
    /**
     * Icon resource for each label, at the same index as itemTypes; stored in QuoteItem.type.
     */
    public final int[] itemIconIds;
    public int pendingIndex;

    {
        items = new ArrayList();
        itemTypes = new int[]{1, 2,3, 5, 6,  7, 8, 9,10, 12, 13,14,15,16,17,18,19,20, 23};
        itemIconIds = new int[]{R.drawable.icon_chinesestockindicator, R.drawable.icon_trading, R.drawable.icon_news, R.drawable.icon_adr, R.drawable.icon_gold, R.drawable.icon_oil, R.drawable.icon_usdindex, R.drawable.icon_commodity, R.drawable.icon_ahcomparison, R.drawable.icon_mostactive, R.drawable.icon_howsnail, R.drawable.icon_short, R.drawable.icon_stockcoachbroker_anal,
                R.drawable.icon_risk, R.drawable.icon_interestrate, R.drawable.icon_changegps, R.drawable.icon_reminder, R.drawable.icon_announcement, R.drawable.icon_trading
            };
        this.pendingIndex = 0;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    /**
     * Sets the record list's static targetClass before the switch, so that screen has it on
     * arrival. The intent carries an empty Come.From extra and the same flags as forwardTo.
     */
    public final void openForwardHistory() {
        Logger2.log(this.TAG, "forwardHistoryListActivity");
        C2DMMessageRecordListActivity.targetClass = MoreActivity.class;
        Intent intent = new Intent();
        intent.putExtra("Come.From", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(C2DMMessageRecordListActivity.class, intent);
    }
    /**
     * Common path for rows that need no extras: a blank intent with the same CLEAR_TOP and
     * NO_USER_ACTION flags the explicit-intent branches use, passed to SwitchForwardActivity with
     * the target class.
     */
    public final void forwardTo(Class cls) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(cls, intent);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.more_layout);

        ImageView switchButton = (ImageView) findViewById(R.id.switch_button);
        // Any exception while reading the switch entry, such as a null ITDLApplication.instance or
        // switchEntry, reaches the catch and hides the button, so a missing entry does not abort
        // onCreate.
        try {
        	// The button shows only when status is exactly "1" and the url is non-empty; any other
        	// status, or a null or empty url, hides it. Putting the literal first keeps a null
        	// status from throwing.
        	if ("1".equals(ITDLApplication.instance.switchEntry.status) && !TextUtils.isEmpty(ITDLApplication.instance.switchEntry.url)) {
                switchButton.setVisibility(View.VISIBLE);
                // The click listener and the background TaskRunnable both get code 6; the task
                // runs on the network executor, off the main thread, and receives the button.
                switchButton.setOnClickListener(new ActionClickListener(this, 6));
                ((ExecutorService) AppExecutors.getInstance().networkExecutor).execute(new TaskRunnable(6, this, switchButton));
            } else {
            	switchButton.setVisibility(View.GONE);
            }
		} catch (Exception e) {
			switchButton.setVisibility(View.GONE);
		}
        this.actionButton = (Button) findViewById(R.id.more_setting);
        this.actionButton.setOnClickListener(new MoreNavigationListener(this, 0));
        // Same listener class as the settings button, told apart only by the second argument, 1
        // here and 0 there.
        findViewById(2131296927).setOnClickListener(new MoreNavigationListener(this, 1));
        	
        this.listView = (ListView) findViewById(R.id.more_table);
        this.listView.setDrawingCacheEnabled(true);
        this.listView.setScrollbarFadingEnabled(true);
        // The loop walks the label array by index and reads itemTypes and itemIconIds at the same
        // index, so the three must stay aligned. A label array longer than the 19 entries of the
        // int arrays throws ArrayIndexOutOfBoundsException.
        int index = 0;
        String[] availableCodes = getResources().getStringArray(R.array.more_status_codes);
        while (index < availableCodes.length) {
            int code = this.itemTypes[index];
            boolean skip;
            // All four flags come from the same isTradeEnabled call, so the trading row is skipped
            // exactly when that call returns false.
            if (code == 2) {
                // the trading entry is listed only when one of these is enabled
            	boolean showStockPro = ITDLApplication.instance.isTradeEnabled();
            	boolean showHKStockConnect = ITDLApplication.instance.isTradeEnabled();
            	boolean showShHKStockConnect = ITDLApplication.instance.isTradeEnabled();
            	boolean showSzHKStockConnect = ITDLApplication.instance.isTradeEnabled();
            	skip = !showStockPro && !showHKStockConnect && !showShHKStockConnect && !showSzHKStockConnect;
            } else {
                // Every other type is kept except 24 and 9. Type 9 is in itemTypes, so its label
                // and icon are dropped and each later row moves up one position in items.
                skip = code == 24 || code == 9;
            }
            if (!skip) {
                // code holds the label text, type the icon id and status the row type; onItemClick
                // reads status for routing and code for titles and content types.
                QuoteItem quoteItem = new QuoteItem();
                quoteItem.code = availableCodes[index];
                quoteItem.type = itemIconIds[index];
                quoteItem.status = code;
                items.add(quoteItem);
            }
            index++;
        }
        // The adapter gets its inflater and the items list through direct field writes after
        // construction, and both are set before setAdapter, when the ListView first asks for
        // views.
        ListAdapter multiTypeAdapter = new MultiTypeAdapter(4);
        ((MultiTypeAdapter) multiTypeAdapter).inflater = LayoutInflater.from(this);
        ((MultiTypeAdapter) multiTypeAdapter).items = items;
        this.listView.setAdapter(multiTypeAdapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Merges the new intent's extras into the intent this activity was started with, so later
        // getIntent() reads see them; a key present in both takes the new value.
        super.onNewIntent(intent);
        Logger2.log(TAG, "ready to update the intent!");
        getIntent().putExtras(intent);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Cases are matched against the value TextBuilder.ordinalOf returns for the row's type,
        // which is the type itself. Values with no case do nothing.
        switch (TextBuilder.ordinalOf(((QuoteItem) items.get(position)).status)) {
        case 0:
            Intent intent = new Intent();
            intent.putExtra("title", ((QuoteItem) items.get(position)).code);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            SwitchForwardActivity(TDStockProIntroductionActivity.class, intent);
            return;
        case 23:
            // fromAccountLogin is set before the switch so the login screen sees it on arrival.
            PushMessageState.fromAccountLogin = true;
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            switchToActivityWithIntent(AccountLoginActivity.class, intent);
            return;
        // Same target as case 22; only the Advisory extra differs, true here and false there.
        case 1:
        	Intent i1 = new Intent().putExtra("Advisory", true);
        	i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            SwitchForwardActivity(ReliefDeclarationActivity.class, i1);
            return;
        case 22:
        	Intent i = new Intent().putExtra("Advisory", false);
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            SwitchForwardActivity(ReliefDeclarationActivity.class, i);
            return;
        case 2:
        {
            // While a login is in progress, a message dialog is shown on the parent activity and
            // the method returns before any SessionManager state is touched.
            final SessionApplication appSession = session;
            if (appSession.loginInProgress) {
                CommonUtils.showMessageDialog(getParent(), getString(R.string.message_securitykeyboard_loginprocess), null, false,null);
                return;
            }
        	
        	// isDemoOnly is computed from the session's product code before any SessionManager
        	// fields are reset, and it selects the first branch below.
        	boolean isDemoOnly = SessionManager.isUnrestrictedAccount(appSession.getProductCode());

        	if (BaseActivity.debugMode) {
                Logger2.verbose(TAG, new StringBuilder("TradeApp isDemoOnly: ").append(isDemoOnly).toString());
            }
            
            // These static SessionManager fields are written before any switch, so the trade
            // screens find the current activity class, the inverse of the stream client's
            // connection state and a cleared background-refresh flag on arrival.
            Class tradeActivityClass = session.appConfig.getCurrent();
            SessionManager.clearCachedCodes();
            SessionManager.tradeActivityClass = tradeActivityClass;
        	SessionManager.isTwoFactorEnabled = !session.streamClient.isConnected();

            SessionManager.isBackgroundRefresh = false;
            // Routing: a demo-only product goes to login in secondary mode. Otherwise a leftover
            // secondary mode is switched off and also goes to login. Otherwise a logged-in session
            // goes to trading options, and any other state goes to login. Example: a non-demo user
            // whose last entry was demo has isSecondaryMode true, so resetAllInfo runs and login
            // opens even if isLoggedInSession would return true.
            if (isDemoOnly) {
                SessionManager.isSecondaryMode = true;
        		SessionManager.resetAllInfo();
        		
                switchToActivity(Trade_LoginActivity.class);
                return;
            }
            else {
                if (SessionManager.isSecondaryMode) {
                    SessionManager.isSecondaryMode = false;
            		SessionManager.resetAllInfo();
            		
            		switchToActivity(Trade_LoginActivity.class);
            		return;
                }
                else {
                    if (SessionManager.isLoggedInSession()) {
                        switchToActivity(Trade_tradingOptionActivity.class);
                        return;
                    }
                    else {
                        SessionManager.isSecondaryMode = false;

                        switchToActivity(Trade_LoginActivity.class);
                        return;
                    }
                }
            }
        }
        case 3:
        	forwardTo(MoreNewsDjActivity.class);
        	return;
        case 4:
        	forwardTo(MoreNewsFActivity.class);
        	return;
        case 5:
            forwardTo(StockADRActivity.class);
            return;

        case 10:
        	forwardTo(AHComparisonActivity.class);
            return;
        case 6:
        	forwardTo(MetalActivity.class);
            return;
        case 7:
        	forwardTo(OilQuoteActivity.class);
            return;
        case 8:
        	forwardTo(USDIndexActivity.class);
            return;
        case 9:
        	forwardTo(CommodityActivity.class);
        	return;
        case 17:
        	// CommonContentActivity reads these static fields, so they are set first: the row's
        	// label as the content type and this class as the return class.
        	CommonContentActivity.contentType = ((QuoteItem) items.get(position)).code;
        	CommonContentActivity.returnActivityClass = MoreActivity.class;
        	forwardTo(CommonContentActivity.class);
        	return;
        case 11:
        	forwardTo(MoreVCMRecordActivity.class);
        	return;
        case 13:
        	{
        		((ITDLApplication) getApplicationContext()).putStockInfo("activity.camefrom", TAG);
            	forwardTo(Top20Activity.class);

        		return;
        	}
        case 12:
        	forwardTo(InstantMarketActivity.class);
        	return;
        case 14:
        	forwardTo(ShortSellActivity.class);
        	return;
        case 15:
        	forwardTo(StockAnalysisActivity.class);
            return;
        case 16:
        	{
        		ITDLApplication application = (ITDLApplication) getApplicationContext();
        		// Takes the fourth entry of primary_rate_title as the top bar title; the array
        		// needs at least four entries or this throws.
        		String barTitle = getResources().getStringArray(R.array.primary_rate_title)[3];
        		application.putStockInfo("top.bar.title", barTitle);
        		forwardTo(InterestRateActivity.class);
        		return;
        	}
        case 18:
            forwardTo(CheckUsageActivity.class);
            return;
        case 21:
            // Price alert 
            C2DMPriceAlertActivity.targetClass = MoreActivity.class;
            // targetClass is set just before, so the alert screen has this class on arrival.
            forwardTo(C2DMPriceAlertActivity.class);
            return;
        case 19:
            // Notification setting
            forwardTo(C2DMMessageSettingActivity.class);
            return;
        case 20:
            // Historical notification 
            openForwardHistory();
            return;
        default:
            return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pendingIndex = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the visible rows each time the page returns, since items is not rebuilt after
        // onCreate.
        if (this.listView != null) {
            this.listView.invalidateViews();
        }
        // The settings button is hidden (8 is View.GONE) only when the notification preferences
        // exist, their switch is off and AppConfig.restrictedMode is set. With no preferences, or
        // the switch at its default of true, the value is 0 (View.VISIBLE). Example: switch off
        // but restrictedMode false gives 0.
        if (this.actionButton != null) {
            SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().prefs;
            boolean notificationDisabled = prefs != null && !prefs.getBoolean("PREFS_ONOFF_NOTIFICATION", true);
            int flag = notificationDisabled && AppConfig.restrictedMode ? 8 : 0;
            this.actionButton.setVisibility(flag);
        }
        // A 0 ms delay queues the runnable behind the current main-thread work, so it runs after
        // onResume returns instead of inside it. It is skipped when the handler is null.
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(new ActionRunnable(this, 15), 0);
        }
    }
}
