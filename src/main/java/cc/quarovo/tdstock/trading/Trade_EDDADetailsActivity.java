/*
 * Shows one EDDA record handed over by the enquiry screen. onCreate binds the views once. onResume
 * reads the TradeEddaItem from the launching Intent under "EDDARecordItem" and fills every view
 * from it, so the screen is refilled each time it comes back to the front. The status text is
 * coloured by a one-letter code, the remarks are Base64-decoded UTF-8 text, and the limit amount
 * is shown after a currency symbol.
 */
package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import app.order.TradeEddaItem;

import app.solver.TextBuilder;

import cc.quarovo.tdstock.R;

import cmc.AppHelpers;

import trading.ui.BaseTradeActivity;

public class Trade_EDDADetailsActivity extends BaseTradeActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView tradeDateView;
    public TextView accountView;
    public TextView referenceView;
    public TextView productNameView;
    public TextView statusView;
    public TextView quantityView;
    public TextView priceView;
    public TextView codeView;
    public TextView productCodeView;
    public TextView settlementDateView;
    public TextView amountView;
    public TextView remarksView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_edda_details);

        // Several fields are bound to layout ids with other names (settlementDateView to
        // payerNameView, tradeDateView to payerBankView and so on). onResume, not the field name,
        // decides what each one shows, so follow the id when changing the layout.
        titleView = findViewById(R.id.dateView);
        referenceView = findViewById(R.id.ref);
        statusView = findViewById(R.id.status);
        remarksView = findViewById(R.id.remarks);
        settlementDateView = findViewById(R.id.payerNameView);
        tradeDateView = findViewById(R.id.payerBankView);
        accountView = findViewById(R.id.payerAccountView);
        priceView = findViewById(R.id.docTypeView);
        productNameView = findViewById(R.id.docNoView);
        quantityView = findViewById(R.id.collectorNameView);
        codeView = findViewById(R.id.collectorBankNameView);
        productCodeView =findViewById(R.id.collectorAccountView);
        amountView =findViewById(R.id.amountView);

        findViewById(R.id.nav_back).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = getIntent();
        TradeEddaItem record = (TradeEddaItem)intent.getSerializableExtra("EDDARecordItem");

        // With no record in the Intent, every view keeps its layout text.
        if (record !=  null) {

            titleView.setText(record.registrationDate);
            referenceView.setText(record.eddaRefNo);
            statusView.setText( record.eddaStatusText);
            String eddaStatus = record.eddaStatus;
            // The colour follows the status code: F is red, S is green, R or T is gray, and C, P
            // or any other code gets the TradeCharacter colour. The text itself comes from
            // eddaStatusText.
            if ("F".equals(eddaStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.status_red));
            } else if ("S".equals(eddaStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.status_green));
            } else if ("R".equals(eddaStatus) || "T".equals(eddaStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.status_gray));
            } else if ("C".equals(eddaStatus)|| "P".equals(eddaStatus)) {
                statusView.setTextColor(getResources().getColor(R.color.TradeCharacter));
            } else {
                statusView.setTextColor(getResources().getColor(R.color.TradeCharacter));/*Other*/
            }

            String statusMessage = record.eddaStatusMessage.trim();
            try {
                // The message arrives Base64-encoded. NO_WRAP decodes it and the bytes are read as
                // UTF-8, which every Java platform supports, so the catch is not reached in
                // practice.
                remarksView.setText(new String(Base64.decode(statusMessage, Base64.NO_WRAP), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            settlementDateView.setText(record.payerName);
            tradeDateView.setText(record.payerBankName);
            accountView.setText(record.payerBankAcc);
            priceView.setText(record.documentType);
            productNameView.setText(record.documentNumber);
            quantityView.setText(record.creditorName);
            codeView.setText(record.creditorBankName);
            productCodeView.setText(record.creditorBankAcc);
            // The currency code is mapped to an index and then to a symbol placed in front of the
            // limit amount; if the symbol is "$" and limitAmount is "5000", the view shows
            // "$5000".
            String cmt = AppHelpers.currencySymbol(getCurrencyIndex(record.ccy));
            amountView.setText(TextBuilder.newBuilder(cmt).append(record.limitAmount).toString());

        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view reaching this listener does nothing.
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
        }

    }


}
