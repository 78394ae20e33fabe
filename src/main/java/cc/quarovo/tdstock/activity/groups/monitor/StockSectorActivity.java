/*
 * Lists stock sectors and opens the portfolio screen for the one the user picks. When the session
 * is not already connecting, onResume requests the sector list for the current locale through a
 * SessionManager with a StockSectorCallback, and the reply refills the sectors list behind a
 * MultiTypeAdapter. openSectorPortfolio logs the choice, stores a came-from value, clears the
 * application's selectedCode and switches to the plain or the BMP portfolio screen depending on
 * BMP mode. A selectedCode present at resume makes the update task open the matching sector at
 * once.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.handler.AnalysisClickHandler;

import app.ui.BaseStockActivity2;

import app.monitor.portfolio.MultiTypeAdapter;

import app.analytics.ActivityGroupController;

import app.dialog.SessionManager;

import app.async.UrlTemplates;

import app.error.AppConfig;

import app.ui.BackClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import cc.quarovo.tdstock.Http.bean.dto.StockSector;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import logging.Logger2;

import java.util.ArrayList;

public class StockSectorActivity extends BaseStockActivity2 {
    public static final int DEFAULT_SECTOR_FLAG = 0;

    /**
     * Copied from the application in onResume; when it is not null, the next sector reply opens
     * the matching sector automatically.
     */
    public String selectedCode;
    /**
     * Size of sectors including the leading all-sectors entry, set by StockSectorUpdateTask.
     */
    public int sectorCount;
    public ListView sectorList;
 
    public MultiTypeAdapter sectorAdapter;
    /**
     * The adapter holds this same list, so changes to it show once the adapter is notified.
     */
    public final ArrayList sectors = new ArrayList();

    public final void openSectorPortfolio(int sectorIndex) {
        String cameFrom;
        // BMP mode picks BMPPortfolioActivity, otherwise PortfolioActivity, and the same rule
        // decides the back target.
        Class targetClass = !ITDLApplication.instance.isBmpMode() ? PortfolioActivity.class : BMPPortfolioActivity.class;
        String bname = targetClass.getSimpleName();
        String ind_id = "";
        // Index 0 is the entry for all sectors
        if (sectorIndex != 0) {
            StockSector sector = (StockSector) this.sectors.get(sectorIndex);
            String bname2 = sector.getCode() + "," + sector.getType();
            ind_id = sector.getCode();
            cameFrom = bname2;
        } else {
            cameFrom = bname;
        }
        Logger2.log("StockSectorActivity", "cameString=" + cameFrom);
        Bundle sendParam = Logger2.createBundle(this);
        sendParam.putString("sector_code", ind_id);
        Logger2.logEvent(this, "get_stock_sector", sendParam);
        ((ITDLApplication) getApplicationContext()).putStockInfo("activity.camefrom", cameFrom);
        ((ITDLApplication) getApplicationContext()).selectedCode = null;
        // The application's selectedCode is now null, so a later onResume here does not reopen
        // this sector.
        Intent refresh = new Intent(getApplicationContext(), targetClass);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(targetClass, refresh);
    }

    @Override
    public final void onBackPressed() {
        // Back stores the portfolio screen's simple class name as came-from, the same value
        // openSectorPortfolio stores for the all-sectors entry.
        Class intentClazz = !ITDLApplication.instance.isBmpMode() ? PortfolioActivity.class : BMPPortfolioActivity.class;
        ((ITDLApplication) getApplicationContext()).putStockInfo("activity.camefrom", intentClazz.getSimpleName());
        if (ITDLApplication.instance.hasUsageFeature()) {
            switchForward(intentClazz);
        } else {
            goBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stocksector);
        findViewById(R.id.settingbtn).setOnClickListener(new BackClickListener(this, 16));
        MultiTypeAdapter adapter = new MultiTypeAdapter(0);
        adapter.inflater = LayoutInflater.from(this);
        adapter.items = this.sectors;
        this.sectorAdapter = adapter;
        ListView sectorListView = (ListView) findViewById(R.id.stocksectorlist);
        this.sectorList = sectorListView;
        sectorListView.setAdapter(this.sectorAdapter);
        this.sectorList.setOnItemClickListener(new AnalysisClickHandler(this, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This runs on every pause, not only when the activity is destroyed.
        SessionManager.onActivityDestroyed(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While a session is still connecting no new request is sent, and the list is only
        // redrawn.
        if (!session.connecting) {
            this.selectedCode = ((ITDLApplication) getApplicationContext()).selectedCode;
            // The list is emptied only when a sector is to be opened; otherwise the old entries
            // stay visible until the reply replaces them.
            if (this.selectedCode != null) {
                this.sectors.clear();
            }
            new SessionManager(this).startSession(String.format(UrlTemplates.stockSectorUrl, AppConfig.getLocale()), false, new StockSectorCallback(this));
        }
        // Runs on every resume, whether or not a request was sent.
        this.sectorList.invalidateViews();
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MonitorGroup.groupHelper;
    }
}
