/*
 * Declares the callbacks a stock page answers: code selection and entry, loading state, refresh,
 * news and quote display, clearing results and stock updates.
 */
package app.stock;

import cc.quarovo.tdstock.utils.Stock;
import stock.keypad.KeypadView;

public interface StockPageListener {

    void onCodeSelected(final String code, final boolean showKeypad);
    void onCodeChanged(final String code);
    void showNews(final StockViewClickListener panel);
    void setLoading(final boolean loading);
    void refresh();
    void onCodeEntered();
    void showQuote(final KeypadView keypad);
    void clearResults();
    void updateStock(final String code, final Stock stock);
}
