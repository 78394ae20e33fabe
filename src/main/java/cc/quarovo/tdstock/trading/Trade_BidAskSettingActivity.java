/*
 * Lets the user pick one of two radio options, stored as the boolean preference
 * `tradeBidAskSettingPref` (true means mode 2, `askRadio`; false or missing means mode 1,
 * `bidRadio`). The initial check happens before the listener is attached. Choosing the button
 * other than the current mode opens an `ActionDialog`, whose result is handled by
 * `MessengerIpcClient2`, which gets the group, the chosen id and the title text view. `onResume`
 * checks the button for `currentMode` again.
 */
package cc.quarovo.tdstock.trading;

import messaging.MessengerIpcClient2;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import adui.ActionDialog;

import androidx.datastore.preferences.protobuf.M_2;

import app.trade.SessionManager;

import trading.ui.BaseTradeActivity;

public final class Trade_BidAskSettingActivity extends trading.ui.BaseTradeActivity
   implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set from the preference in `onCreate`. It is what `onCheckedChanged` compares the checked
     * button with.
     */
    public int currentMode = 1;
    /**
     * While true, the next non-matching change is swallowed without a dialog and the flag is
     * cleared.
     */
    public boolean ignoreNextCheck = false;
    public RadioButton bidRadio;
    public RadioButton askRadio;
    public RadioGroup radioGroup;
    public TextView titleView;

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        if (group.getId() != 2131296335) {
            return;
        }
        int i2 = group.getCheckedRadioButtonId();
        // Nothing happens when the checked button matches `currentMode` (`bidRadio` for 1,
        // `askRadio` for 2). Example: mode 1 with `askRadio` checked falls through, and unless
        // `ignoreNextCheck` is set, the confirmation dialog opens.
        if (i2 != 2131296333 || this.currentMode != 1) {
            if (i2 != 2131296334 || this.currentMode != 2) {
                if (this.ignoreNextCheck) {
                    this.ignoreNextCheck = false;
                    return;
                }
                TextView textView = (TextView)this.findViewById(2131297840);
                ActionDialog actionDialog = new ActionDialog(this.topActivity);
                actionDialog.setMessage(this.getString(2131886184));
                actionDialog.showWithListener(new MessengerIpcClient2(this, group, i2, textView), false);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != 2131296459) {
            return;
        }
        this.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131493197);
        TextView textView = (TextView)this.findViewById(2131297837);
        this.titleView = textView;
        if (SessionManager.isSecondaryMode) {
            textView.setText(SessionManager.getSessionToken());
        } else {
            textView.setText(2131886183);
        }
        this.findViewById(2131296459).setOnClickListener((View.OnClickListener)this);
        this.bidRadio = this.findViewById(2131296333);
        this.askRadio = this.findViewById(2131296334);
        // A missing preference reads as false, giving mode 1.
        if (SessionManager.sharedPrefs.getBoolean("tradeBidAskSettingPref", false)) {
            this.currentMode = 2;
        } else {
            this.currentMode = 1;
        }
        if (this.currentMode == 1) {
            // Checked before the listener is registered below, so opening the screen shows no
            // dialog.
            this.bidRadio.setChecked(true);
        } else {
            this.askRadio.setChecked(true);
        }
        RadioGroup radioGroup = (RadioGroup)findViewById(2131296335);
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
        } else {
            this.titleView.setText(2131886183);
        }
        // The listener is registered by now, so this check can call `onCheckedChanged`; if the id
        // returned for `currentMode` is that mode's button, it returns without a dialog.
        this.radioGroup.check(M_2.e(this.currentMode));
    }
}
