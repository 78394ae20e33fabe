package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.bookmark2.BookmarkManager;
import app.chart.listeners.RealtimeChartActivity;
import app.text2.ItemBean;

import cc.quarovo.tdstock.activity.groups.more.InstantMarketActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

/**
 * A screen's button action, by kind: 3 the full-screen chart's favourite (adds the chart's item to
 * the watch list); 4 its orientation lock (toggles the button's "lock" tag, which keeps the chart
 * on screen when the device turns back to portrait, and shows the button selected while locked);
 * 5 the instant-market content screen's back, to its list; 8 the OK of the notice that a
 * fingerprint was added (only acknowledges: the dialog closes itself); 9 closes the screen (the
 * funds in/out page's close button); 10 opens the login page's banner link in the browser; 11, 12
 * and 13 go back (the back buttons of the message, my-account and reset-password confirm pages);
 * 14 and 15 close the ad web dialog and the ad dialog, 16 and 17 the upgrade notice.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                RealtimeChartActivity activity = (RealtimeChartActivity) target;
                ItemBean item = new ItemBean();
                item.name = activity.getChartSymbol();
                item.label = activity.getChartSymbol();
                BookmarkManager.getInstance().addBookmark(activity.getParent() != null ? activity.getParent() : activity,
                        item.name, item);
                break;
            }
            case 4: {
                View button = (View) target;
                boolean locked = "lock".equals(String.valueOf(button.getTag()));
                button.setTag(locked ? "unlock" : "lock");
                button.setSelected(!locked);
                break;
            }
            case 5:
                ((InstantMarketContextActivity) target).SwitchForwardActivity(InstantMarketActivity.class, new Intent());
                break;
            case 9:
                ((Activity) target).finish();
                break;
            case 10: {
                Trade_LoginActivity activity = (Trade_LoginActivity) target;
                String link = activity.imageToken;
                // Without a loaded link the banner does nothing.
                if (link != null && !link.isEmpty()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            }
            case 11:
            case 12:
            case 13:
                ((Activity) target).onBackPressed();
                break;
            case 14:
                ((DialogFragment) target).dismiss();
                break;
            case 15:
                ((android.app.DialogFragment) target).dismiss();
                break;
            case 16:
            case 17:
                ((Dialog) target).dismiss();
                break;
            default:
                break;
        }
    }
}
