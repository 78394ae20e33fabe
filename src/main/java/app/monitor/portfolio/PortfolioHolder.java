/*
 * Wraps a single final reference to a PortfolioActivity and has no behaviour of its own.
 */
package app.monitor.portfolio;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

public final class PortfolioHolder
{
  public final PortfolioActivity activity;
  
  public PortfolioHolder(PortfolioActivity activity)
  {
    this.activity = activity;
  }
}
