/*
 * Shows the price alert page of the More group in a web view, loaded from the fixed priceAlertUrl,
 * and labels its back button by the static targetClass.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.widget.Button;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch4.OlympicWebController;
import app.http.HttpRequestHelper;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class C2DMPriceAlertActivity extends OlympicWebController
{

    /**
     * Static and separate from the record list's targetClass. Anything other than MoreActivity
     * adds a switch to tab 1 on openMoreScreen.
     */
    public static Class targetClass;

   @Override
   public final ActivityGroupController createTabNavigator() {
      return MoreGroup.groupHelper;
   }

   @Override
   public final void openMoreScreen() {
      super.openMoreScreen();
      // The base More screen is opened first; a targetClass other than MoreActivity then also
      // switches tab 1 of the Monitor group to that class.
      if (targetClass != null && targetClass != MoreActivity.class)
            switchTab(1, MonitorGroup.groupHelper,
                    targetClass);
   }

   @Override
    public final ResultCode buildRequest() {
        String szUrl;
        // No parameters are added; the stored URL is sent as is with the web-view token request.
        szUrl = HttpRequestHelper.priceAlertUrl;
        return HttpRequestHelper.sendWebViewTokenRequest(this, szUrl, this);
    }

   @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      titleView.setText(R.string.userinfo_pricealert_title);
    }

   @Override
    public final void onResume() {
      super.onResume();
      // Logged-out users keep the default back button text.
      if (!((ITDLApplication) this.getApplicationContext()).isLoggedIn())
         return;
      // Uses the same test as openMoreScreen: "just for you" when a target other than MoreActivity
      // is set, "more" otherwise.
      if (targetClass != null && targetClass != MoreActivity.class)
            ((Button) findViewById(R.id.back)).setText(R.string.stock_justforyou);
        else
            ((Button) findViewById(R.id.back)).setText(R.string.more);
    }
}
