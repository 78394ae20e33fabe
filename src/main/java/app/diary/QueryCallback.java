/*
 * Handles a server reply for the stock-selection screen in one of two modes chosen by kind. Mode 0
 * checks the result of a request that changes a stock code. Any other kind loads the list of
 * selected codes into the owner's shared buffer. In both modes the owner's waiting dialog is
 * hidden where needed, the rule list is redrawn, and errors go to the owner's message display.
 */
package app.diary;

import android.content.Context;
import android.view.View;

import app.http.ResponseCallback;
import app.http.ResponseData;

import cc.quarovo.tdstock.R;

import java.util.ArrayList;

public final class QueryCallback implements ResponseCallback {

    /**
     * With kind 0, true means failures call removeStockCode and success reloads the filters, while
     * false means failures call appendStockCode. With other kinds, true means the typed code is
     * checked against the loaded list.
     */
    public final boolean flag;

    public final int kind;

    public final StockSelectionAdapter owner;

    public QueryCallback(StockSelectionAdapter owner, final boolean flag, final int kind) {

        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onResponse(final ResponseData responseData) {

        switch (this.kind) {
            case 0: {
                // Any status other than "0" is an error. The owner's codes are adjusted through
                // removeStockCode or appendStockCode, and the server text in firstValue is shown
                // unless the request was cancelled.
                if (!((String) responseData.secondValue).equals("0")) {

                    if (null != this.owner.progressDialog)
                        this.owner.progressDialog.hideWaitingDialog();
                    if (this.flag)
                        StockSelectionAdapter.removeStockCode(this.owner);
                    else
                        this.owner.appendStockCode();

                    if (!responseData.cancelled) {
                        this.owner.showMessage((String) responseData.firstValue);
                    }
                } else {
                    // A "0" status still needs a first row whose first column is "0". A null or
                    // empty list counts as failure here.
                    final ArrayList entries = responseData.entries;
                    if (entries == null
                            || entries.size() <= 0
                            || !"0".equals(((String[]) entries.get(0))[0])) {
                        if (null != this.owner.progressDialog)
                            this.owner.progressDialog.hideWaitingDialog();

                        if (this.flag) {
                            StockSelectionAdapter.removeStockCode(this.owner);
                            this.owner.showMessage(this.owner.activity.getString(R.string.broker_stock_criteria_title));

                        } else {
                            this.owner.appendStockCode();
                            this.owner.showMessage("刪除失敗！");
                        }
                    } else {
                        // On success with flag set, the waiting dialog is left open and
                        // loadSelectionFilters runs next. Without flag, the dialog is hidden and
                        // the rule list redrawn.
                        if (this.flag) {
                            StockSelectionAdapter.loadSelectionFilters(this.owner, true);
                        } else {
                            if (null != this.owner.progressDialog)
                                this.owner.progressDialog.hideWaitingDialog();
                            this.owner.ruleAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs after both the success and the failure branch of a "0" status.
                    this.owner.bottomContainer.invalidate();
                }
                break;
            }
            default: {
                final Context context = this.owner.activity;
                StringBuffer selectedCodes = this.owner.selectedCodes;
                // This mode hides the dialog before looking at the reply at all.
                if (null != this.owner.progressDialog)
                    this.owner.progressDialog.hideWaitingDialog();
                if (!((String) responseData.secondValue).equals("0")) {

                    if (!responseData.cancelled) {

                        this.owner.showMessage((String) responseData.firstValue);
                    }
                } else {
                    final ArrayList entries = responseData.entries;
                    if (entries != null && !entries.isEmpty()) {
                        // The buffer is emptied and rebuilt from the first column of each row,
                        // joined by commas with none trailing. For example, rows ["00700"] and
                        // ["00005"] give "00700,00005".
                        selectedCodes.delete(0, selectedCodes.length());

                        for (int i = 0; i < entries.size(); ++i) {
                            final String selectCode = ((String[]) entries.get(i))[0];
                            if (i == entries.size() - 1) {
                                selectedCodes.append(selectCode);
                            } else {
                                selectedCodes.append(selectCode);
                                selectedCodes.append(",");
                            }
                        }
                        if (this.flag) {

                            // If the text in the input box appears in the joined codes, the box is
                            // cleared; otherwise the criteria title message is shown.
                            if (!selectedCodes.toString().contains(this.owner.codeInput.getText().toString())) {
                                this.owner.showMessage(context.getString(R.string.broker_stock_criteria_title));
                            } else
                                this.owner.codeInput.setText("");
                        }

                        this.owner.ruleAdapter.notifyDataSetChanged();
                        // After a successful load the static pending code is reset to empty and
                        // the bottom container shown.
                        StockSelectionAdapter.stockCode = "";
                        this.owner.bottomContainer.setVisibility(View.VISIBLE);

                        this.owner.bottomContainer.invalidate();
                    } else if (this.flag) {
                        StockSelectionAdapter.removeStockCode(this.owner);
                        this.owner.ruleAdapter.notifyDataSetChanged();
                        this.owner.showMessage(context.getString(R.string.broker_stock_criteria_title));
                    }
                }
                break;
            }
        }
    }
}
