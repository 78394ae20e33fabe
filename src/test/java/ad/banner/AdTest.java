package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import adui.AdDialogFragment;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import start.Host;
import stubs.Servers;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdTest {

    @Test
    public void adOfTheMarketingProfileShowsOnItsPage() throws Exception {
        Host.start();
        Servers.web().offerAd("page3", "https://portal.example/webview/ad-page3.html", 300, 250);
        Activity main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(2);
        Host.settle(main);
        AdDialogFragment ad = AdDialogFragment.instance;
        assertNotNull("no ad shown on the index tab", ad);
        assertEquals("https://portal.example/webview/ad-page3.html", Shadows.shadowOf((WebView) ad.webView).getLastLoadedUrl());
    }
}
