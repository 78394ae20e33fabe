/*
 * Shows a device registration form with an ID field, a code field and a message line. The Send and
 * Cancel buttons each get a DeviceRegistrationClickListener, with a different integer argument for
 * each. On resume, the broker and user messages are taken from the intent.
 */
package cc.quarovo.tdstock.trading;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import trading.ui.DeviceRegistrationClickListener;
import trading.ui.BaseTradeActivity;

import adui.MessageDialog;

import cc.quarovo.tdstock.R;

public class Trade_DeviceRegistrationActivity extends BaseTradeActivity {

    /**
     * Static, so the last broker and user messages received survive this instance and can be read
     * without a reference to it.
     */
    public static String brokerMessage;
    public static String usrMessage;

    public TextView messageView;

    public EditText idEdit;
    public EditText codeEdit;

    public MessageDialog infoDialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_device_registration);

        idEdit = (EditText) findViewById(R.id.trade_device_registration_id);

        codeEdit = (EditText) findViewById(R.id.trade_device_registration_code);
        // The AllCaps filter uppercases letters as they are typed, so "ab12" becomes "AB12".
        codeEdit.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        messageView = (TextView) findViewById(R.id.trade_device_registration_message);

        findViewById(R.id.trade_device_send).setOnClickListener(
                new DeviceRegistrationClickListener(this, 1));

        findViewById(R.id.trade_device_cancel).setOnClickListener(
                new DeviceRegistrationClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each static is overwritten only when its extra is present, so a missing extra keeps the
        // earlier value.
        String vT2 = getIntent().getStringExtra("BrokerMessage");
        if (vT2 != null) {
            brokerMessage = vT2;
        }

        String vT3 = getIntent().getStringExtra("UsrMessage");
        if (vT3 != null) {
            usrMessage = vT3;
            // Only messages tagged "2FA:" are shown, with the four-character prefix removed. For
            // example, "2FA:Enter code" displays "Enter code".
            if (vT3.startsWith("2FA:")) {
                messageView.setText(usrMessage.substring(4));
            }
        }
    }

}
