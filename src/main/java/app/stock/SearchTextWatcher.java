/*
 * Watches edits in two kinds of input, with `type` deciding how `owner` is cast. Type 0 is a
 * StockFragment, where typing only toggles the keypad's busy flag in TV mode. Any other type is a
 * StockSearchActivity, where each user edit clears the results and starts a fresh search.
 */
package app.stock;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    
    
    public final int type;
    public final Object owner;
    
    public SearchTextWatcher(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(Editable _v) {
        switch (type) {
        case 0:
            handleAfterEdit(_v);
            return;
        default:
        }
    }
    
    private void handleAfterEdit(Editable _v) {}
    
    @Override
    public final void beforeTextChanged(CharSequence _v, int _a, int _b, int _c) {
        switch (type) {
        case 0:
            handleBeforeEdit(_v);
            return;
        default:
        }
    }
    
    private void handleBeforeEdit(CharSequence _v) {}
    
    @Override
    public final void onTextChanged(CharSequence _v, int _a, int _b, int _c) {
        switch (type) {
        case 0:
            final StockFragment owner0 = (StockFragment) owner;
            // TV mode only: the keypad stays busy while the trimmed text differs from the loaded
            // stockCode, and matching text clears the flag.
            if (SharedPrefsManager.getMixInstance().isTvMode() && !TextUtils.isEmpty(owner0.stockCode)) {
                String temp = _v.toString().trim();
                if (owner0.keypad != null) {
                    owner0.keypad.busy = !(owner0.stockCode.equals(temp));
                }
            }
            
            break;
        default:
            handleTextChange(_a, _b, _c, _v);
        }
    }
    
    private void handleTextChange(int _a, int _b, int _c, CharSequence _v) {
        StockSearchActivity activity = (StockSearchActivity) owner;

        // A tag of "true" marks text set by code. That one change is skipped and the tag reset, so
        // the next user edit searches again.
        if ("true".equals(activity.searchEditText.getTag())) {
            activity.searchEditText.setTag("false");
        } else {
            activity.dataItems.clear();
            // 0 is VISIBLE and 4 is INVISIBLE, so the search button shows only while there is
            // text.
            activity.searchButton.setVisibility(_v.toString().length() > 0 ? 0 : 4);
            StockSearchActivity.loadingMore = false;
            activity.startSearch();
        }
    }
}
