package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mango.android.chartview.StkTimeView;

/**
 * The views of the level-1 streaming panel of the quote fragment (switch button, day range, the
 * small intraday chart and its expand frame, the ticker rows and the status line).
 */
public final class StreamSideBinding {
    public final LinearLayout root;
    /** The ticker rows are looked up by id inside the panel. */
    public final LinearLayout tickerContainer;
    public final TextView switchButton;
    public final TextView highText;
    public final TextView lowText;
    public final StkTimeView chartView;
    public final FrameLayout sideFrame;
    public final FrameLayout expandFrame;
    public final ImageView sideImage;
    public final ImageView expandIcon;
    public final TextView statusText;
    public final TextView tradeTitle;

    public StreamSideBinding(LinearLayout root, TextView switchButton, TextView highText, TextView lowText,
                             StkTimeView chartView, FrameLayout chartFrame, ImageView icon, TextView timeText) {
        this.root = root;
        this.tickerContainer = root;
        this.switchButton = switchButton;
        this.highText = highText;
        this.lowText = lowText;
        this.chartView = chartView;
        this.sideFrame = chartFrame;
        this.expandFrame = chartFrame;
        this.sideImage = icon;
        this.expandIcon = icon;
        this.statusText = timeText;
        this.tradeTitle = timeText;
    }
}
