/*
 * Saves the diary entry being edited, then clicks the edit screen's save button on the UI thread.
 * Mode 0 writes the record through LocalStore and posts mode 1. Mode 1 calls performClick on
 * saveButton.
 */
package app.monitor.portfolio;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

import logging.Logger2;

import trading.ui.LocalStore;

public final class DiarySaveTask implements Runnable {
  public final int mode;
  public final PortfolioClickTask holder;

  public DiarySaveTask(PortfolioClickTask holder, int mode) {
    this.mode = mode;
    this.holder = holder;
  }

  @Override
  public final void run() {
    switch (mode) {
    case 0:
      {
        StockDiaryEditActivity editActivity = (StockDiaryEditActivity) holder.target;
        LocalStore localStore = null;
        long result;
        try
        {
          Logger2.log("StockDiaryEditActivity", "itemcode: " + editActivity.itemCode);
          String recNo = "0";
          // New entries are saved with record number 0. Existing entries use the number the app
          // stores under diary.editing.current.recno.
          if (!editActivity.isNewEntry)
            recNo = ((ITDLApplication) editActivity.getApplicationContext()).getStockInfo("diary.editing.current.recno");
          localStore = new LocalStore(editActivity.getApplicationContext());
          result = localStore.saveDiaryRecord(Integer.parseInt(recNo), editActivity.itemCode, editActivity.dateText, Integer.parseInt(editActivity.sharesText), Double.parseDouble(editActivity.priceText), editActivity.memoText);
        }
        catch (Exception e) {
          Logger2.log("StockDiaryEditActivity", e.getMessage() == null ? " update result: -1 -->unkonw exception happened, insert failure." : " update result: -1->" + e.getMessage());
          result = -1L;
        }
        finally
        {
          if (localStore != null)
            localStore.closeDatabase();
        }
        Logger2.log("StockDiaryEditActivity", " update diary result : " + result);
        editActivity.runOnUiThread(new DiarySaveTask(holder, 1));
        return;
      }
    default:
      ((StockDiaryEditActivity) holder.target).saveButton.performClick();
      return;
    }
  }
}
