/*
 * Signs in, taps the price-alert button on the watch-list tab and checks that the More tab then
 * shows the price-alert page loaded for demo01 with type 2. It then checks that the page's
 * settings button opens the settings screen, whose back button reads as the notification-settings
 * text.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/** The price-alert web page, from the watch list's alert button, and its way to the notification settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PriceAlertPageTest {

    @Test
    public void watchListAlertButtonOpensThePriceAlertPageAndItsSettings() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(1);
        Host.settle(main);
        Activity watchList = MonitorGroup.instance.getLocalActivityManager().getCurrentActivity();
        // The button is on the watch list, but the page opens in the More tab's group, so
        // MoreGroup's current screen is read.
        watchList.findViewById(Host.id(watchList, "btn_L0_priceAlert")).performClick();
        Host.settle(main);
        Activity page = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertTrue(page instanceof C2DMPriceAlertActivity);
        String url = PushPagesTest.loaded(page);
        // Only the start of the URL, up to the account, is fixed; the parameters after it are not
        // checked.
        assertTrue(url, url.startsWith("https://service-host.example/notification/setPriceAlert.do?type=2&account=demo01&"));

        page.findViewById(Host.id(page, "back_settings_button")).performClick();
        Host.settle(main);
        Activity settings = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertTrue(settings instanceof MoreSettingActivity);
        assertEquals(settings.getString(R.string.settings_notification_setting), ((MoreSettingActivity) settings).backButton.getText().toString());
    }
}
