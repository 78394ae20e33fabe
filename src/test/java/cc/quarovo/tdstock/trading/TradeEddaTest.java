package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import start.Host;

/** eDDA from the account balance's service icon: the authorisation applied for, then a deposit instruction (eDDI). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeEddaTest {

    static Activity combo;

    /** The balance tab's eDDA icon, tapped; returns the screen it leads to. */
    static Activity eddaIcon() throws Exception {
        Activity balance = ((TabActivity) combo).getLocalActivityManager().getCurrentActivity();
        android.widget.ImageView icon = balance.findViewById(Host.id(balance, "acc_edda_enquiry"));
        // the icon shows its image where a user taps it
        assertTrue(icon.getDrawable() != null && icon.getHeight() > 0);
        icon.performClick();
        return Host.settle(combo);
    }

    static String lastDialog() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Applies for an eDDA with a transfer limit of 50,000 and returns the apply screen. */
    static Activity applyEdda() throws Exception {
        combo = TradeIpoTest.openRow(TradeIpoTest.tradingMenu("C10001", "pass01"), 4);
        Activity enquiry = eddaIcon();
        assertEquals("Trade_EDDAEnquiryActivity", enquiry.getClass().getSimpleName());
        enquiry.findViewById(Host.id(enquiry, "btnApply")).performClick();
        Activity apply = Host.settle(enquiry);
        ((TextView) apply.findViewById(Host.id(apply, "trade_edda_apply_amount"))).setText("50000");
        ((TextView) apply.findViewById(Host.id(apply, "trade_edda_apply_password"))).setText("pass01");
        apply.findViewById(Host.id(apply, "trade_edda_apply_submit")).performClick();
        return Host.settle(apply);
    }

    /** The stand-in keeps the eDDA once applied for, so the notice that follows is checked in the same test. */
    @Test
    public void eddaApplicationIsAcceptedAndItsNoticeLeadsToTheEddiRecordsStillSignedIn() throws Exception {
        Activity apply = applyEdda();
        assertEquals("012-345-678901", ((TextView) apply.findViewById(Host.id(apply, "trade_edda_apply_code"))).getText().toString());
        assertTrue(lastDialog(), lastDialog().contains("申請已遞交"));

        Host.answerDialog();
        apply = Host.settle(apply);
        apply.onBackPressed();
        Trade_EDDAEnquiryActivity enquiry = (Trade_EDDAEnquiryActivity) Host.settle(apply);
        // the list pulled down: the enquiry now finds the eDDA registered and gives its notice
        enquiry.requestEnquiry();
        Host.settle(enquiry);
        firstRecordsDetailsGoBack(enquiry, enquiry.recordList);
        Host.answerDialog();
        assertEquals("Trade_EDDIEnquiryActivity", Host.settle(enquiry).getClass().getSimpleName());
        assertTrue(app.trade.SessionManager.isLoggedInSession());
    }

    /** 申請 tapped on the eDDA screen before its enquiry is answered does nothing; the answer then comes. */
    @Test
    public void applyTappedBeforeTheEnquiryIsAnsweredWaitsForIt() throws Exception {
        combo = TradeIpoTest.openRow(TradeIpoTest.tradingMenu("C10001", "pass01"), 4);
        Activity balance = ((TabActivity) combo).getLocalActivityManager().getCurrentActivity();
        Trade_EDDAEnquiryActivity enquiry;
        // the stand-in answers only once the test lets go of it
        synchronized (stubs.Servers.trading()) {
            balance.findViewById(Host.id(balance, "acc_edda_enquiry")).performClick();
            enquiry = Robolectric.buildActivity(Trade_EDDAEnquiryActivity.class, Shadows.shadowOf(combo).getNextStartedActivity()).setup().get();
            enquiry.findViewById(Host.id(enquiry, "btnApply")).performClick();
            assertNull(Shadows.shadowOf(enquiry).getNextStartedActivity());
        }
        Host.settle(enquiry);
        assertTrue(enquiry.enquiryRecord != null);
    }

    /** The list's first row opens its details, whose back button says 返回 and goes back to the list. */
    static void firstRecordsDetailsGoBack(Activity list, ListView records) throws Exception {
        records.performItemClick(null, 0, 0);
        Activity details = Host.settle(list);
        View back = details.findViewById(Host.id(details, "nav_back"));
        assertEquals("返回\n", Host.texts((View) back.getParent()));
        back.performClick();
        assertEquals(list.getClass().getSimpleName(), Host.settle(details).getClass().getSimpleName());
    }
}
