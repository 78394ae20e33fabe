/*
 * Handles quote updates and oil-quote responses for PortfolioActivity. onUpdate hands updates for
 * codes that are not bookmarked to a background UpdateWorker. onResponse passes the first response
 * entry, together with this listener's code, to activity.onOilUpdate.
 */
package app.monitor.portfolio;

import app.adapter.UpdateWorker;
import app.bookmark2.BookmarkHelper;
import app.http.ResponseCallback;
import app.http.ResponseData;
import logging.ErrorLogger;
import app.task.TaskRunnable;
import app.text2.PortfolioItem;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;

public final class OilQuoteListener implements ResponseCallback
{
  public final PortfolioActivity activity;
  public final String code;
  
  public OilQuoteListener(PortfolioActivity activity, String code)
  {
    this.activity = activity;
    this.code = code;
  }
  
  public void onUpdate(int i, String s, UpdateInfo updateinfo)
  {
    // Updates are dropped while the activity is busy or in the background.
    if (!activity.isBusy && !activity.inBackground)
    {
      if (BookmarkHelper.isNotBookmarked(s, activity.subscribedCodes))
      {
        PortfolioItem item = new PortfolioItem();
        TaskRunnable task = new TaskRunnable(this, item, 15, false);
        new UpdateWorker(this, s, updateinfo, item, task, 5).start();
      }
    }
  }
  
  @Override
  public void onResponse(ResponseData response)
  {
    ArrayList entries = response.entries;
    // An empty entry list, an entry that is not a String[] or a failure inside onOilUpdate is
    // logged and swallowed.
    try
    {
      String[] values = (String[]) entries.get(0);
      activity.onOilUpdate(code, values);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.logException(e, new StringBuilder("SendOilQuoteRequest Response=>Exception: "), "PortfolioActivity");
      return;
    }
  }
}
