/*
 * Click handler chosen by kind. Kind 0 clears SessionManager.isPrefEnabled when its checkbox ends
 * up unchecked. Kinds 1 and 2 step the shared web view back or forward when history allows, and
 * any other kind reloads it.
 */
package trading.ui;

import android.view.View;
import android.widget.CheckBox;

import app.callback2.TradeCallbackAdapter;
import app.trade.SessionManager;

public final class WebNavClickListener implements View.OnClickListener {
    public final int kind;
    public WebNavClickListener(int kind) {
        this.kind = kind;
    }



    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (!((CheckBox) view).isChecked()) {
                    SessionManager.isPrefEnabled = false;
                }
                return;
            case 1:
                // All navigation kinds use the static TradeCallbackAdapter.webView, which must
                // already be set when the click arrives.
                if (TradeCallbackAdapter.webView.canGoBack()) {
                    TradeCallbackAdapter.webView.goBack();
                    return;
                }
                return;
            case 2:
                if (TradeCallbackAdapter.webView.canGoForward()) {
                    TradeCallbackAdapter.webView.goForward();
                    return;
                }
                return;
            default:
                TradeCallbackAdapter.webView.reload();
                return;
        }
    }


}
