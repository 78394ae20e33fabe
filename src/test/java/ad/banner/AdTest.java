/*
 * Robolectric tests of ads after sign-in, with the main looper paused so nothing runs until
 * Host.settle drains it. One test offers an ad for a page, opens the tab, checks that the dialog's
 * web view loaded the ad URL and that its close button draws and dismisses; the other counts how
 * many times the ad activity is created during one sign-in.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import adui.AdDialogFragment;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import start.Host;
import stubs.Servers;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdTest {

    @Test
    public void adOfTheMarketingProfileShowsOnItsPage() throws Exception {
        Host.start();
        // The stub server offers a 300×250 ad for page3, which tab 2 must show once it is
        // selected.
        Servers.web().offerAd("page3", "https://portal.example/webview/ad-page3.html", 300, 250);
        Activity main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(2);
        Host.settle(main);
        AdDialogFragment ad = AdDialogFragment.instance;
        assertNotNull("no ad shown on the index tab", ad);
        // Robolectric's shadow records the last URL the web view was asked to load.
        assertEquals("https://portal.example/webview/ad-page3.html", Shadows.shadowOf((WebView) ad.webView).getLastLoadedUrl());
        android.widget.ImageView close = ad.getDialog().findViewById(Host.id(main, "dialog_close"));
        // the close shows an ×: dark at its middle, light between its arms
        android.graphics.Bitmap x = ((android.graphics.drawable.BitmapDrawable) close.getDrawable()).getBitmap();
        // Luminance runs from 0 to 1: the centre pixel (16,16) must be below 0.1 and the pixel at
        // (16,2), near the top edge, above 0.5.
        assertTrue(android.graphics.Color.luminance(x.getPixel(16, 16)) < 0.1 && android.graphics.Color.luminance(x.getPixel(16, 2)) > 0.5);
        close.performClick();
        Host.settle(main);
        // After the click the dialog must be gone or no longer showing.
        assertFalse(ad.getDialog() != null && ad.getDialog().isShowing());
    }

    /** An account whose sign-in answer carries an AdUrl (stubs/data/accounts.csv) sees its ad page once. */
    @Test
    public void signInsAdPageOpensOnce() throws Exception {
        Application app = Host.start();
        // A one-element array, so that the lambda can change the count.
        int[] adPages = {0};
        // The dynamic proxy routes every lifecycle callback to this one handler; returning null is
        // fine because they all return void.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated") && args[0] instanceof AdvertisementActivity) {
                        adPages[0]++;
                    }
                    return null;
                }));
        Activity ad = Host.signIn("demo06", "pass06");
        Host.settle(ad);
        // Exactly one ad activity must have been created once the queued work is settled.
        assertEquals(1, adPages[0]);
    }
}
