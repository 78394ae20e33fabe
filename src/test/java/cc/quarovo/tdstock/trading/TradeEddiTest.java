package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** eDDI deposit: once the eDDA is registered, the balance's eDDA icon leads to the deposit instructions (own class: the stand-in keeps the registration). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeEddiTest {

    @Test
    public void eddiDepositIsAcceptedOnceEddaIsRegistered() throws Exception {
        TradeEddaTest.applyEdda();
        Host.answerDialog();
        Activity eddi = TradeEddaTest.eddaIcon();
        assertEquals("Trade_EDDIEnquiryActivity", eddi.getClass().getSimpleName());
        eddi.findViewById(Host.id(eddi, "disclaimerButton")).performClick();
        Activity save = Host.settle(eddi);
        String limit = ((TextView) save.findViewById(Host.id(save, "qe_title1"))).getText().toString();
        assertTrue(limit, limit.startsWith("每日轉賬上限：") && limit.endsWith("50000.00"));
        ((TextView) save.findViewById(Host.id(save, "edit_amount"))).setText("20000");
        ((TextView) save.findViewById(Host.id(save, "edit_password"))).setText("pass01");
        save.findViewById(Host.id(save, "submit")).performClick();
        Host.settle(save);
        assertTrue(TradeEddaTest.lastDialog(), TradeEddaTest.lastDialog().contains("存款指示已遞交"));
        Host.answerDialog();
        // the balance's refresh, named in the header, shows the deposit in the cash
        Activity balance = ((TabActivity) TradeEddaTest.combo).getLocalActivityManager().getCurrentActivity();
        double before = cash(balance);
        View refresh = balance.findViewById(Host.id(balance, "check_acc_acc_refresh"));
        assertEquals("更新\n", Host.texts((View) refresh.getParent()));
        refresh.performClick();
        Host.settle(TradeEddaTest.combo);
        assertEquals(before + 20000, cash(balance), 0.001);
        // the deposit's row opens its details, whose back button says 返回 and goes back to the list
        Trade_EDDIEnquiryActivity records = (Trade_EDDIEnquiryActivity) TradeEddaTest.eddaIcon();
        TradeEddaTest.firstRecordsDetailsGoBack(records, records.recordList);
    }

    /** The HKD cash that the balance list shows. */
    static double cash(Activity balance) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$([\\d,]+\\.\\d\\d)")
                .matcher(Host.texts(balance.findViewById(Host.id(balance, "check_acc_balance_table_list"))));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1).replace(",", ""));
    }
}
