/*
 * Loads the diary entries for the activity's itemCode from LocalStore and shows them in the list.
 * Mode 0 reads the records and builds one StockDiaryEntry per record. It then posts to the UI
 * thread a step that puts them into diaryItems and runs mode 1 inline. Mode 1 notifies the adapter
 * and redraws the list views.
 */
package app.monitor.portfolio;

import android.widget.TextView;

import app.diary.StockDiaryEntry;
import logging.ErrorLogger;
import logging.Logger2;

import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;

import trading.ui.LocalStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public final class DiaryLoadTask implements Runnable
{
  public final int mode;
  public final StockDiaryActivity activity;
  
  public DiaryLoadTask(StockDiaryActivity activity, int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    switch (mode)
    {
    case 0:
      {
        // Entries are collected into a local list; the shared list is replaced on the UI thread
        // only after every record has loaded.
        final ArrayList<StockDiaryEntry> items = new ArrayList<StockDiaryEntry>();
        ErrorLogger.logPrefixed("itemcode: ", activity.itemCode, "StockDiaryActivity");
        LocalStore localStore = null;
        Vector v;
        try
        {
          localStore = new LocalStore(activity.getApplicationContext());
          v = localStore.getDiaryRecords(activity.itemCode);
        }
        finally {
          // The database is closed even when reading fails. The exception still propagates, so no
          // list update is posted.
          if (localStore != null)
            localStore.closeDatabase();
        }

        Logger2.log("StockDiaryActivity", String.format("list size: %d", Integer.valueOf(v.size())));
        // Each record is a String array: index 0 is the record number, 1 the date as yyyy-MM-dd, 2
        // the shares, 3 the price and 4 the memo. Non-numeric values at 0, 2 or 3 throw
        // NumberFormatException out of run.
        for (String[] rec : (Vector<String[]>) v) {
          StockDiaryEntry entry = new StockDiaryEntry();
          entry.summaryText = new TextView(activity);
          entry.profitText = new TextView(activity);
          entry.memoText = new TextView(activity);
          entry.recordNo = Integer.parseInt(rec[0]);
          entry.stockCode = activity.itemCode;
          entry.diaryPrice = Double.parseDouble(rec[3]);
          entry.shares = Integer.parseInt(rec[2]);
          String dateText = rec[1];
          DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
          Date date = null;
          try {
            date = format.parse(dateText);
          }
          catch (ParseException ignore) {
            // ignore parsing errors
          }
          // A date that fails to parse leaves entry.date null instead of stopping the load.
          entry.date = date;

          // Every entry gets the same currentPrice. Null, "--" or empty text becomes 0.0, and any
          // other non-numeric text throws.
          if ((activity.currentPrice == null) || (activity.currentPrice.equals("--")) || (activity.currentPrice.equals("")))
            entry.currentPrice = 0.0D;
          else {
            entry.currentPrice = Double.parseDouble(activity.currentPrice);
          }
          // A null memo is shown as empty text.
          entry.memoText.setText(rec[4] != null ? rec[4] : "");

          items.add(entry);
        }
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.diaryItems.clear();
            activity.diaryItems.addAll(items);
            new DiaryLoadTask(activity, 1).run();
          }
        });
        return;
      }
    default: 
      activity.adapter.notifyDataSetChanged();
      activity.diaryList.invalidateViews();
      return;
    }
  }
}
