/*
 * Edit screen for a single stock-diary entry. onResume chooses between editing and creating: a
 * stored record number of 1 or more fills the date, shares, price and memo fields from the
 * application's stored stock info. Otherwise the fields are cleared and the date is set to today
 * in yyyy-MM-dd form. onPause copies the four field texts into dateText, sharesText, priceText and
 * memoText, and back returns to StockDiaryActivity.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.listener.SharesTextWatcher;

import app.ui.BaseStockActivity2;

import app.monitor.portfolio.DiaryClickListener;
import app.monitor.portfolio.DiaryDateListener;

import app.analytics.ActivityGroupController;

import app.monitor.portfolio.PortfolioClickTask;

import app.ui.BackClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StockDiaryEditActivity extends BaseStockActivity2 {
    public static final int DEFAULT_FLAG = 0;

    public String dateText;
    /**
     * The stored date of an existing entry, null if none was stored, or "" for a new entry.
     */
    public String editDate;
    public String extraText;
    public String itemCode;
    public String memoText;
    public String priceText;
    public String sharesText;
    /**
     * True when onResume found no record number of 1 or more.
     */
    public boolean isNewEntry = false;
    /**
     * Pattern for the date text of a new entry.
     */
    public final String dateFormatPattern = "yyyy-MM-dd";
    public Button backButton;
    public Button saveButton;
    public EditText memoEdit;
    public TextView dateView;
    public TextView infoView;
    public TextView itemNameView;
    public TextView priceView;
    public TextView sharesView;

    @Override
    public final void onBackPressed() {
        Intent stockDiaryIntent = new Intent(getApplicationContext(), StockDiaryActivity.class);
        // By Android's rules, clear-top closes activities above an existing StockDiaryActivity,
        // and no-user-action skips onUserLeaveHint on the screen being left.
        stockDiaryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(StockDiaryActivity.class, stockDiaryIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdiaryedit);
        itemNameView = (TextView) findViewById(R.id.itemname);
        Button backButton = (Button) findViewById(R.id.backbtn);
        this.backButton = backButton;
        backButton.setFocusable(true);
        this.backButton.setClickable(true);
        this.backButton.setOnClickListener(new PortfolioClickTask(this, 3));
        dateView = (TextView) findViewById(R.id.datetext);
        sharesView = (TextView) findViewById(R.id.ofsharetext);
        priceView = (TextView) findViewById(R.id.pricetext);
        memoEdit = (EditText) findViewById(R.id.memotext);
        Button saveButton = (Button) findViewById(R.id.settingbtn);
        this.saveButton = saveButton;
        saveButton.setFocusable(true);
        this.saveButton.setClickable(true);
        this.saveButton.setOnClickListener(new BackClickListener(this, 15));
        infoView = (TextView) findViewById(R.id.infotext);
        sharesView.addTextChangedListener(new SharesTextWatcher(this, 2));
        final Calendar calendar = Calendar.getInstance();
        // A single Calendar is shared by the date listener and the click listener, so both work on
        // the same date state.
        final DiaryDateListener dateListener = new DiaryDateListener(this, calendar);
        dateView.setOnClickListener(new DiaryClickListener(this, calendar, dateListener, 1));
    }

    @Override
    public final void onResume() {
        // Memo and price are blanked before super.onResume() runs, and each branch below sets them
        // again.
        memoEdit.setText("");
        priceView.setText("");
        super.onResume();
        ITDLApplication app = (ITDLApplication) getApplicationContext();
        itemNameView.setText(ITDLApplication.getStockInfo("diary.editing.itemname"));
        itemCode = ITDLApplication.getStockInfo("diary.editing.itemcode");
        String strCurrentRecno = ITDLApplication.getStockInfo("diary.editing.current.recno");
        // A record number of 1 or more means an existing entry is edited
        boolean hasRecord = true;
        // The record number is read again for parsing, so a non-numeric value makes parseInt
        // throw; e.g. "0" or "-1" means a new entry and "3" edits an existing one.
        if (strCurrentRecno == null || Integer.parseInt(ITDLApplication.getStockInfo("diary.editing.current.recno")) < 1) {
            hasRecord = false;
        }
        isNewEntry = !hasRecord;
        if (hasRecord) {
            ITDLApplication app2 = (ITDLApplication) getApplicationContext();
            // Only the date keeps a null: without it the date field keeps its earlier text and
            // editDate becomes null, while missing shares, price and memo become empty strings.
            String dateValueBack = ITDLApplication.getStockInfo("diary.editing.date");
            editDate = dateValueBack;
            if (dateValueBack != null) {
                dateView.setText(dateValueBack.toString());
            }
            String sharesValueBack = ITDLApplication.getStockInfo("diary.editing.ofshare");
            if (sharesValueBack == null) {
                sharesValueBack = "";
            }
            sharesView.setText(sharesValueBack);
            String priceBack = ITDLApplication.getStockInfo("diary.editing.diary.price");
            if (priceBack == null) {
                priceBack = "";
            }
            priceView.setText(priceBack);
            String memo = ITDLApplication.getStockInfo("diary.editing.memo");
            if (memo == null) {
                memo = "";
            }
            memoEdit.setText(memo);
            return;
        }
        sharesView.setText("");
        priceView.setText("");
        memoEdit.setText("");
        // Today is formatted with the yyyy-MM-dd pattern in the device's default time zone.
        dateView.setText(new SimpleDateFormat(dateFormatPattern).format(new Date(System.currentTimeMillis())));
        // For a new entry editDate is "", not null, which sets it apart from an existing entry
        // with no stored date.
        editDate = "";
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Snapshots the four field texts on every pause, and no other field is changed here.
        dateText = dateView.getText().toString();
        sharesText = sharesView.getText().toString();
        priceText = priceView.getText().toString();
        memoText = memoEdit.getText().toString();
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // MoreGroup's controller is used only when MonitorGroup.groupHelper is null.
        ActivityGroupController activityGroupController = MonitorGroup.groupHelper;
        return activityGroupController != null ? activityGroupController : MoreGroup.groupHelper;
    }
}
