/*
 * Drives the trading screens under Robolectric as account C10001 (and C20017 for short positions):
 * sign-in, stock code input, the professional order keypad, the order book and its detail,
 * holdings, balance, the portfolio report and sign-out. The static helpers are chained, with
 * tradingMenu first, then pickRow to reach a screen, then click to key codes and quantities; each
 * Host.settle call hands back the activity that is then current, and the next step works on that.
 * TradeFingerprintTest and TradeClassicKeypadTest call these helpers too. Orders are placed on a
 * trading server that outlives a single test, so every test that leaves an order open cancels it
 * before it ends. SessionManager.isTwoFactorEnabled and the default TimeZone are global; tests set
 * them around a single step and put them back.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.TimeZone;

import app.trade.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** Securities trading past the trading menu: ordering, the order book, holdings and balance. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeOrderTest {

    /** Signs in to trading as C10001 (stand-in account) and returns the trading menu. */
    static Activity tradingMenu() throws Exception {
        Activity login = TradingTest.openTradingLogin();
        ((TextView) login.findViewById(Host.id(login, "txtUserid"))).setText("C10001");
        ((TextView) login.findViewById(Host.id(login, "txtPasswd"))).setText("pass01");
        // The login screen is settled right after the click, so the activity it returns is the
        // trading menu the callers expect.
        login.findViewById(Host.id(login, "btnLogin")).performClick();
        return Host.settle(login);
    }

    /**
     * performItemClick passes no row view, and the position serves as both position and id. In
     * these tests, row 0 opens the stock code input, 1 the order book, 2 the holdings and 4 the
     * balance.
     */
    static Activity pickRow(Activity menu, int row) throws Exception {
        ((ListView) menu.findViewById(Host.id(menu, "trade_sectionlist"))).performItemClick(null, row, row);
        return Host.settle(menu);
    }

    /**
     * Each id is resolved against the activity's resources and looked up under root, and the ids
     * are clicked in order with no settling between them. Key sequences such as num7, num0, num0
     * therefore land on the same screen. An id missing under root gives a null view and fails the
     * test with an exception.
     */
    static void click(Activity a, View root, String... ids) {
        for (String id : ids) root.findViewById(Host.id(a, id)).performClick();
    }

    /** Buys 100 00700 on the order keypad, as the order type of the given row, with the trading password and returns the order book showing it. */
    static ActivityGroup orderBookWithABuyOrder(int orderType) throws Exception {
        // The keypad's button takes control back to an activity that holds trade_sectionlist, and
        // row 1 of that list opens the order book.
        Trade_OrderKeypadProfessionalActivity keypad = keypadWithABuyOrder(orderType);
        click(keypad, keypad.getWindow().getDecorView(), "p4_order_keypad_professional_activity_set_view_enabled_06a4");
        ActivityGroup book = (ActivityGroup) pickRow(Host.settle(keypad), 1);
        // The row text is the assertion message, so a failure shows what the newest row held.
        String row = Host.texts(newest(book));
        assertTrue(row, row.contains("00700") && row.contains("等待成交"));
        return book;
    }

    /** As orderBookWithABuyOrder, staying on the keypad. */
    static Trade_OrderKeypadProfessionalActivity keypadWithABuyOrder(int orderType) throws Exception {
        // 7, 0, 0 are keyed as three digits; the keypad's title below shows the code five digits
        // wide, as 00700.
        Activity input = pickRow(tradingMenu(), 0);
        click(input, input.getWindow().getDecorView(), "num7", "num0", "num0", "btnOK");
        Trade_OrderKeypadProfessionalActivity keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(input);
        ((Spinner) keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_spinner_06a9"))).setSelection(orderType);
        assertEquals("00700 騰訊控股", ((TextView) keypad.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_06a5"))).getText().toString());
        // the refresh beside the title says what it is
        assertEquals("更新\n", Host.texts((View) keypad.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_06a6")).getParent()));
        // Opening numBox shows the popup pad; the settle inside the next id lookup lays it out
        // before its position is read.
        click(keypad, keypad.rootView, "numBox");
        // the quantity box's popup keypad shows on the page, down to its last row's close key
        View close = keypad.rootView.findViewById(Host.id(Host.settle(keypad), "ipo_detail_left_button"));
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // at[1] is the close key's top in window coordinates, so the sum is its bottom edge, and
        // it must not pass the decor view's height.
        assertTrue(at[1] + close.getHeight() <= keypad.getWindow().getDecorView().getHeight());
        click(keypad, keypad.rootView, "key_1", "key_0", "key_0");
        // 買入 is pressed on the screen, clear of the open pad, and the order confirmed (this account keeps the order password off)
        android.graphics.Rect pad = new android.graphics.Rect(), buy = new android.graphics.Rect();
        // Settled before the rectangles are read, so the pad's and the button's bounds come from
        // the current layout.
        Host.settle(keypad);
        keypad.rootView.findViewById(Host.id(keypad, "tradePopupKeypad")).getGlobalVisibleRect(pad);
        keypad.rootView.findViewById(Host.id(keypad, "buyButton")).getGlobalVisibleRect(buy);
        // The message prints both rectangles, so a failure shows where the buy button sat under
        // the pad.
        assertFalse(buy + " under " + pad, android.graphics.Rect.intersects(buy, pad));
        Host.touch(keypad.rootView.findViewById(Host.id(keypad, "buyButton")));
        Host.settle(keypad);
        ShadowDialog.getLatestDialog().findViewById(Host.id(keypad, "btnOk")).performClick();
        Host.settle(keypad);
        // After the confirmation, the keypad's buy line shows the side and the 100 shares just
        // keyed.
        assertEquals("B 100股", ((TextView) keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_buy_text_0591"))).getText().toString());
        // the keypad's page is laid out below its title: the pager and the form have room
        Host.settle(keypad);
        View pager = keypad.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_pager_06d4"));
        assertTrue(pager.getHeight() > 0 && keypad.rootView.findViewById(Host.id(keypad, "buyButton")).getHeight() > 0);
        return keypad;
    }

    /** Changes the quantity of the last order of the keypad's own list with the keys and returns the quantity that the list then shows. */
    static String changeOnTheKeypad(Trade_OrderKeypadProfessionalActivity keypad, String... quantityKeys) throws Exception {
        // getChildAt indexes only the rows laid out on screen, so this takes the last visible row
        // to be the last order.
        View row = keypad.orderListView.getChildAt(keypad.orderListView.getChildCount() - 1);
        View change = row.findViewById(Host.id(keypad, "p4_keypad_order_adapter_cancel_button_059d"));
        assertTrue(change.isShown());
        change.performClick();
        Host.settle(keypad);
        // key_c is pressed before the quantity keys, and the test below expects the row to show
        // exactly what was keyed: 2, 0, 0 gives 200.
        click(keypad, keypad.rootView, "numBox", "key_c");
        click(keypad, keypad.rootView, quantityKeys);
        // The pad's close key ends the entry, and a confirmation dialog then follows, answered
        // with btnOk.
        click(keypad, keypad.rootView, "ipo_detail_left_button");
        Host.settle(keypad);
        ShadowDialog.getLatestDialog().findViewById(Host.id(keypad, "btnOk")).performClick();
        Host.settle(keypad);
        row = keypad.orderListView.getChildAt(keypad.orderListView.getChildCount() - 1);
        // The row is looked up again after the change, and the text of this view is what the test
        // compares with the keyed quantity.
        return ((TextView) row.findViewById(Host.id(keypad, "p4_keypad_order_adapter_price_text_0598"))).getText().toString();
    }

    static ListView orders(ActivityGroup book) {
        // The list is looked up in the group's current child activity on every call, so it still
        // resolves after the group has switched screens.
        return (ListView) book.getLocalActivityManager().getCurrentActivity().findViewById(Host.id(book, "listview_base"));
    }

    /** The order book lists the orders oldest first: the last row is the order placed last. */
    static View newest(ActivityGroup book) {
        // As with the keypad's list, this depends on every order row being laid out as a child.
        return orders(book).getChildAt(orders(book).getChildCount() - 1);
    }

    /** Opens the order detail of the newest order, which the detail's pager shows. */
    static Activity openNewest(ActivityGroup book) throws Exception {
        // Clicks the newest row at its own position; the id passed is 0.
        orders(book).performItemClick(newest(book), orders(book).getChildCount() - 1, 0);
        Trade_AcctOrderDetailActivity detail = (Trade_AcctOrderDetailActivity) Host.settle(book);
        // The page the pager shows is the child at its current page; its left edge equal to the
        // pager's scrollX means the pager has scrolled to it.
        View page = detail.pager.getChildContainer().getChildAt(detail.pager.getCurrentPage());
        assertTrue(page.getWidth() > 0 && page.getLeft() == detail.pager.getScrollX() && Host.texts(page).contains("00700"));
        return detail;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void buyOrderPlacedOnTheKeypadShowsInTheOrderBookCancelsAndStaysInTheHistory() throws Exception {
        // Order type row 0; the order is then cancelled from its detail, and the newest row must
        // show the cancelled state.
        ActivityGroup book = orderBookWithABuyOrder(0);
        Activity detail = openNewest(book);
        click(detail, detail.getWindow().getDecorView(), "cancel_combo_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        // The detail returns the activity that follows the cancelling, the notice is answered, and
        // settling that activity brings back the order book.
        Activity after = Host.settle(detail);
        Host.answerDialog();
        book = (ActivityGroup) Host.settle(after);
        assertTrue(Host.texts(newest(book)), Host.texts(newest(book)).contains("已取消"));

        // transaction history of the last 3 days, from the order book's options, lists the order
        // as if placed 2 days ago; the phone keeps Hong Kong time as the broker does (the stand-in
        // dates orders in it)
        stubs.Servers.trading().backdateOrders("C10001", 2);
        // The default zone is saved here and put back once the history has opened, after the range
        // dialog's dates have been read in Hong Kong time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        Activity sub = book.getLocalActivityManager().getCurrentActivity();
        click(sub, sub.getWindow().getDecorView(), "p4_acct_order_sub_activity_options_button_062a");
        View range = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Button ids are formed by appending i to the prefix, so i = 3 gives ..._0203; the loop
        // tries ..._0200 to ..._0206 and clicks the button labelled 3日. If no button carries that
        // label, nothing is clicked.
        for (int i = 0; i <= 6; i++) {
            TextView button = range.findViewById(Host.id(sub, "p4_acct_order_sub_activity_button_ids_020" + i));
            if (button.getText().toString().equals("3日")) button.performClick();
        }
        click(sub, range, "p4_date_dialog_ok_btn_0099");
        Trade_Transaction_recordActivity history = (Trade_Transaction_recordActivity) Host.settle(book);
        TimeZone.setDefault(zone);
        // The history renders into a WebView, and Robolectric's shadow keeps the HTML last passed
        // to loadDataWithBaseURL, so the order is checked in that markup.
        String html = Shadows.shadowOf(history.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("00700") && html.contains("已取消"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void modifyFromTheOrderDetailChangesTheQuantityInTheOrderBook() throws Exception {
        // Order type row 1; the modify confirmation below expects 限價盤 as the type.
        ActivityGroup book = orderBookWithABuyOrder(1);
        Activity sub = book.getLocalActivityManager().getCurrentActivity();
        assertTrue(sub.findViewById(Host.id(sub, "rb_fundinout")).isShown());
        // 買 reads on its green label (4.5:1)
        TextView side = newest(book).findViewById(Host.id(sub, "p4_trade_list_adapter2_text4_068c"));
        // The label's background is cast to ColorDrawable, so the test fails with a
        // ClassCastException if the label gets another kind of background.
        assertTrue(side.getText() + "", side.getText().toString().equals("買") && Host.readable(side.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) side.getBackground()).getColor()));
        Activity detail = openNewest(book);
        click(detail, detail.getWindow().getDecorView(), "cancel_order_btn");
        String ask = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(ask, ask.contains("確定修改此訂單？"));
        SessionManager.isTwoFactorEnabled = true; // as the More tab sets it while quotes don't stream: 改單 asks for the quote
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Trade_ModifyKeypadActivity modify = (Trade_ModifyKeypadActivity) Host.settle(detail);
        // Reset as soon as the modify keypad is open, because the static field would otherwise
        // carry into the tests that follow.
        SessionManager.isTwoFactorEnabled = false;
        assertEquals("00700", modify.stockView.symbol);
        // the quote button beside the title says what it is
        assertEquals("更新\n", Host.texts((View) modify.findViewById(Host.id(modify, "footerbar_call")).getParent()));
        // the keypad's keys and 確認改單 are on the screen
        View ok = modify.contentView.findViewById(Host.id(modify, "btn_modify_keypad_ok"));
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        // The confirm button must have a height and end within the decor view, as the keypad's
        // close key does above.
        assertTrue(ok.getHeight() > 0 && at[1] + ok.getHeight() <= modify.getWindow().getDecorView().getHeight());
        // the bid/ask and the order's price read on their grounds (4.5:1)
        View tab = modify.contentView.findViewById(Host.id(modify, "layout_tab_buy")), shownTab = tab.getVisibility() == View.VISIBLE ? tab : modify.contentView.findViewById(Host.id(modify, "layout_tab_buy_2"));
        // The first child of the shown tab is read as the bid text, and the price is checked
        // against its parent's background colour.
        TextView bid = (TextView) ((android.view.ViewGroup) shownTab).getChildAt(0), price = modify.contentView.findViewById(Host.id(modify, "priceBox"));
        assertTrue(Host.readable(bid.getCurrentTextColor(), ((android.graphics.drawable.BitmapDrawable) bid.getBackground()).getBitmap().getPixel(1, 1))
                && Host.readable(price.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) ((View) price.getParent()).getBackground()).getColor()));
        // The new quantity of 200 is keyed and confirmed in one sequence, then the dialog below
        // must repeat the code, type and quantity.
        click(modify, modify.contentView, "numBox", "key_2", "key_0", "key_0", "btn_modify_keypad_ok");
        Host.settle(modify);
        String confirm = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(confirm, confirm.contains("更改訂單") && confirm.contains("股號：00700") && confirm.contains("類型：限價盤") && confirm.contains("數量：200"));
        ShadowDialog.getLatestDialog().findViewById(Host.id(modify, "btnOk")).performClick();
        // Confirming the change returns to the order book, where the newest row must show 200
        // shares still waiting.
        book = (ActivityGroup) Host.settle(modify);
        String row = Host.texts(newest(book));
        assertTrue(row, row.contains("200") && row.contains("等待成交"));

        // the changed order is cancelled again, so no open order stays for the other tests
        detail = openNewest(book);
        click(detail, detail.getWindow().getDecorView(), "cancel_combo_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Host.settle(detail);
        // Answers the notice after the cancelling; without it the dialog would stay open at the
        // end of the test.
        Host.answerDialog();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoChangesInARowOnTheKeypadReachTheOrderBook() throws Exception {
        // Stays on the keypad so its own order list can be changed twice, and the top section is
        // checked first.
        Trade_OrderKeypadProfessionalActivity keypad = keypadWithABuyOrder(1);
        topSectionReads(keypad);
        // The order goes from 100 to 200 and then to 300; each call reads the last row after its
        // change, so the second change must start from the first change's result.
        assertEquals("200", changeOnTheKeypad(keypad, "key_2", "key_0", "key_0"));
        assertEquals("300", changeOnTheKeypad(keypad, "key_3", "key_0", "key_0"));
        // Back to the menu and into the order book, whose newest row must carry the last quantity,
        // 300.
        click(keypad, keypad.getWindow().getDecorView(), "p4_order_keypad_professional_activity_set_view_enabled_06a4");
        ActivityGroup book = (ActivityGroup) pickRow(Host.settle(keypad), 1);
        String row = Host.texts(newest(book));
        assertTrue(row, row.contains("300") && row.contains("等待成交"));

        // the changed order is cancelled again, so no open order stays for the other tests
        Activity detail = openNewest(book);
        click(detail, detail.getWindow().getDecorView(), "cancel_combo_order_btn");
        ShadowDialog.getLatestDialog().findViewById(Host.id(detail, "btnOk")).performClick();
        Host.settle(detail);
        Host.answerDialog();
    }

    @Test
    public void orderBookOffersFundInOutWhereTheBrokerFlagsIt() throws Exception {
        ActivityGroup book = (ActivityGroup) pickRow(tradingMenu(), 1);
        Activity sub = book.getLocalActivityManager().getCurrentActivity();
        View fundInOut = sub.findViewById(Host.id(sub, "rb_fundinout"));
        // The fund in/out button must be both visible and enabled for this account.
        assertTrue(fundInOut.isShown() && fundInOut.isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void holdingsListTheAccountsStocks() throws Exception {
        // Row 2 opens the account group whose current child is the holdings list.
        ActivityGroup combo = (ActivityGroup) pickRow(tradingMenu(), 2);
        Activity hold = combo.getLocalActivityManager().getCurrentActivity();
        View first = ((ListView) hold.findViewById(Host.id(hold, "lv_holdlist"))).getChildAt(0);
        String row = Host.texts(first);
        // The first holding is 00005 with 2,000 shares.
        assertTrue(row, row.contains("00005") && row.contains("2,000"));
        // the quantity reads on the first row's grey (4.5:1)
        int text = ((TextView) first.findViewById(Host.id(hold, "p4_trade_list_adapter2_text3_0667"))).getCurrentTextColor();
        // The ground colour is pixel (1, 1) of the row's background bitmap; a row background that
        // is not a BitmapDrawable fails the cast.
        assertTrue(Host.readable(text, ((android.graphics.drawable.BitmapDrawable) first.getBackground()).getBitmap().getPixel(1, 1)));
        // the column heads name the columns: code and name, then quantity, price and market value
        assertEquals("代號\n名稱\n數量\n現價\n市值\n", Host.texts((View) hold.findViewById(Host.id(hold, "tv_no_trade")).getParent())
                + Host.texts((View) hold.findViewById(Host.id(hold, "tv_holding_qty")).getParent()));
        // the HKD cash shows whole on the page
        TextView cash = hold.findViewById(Host.id(hold, "tv_value_hkd"));
        android.graphics.Rect shown = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when nothing of the view shows, and a visible height
        // equal to the view's height means it is not clipped vertically.
        assertTrue(shown.toString(), cash.getText().toString().equals("$500,000.00") && cash.getGlobalVisibleRect(shown) && shown.height() == cash.getHeight());
        // 買賣 in a stock's sheet opens the order keypad with its quote while quotes don't stream
        SessionManager.isTwoFactorEnabled = true;
        ((ListView) hold.findViewById(Host.id(hold, "lv_holdlist"))).performItemClick(null, 0, 0);
        // Tapping the first holding opens a sheet dialog, and its trade button is clicked from the
        // dialog's own decor view.
        click(hold, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ll_trade_submit");
        Activity keypad = Host.settle(combo);
        SessionManager.isTwoFactorEnabled = false;
        TextView title = keypad.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_id_06a5"));
        // The keypad's toString is the message, so a failure names the activity that opened
        // instead.
        assertTrue(keypad.toString(), title != null && title.getText().toString().startsWith("00005 "));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aShortPositionsQuantityAndValueReadOnBothRowGrounds() throws Exception {
        // C20017 is short 4,000 00012 (second row, white) and 500 00016 (third row, grey)
        Activity menu = TradeIpoTest.tradingMenu("C20017", "pw2017");
        // The same menu serves both the holdings and, further down, the stock input.
        ActivityGroup combo = (ActivityGroup) pickRow(menu, 2);
        Activity hold = combo.getLocalActivityManager().getCurrentActivity();
        // i = 1 and i = 2 are the second and third rows; on both, the quantity and the value must
        // start with a minus sign and be readable on the row's bitmap ground.
        for (int i = 1; i <= 2; i++) {
            View row = ((ListView) hold.findViewById(Host.id(hold, "lv_holdlist"))).getChildAt(i);
            for (String id : new String[] {"p4_trade_list_adapter2_text3_0667", "p4_trade_list_adapter2_text5_066a"}) {
                TextView shown = row.findViewById(Host.id(hold, id));
                assertTrue(shown.getText() + "", shown.getText().toString().startsWith("-") && Host.readable(shown.getCurrentTextColor(), ((android.graphics.drawable.BitmapDrawable) row.getBackground()).getBitmap().getPixel(1, 1)));
            }
        }
        // on the order keypad's 持倉 sheet for 00012, -4,000 reads on the sheet's white
        Activity input = pickRow(menu, 0);
        // Keying 1 and 2 gives code 12, which the sheet shows as a -4,000 position.
        click(input, input.getWindow().getDecorView(), "num1", "num2", "btnOK");
        Trade_OrderKeypadProfessionalActivity keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(input);
        click(keypad, keypad.rootView, "profolioButton");
        // The bottom sheet sits in the latest dialog; the keypad is settled inside the id lookup
        // so the sheet is shown before it is searched.
        View sheet = ShadowDialog.getLatestDialog().findViewById(Host.id(Host.settle(keypad), "standard_bottom_sheet"));
        TextView amount = sheet.findViewById(Host.id(keypad, "popupAmountText"));
        assertTrue(amount.getText() + "", amount.getText().toString().equals("-4,000") && Host.readable(amount.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) sheet.getBackground()).getColor()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void holdingsSheetOpensTheStocksProfitAndLossReport() throws Exception {
        ActivityGroup combo = (ActivityGroup) pickRow(tradingMenu(), 2);
        Activity hold = combo.getLocalActivityManager().getCurrentActivity();
        ((ListView) hold.findViewById(Host.id(hold, "lv_holdlist"))).performItemClick(null, 0, 0);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet for the first holding shows the code and a market value of $176,700.00.
        assertTrue(Host.texts(sheet), Host.texts(sheet).contains("00005") && Host.texts(sheet).contains("$176,700.00"));
        // the code and name, the quantity and the market value each read on one line
        Host.settle(hold);
        // getLineCount depends on layout, which is why the holdings screen is settled just before
        // these checks.
        for (String id : new String[] {"p4_acct_hold_sub_activity_id_009b", "p4_acct_hold_sub_activity_quantity_view_057d", "p4_acct_hold_sub_activity_value_view_057e"}) {
            assertEquals(id, 1, ((TextView) sheet.findViewById(Host.id(hold, id))).getLineCount());
        }
        click(hold, sheet, "ll_report_profit_loss");
        Trade_AcctPortfolio_SubActivity report = (Trade_AcctPortfolio_SubActivity) Host.settle(combo);
        String html = Shadows.shadowOf(report.webView).getLastLoadDataWithBaseURL().data;
        // The report's HTML must hold the quantity cell with 2000 and the unrealised
        // profit-and-loss heading.
        assertTrue(html, html.contains("00005") && html.contains("<td>持倉數量</td><td>2000</td>") && html.contains("未實現盈虧"));
    }

    /** The keypad's price, change, holdings, B/S lines and 持倉 show whole, each on one line; price and change read on their ground after a quote's flash (4.5:1). */
    static void topSectionReads(Trade_OrderKeypadProfessionalActivity keypad) throws Exception {
        // Called with the keypad's own stockViewInfo and true, so the colours read below are the
        // ones the view shows after that update.
        keypad.updateStockView(keypad.stockViewInfo, true);
        Host.settle(keypad);
        for (String id : new String[] {"price_view_06b3", "change_view_06b2", "id_059c", "available_text_0590", "buy_text_0591", "sell_text_0592", "profolioButton"}) {
            // Short ids that contain _0 get the keypad's prefix: price_view_06b3 becomes
            // p4_order_keypad_professional_activity_price_view_06b3, while profolioButton and
            // id_059c are used as they stand.
            TextView shown = keypad.rootView.findViewById(Host.id(keypad, id.contains("_0") ? "p4_order_keypad_professional_activity_" + id : id));
            android.graphics.Rect rect = new android.graphics.Rect();
            // Each view must be visible over its full height, hold one line, and have its text
            // layout plus top and bottom padding fit inside its height.
            assertTrue(id, shown.getGlobalVisibleRect(rect) && rect.height() == shown.getHeight() && shown.getLineCount() == 1 && shown.getLayout().getHeight() + shown.getTotalPaddingTop() + shown.getTotalPaddingBottom() <= shown.getHeight());
        }
        int text = ((TextView) keypad.rootView.findViewById(Host.id(keypad, "p4_order_keypad_professional_activity_change_view_06b2"))).getCurrentTextColor();
        // The ground is keypad_body's background, and the cast requires it to be a plain
        // ColorDrawable.
        int back = ((android.graphics.drawable.ColorDrawable) keypad.rootView.findViewById(Host.id(keypad, "keypad_body")).getBackground()).getColor();
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(back), Host.readable(text, back));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void keypadsHoldingButtonOpensTheSheetAndTheStocksReport() throws Exception {
        Activity menu = tradingMenu();
        SessionManager.isTwoFactorEnabled = true; // as the More tab sets it while quotes don't stream
        Trade_OrderKeypadProfessionalActivity keypad = null;
        // the top section, smaller without a quote stream, reads whole for a stock not held (00941) and a held one
        for (String code : new String[] {"941", "700"}) {
            Activity input = pickRow(menu, 0);
            // Each character becomes a key id, so "941" clicks num9, num4 and num1.
            for (char key : code.toCharArray()) click(input, input.getWindow().getDecorView(), "num" + key);
            click(input, input.getWindow().getDecorView(), "btnOK");
            // keypad keeps the last screen opened, the one for 00700, which the sheet checks below
            // use.
            topSectionReads(keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(input));
        }
        click(keypad, keypad.rootView, "profolioButton");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(sheet), Host.texts(sheet).contains("00700"));
        // the market value of the 300 shares reads on one line
        TextView value = sheet.findViewById(Host.id(Host.settle(keypad), "popupExtraText"));
        // The 300 shares held show a market value of $124,740.00 on one line.
        assertTrue(value.getText() + "", value.getText().toString().equals("$124,740.00") && value.getLineCount() == 1);
        // In this sheet, tradeBuyButton is the control that leads to the stock's portfolio report.
        click(keypad, sheet, "tradeBuyButton");
        Trade_AcctPortfolio_SubActivity report = (Trade_AcctPortfolio_SubActivity) Host.settle(keypad);
        String html = Shadows.shadowOf(report.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("00700") && html.contains("<td>持倉數量</td><td>300</td>"));
        SessionManager.isTwoFactorEnabled = false;
    }

    @Test
    public void aCodeOfOnlyZerosIsRefusedOnTheStockInput() throws Exception {
        Activity input = pickRow(tradingMenu(), 0);
        // A code of 00 leaves the user on the stock input, which then shows the refusal in a
        // dialog.
        click(input, input.getWindow().getDecorView(), "num0", "num0", "btnOK");
        assertEquals("Trade_StockInputActivity", Host.settle(input).getClass().getSimpleName());
        String shown = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("請輸入正確的股票編號。"));
    }

    /** The quote page's 超級交易 opens the order keypad for one lot of its stock (00001, 500 shares) in its currency, with a total that is its price times its quantity. */
    @Test
    public void quotePagesTradeButtonOpensTheKeypadWithPriceTimesQuantity() throws Exception {
        // Only the sign-in is needed; the menu it returns is not used.
        tradingMenu();
        // The tab host's context is the main activity that holds the tabs.
        Activity main = (Activity) cc.quarovo.tdstock.activity.RealtimeStockActivity.tabHost.getContext();
        cc.quarovo.tdstock.activity.RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        // Two group levels: the main activity's current child is a group, and that group's current
        // child is the quote page.
        Activity quote = ((ActivityGroup) ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity()).getLocalActivityManager().getCurrentActivity();
        quote.onBackPressed(); // closes the code keypad that the page shows
        quote.findViewById(Host.id(quote, "btnTradingSuperTrading")).performClick();
        Trade_OrderKeypadProfessionalActivity keypad = (Trade_OrderKeypadProfessionalActivity) Host.settle(main);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            // The ids are read by index into priceBox, numBox and total_value, with commas removed
            // so that BigDecimal can parse, e.g. 1,234.50 becomes 1234.50.
            shown[i] = ((TextView) keypad.rootView.findViewById(Host.id(keypad, new String[] {"priceBox", "numBox", "total_value"}[i]))).getText().toString().replace(",", "");
        }
        assertEquals("00001", keypad.stockViewInfo.symbol);
        assertEquals("500", shown[1]);
        assertEquals("HKD", keypad.orderRequest.currency);
        java.math.BigDecimal quantity = new java.math.BigDecimal(shown[1]);
        // compareTo ignores scale where equals does not: a price of 50.00 times 500 gives
        // 25000.00, which compares equal to a total of 25000.
        assertEquals(String.join(" ", shown), 0, new java.math.BigDecimal(shown[0]).multiply(quantity).compareTo(new java.math.BigDecimal(shown[2])));
    }

    @Test
    public void assetAllocationTabOpensThePortfolioPage() throws Exception {
        Trade_AcctComboActivity combo = (Trade_AcctComboActivity) pickRow(tradingMenu(), 2);
        // Tab 2 of the account group is the asset allocation page, which loads its portfolio URL
        // into a WebView.
        combo.tabHost.setCurrentTab(2);
        Host.settle(combo);
        Activity tab = combo.getLocalActivityManager().getCurrentActivity();
        String url = Shadows.shadowOf(((Trade_AcctPortfolio_SubActivity_NEW) tab).webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/CustomerPortfolio/CustomerPortfolio_StockList.php"));
        assertTrue(tab.findViewById(Host.id(tab, "ib_refresh")).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withTheStreamLostAndRefusedTheAccountPagesOfferTheReconnectThatRestoresIt() throws Exception {
        Trade_AcctComboActivity combo = (Trade_AcctComboActivity) pickRow(tradingMenu(), 1);
        // The stream client is taken before its session is ended, so the reconnect at the end can
        // be checked on the same object.
        app.error.PushClient stream = ((app.base.SessionApplication) combo.getApplication()).streamClient;
        // The streaming server's session lookup answers null, so the stream cannot come back; the
        // finally restores the lookup to the account data before the reconnect below.
        stubs.Servers.streaming().sessions(session -> null);
        try {
            stubs.Servers.streaming().endSessions(stream.session.password, 0);
            // the order book, holdings and balance each open with the popup and its button
            for (int tab : new int[] {0, 1, 3}) {
                combo.tabHost.setCurrentTab(tab);
                Host.settle(combo);
                Activity page = combo.getLocalActivityManager().getCurrentActivity();
                android.widget.PopupWindow popup = tab == 1 ? ((Trade_AcctHold_SubActivity) page).popupWindow : ((trading.ui.BaseTradeActivity) page).popupWindow;
                View button = popup.getContentView().findViewById(Host.id(page, tab == 1 ? "ib_fd41503" : "popWindow_ok"));
                // The button must be at least 48 dp high, e.g. 96 px at density 2, be shown, and
                // offer 重新連線.
                assertTrue(Host.texts(button), popup.isShowing() && button.isShown() && button.getHeight() >= 48 * page.getResources().getDisplayMetrics().density && Host.texts(button).contains("重新連線"));
            }
        } finally {
            stubs.Servers.streaming().sessions(stubs.Servers.data()::account);
        }
        // The loop ends on tab 3, so the current page is the balance, whose reconnect button is
        // pressed.
        trading.ui.BaseTradeActivity balance = (trading.ui.BaseTradeActivity) combo.getLocalActivityManager().getCurrentActivity();
        balance.popupWindow.getContentView().findViewById(Host.id(balance, "popWindow_ok")).performClick();
        Host.settle(combo);
        // After the reconnect the stream must be connected and the balance's popup dismissed.
        assertTrue(stream.isConnected() && !balance.popupWindow.isShowing());
    }

    @Test
    public void accountBalanceShowsTheCash() throws Exception {
        // Row 4 of the menu opens the balance.
        ActivityGroup combo = (ActivityGroup) pickRow(tradingMenu(), 4);
        Activity balance = combo.getLocalActivityManager().getCurrentActivity();
        String rows = Host.texts(balance.findViewById(Host.id(balance, "check_acc_balance_table_list")));
        assertTrue(rows, rows.contains("現金結餘") && rows.contains("$500,000.00"));
    }

    @Test
    public void logoutFromTheMenuEndsTheTradingSession() throws Exception {
        Activity menu = tradingMenu();
        assertTrue(SessionManager.isLoggedInSession());
        // The help hint opens a dialog, and its OK signs out of trading, which leads back to
        // RealtimeStockActivity.
        click(menu, menu.getWindow().getDecorView(), "trade_userhelphint");
        ShadowDialog.getLatestDialog().findViewById(Host.id(menu, "trade_tradingoptionHelperOK")).performClick();
        Activity after = Host.settle(menu);
        assertEquals("RealtimeStockActivity", after.getClass().getSimpleName());
        assertFalse(SessionManager.isLoggedInSession());
    }
}
