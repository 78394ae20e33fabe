/*
 * Decides what a touch on one bottom tab does before the tab host reacts, and examines only
 * ACTION_DOWN. Outside restricted mode, and always for tab 0, it resets groups to their roots:
 * touching tab 0 or 4 while its group shows the web view activity resets that group, and so does
 * re-touching the current tab while it shows something other than its root screen. In both cases
 * the touch is then passed on. In restricted mode any other tab is blocked, and its name is shown
 * as a status message instead. All tab state is read from the tab host's static fields and each
 * group's static controller.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.analytics.ActivityGroupController;
import logging.Logger2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.WebViewActivityN;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class TabTouchListener implements View.OnTouchListener {
    /**
     * Activity used to look up the tab label strings.
     */
    public final RealtimeStockActivity activity;
    /**
     * Values 0 to 4 map to the stock, monitor, index, forex and more groups.
     */
    public final int tabIndex;

    public TabTouchListener(RealtimeStockActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int activeTabIndex;
        try {
            // Returning false for every other action lets moves and releases reach the tab host
            // untouched.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            ITDLApplication app = ITDLApplication.instance;
            boolean isRestricted = app.isRestrictedMode();
            int tabIndex = this.tabIndex;
            // Restricted mode lets only tab 0 take the normal path; any other tab goes to the
            // status message block below.
            if (!isRestricted || tabIndex == 0) {
                int currentTabId = RealtimeStockActivity.tabHost.getCurrentTab();
                // When the touch switches tabs, tabs 0 and 4 first reset their group to its root
                // if it shows WebViewActivityN. Example: on tab 1, touching tab 0 while the stock
                // group shows the web view calls StockGroup's restoreRoot and returns false.
                if (currentTabId != tabIndex) {
                    ActivityGroupController dispatchGroup;
                    switch (tabIndex) {
                        case 0: {
                            dispatchGroup = StockGroup.groupHelper;
                            break;
                        }
                        case 1: {
                            dispatchGroup = MonitorGroup.groupHelper;
                            break;
                        }
                        case 2: {
                            dispatchGroup = IndexGroup.groupHelper;
                            break;
                        }
                        case 3: {
                            dispatchGroup = ForeignExchangeGroup.groupHelper;
                            break;
                        }
                        case 4: {
                            dispatchGroup = MoreGroup.groupHelper;
                            break;
                        }
                        default:
                            // An unknown index has no group, so the web view check is skipped.
                            dispatchGroup = null;
                            break;
                    }
                    if (dispatchGroup != null) {
                        ActivityGroup host = dispatchGroup.host;
                        if (host != null) {
                            Activity activity2 = host.getCurrentActivity();
                            if (activity2 != null && activity2.getClass() == WebViewActivityN.class) {
                                if (tabIndex == 0) {
                                    activity2 = StockGroup.groupHelper.host.getCurrentActivity();
                                    StockGroup.groupHelper.restoreRoot(activity2);
                                    // Returning false still lets the tab host switch to the
                                    // touched tab.
                                    return false;
                                }
                                if (tabIndex == 4) {
                                    activity2 = MoreGroup.groupHelper.host.getCurrentActivity();
                                    MoreGroup.groupHelper.restoreRoot(activity2);
                                    return false;
                                }
                            }
                        }
                    }
                }

                // The tab host has not handled this touch yet, so the check holds only when the
                // user touched the tab already shown.
                currentTabId = RealtimeStockActivity.tabHost.getCurrentTab();
                if (currentTabId == tabIndex) {
                    // Each tab has a plain and a BMP root class at the same index, and tabs 3 and
                    // 4 use one class for both. An index outside 0 to 4 would throw here and end
                    // in the catch block below.
                    Class[] tabActivities = {CurrentStockInfoActivity.class, PortfolioActivity.class, IndexActivity.class,
                            ForeignExchangeActivity.class, MoreActivity.class};
                    Class[] bmpTabActivities = {BMPCurrentStockInfoActivity.class, BMPPortfolioActivity.class,
                            BMPIndexActivity.class, ForeignExchangeActivity.class, MoreActivity.class};
                    Class currentClass = ITDLApplication.instance.getCurrentActivityClass();
                    // Re-touching while a deeper screen is shown returns the tab to its root. For
                    // example, re-touching tab 2 while neither IndexActivity nor BMPIndexActivity
                    // is current calls IndexGroup's restoreRoot.
                    if (currentClass != tabActivities[tabIndex] && currentClass != bmpTabActivities[tabIndex]) {
                        if (tabIndex == 0) {
                            Activity activity2 = StockGroup.groupHelper.host.getCurrentActivity();
                            StockGroup.groupHelper.restoreRoot(activity2);
                            return false;
                        } else if (tabIndex == 1) {
                            Activity activity2 = MonitorGroup.groupHelper.host.getCurrentActivity();
                            MonitorGroup.groupHelper.restoreRoot(activity2);
                            return false;
                        } else if (tabIndex == 2) {
                            Activity activity2 = IndexGroup.groupHelper.host.getCurrentActivity();
                            IndexGroup.groupHelper.restoreRoot(activity2);
                            return false;
                        } else if (tabIndex == 3) {
                            Activity activity2 = ForeignExchangeGroup.groupHelper.host.getCurrentActivity();
                            ForeignExchangeGroup.groupHelper.restoreRoot(activity2);
                            return false;
                        } else if (tabIndex == 4) {
                            Activity activity2 = MoreGroup.groupHelper.host.getCurrentActivity();
                            String msg = "ready to forwarding to moreActivity!";
                            Logger2.debug("RealtimeStockActivity", msg);
                            Intent intent = new Intent();
                            Class target = MoreActivity.class;
                            // Unlike tabs 0 to 3, tab 4 pushes MoreActivity through its group with
                            // these flags instead of calling restoreRoot, then falls through to
                            // return false.
                            intent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            MoreGroup.groupHelper.push(activity2, target, intent);
                        }
                    }
                }
                return false;
            }

            // Other tabs only show their name as a message on the current screen
            Activity activity2 = StockGroup.groupHelper.host.getCurrentActivity();
            // Returning true consumes the touch, so the tab host stays on its current tab even
            // when no status screen is showing.
            if (!(activity2 instanceof StatusMessageActivity)) {
                return true;
            }
            StatusMessageActivity statusActivity = (StatusMessageActivity) activity2;
            activeTabIndex = RealtimeStockActivity.currentTabIndex;
            RealtimeStockActivity realtimeActivity = this.activity;
            String currentLabel = "";
            if (tabIndex == 0) {
                currentLabel = realtimeActivity.getString(R.string.group_stock);
            } else if (tabIndex == 1) {
                currentLabel = realtimeActivity.getString(R.string.group_monitor);
            } else if (tabIndex == 2) {
                currentLabel = realtimeActivity.getString(R.string.group_index);
            } else if (tabIndex == 3) {
                currentLabel = realtimeActivity.getString(R.string.ib_forex);
            } else if (tabIndex == 4) {
                currentLabel = realtimeActivity.getString(R.string.group_more);
            }
            // Example: touching tab 2 in restricted mode shows the group_index string and the tab
            // does not change.
            statusActivity.setStatusMessage(currentLabel);
            return true;
        } catch (Exception e) {
            activeTabIndex = RealtimeStockActivity.currentTabIndex;
            cmc.AppHelpers.logException(e, new StringBuilder("TabHost touch"), "RealtimeStockActivity", e);
        }
        return false;
    }
}
