package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;

/**
 * A click on a More tab view, by kind: 6 is the switch button, which opens the switch entry's URL
 * in the browser.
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
        if (kind == 6) {
            MoreActivity activity = (MoreActivity) target;
            ITDLApplication.SwitchEntry entry = ITDLApplication.settings.switchEntry;
            if (entry != null && entry.url != null && !entry.url.isEmpty()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.url)));
            }
        }
    }
}
