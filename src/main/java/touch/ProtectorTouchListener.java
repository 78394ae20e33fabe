package touch;

import android.view.MotionEvent;
import android.view.View;

import app.base.BaseTabActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import stock.keypad.KeypadView;

/**
 * A touch on a stock page's header closes the page's open keypad. Kind 2: the protector view of
 * BMPCurrentStockInfoActivity; kind 3: the historical interest button of CurrentStockInfoActivity.
 * The touch still goes on to the view.
 */
public final class ProtectorTouchListener implements View.OnTouchListener {
    public final int kind;
    public final BaseTabActivity activity;

    public ProtectorTouchListener(BaseTabActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        KeypadView keypad = kind == 2 ? ((BMPCurrentStockInfoActivity) activity).keypadView
                : ((CurrentStockInfoActivity) activity).quoteHandler;
        if (event.getAction() == MotionEvent.ACTION_DOWN && keypad != null && keypad.isKeypadVisible()) {
            keypad.hideKeypad();
        }
        return false;
    }
}
