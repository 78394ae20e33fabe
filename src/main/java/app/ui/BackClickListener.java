/*
 * Serves as one click handler for back buttons and a few other controls across many screens, and
 * chooses its action from the actionId fixed at construction. Each case casts target to the type
 * that case expects. It then either calls the screen's own onBackPressed or goBack, or builds an
 * intent to a fixed or statically recorded destination and hands it to SwitchForwardActivity. Some
 * cases also change shared static state: the advertisement's first-show flag, the login disclaimer
 * dialog and first-logon preferences, the "activity.camefrom" marker and the news list's
 * skip-refresh flag.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import app.analytics.ActionHandler;
import app.dialog.DialogClickListener;
import app.error.AccountSession;
import app.http.HttpRequestHelper;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import logging.ErrorLogger;
import app.text2.IndexCodes;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AboutActivity;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.DeclareTrialActivity;
import cc.quarovo.tdstock.activity.TDPushLogInfoActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.CurrencyExchangeActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.EconomicCalendarContentActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ExchangeRateRMBActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeRateOptionsListActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexOptionContentActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexOptionsListActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockSectorActivity;
import cc.quarovo.tdstock.activity.groups.more.AHCompActivity;
import cc.quarovo.tdstock.activity.groups.more.AHCompHistoryActivity;
import cc.quarovo.tdstock.activity.groups.more.AHComparisonActivity;
import cc.quarovo.tdstock.activity.groups.more.CheckUsageActivity;
import cc.quarovo.tdstock.activity.groups.more.CommonContentActivity;
import cc.quarovo.tdstock.activity.groups.more.FinanceListActivity;
import cc.quarovo.tdstock.activity.groups.more.FinetListItemContentActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketActivity;
import cc.quarovo.tdstock.activity.groups.more.InterestRateActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsDjActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsFActivity;
import cc.quarovo.tdstock.activity.groups.more.NewStockIPOActivity;

public final class BackClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 28 have their own case, and any other value falls
     * to the default branch.
     */
    public final int actionId;
    /**
     * Must be of the type the chosen case casts to (an activity, a DisclaimerDialogTask or a
     * CheckBox); a mismatch throws ClassCastException only when the view is clicked, not at
     * construction.
     */
    public final Object target;

    public BackClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Cases follow three patterns: call the screen's own back method, build a CLEAR_TOP intent
        // to a parent screen, or perform a one-off action such as dismissing a dialog or
        // unchecking a box.
        switch(this.actionId) {
            case 0:
                ((AboutActivity)this.target).onBackPressed();
                break;
            case 1:
                AdvertisementActivity adActivity = (AdvertisementActivity) this.target;
                // firstShow is static, so clearing it affects every instance. The activity returns
                // RESULT_CANCELED with its own intent, and the transition is set after finish.
                AdvertisementActivity.firstShow = false;
                adActivity.setResult(Activity.RESULT_CANCELED, adActivity.getIntent());
                adActivity.finish();
                adActivity.overridePendingTransition(R.anim.p3_slide_in, R.anim.p3_slide_out);
                break;
            case 2:
                // Opens a picker titled from a string resource that lists the activity's
                // countryLabels; the DialogClickListener gets this listener and code 2 to handle
                // the chosen item.
                DeclareTrialActivity instance = (DeclareTrialActivity) this.target;
                (new AlertDialog.Builder(instance))
                        .setTitle(instance.getString(2131887265))
                        .setItems(instance.countryLabels, new DialogClickListener(this, 2)).show();
                break;
            case 3:
                DisclaimerDialogTask pendingTask = (DisclaimerDialogTask) this.target;
                // The disclaimer dialog lives in a static field on LoginBaseActivity; when it is
                // already null the click does nothing at all, including showing no advisory.
                Dialog dialog = LoginBaseActivity.dialog;
                if (dialog != null) {
                    // Dismiss failures are only logged, and the finally block nulls the static
                    // reference in every outcome, so a second click sees null and skips the whole
                    // branch.
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        AccountSession session = LoginBaseActivity.welcomeInfo;
                        Logger2.error("z", "DisclaimerDialog(dismiss)=>IllegalArgumentException: " + e.toString());
                    } catch (Exception e) {
                        AccountSession session = LoginBaseActivity.welcomeInfo;
                        Logger2.error("z", "DisclaimerDialog(dismiss)=>Exception: " + e.toString());
                    } finally {
                        LoginBaseActivity.dialog = null;
                    }

                    // Only one first-logon preference is cleared, chosen by priority: showPrimary,
                    // then showSecondary, then showTertiary; if none is set, no preference
                    // changes, and each write is skipped when the shared preferences are
                    // unavailable.
                    if (pendingTask.showPrimary) {
                        SharedPreferences prefs = SharedPrefsManager.getMixInstance().preferences;
                        if (prefs != null) {
                            ErrorLogger.putBoolean(prefs, "preference_is_first_logon_app", false);
                        }
                    } else if (pendingTask.showSecondary) {
                        SharedPreferences prefs = SharedPrefsManager.getMixInstance().preferences;
                        if (prefs != null) {
                            ErrorLogger.putBoolean(prefs, "PREFS_TDSTCOKPRO_FIRSTLOGON_ADVISORY", false);
                        }
                    } else if (pendingTask.showTertiary) {
                        SharedPreferences prefs = SharedPrefsManager.getMixInstance().preferences;
                        if (prefs != null) {
                            ErrorLogger.putBoolean(prefs, "TDstockPRO_FirstLogon", false);
                        }
                    }
                    // Runs once the dialog is gone, whichever flag was set or none.
                    LoginBaseActivity.showNewUserAdvisory(pendingTask.context);
                }

                break;
            case 4:
                ((TDPushLogInfoActivity)this.target).onBackPressed();
                break;
            case 5:
                Logger2.debug("CurrencyExchangeActivity", "close current activity and forwarding to the previous");
                ((CurrencyExchangeActivity)this.target).goBack();
                break;
            case 6:
                Logger2.debug("EconomicCalendarContentActivity", "close current activity and forwarding to the previous");
                ((EconomicCalendarContentActivity)this.target).goBack();
                break;
            case 7:
                Logger2.debug("ExchangeRateRMBActivity", "close current activity and forwarding to the previous");
                ((ExchangeRateRMBActivity)this.target).goBack();
                break;
            case 8:
                Logger2.debug("ForeignExchangeRateOptionsListActivity", "close current activity and forwarding to the previous");
                ForeignExchangeRateOptionsListActivity activity = (ForeignExchangeRateOptionsListActivity) this.target;
                // CLEAR_TOP finishes any activities stacked above an existing
                // ForeignExchangeActivity rather than piling a new screen on top, and
                // NO_USER_ACTION keeps this departure from counting as a user-initiated leave (no
                // onUserLeaveHint).
                Intent intent = new Intent(activity.getApplicationContext(), ForeignExchangeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.SwitchForwardActivity(ForeignExchangeActivity.class, intent);
                break;
            case 9:
                IndexActivity indexActivity = (IndexActivity) this.target;
                // The clicked view's tag must hold the index code; a view without a tag throws
                // NullPointerException at toString().
                String indexCode = view.getTag().toString();
                if (indexCode != null) {
                    // Main SSE index codes go to the activity's own subscription with only the
                    // code argument filled in; every other code is requested through getFutures
                    // with argument 6, and the reply goes to an ActionHandler with code 7 on the
                    // activity.
                    if (IndexCodes.isSseMain(indexCode)) {
                        indexActivity.subscribeSsei(null, null, null, indexCode);
                    } else {
                        HttpRequestHelper.getFutures(indexActivity.topActivity, 6, indexCode, new ActionHandler(indexActivity, 7));
                    }
                }

                break;
            case 10:
                Logger2.debug("IndexCOPListActivity", "close current activity and forwarding to the previous");
                IndexCOPListActivity copActivity = (IndexCOPListActivity) this.target;
                // Returns to IndexOptionsListActivity with the same CLEAR_TOP and NO_USER_ACTION
                // flags as case 8.
                Intent copIntent = new Intent(copActivity.getApplicationContext(), IndexOptionsListActivity.class);
                copIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                copActivity.SwitchForwardActivity(IndexOptionsListActivity.class, copIntent);
                break;
            case 11:
                Logger2.debug("IndexOptionContentActivity", "close current activity and forwarding to the previous");
                IndexOptionContentActivity optionContentActivity = (IndexOptionContentActivity) this.target;
                // The marker is written before goBack is called, so it is already in place while
                // this screen leaves.
                ITDLApplication.putStockInfo("activity.camefrom", "IndexOptionContentActivity");
                optionContentActivity.goBack();
                break;
            case 12:
                Logger2.debug("IndexOptionsListActivity", "close current activity and forwarding to the previous");
                IndexOptionsListActivity indexOptionsActivity = (IndexOptionsListActivity) this.target;
                // The destination follows the session: IndexActivity outside BMP (delayed) mode,
                // BMPIndexActivity in it.
                Class indexOptionsDestination = !ITDLApplication.instance.isBmpMode()
                        ? IndexActivity.class : BMPIndexActivity.class;
                Intent indexOptionsIntent = new Intent(
                        indexOptionsActivity.getApplicationContext(), indexOptionsDestination);
                indexOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                indexOptionsActivity.SwitchForwardActivity(indexOptionsDestination, indexOptionsIntent);
                break;
            case 13:
                // Here target is a CheckBox, not an activity; the click only unchecks it.
                CheckBox checkBox = (CheckBox) this.target;
                checkBox.setChecked(false);
                break;
            case 14:
                StockDiaryActivity diaryActivity = (StockDiaryActivity) this.target;
                diaryActivity.onBackPressed();
                break;
            case 15:
                StockDiaryEditActivity editActivity = (StockDiaryEditActivity) this.target;
                Logger2.debug("StockDiaryEditActivity", "close current activity and forwarding to the previous");
                // Returns to the diary list with the case-8 flags, so activities above an existing
                // diary list are cleared.
                Intent diaryIntent = new Intent(
                        editActivity.getApplicationContext(), StockDiaryActivity.class);
                diaryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                editActivity.SwitchForwardActivity(StockDiaryActivity.class, diaryIntent);
                break;
            case 16:
                ((StockSectorActivity)this.target).onBackPressed();
                break;
            case 17:
                Logger2.debug("AHCompActivity", "close current activity and forwarding to the previous");
                ((AHCompActivity)this.target).goBack();
                break;
            case 18:
                Logger2.debug("AHCompHistoryActivity", "close current activity and forwarding to the previous");
                ((AHCompHistoryActivity)this.target).goBack();
                break;
            case 19:
                Logger2.debug("AHComparisonActivity", "close current activity and forwarding to the previous");
                AHComparisonActivity ahComparisonActivity = (AHComparisonActivity) this.target;
                // Cases 19, 20, 22, 24, 25, 27 and 28 all return to MoreActivity in this same way.
                Intent ahIntent = new Intent(ahComparisonActivity.getApplicationContext(), MoreActivity.class);
                ahIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ahComparisonActivity.SwitchForwardActivity(MoreActivity.class, ahIntent);
                break;
            case 20:
                CheckUsageActivity checkUsageActivity = (CheckUsageActivity) this.target;
                Intent checkUsageIntent = new Intent(checkUsageActivity.getApplicationContext(), MoreActivity.class);
                checkUsageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                checkUsageActivity.SwitchForwardActivity(MoreActivity.class, checkUsageIntent);
                break;
            case 21:
                Logger2.debug("CommonContentActivity", "close current activity and forwarding to the previous");
                CommonContentActivity ccContentActivity = (CommonContentActivity) this.target;
                ITDLApplication.putStockInfo("activity.camefrom", "CommonContentActivity");
                // The destination is whatever class the static
                // CommonContentActivity.returnActivityClass holds at click time; the marker is set
                // before the intent is built.
                Intent ccIntent = new Intent(ccContentActivity.getApplicationContext(), CommonContentActivity.returnActivityClass);
                ccIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ccContentActivity.SwitchForwardActivity(CommonContentActivity.returnActivityClass, ccIntent);
                break;
            case 22:
                Logger2.debug("FinanceListActivity", "close current activity and forwarding to the previous");
                FinanceListActivity financeActivity = (FinanceListActivity) this.target;
                Intent financeIntent = new Intent(financeActivity.getApplicationContext(), MoreActivity.class);
                financeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                financeActivity.SwitchForwardActivity(MoreActivity.class, financeIntent);
                break;
            case 23:
                FinetListItemContentActivity finetActivity = (FinetListItemContentActivity) this.target;
                // The log line checks for a null return class before reading its simple name.
                Logger2.debug("FinetListItemContentActivity", "NewContent Backforward to : " + (FinetListItemContentActivity.returnActivityClass != null ? FinetListItemContentActivity.returnActivityClass.getSimpleName() : null));
                // With no return class recorded, the click does nothing.
                if (FinetListItemContentActivity.returnActivityClass != null) {
                    // The skip-refresh flag is set before the name check, so it stays set even if
                    // the class is neither news list and no navigation follows.
                    MoreNewsFActivity.skipNextRefresh = true;
                    Intent backIntent = new Intent(finetActivity.getApplicationContext(), FinetListItemContentActivity.returnActivityClass);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // Only the two news list screens are accepted as destinations, matched by
                    // simple class name; both branches make the same call.
                    if ("MoreNewsDjActivity".equals(FinetListItemContentActivity.returnActivityClass.getSimpleName())) {
                        finetActivity.SwitchForwardActivity(FinetListItemContentActivity.returnActivityClass, backIntent);
                    } else if ("MoreNewsFActivity".equals(FinetListItemContentActivity.returnActivityClass.getSimpleName())) {
                        finetActivity.SwitchForwardActivity(FinetListItemContentActivity.returnActivityClass, backIntent);
                    }
                }

                break;
            case 24:
                Logger2.debug("InstantMarketActivity", "close current activity and forwarding to the previous");
                InstantMarketActivity instantMarketActivity = (InstantMarketActivity) this.target;
                Intent instantMarketIntent = new Intent(instantMarketActivity.getApplicationContext(), MoreActivity.class);
                instantMarketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                instantMarketActivity.SwitchForwardActivity(MoreActivity.class, instantMarketIntent);
                break;
            case 25:
                Logger2.debug("InterestRateActivity", "close current activity and forwarding to the previous");
                InterestRateActivity interestRateActivity = (InterestRateActivity) this.target;
                Intent interestRateIntent = new Intent(interestRateActivity.getApplicationContext(), MoreActivity.class);
                interestRateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                interestRateActivity.SwitchForwardActivity(MoreActivity.class, interestRateIntent);
                break;
            case 26:
                MetalActivity metalActivity = (MetalActivity) this.target;
                Logger2.debug(metalActivity.logTag, "close current activity and forwarding to the previous");
                // Unlike cases 11 and 21, this resets the "activity.camefrom" marker to an empty
                // string before returning to MoreActivity.
                ITDLApplication.putStockInfo("activity.camefrom", "");
                Intent selIntent = new Intent(metalActivity.getApplicationContext(), MoreActivity.class);
                selIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                metalActivity.SwitchForwardActivity(MoreActivity.class, selIntent);
                break;
            case 27:
                MoreNewsDjActivity moreNewsDjActivity = (MoreNewsDjActivity) this.target;
                Intent moreNewsDjIntent = new Intent(moreNewsDjActivity.getApplicationContext(), MoreActivity.class);
                moreNewsDjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                moreNewsDjActivity.SwitchForwardActivity(MoreActivity.class, moreNewsDjIntent);
                break;
            case 28:
                Logger2.debug("MoreNewsFActivity", "close current activity and forwarding to the previous");
                MoreNewsFActivity moreNewsFActivity = (MoreNewsFActivity) this.target;
                Intent moreNewsFIntent = new Intent(moreNewsFActivity.getApplicationContext(), MoreActivity.class);
                moreNewsFIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                moreNewsFActivity.SwitchForwardActivity(MoreActivity.class, moreNewsFIntent);
                break;
            // Any actionId outside 0 to 28, negatives included, treats the target as
            // NewStockIPOActivity.
            default:
                ((NewStockIPOActivity)this.target).goBack();
        }

    }
}
