/*
 * Lets the ad dialog's web page hand back a redirect target: a getUserInfo call with non-empty
 * data, made while the owning AdDialogFragment has a holder, dismisses both dialogs and opens the
 * account activity with that data as its redirect URL.
 */
package adui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;

import app.transport.SoapTransport;

public final class AccountRedirectJsBridge {
    public final AdDialogFragment owner;

    public AccountRedirectJsBridge(AdDialogFragment owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void getUserInfo(String data) {
        Log.d("androidJs", "JavascriptInterface getUserInfo , data= " + data);
        if (!TextUtils.isEmpty(data) && owner.holder != null) {
            owner.dismiss();

            // holder.first must be an AdDialogFragment and holder.second a Context, or the casts
            // throw.
            SoapTransport holder = owner.holder;
            ((AdDialogFragment) holder.first).dismiss();
            Context context = (Context) holder.second;

            Intent intent = new Intent(context, Trade_MyAccountActivity.class);
            int noPage = Trade_MyAccountActivity.NO_FLAG;
            context.startActivity(intent.putExtra("fromAdvertise", true).putExtra("redirectUrl", data));
        }
    }
}
