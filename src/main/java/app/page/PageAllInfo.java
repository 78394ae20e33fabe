package app.page;

import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mango.android.chartview.StkTimeView;

/**
 * The views of the stock page's plain quote panel ("everything" panel): the panel itself, the
 * upgrade switch button, the delayed/timeout tag, the day high and low, and the intraday chart.
 */
public final class PageAllInfo {
    public final LinearLayout root;
    public final TextView switchButton;
    public final TextView timeoutTag;
    public final TextView highText;
    public final TextView lowText;
    public final StkTimeView chartView;

    /** layoutKind names the panel's layout variant; the stock page passes 3 and nothing reads it. */
    public PageAllInfo(LinearLayout root, TextView switchButton, TextView timeoutTag, TextView highText,
            TextView lowText, StkTimeView chartView, int layoutKind) {
        this.root = root;
        this.switchButton = switchButton;
        this.timeoutTag = timeoutTag;
        this.highText = highText;
        this.lowText = lowText;
        this.chartView = chartView;
    }
}
