package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** The price alert chart's limit rule: an upper limit must lie above the price (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PriceAlertLimitTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void upperLimitBelowThePriceIsRefusedWithTheAppsMessage() throws Exception {
        PriceChartActivity chart = StockScreens.chartWithUpperLimit("4", "0", "確定"); // 長和 is at 42.01 (instruments.csv)
        StockScreens.click(chart, "addAlert");
        assertEquals("上限值必須大於現價！\n", Host.texts(ShadowDialog.getLatestDialog().findViewById(Host.id(chart, "dialogMsg"))));
        assertEquals(chart, StockScreens.screen());
        // opened again, the limit 40.0 takes a second decimal and refuses a third
        chart.findViewById(Host.id(chart, "upperLimitPanel")).performClick();
        chart.priceChart.numberButtons[1].performClick();
        chart.priceChart.numberButtons[5].performClick();
        assertEquals("40.01", chart.priceChart.upperLimitInput.getText().toString());
    }
}
