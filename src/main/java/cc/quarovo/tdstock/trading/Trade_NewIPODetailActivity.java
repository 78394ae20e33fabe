/*
 * Shows one new share offering passed in the launching intent, lets the user pick a quantity and
 * optionally a loan, and then confirms and sends an application order. onCreate reads the item and
 * its matching quantity rows from the extras and fills the detail view. It then binds the first
 * row through bindQtyRow, which calls fillInterestFields to derive the loan, margin, daily
 * interest and fee fields. The header right button goes through onClick to a disclaimer or to
 * showConfirmDialog, whose listener is built with the chosen loan ratio. submitOrder builds a SOAP
 * request from the same on-screen values and runs it on a TradeRequestThread, guarded by the
 * submitting flag. The detailView field is set only by onCreate when an item exists, and onClick,
 * showConfirmDialog and submitOrder all read it.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.R;

import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import logging.Logger2;

import app.dispatch4.ActivityClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import trading.ui.BaseTradeActivity;
import trading.ui.FadeOutAnimationListener;
import trading.ui.LocalStore;
import trading.ui.ToggleCheckListener;
import trading.ui.WheelPickerClickListener;

import app.order.NewIpoItem;
import app.order.IpoQuantity;

import cmc.AppHelpers;
import org.ksoap2.serialization.SoapObject;

import app.trade.SoapSession;
import app.trade.SessionManager;

import adui.MessageDialog;
import adui.ActionDialog;
import adui.DualTextItem;

import app.text.MenuCallback;

import app.util.NumberFormatUtils;
import util.UrlClickableSpan;

public class Trade_NewIPODetailActivity extends BaseTradeActivity
        implements View.OnClickListener {
    /**
     * Assigned only at the end of onCreate, after every field has been filled. showConfirmDialog
     * and submitOrder read quantity and money values back from its text views rather than from the
     * item.
     */
    public View detailView;
    /**
     * The loan section, hidden in onCreate. While it is visible, onBackPressed animates it out
     * instead of leaving the screen.
     */
    public View slideView;
    public TextView titleView;

    /**
     * Parcelable from the "NewIPOFilter" extra. It stays null when the intent has no extras;
     * onCreate then fills nothing and refreshTitle hides the submit button.
     */
    public NewIpoItem newIpoFilter = null;
    /**
     * Holds only the IpoQuantity entries whose internalId equals the item's internalId.
     */
    public ArrayList qtyFilterList = null;

    /**
     * The last info box opened by showInfoBox. It is dismissed before a new one opens, so at most
     * one stays on screen.
     */
    public MessageDialog dialog = null;
    /**
     * Set on entry to submitOrder, so repeated calls return early. submitOrder clears it itself
     * only on the no-network path.
     */
    public boolean submitting = false;
    /**
     * Set when the confirmation dialog is first built. While it is true, a header tap without a
     * disclaimer shows nothing more.
     */
    public boolean confirmShown = false;
    public static final int noFlags = 0;

    /**
     * Handles button click events by ID, dispatching to the appropriate action.
     */
    @Override
    public void onClick(View v) {
        // Both header cases return from the switch, so only other views reach the notice check
        // below it.
        switch (v.getId()) {
            case R.id.header_right_button:
                // An inactive session goes to login before the item or any view is read.
                if (SessionManager.isSessionInactive()) {
                    goToTradeLogin();
                    return;
                }
                boolean selectedQty = false;
                // A loan counts as chosen only when the loan holder is on screen and its checkbox
                // is checked. onCreate hides the holder for an empty or zero max margin ratio, so
                // a checked box inside a hidden holder still means no loan.
                if (findViewById(R.id.ipo_qty_holder).isShown() && ((CheckBox) findViewById(R.id.ipo_qty_checkbox))
                        .isChecked()) {
                    selectedQty = true;
                }
                if (selectedQty) {
                    ((TextView) detailView.findViewById(R.id.ipo_detail_qty)).getText().toString();
                    ((TextView) detailView.findViewById(R.id.ipo_detail_min_loan_qty)).getText().toString();
                    ((TextView) detailView.findViewById(R.id.ipo_detail_lend_amount)).getText().toString();
                    ((TextView) detailView.findViewById(R.id.ipo_detail_max_secure_balance)).getText().toString();
                }

                // A non-empty extraField1 is shown as a dialog with a MenuCallback that carries
                // selectedQty. The tap ends there, so the confirmation dialog is not opened from
                // this path.
                if (!TextUtils.isEmpty(newIpoFilter.extraField1)) {
                    ActionDialog disDialog = new ActionDialog(Trade_NewIPODetailActivity.this);
                    disDialog.setMessage(newIpoFilter.extraField1);
                    disDialog.showWithListener(new MenuCallback(Trade_NewIPODetailActivity.this, selectedQty), false);
                    return;
                }
                if (!confirmShown) {
                    showConfirmDialog(newIpoFilter, selectedQty);
                    return;
                }
                return;
            case R.id.header_expand_button:
                switchFree(Trade_EIPOActivity.class);
                return;
        }

        // Only opens the notice dialog when extraField2 is non-null.
        if (v.getId() == R.id.ipo_detail_notice_content) {
            String notice = newIpoFilter.extraField2;
            if (notice != null) {
                ActionDialog disDialog = new ActionDialog(this);
                disDialog.setMessage(notice);
                disDialog.show();
            }
        }
    }


    /**
     * Builds the confirmation text from what detailView currently shows. Without a loan, the loan
     * ratio is "0", the fee comes from ipo_detail_fee and no loan block is added. With a loan, the
     * fee is taken from ipo_detail_charge, as written by fillInterestFields. A block with ratio,
     * loan, margin and interest then follows the amount.
     */
    public final void showConfirmDialog(NewIpoItem ipo, boolean selectedQty) {
        // Set before anything is built, so onClick will not open a second confirmation while this
        // one exists.
        confirmShown = true;
        ActionDialog confirmDialog = new ActionDialog(this);
        getCurrencyIndex(ipo.ccy);
        String qty = ((TextView) detailView.findViewById(R.id.ipo_detail_qty)).getText().toString();
        String amount = ((TextView) detailView.findViewById(R.id.ipo_detail_amount)).getText().toString();
        String loanRatio = selectedQty ? ((TextView) detailView.findViewById(R.id.ipo_detail_loan_ratio)).getText().toString() : "0";
        String fee = ((TextView) detailView.findViewById(R.id.ipo_detail_fee)).getText().toString();
        String margin;
        String interest;
        if (selectedQty) {
            String loanAmount = ((TextView) detailView.findViewById(R.id.ipo_detail_lend_amount)).getText().toString();
            margin = ((TextView) detailView.findViewById(R.id.ipo_detail_secure_balance)).getText().toString();
            String daycharge = ((TextView) detailView.findViewById(R.id.ipo_detail_daily_interest)).getText().toString();
            fee = ((TextView) detailView.findViewById(R.id.ipo_detail_charge)).getText().toString();
            try {
                Logger2.debug(getClassName(), "interest: " + daycharge);
                // The first character of the shown daily interest is dropped before comparing with
                // "0.00", so an interest that shows as zero adds no line. An empty text throws on
                // substring(1), and the catch then adds the line anyway.
                interest = !daycharge.substring(1).equals("0.00") ? "\n利息：" + daycharge : "";
            } catch (Exception e) {
                interest = "\n利息：" + daycharge;
                AppHelpers.logException(e, new StringBuilder("interest: "), getClassName(), e);
            }
            // The loan block gets the ratio followed by the currency word, then the loan amount,
            // the margin and the interest line. The result replaces interest so that it lands
            // straight after the amount in the message.
            StringBuilder leverageText = new StringBuilder();
            leverageText.append("\n借貸：");
            leverageText.append(loanRatio);
            leverageText.append(getString(R.string.word_hk_currency));
            StringBuilder leverageTextBuilder = new StringBuilder(leverageText.toString());
            leverageTextBuilder.append("\n貸款：");
            leverageTextBuilder.append(loanAmount);
            leverageText = new StringBuilder(leverageTextBuilder.toString());
            leverageText.append("\n按金：");
            leverageText.append(margin);
            StringBuilder lendMargin = new StringBuilder(leverageText.toString());
            lendMargin.append(interest);
            interest = lendMargin.toString();
        } else {
            interest = "";
        }
        // Message order is heading, product code, name, quantity, amount, optional loan block and
        // then fee, each on its own line.
        StringBuilder builder = new StringBuilder("");
        builder.append("新股申請").append("\n\n");
        builder.append("產品：").append(ipo.productCode).append("\n");
        builder.append("名稱：").append(ipo.name).append("\n");
        builder.append("數量：").append(qty).append("\n");
        builder.append("金額：").append(amount);
        builder.append(interest);
        builder.append("\n");
        builder.append("收費：").append(fee);
        builder.append("\n");
        String message = builder.toString();
        confirmDialog.setMessage(message);
        // The listener is a LocalStore built with this activity, the loan ratio and code 13. The
        // ratio is "0" whenever no loan was chosen.
        confirmDialog.showWithListener(new LocalStore(this, loanRatio, 13)
                , true);
    }

    /**
     * Static and given the activity. After the guards it shows the waiting dialog and fills an
     * IPOClientAddOrder body. The body holds the session token as client id, the given password,
     * the quantity text from detailView and the item's code, internal id and exchange code. It
     * attaches the response handlers to the session and starts a worker thread.
     */
    public static void submitOrder(Trade_NewIPODetailActivity context, String clientPassword, NewIpoItem ipo, String loanRatio) {
        // A call made while one is already in flight returns without sending anything.
        if (context.submitting) {
            return;
        }
        context.submitting = true;
        // Outside secondary mode, a failed check on the activity shows the no-internet alert and
        // clears submitting, so a later tap can try again.
        if (!SessionManager.isSecondaryMode && !com.google.android.gms.internal.measurement.g1_2.g(context)) {
            context.showInfoBox(context.getString(R.string.ipo_detail_no_internet_alert));
            context.submitting = false;
            return;
        }
        // The waiting dialog is opened before the request is built; showInfoBox closes it again
        // through DismissWaitingDialog.
        context.showWaitingDialog();
        String clientId = SessionManager.getSessionToken();
        SoapSession session = new SoapSession();
        // This value is overwritten with SessionManager.isSecondaryMode before the worker starts.
        session.loggedIn = false;
        session.sessionInfo = context;
        session.connected = true;
        SoapSession soapSession = session;
        SoapObject body = new SoapObject("http://trade.example/trade_ws/", "IPOClientAddOrder");
        soapSession.soapObject = body;
        AppHelpers.addDeviceIdAndProperty(body, "DeviceID", "UIN", "3333666");
        body.addProperty("ProtocolVer", "7");
        body.addProperty("BrokerID", "1");
        body.addProperty("ClientID", clientId);
        body.addProperty("ClientPassword", clientPassword);
        body.addProperty("Language", "lang_cht");
        // Qty is sent as the text in ipo_detail_qty, which bindQtyRow writes from the picker row.
        // For the first row that text is in formatGrouped form.
        String qty = ((TextView) context.detailView.findViewById(R.id.ipo_detail_qty)).getText().toString();
        String hkStockCode = ipo.productCode;
        String internalID = ipo.internalId;
        String exchangeCode = ipo.exchangeCode;


        body.addProperty("StockCode", hkStockCode);
        body.addProperty("Qty", qty);
        body.addProperty("LoanRatio", loanRatio);
        body.addProperty("InternalID", internalID);
        body.addProperty("ExchangeCode", exchangeCode);
        boolean demoMode = SessionManager.isSecondaryMode;
        // The LocalStore with code 12 becomes the session's connection and a MessageDispatcher
        // with code 23 its accountInfo. Both are set before worker.start(), so they are in place
        // when the thread begins.
        LocalStore localStore = new LocalStore(context, soapSession, 12);
        soapSession.loggedIn = demoMode;
        soapSession.connection = localStore;
        soapSession.accountInfo = new MessageDispatcher(soapSession, 23);
        TradeRequestThread worker = new TradeRequestThread(soapSession, 26);
        worker.setName("TradeClientIPOAddOrCancel");
        worker.start();
    }

    /**
     * The notice is toggled opposite to every other view. The loan header and bottom bar become
     * INVISIBLE and keep their space, while the nine bottom items become GONE. onCreate calls this
     * with an unchecked box, so the notice shows and the bar is hidden.
     */
    public final void setButtonsVisible(boolean show) {
        this.findViewById(R.id.ipo_detail_notice).setVisibility(show ? View.GONE : View.VISIBLE);
        this.findViewById(R.id.ipo_detail_loan_header).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        this.findViewById(R.id.menu_bottom_bar).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        this.findViewById(R.id.menu_bottom_item1_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item2_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item3_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item4_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item5_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item6_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item7_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item8_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.menu_bottom_item9_layout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Derives the loan fields from the amount text. For example, characters after the first of
     * "22,222.20" parse to 22222.2. With loan ratio text "50", the loan is 0.5 × 22222.2 =
     * 11111.1, shown as 11111.10, and the margin is 22222.2 − 11111.1 = 11111.1. The daily
     * interest and fee follow from the loan.
     */
    public final void fillInterestFields(View detailView, NewIpoItem ipo, int colorIdx, String amountStr) {
        TextView amountTv;
        double amount;
        TextView daytv;
        TextView paytv;
        // Drops the first character and all commas. This runs outside any try, so an empty amount
        // string throws out of the method.
        amountStr = amountStr.substring(1).replace(",", "");
        TextView leanTv = (TextView) detailView.findViewById(R.id.ipo_detail_lend_amount);
        // Despite the name, this holds the loan amount. It stays 0 when either parse fails, which
        // also sends the fee step below down the no-loan branch.
        double interest = 0.0;
        try {
            amount = Double.parseDouble(amountStr);
            double loanRatio = Double.parseDouble(
                    ((TextView) detailView.findViewById(R.id.ipo_detail_loan_ratio))
                            .getText().toString());
            // The loan ratio text is a percentage of the amount.
            interest = (loanRatio / 100) * amount;

            // Passed through truncateToScale with scale 2 and parsed back, so the shown loan and
            // the margin subtraction below use the two-decimal value.
            interest = Double.parseDouble(
                    app.util2.NumberFormatUtils.truncateToScale(2, String.valueOf(interest), "")
            );

            leanTv.setText(NumberFormatUtils.formatPrice(colorIdx, String.valueOf(interest)));

            int resolvedColor = getResources().getColor(BaseTradeActivity.getStatusColorRes(colorIdx));
            leanTv.setTextColor(resolvedColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Margin is amount minus loan. An unparsable amount leaves the field as it was.
        try {
            amountTv = (TextView) detailView.findViewById(R.id.ipo_detail_secure_balance);
            amountTv.setText(NumberFormatUtils.formatPrice(colorIdx,
                    String.valueOf(Double.parseDouble(amountStr) - interest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The daily interest takes the item's currency colour even when its value falls back to 0.
        daytv = (TextView) detailView.findViewById(R.id.ipo_detail_daily_interest);
        daytv.setTextColor(getResources().getColor(BaseTradeActivity.getStatusColorRes(colorIdx)));
        // Interest = loan / 365 × interestRate / 100 × days. For example, 11111.10 at 3.5 for 7 days
        // is about 7.458.
        double dayInterest = interest / 365;
        try {
            double dayRate = Double.parseDouble(ipo.interestRate) / 100;
            double xday = Double.parseDouble(ipo.interestDays);
            daytv.setText(NumberFormatUtils.formatPrice(colorIdx,
                    String.valueOf(dayRate * dayInterest * xday)));
        } catch (Exception ex) {
            // A missing or non-numeric interestRate or interestDays shows 0.
            daytv.setText(NumberFormatUtils.formatPrice(colorIdx, "0"));
            ex.printStackTrace();
        }
        String feeValue = "0.00";
        paytv = (TextView) detailView.findViewById(R.id.ipo_detail_charge);
        // Without a loan, the fee is 0.00 when waiveWebCharge is "Y" or charge is empty, and otherwise the
        // item's charge. With a loan, totalCharge() is shown instead.
        if (interest == 0) {
            if ("Y".equals(ipo.waiveWebCharge)
                    || TextUtils.isEmpty(ipo.charge)
            ) {
                feeValue = "0.00";
            } else {
                feeValue = ipo.charge;
            }
            paytv.setText(NumberFormatUtils.formatPrice(colorIdx, feeValue));
        } else {
            paytv.setText(NumberFormatUtils.formatPrice(colorIdx, ipo.totalCharge()));
        }
        paytv.setTextColor(getResources().getColor(BaseTradeActivity.getStatusColorRes(colorIdx)));
    }

    /**
     * Refresh the activity title based on NewIPO filter/session state.
     */
    public final void refreshTitle() {
        // Three cases: an item shows the product code and the submit button; secondary mode shows
        // the session token; otherwise an error title shows. onCreate calls this before
        // newIpoFilter is read, so the first call always hides the button set visible just above
        // it, and onResume shows it again.
        if (newIpoFilter != null) {
            titleView.setText(getString(R.string.ipo_suggestion_word) + " " + newIpoFilter.productCode);
            findViewById(R.id.header_right_button).setVisibility(View.VISIBLE);
            return;
        }
        if (SessionManager.isSecondaryMode) {
            titleView.setText(SessionManager.getSessionToken());
            findViewById(R.id.header_right_button).setVisibility(View.INVISIBLE);
            return;
        }
        titleView.setText(R.string.menu_item_error_title);
        findViewById(R.id.header_right_button).setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the picked quantity and amount, then recomputes the loan fields from that amount. It
     * reads newIpoFilter, so the item must already be set.
     */
    public final void bindQtyRow(View detailView, DualTextItem qtyItem, int colorIdx) {
        String qty = qtyItem.text1;
        ((TextView) detailView.findViewById(R.id.ipo_detail_qty)).setText(qty);
        String amountStr = qtyItem.text2;
        TextView amountTv = detailView.findViewById(R.id.ipo_detail_amount);
        amountTv.setText(amountStr);
        amountTv.setTextColor(getResources().getColor(BaseTradeActivity.getStatusColorRes(colorIdx)));
        fillInterestFields(detailView, newIpoFilter, colorIdx, amountStr);
    }

    /**
     * Closes any earlier info box and the waiting dialog before showing the new message, and keeps
     * it in dialog.
     */
    public final void showInfoBox(String message) {
        if (dialog != null)
            dialog.dismiss();
        DismissWaitingDialog();
        dialog = ShowInfoBox(message);
    }

    /**
     * Opens Trade_EIPOActivity with TradingOptionBundle set to 1 and finishes this screen, so back
     * does not return to it.
     */
    public final void switchToEipo() {
        Intent intent = new Intent();
        intent.putExtra("TradingOptionBundle", 1);
        SwitchFreeActivity(Trade_EIPOActivity.class, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // With the loan section visible, back plays a 200 ms slide-out on it through
        // FadeOutAnimationListener and does not leave the activity.
        if (slideView != null && slideView.getVisibility() == View.VISIBLE) {
            View tmpSlideView = slideView;
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_left_short);
            anim.setDuration(200);
            anim.setAnimationListener(new FadeOutAnimationListener(this, true, tmpSlideView));
            tmpSlideView.startAnimation(anim);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds the whole page from the intent. If no item is passed, only the header is set up and
     * every detail field is left as laid out.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_new_ipo_detail_page);

        ((ImageButton) findViewById(R.id.header_expand_button)).setOnClickListener(this);
        Button header_right_button = (Button) findViewById(R.id.header_right_button);
        header_right_button.setVisibility(View.VISIBLE);
        header_right_button.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.header_title_text);
        refreshTitle();

        Intent intent = getIntent();
        // Both fields are cleared first, so an intent without extras leaves them null.
        newIpoFilter = null;
        qtyFilterList = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                newIpoFilter = bundle.getParcelable("NewIPOFilter");
                qtyFilterList = new ArrayList();
                // When a bundle exists, both extras must be present: the loop walks the list and
                // compares against newIpoFilter.internalId, and either one missing throws.
                ArrayList list = bundle.getParcelableArrayList("NewIPOQtyFilterList");
                for (Object newIpoQtyItem : list) {
                    IpoQuantity newIpoQtyItem2 = (IpoQuantity) newIpoQtyItem;
                    if (newIpoQtyItem2.internalId.equals(newIpoFilter.internalId)) {
                        qtyFilterList.add(newIpoQtyItem2);
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(newIpoFilter.internalId);
                sb.append(": ");
                sb.append(qtyFilterList.size());
                Logger2.info(getClassName(), sb.toString());
            }
        }
        if (newIpoFilter != null) {
            View detailView = findViewById(R.id.ipo_detail_page);


            NewIpoItem ipo = newIpoFilter;
            // The currency index picks both the number format and the text colour used for every
            // money field below.
            int colorIdx = getCurrencyIndex(ipo.ccy);

            ((TextView) detailView.findViewById(R.id.ipo_detail_name)).setText(ipo.name);
            TextView range = detailView.findViewById(R.id.ipo_detail_range);
            range.setText(ipo.issuePriceRange);
            range.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    getResources().getInteger(R.integer.newipo_detail_quantity_textsize_trading));

            ArrayList qtyFilterList = this.qtyFilterList;
            ArrayList displayList = new ArrayList();
            // Each quantity row becomes a display pair of grouped share count and formatted
            // amount. The pairs are given to the picker listener and the first one is bound below.
            for (Object obj : qtyFilterList) {
                IpoQuantity item = (IpoQuantity) obj;
                String formattedShares = NumberFormatUtils.formatGrouped(
                        new BigDecimal(item.quantity)
                                .toString()
                );
                String formattedPrice = NumberFormatUtils.formatPrice(colorIdx, item.amount);

                displayList.add(new DualTextItem(formattedShares, formattedPrice));
            }

            detailView.findViewById(R.id.ipo_detail_wheel_picker).setOnClickListener(
                    new WheelPickerClickListener(this, detailView, colorIdx, displayList)
            );


            TextView feeTv;
            String fee = ipo.charge;
            // A null or blank charge is shown as 0.00.
            if (fee == null || fee.trim().length() == 0) {
                fee = "0.00";
            }
            String contentStr = NumberFormatUtils.formatPrice(colorIdx, fee);
            feeTv = (TextView) detailView.findViewById(R.id.ipo_detail_fee);
            feeTv.setText(contentStr);
            feeTv.setTextColor(getResources().getColor(BaseTradeActivity.getStatusColorRes(colorIdx)));
            /*cdss*/
            TextView textView = (TextView) detailView.findViewById(R.id.ipo_detail_fee_special_message);
            // With waiveWebCharge "Y" the fee is struck through and the special message shown. setFlags replaces
            // all paint flags, so anti-aliasing must be turned back on afterwards.
            if ("Y".equals(ipo.waiveWebCharge)) {
                textView.setVisibility(View.VISIBLE);
                int colorStyle = BaseTradeActivity.getStatusColorRes(colorIdx);
                textView.setTextColor(getResources().getColor(colorStyle));
                feeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                feeTv.getPaint().setAntiAlias(true);
            } else {
                textView.setVisibility(View.GONE);
            }

            /*詳細資料/招股書*/
            String ipoDetailUrl = ipo.infoUrl;
            // The links area is hidden only when both links are blank. Otherwise each present link
            // is added through the same format string, with two spaces after the detail link.
            boolean noDetailUrl = ipoDetailUrl == null || ipoDetailUrl.trim().length() == 0;
            String ipoProspectusUrl = ipo.otherInfoUrl;
            boolean noProspectusUrl = ipoProspectusUrl == null || ipoProspectusUrl.trim().length() == 0;
            if (noDetailUrl && noProspectusUrl) {
                detailView.findViewById(R.id.ipo_detail_underneath_layout).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.ipo_detail_underneath_layout).setVisibility(View.VISIBLE);
                TextView otherInfo = (TextView) detailView.findViewById(R.id.moreinfo_content);
                String tmpWording = "";
                if (!noDetailUrl) {
                    String ipoDetailWording = getString(R.string.IPO_more_infopage_mobile_datatail);
                    tmpWording = getString(R.string.IPO_more_detail_source_format,
                            ipoDetailUrl, ipoDetailWording) + "  ";
                }
                if (!noProspectusUrl) {
                    String ipoProspectusWording = getString(R.string.IPO_more_infopage_rich_prospectus);
                    tmpWording = tmpWording + getString(R.string.IPO_more_detail_source_format,
                            ipoProspectusUrl, ipoProspectusWording);
                }
                Spanned otherInfoContent = Html.fromHtml(tmpWording);
                otherInfo.setText(otherInfoContent);
                otherInfo.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence htmlChars = otherInfo.getText();
                // Each URLSpan is replaced by a UrlClickableSpan over the same range. clearSpans
                // on the copy removes every other span first, so the link spans are the only
                // styling left.
                if (htmlChars instanceof Spannable) {
                    int end = htmlChars.length();
                    Spannable sp = (Spannable) otherInfo.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(htmlChars);
                    style.clearSpans();
                    Context context = otherInfo.getContext();
                    for (URLSpan span : urls) {
                        Logger2.debug("ZOR", "URLSpan: " + span.getURL());
                        String url = span.getURL();
                        UrlClickableSpan clickableSpan = new UrlClickableSpan();
                        clickableSpan.context = context;
                        clickableSpan.url = url;
                        style.setSpan(clickableSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    otherInfo.setText(style);
                }
                // The larger text size applies only when both links are shown.
                if (!(noDetailUrl || noProspectusUrl)) {
                    otherInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.newipo_detail_quantity_textsize_trading));
                }
            }

            TextView attentionTxt;
            /*注意事項*/
            String adWording = ipo.extraField2;
            // A blank extraField2 hides the notice title, and the content is then given no text or
            // click handler here.
            if (adWording != null && adWording.trim().length() != 0) {
                detailView.findViewById(R.id.ipo_detail_notice_title).setVisibility(View.VISIBLE);
                attentionTxt = (TextView) detailView.findViewById(R.id.ipo_detail_notice_content);
                String noticeWording = getString(R.string.IPO_notice_page_nowarry_hint);
                // The "#" link only styles the text. The tap is handled by onClick, which shows
                // extraField2.
                attentionTxt.setText(Html.fromHtml(
                        getString(R.string.IPO_more_detail_source_format, "#", noticeWording)));
                attentionTxt.setOnClickListener(this);
            } else {
                detailView.findViewById(R.id.ipo_detail_notice_title).setVisibility(View.GONE);
            }


            TextView ratioTv = (TextView) detailView.findViewById(R.id.ipo_detail_min_loan_qty);
            try {
                // otherLoanRatio is comma-separated. The first part is the minimum loan quantity, and a
                // failure leaves the field unset.
                ratioTv.setText(NumberFormatUtils.formatGrouped(ipo.otherLoanRatio.split(",")[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView maxTv = (TextView) detailView.findViewById(R.id.ipo_detail_max_secure_balance);
            try {
                // The second part is an integer divided by 10000 with integer division, then
                // followed by the ten-thousand word. For example, "2000000" shows as the symbol
                // plus 200. A remainder is dropped, and a missing or non-integer part leaves the
                // field unset.
                String[] ratios = ipo.otherLoanRatio.split(",");


                String currencySymbol = AppHelpers.currencySymbol(colorIdx);
                String minrate = ratios[1];
                String minRateFinal = currencySymbol + (Integer.parseInt(minrate) / 10000) + getString(R.string.dollar_ten_thousand);
                maxTv.setText(minRateFinal);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView loanRatioTv = (TextView) detailView.findViewById(R.id.ipo_detail_loan_ratio);
            // maxMarginRatio is shown as the loan ratio, which fillInterestFields later parses as
            // a percentage. Taps on it go to an ActivityClickDispatcher with code 22.
            String loanRatio = ipo.maxMarginRatio;
            loanRatioTv.setText(loanRatio);
            loanRatioTv.setOnClickListener(new ActivityClickDispatcher(this, 22));

            TextView mgTv = (TextView) detailView.findViewById(R.id.ipo_detail_margin_payable);


            // The margin payable label reuses the ratio text with the currency word appended.
            String amountCurrencyLabel = loanRatio + getString(R.string.word_hk_currency);
            mgTv.setText(amountCurrencyLabel);

            // A blank rate or day count becomes "0". For example, rate "3.5" and days "7" show
            // "3.5% / 7日".
            String lendRate = TextUtils.isEmpty(ipo.interestRate) ? "0" : ipo.interestRate;
            String day = TextUtils.isEmpty(ipo.interestDays) ? "0" : ipo.interestDays;
            lendRate += "% / " + day + "日";
            TextView lendAmountTv = (TextView) detailView.findViewById(R.id.ipo_detail_lend_term);
            lendAmountTv.setText(lendRate);

            String lendExpireDate = ipo.marginCloseTime;
            ((TextView) detailView.findViewById(R.id.ipo_detail_lend_due_date)).setText(lendExpireDate);

            // The first quantity row is bound at once, so at least one matching quantity row must
            // exist; an empty list throws here.
            DualTextItem pickerItem = (DualTextItem) displayList.get(0);
            bindQtyRow(detailView, pickerItem, colorIdx);

            this.detailView = detailView;
            slideView = findViewById(R.id.ipo_detail_loan_section);
            slideView.setVisibility(View.GONE);
            CheckBox qtyCheckbox = (CheckBox) findViewById(R.id.ipo_qty_checkbox);
            // The listener is attached before setChecked(false), but it is notified only when the
            // state actually changes. setButtonsVisible is therefore called directly with the
            // resulting state.
            qtyCheckbox.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
            qtyCheckbox.setChecked(false);
            setButtonsVisible(qtyCheckbox.isChecked());
            try {
                String currentRate = newIpoFilter.maxMarginRatio;
                // The loan holder is shown only for a non-empty, non-zero maxMarginRatio. A non-numeric
                // ratio throws and leaves the layout's visibility.
                if ((!TextUtils.isEmpty(currentRate))
                        && Double.parseDouble(newIpoFilter.maxMarginRatio) != 0) {
                    findViewById(R.id.ipo_qty_holder).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ipo_qty_holder).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // onCreate has already read the item by now, so this call shows the product title and the
        // submit button that the first refreshTitle call hid.
        refreshTitle();
    }


}
