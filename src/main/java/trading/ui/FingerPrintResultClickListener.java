/*
 * Click handler that ends a Trade_FingerPrintOnOffActivity: kind 0 finishes it with RESULT_OK, and
 * any other kind finishes it with RESULT_CANCELED and an intent whose logout extra is true, so the
 * caller can tell the two outcomes apart.
 */
package trading.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;

public final class FingerPrintResultClickListener implements View.OnClickListener {
    public final int kind;
    public final Trade_FingerPrintOnOffActivity activity;
    public FingerPrintResultClickListener(Trade_FingerPrintOnOffActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            default:
                activity.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("logout", true));
                activity.finish();
                return;
        }
    }

}
