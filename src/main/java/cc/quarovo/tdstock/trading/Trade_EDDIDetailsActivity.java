/*
 * Shows one EDDI record handed over by the enquiry screen as an ImmutableTradeRecord under
 * "eDDIRecordItem". onCreate binds the views and the back button. onResume fills them from the
 * record each time the screen comes forward: it colours the status by a one-letter code, decodes
 * the Base64 remarks, and builds an amount line from a currency name, a symbol and a value.
 */
package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import trading.ui.BaseTradeActivity;

import app.order.ImmutableTradeRecord;

import cc.quarovo.tdstock.R;

import cmc.AppHelpers;

public class Trade_EDDIDetailsActivity extends BaseTradeActivity implements View.OnClickListener {
    public TextView productNameView;
    public TextView productCodeView;
    public TextView amountView;
    public TextView dateView;
    public TextView accountView;
    public TextView remarksView;
    public TextView quantityView;
    public TextView priceView;
    public TextView statusView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_eddi_details);
        findViewById(R.id.nav_back).setOnClickListener(this);

        // Record fields are placed by what the layout ids show, not by matching names; for
        // example, orderNo goes to productNameView and currency to the status line. Keep onResume
        // and the ids in step when editing either.
        productNameView = findViewById(R.id.productNameView);
        productCodeView = findViewById(R.id.productCodeView);
        amountView = findViewById(R.id.eddiAmountView);
        statusView = findViewById(R.id.eddiStatus);
        remarksView = findViewById(R.id.eddiRemarks);
        dateView = findViewById(R.id.payerNameView);
        accountView = findViewById(R.id.payerAccountView);
        quantityView = findViewById(R.id.collectorNameView);
        priceView = findViewById(R.id.collectorAccountView);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // The record is used without a null check, so the launching Intent must carry it.
        ImmutableTradeRecord record = (ImmutableTradeRecord)intent.getSerializableExtra("eDDIRecordItem");

        productNameView .setText(record.orderNo);
        productCodeView.setText(record.accountNo);
        statusView.setText(record.currency);

        // The colour code comes from record.amount, while the status text comes from
        // record.currency. F is red, S is green, R or T is gray, and anything else gets the
        // TradeCharacter colour.
        String accStatus = record.amount;
        if("F".equals(accStatus)){
            statusView .setTextColor(getResources().getColor(R.color.status_red));
        }else if("S".equals(accStatus)){
            statusView .setTextColor(getResources().getColor(R.color.status_green));
        }else if("R".equals(accStatus)||"T".equals(accStatus)){
            statusView .setTextColor(getResources().getColor(R.color.status_gray));
        }else if("C".equals(accStatus)||"P".equals(accStatus)){
            statusView .setTextColor(getResources().getColor(R.color.TradeCharacter));
        }else {
            statusView .setTextColor(getResources().getColor(R.color.TradeCharacter));/*Other*/
        }

        // record.date holds the Base64 remarks, which are decoded with NO_WRAP and read as UTF-8.
        String statusMessage = record.date.trim();
        try {
            remarksView.setText(new String(Base64.decode(statusMessage, Base64.NO_WRAP), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        dateView .setText(record.type);
        accountView.setText(record.id);
        quantityView.setText(record.status);
        priceView.setText(record.remark);

        // The known codes HKD, USD and CNY become Chinese names. Other codes are shown as given,
        // and a null code becomes empty text.
        String currency = record.reference == null ? "" : record.reference;
        if ("HKD".equals(record.reference)) {
            currency = "港元";
        } else if ("USD".equals(record.reference)) {
            currency = "美元";
        } else if ("CNY".equals(record.reference)) {
            currency = "人民幣";
        }

        String cmt = AppHelpers.currencySymbol(getCurrencyIndex(record.reference));
        // Two spaces separate the name from the symbol and the value, so reference "HKD" and code
        // "1000" give "港元  " followed by the symbol and "1000".
        amountView.setText(currency + "  " + cmt + record.code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_back:
                onBackPressed();
                break;
        }
    }
}
