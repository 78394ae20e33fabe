/*
 * A Runnable that applies a PortfolioItem update to a PortfolioActivity by calling the static
 * PortfolioActivity.onBookmarkItemUpdate with both. Every mode takes this same path, so mode does
 * not change behaviour. The item is captured at construction and reused on each run.
 */
package app.monitor.portfolio;

import app.text2.PortfolioItem;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

public final class PortfolioRefreshTask implements Runnable
{
  public final int mode;
  public final PortfolioActivity activity;
  public final PortfolioItem result;

  public PortfolioRefreshTask(PortfolioActivity activity, PortfolioItem result, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.result = result;
  }

  @Override
  public final void run() {
    switch (mode) {
    case 0:
      PortfolioActivity.onBookmarkItemUpdate(activity, result);
      return;
    case 1:
      PortfolioActivity.onBookmarkItemUpdate(activity, result);
      return;
    case 2:
      PortfolioActivity.onBookmarkItemUpdate(activity, result);
      return;
    default:
      PortfolioActivity.onBookmarkItemUpdate(activity, result);
      return;
    }
  }
}
