/*
 * Dialog button handler for OlympicWebController: type 0 dismisses the dialog and reloads the
 * WebView; any other type dismisses it, sets reloadPending and opens the notification settings
 * through AdUtils.
 */
package app.dispatch4;

import android.content.DialogInterface;

import ad.banner.AdUtils;

public final class SettingsClickListener implements DialogInterface.OnClickListener{
    public final int type;
    public final OlympicWebController owner;

    public SettingsClickListener(OlympicWebController owner, int type){
        this.type = type;
        this.owner = owner;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.type){
            case 0:
                OlympicWebController current = owner;
                dialog.dismiss();
                current.webView.reload();
                break;
            default:
                OlympicWebController host = owner;
                dialog.dismiss();
                // Set before leaving, so the next onResume runs its reload check even when the
                // network state has not changed.
                host.reloadPending = true;
                AdUtils.openNotificationSettings(host.getParent());
        }
    }
}
