/*
 * Turns on a chart mode through the More tab, then opens the full-screen stock chart from the
 * quote page and checks its data. The chart must first hold more than 100 daily bars. A one-month
 * range must leave about a month of trading days, and its last bar must match the quote page's
 * high and low. Last, a volume chart built from all those days, once given the chart of only the
 * last 10, must zoom to fit exactly those 10.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;

import chartdata.BarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The full-screen stock chart (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class StockChartTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void chartModeSetInSettingsOpensTheStockChartWithItsDailyBars() throws Exception {
        // a phone has an accelerometer (Robolectric's sensor manager starts with none): the app's orientation monitor uses it
        cc.quarovo.tdstock.ITDLApplication phone = cc.quarovo.tdstock.ITDLApplication.instance;
        org.robolectric.Shadows.shadowOf(phone.getSystemService(android.hardware.SensorManager.class))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // The monitor is built again after the sensor is added, so that it is created while the
        // accelerometer is present.
        phone.appStateMonitor = new app.device.ScreenOrientationMonitor(phone, phone);
        StockScreens.signIn();
        ((MoreActivity) StockScreens.tab(4)).actionButton.performClick();
        Host.settle(StockScreens.main);
        StockScreens.click(StockScreens.screen(), "rbPrimaryQuotesOn");
        Activity screen = StockScreens.tab(0);
        View quote = screen.findViewById(Host.id(screen, "stock_level1_panel"));
        // the opener shows with the quote, in the pager's first screen
        View opener = quote.findViewById(Host.id(screen, "stock_chart_switch"));
        // The opener's bottom edge, in screen coordinates, must not pass the pager's bottom: a
        // pager at y 200 with height 400 allows an opener that ends at 600 at most.
        View pager = screen.findViewById(Host.id(screen, "pagerStockDetail"));
        int[] at = new int[2];
        int[] top = new int[2];
        opener.getLocationOnScreen(at);
        pager.getLocationOnScreen(top);
        assertTrue(at[1] + " in " + top[1] + "+" + pager.getHeight(), opener.isShown() && at[1] + opener.getHeight() <= top[1] + pager.getHeight());
        opener.performClick();

        // The settle returns the screen in front once the click has run; anything other than
        // StkChartActivity fails the cast.
        StkChartActivity chart = (StkChartActivity) Host.settle(StockScreens.main);
        assertFalse(chart.isFinishing());
        assertEquals("長和", ((TextView) chart.findViewById(Host.id(chart, "stockNameText"))).getText().toString());
        assertTrue(chart.dataList.size() > 100);
        chart.findViewById(Host.id(chart, "oneMonthButton")).performClick();
        Host.settle(chart);
        int days = chart.dataList.size();
        // The range 19 to 24 allows for the month's count of trading days.
        assertTrue("" + days, days >= 19 && days <= 24);
        BarData today = (BarData) chart.dataList.get(days - 1);
        // The last bar stands for today: its high and low must equal, within 1e-6, the numbers
        // that the quote panel opened earlier shows.
        assertEquals(Double.parseDouble(((TextView) quote.findViewById(Host.id(chart, "stock_high"))).getText().toString()), today.high, 1e-6);
        assertEquals(Double.parseDouble(((TextView) quote.findViewById(Host.id(chart, "stock_low"))).getText().toString()), today.low, 1e-6);
        // a volume chart of these days, given the chart of the last 10 of them, fits the 10 days
        app.chart.ChartZoomView view = app.stock.chart.ChartBuilder.buildVolumeChart(chart, chart.dataList);
        // The chart is swapped for one built from only the last 10 bars; with 22 days that is the
        // sublist from index 12 to 21.
        view.setChart(app.stock.chart.ChartBuilder.buildVolumeChart(chart, chart.dataList.subList(days - 10, days)).chart);
        view.fitZoom.applyInDown();
        // After the fit the x axis runs from the first of the 10 bars to the last, so max minus
        // min is 9.
        assertEquals(9, view.renderer.getXAxisMax() - view.renderer.getXAxisMin(), 1e-6);
    }
}
