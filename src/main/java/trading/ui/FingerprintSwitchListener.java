/*
 * Sets SessionManager.isPrefEnabled to true when the switch is checked; unchecking leaves the flag
 * as it is, and only WebNavClickListener kind 0 clears it.
 */
package trading.ui;

import android.widget.CompoundButton;

import app.trade.SessionManager;

public final class FingerprintSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public FingerprintSwitchListener() {
    }



    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            SessionManager.isPrefEnabled = true;
        }
    }


}
