package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

/**
 * Watches the number-of-shares field of the diary editor (kind 2): the diary stores the shares as
 * a whole number, so anything but digits typed there is taken out again.
 */
public final class SharesTextWatcher implements TextWatcher {
    public final StockDiaryEditActivity activity;
    public final int kind;

    public SharesTextWatcher(StockDiaryEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && !Character.isDigit(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
    }
}
