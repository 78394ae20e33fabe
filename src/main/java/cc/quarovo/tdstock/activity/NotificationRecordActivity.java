/*
 * Debug screen that lists push-message history under a six-column header, with the push service's
 * last start, stop and status read from the tdpush preferences. onCreate wires the header views,
 * the TV-mode checkbox and a tab RadioGroup. onResume refreshes the service texts and reloads the
 * history; a tab change clears both lists and refills them for one tab id only. The adapter is
 * built with this activity, and every change to the lists is followed by notifyDataSetChanged.
 */
package cc.quarovo.tdstock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.BaseActivity2;

import cc.quarovo.tdstock.R;

import app.ui.MultiSourceAdapter;
import app.ui.TvModeClickListener;

import java.util.ArrayList;

import app.notification.SharedPrefsManager;

import app.util2.ComponentWrapper;

public class NotificationRecordActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {

    public static final int DEFAULT_MODE;

    static
    {
        DEFAULT_MODE = 0;
    }


    /**
     * Filled from ComponentWrapper's push-message history; each fill is preceded by clear, so
     * entries are not duplicated across reloads.
     */
    public final ArrayList records;
    public final ArrayList extraRecords;
    public final String[] headerTitles;
    public final TextView[] headerViews;
    public TextView lastStartView;
    public TextView lastStoppedView;
    public TextView lastStatusView;
    public CheckBox checkBox;

    public MultiSourceAdapter adapter;


    public NotificationRecordActivity()
    {
        records = new ArrayList();
        extraRecords = new ArrayList();
        // One title per header column; index 3, "1ST", is the fourth column.
        String[] arrayOfString = new String[6];
        arrayOfString[0] = "#";
        arrayOfString[1] = "ID";
        arrayOfString[2] = "GCM/WSKT";
        arrayOfString[3] = "1ST";
        arrayOfString[4] = "Receive Time";
        arrayOfString[5] = "Message";
        headerTitles = arrayOfString;
        // Sized to match headerTitles and filled in onCreate; fillHeaderTitles needs all six set
        // first.
        headerViews = new TextView[6];
    }

    public final void fillHeaderTitles()
    {
        // With the current titles, index 3 is "1ST", not empty, so the fourth column stays
        // visible.
        for (int i = 0; i < headerTitles.length; i++) {
            headerViews[i].setText(headerTitles[i]);
            // the fourth column is hidden when it has no title
            if (i == 3 && headerTitles[i].equals("")) {
                headerViews[i].setVisibility(View.GONE);
            } else {
                headerViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Finishes this screen, then brings an existing RealtimeStockActivity to the front.
        finish();

        Intent intent = new Intent(getApplicationContext(), RealtimeStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SwitchForwardActivity(RealtimeStockActivity.class, intent);
    }

    @Override
    public final void onCheckedChanged(RadioGroup paramRadioGroup, int id)
    {
        // Both lists are cleared for any tab; only tab id 2131297373 refills them, so other tabs
        // show an empty list under the header.
        extraRecords.clear();
        records.clear();

        if ( id == 2131297373) {
            fillHeaderTitles();
            records.addAll(new ComponentWrapper(this).getPushMessageHistory());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.notification_record_activity);
        initHeader(true);


        TextView accountTV = (TextView)findViewById(R.id.account);
        TextView userTV = (TextView)findViewById(R.id.username);

        this.lastStartView = ((TextView)findViewById(R.id.last_service_start));
        this.lastStoppedView = ((TextView)findViewById(R.id.last_service_stoped));
        this.lastStatusView = ((TextView)findViewById(R.id.last_service_status));

        this.checkBox = ((CheckBox)findViewById(R.id.tv_mode_cb));
        // Checkbox starts from the stored TV mode; clicks go to TvModeClickListener.
        checkBox.setChecked(SharedPrefsManager.getMixInstance().isTvMode());
        checkBox.setOnClickListener(new TvModeClickListener(this));

        accountTV.setText("Account: " + session.getAccount());
        // The version text is fixed in code rather than read from the package.
        userTV.setText("Ver: " + "3.7.3");

        RadioGroup localRadioGroup = (RadioGroup)findViewById(R.id.tab_group);
        localRadioGroup.setOnCheckedChangeListener(this);

        adapter = new MultiSourceAdapter(this,this);
        View localView1 = LayoutInflater.from(this).inflate(R.layout.notification_record_activity_header, null);
        ListView localListView = (ListView)findViewById(R.id.containerList);
        // The header is added before setAdapter, which older ListView versions require.
        localListView.addHeaderView(localView1);
        localListView.setAdapter(this.adapter);

        // Header columns are bound here; fillHeaderTitles relies on all six being set.
        headerViews[0] = ((TextView)localView1.findViewById(R.id.col1));
        headerViews[1] = ((TextView)localView1.findViewById(R.id.col2));
        headerViews[2] = ((TextView)localView1.findViewById(R.id.col3));

        headerViews[3] =((TextView)localView1.findViewById(R.id.col4));
        headerViews[4] =((TextView)localView1.findViewById(R.id.col5));
        headerViews[5] =((TextView)localView1.findViewById(R.id.col6));
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        TextView lastStartTV = this.lastStartView;
        StringBuilder localStringBuilder1 = new StringBuilder("Last service start: ");
        // A null prefs object leaves only the label, since "" is appended.
        SharedPreferences localSharedPreferences1 = SharedPrefsManager.getTdpushInstance().prefs;
        lastStartTV.setText(localStringBuilder1.append(localSharedPreferences1 == null ? "" : localSharedPreferences1.getString("LAST_SERVICE_START", "")).toString());

        TextView stoppedTV= this.lastStoppedView;
        StringBuilder localStringBuilder2 = new StringBuilder("Last service stoped: ");
        SharedPreferences localSharedPreferences2 = SharedPrefsManager.getTdpushInstance().prefs;
        stoppedTV.setText(localStringBuilder2.append(localSharedPreferences2 == null ? "" : localSharedPreferences2.getString("LAST_SERVICE_STOPED", "")).toString());

        TextView statusTV = this.lastStatusView;
        StringBuilder localStringBuilder3 = new StringBuilder("Last service status: ");
        SharedPreferences localSharedPreferences3 = SharedPrefsManager.getTdpushInstance().prefs;
        statusTV.setText(localStringBuilder3.append(localSharedPreferences3 != null ? localSharedPreferences3.getString("LAST_SERVICE_STATUS", "") : "").toString());

        // History is reloaded on every resume, whichever tab is checked.
        extraRecords.clear();
        records.clear();
        fillHeaderTitles();
        records.addAll(new ComponentWrapper(this).getPushMessageHistory());
        this.adapter.notifyDataSetChanged();
    }


}
