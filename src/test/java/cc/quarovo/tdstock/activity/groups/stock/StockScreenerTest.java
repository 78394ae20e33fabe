package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The stock screener from the quote page, on a phone: a checked rule's default value picks the stocks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class StockScreenerTest {

    @Test
    public void checkedPeRuleListsTheStocksBelowItsLimit() throws Exception {
        SpiritStockSearchActivity screener = (SpiritStockSearchActivity) StockScreens.click(StockScreens.signIn(), "btnTradingPriceTrading");
        // the picked tab's name reads on its art
        android.widget.Button tab = (android.widget.Button) screener.buttons.get(0);
        int art = ((android.graphics.drawable.BitmapDrawable) tab.getBackground()).getBitmap().getPixel(4, 4);
        assertTrue(Host.readable(tab.getCurrentTextColor(), art));
        View peRule = screener.resultList.getChildAt(0);
        ((CheckBox) peRule.findViewById(Host.id(screener, "stock_selection_check"))).performClick();
        StockScreens.click(screener, "spirit_buttonOK");
        // The data set's P/E (price over eps): 長和 42.01 / 5.43 = 7.74 is in, 騰訊控股 421.41 / 12.9 = 32.67 is not.
        String stocks = Host.texts(screener.firstList);
        assertTrue(stocks, stocks.contains("00001\n長和\n") && !stocks.contains("騰訊控股"));
        assertTrue(Host.texts(screener.thirdList).startsWith("7.74\n"));
        // back on the rules (their tab), unchecked, the rule's edit icon changes its limit: the rule is chosen once and its new limit picks the stocks
        ((View) screener.buttons.get(0)).performClick();
        Host.settle(StockScreens.main);
        peRule = screener.resultList.getChildAt(0);
        ((CheckBox) peRule.findViewById(Host.id(screener, "stock_selection_check"))).performClick();
        View edit = peRule.findViewById(Host.id(screener, "stock_selection_edit_icon"));
        assertTrue(onScreen(edit) && ((android.widget.ImageView) edit).getDrawable() != null);
        edit.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("40");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(StockScreens.main);
        String rules = SpiritStockSearchActivity.searchEditText.getText().toString();
        assertEquals(rules, rules.indexOf("市盈率"), rules.lastIndexOf("市盈率"));
        assertTrue(onScreen(screener.findViewById(Host.id(screener, "spirit_buttonOK"))));
        StockScreens.click(screener, "spirit_buttonOK");
        // 騰訊控股's P/E 32.67 is below 40
        stocks = Host.texts(screener.firstList);
        assertTrue(stocks, stocks.contains("00700\n騰訊控股\n"));
    }

    private static boolean onScreen(View view) {
        View window = view.getRootView();
        android.graphics.Rect rect = new android.graphics.Rect();
        return view.getGlobalVisibleRect(rect) && rect.height() > 0 && rect.width() > 0
                && new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight()).contains(rect);
    }
}
