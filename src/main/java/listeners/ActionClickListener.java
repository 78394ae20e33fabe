package listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.quarovo.tdstock.trading.Trade_LoginActivity;

/**
 * A click on a trading screen's view, by kind: 9 closes the screen (the funds in/out page's close
 * button); 11, 12 and 13 go back (the back buttons of the message, my-account and reset-password
 * confirm pages); 10 opens the login page's banner link in the browser.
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
        if (kind == 9) {
            ((Activity) target).finish();
            return;
        }
        if (kind == 11 || kind == 12 || kind == 13) {
            ((Activity) target).onBackPressed();
            return;
        }
        Trade_LoginActivity activity = (Trade_LoginActivity) target;
        String link = activity.imageToken;
        // Without a loaded link the banner does nothing.
        if (link != null && !link.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
