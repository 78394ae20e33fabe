/*
 * Binds the side panel's views into final fields from fifteen constructor arguments, with several
 * fields naming the same view. root, panel and aSharePanel are one layout, and timeView and
 * aShareChart are one chart. Code may use whichever name reads best, but a change made through one
 * name is seen through the others.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cc.mango.android.chartview.StkTimeView;

/**
 * The views of the quote fragment's side panel (the A-share quote beside the H-share one), bound
 * once when the fragment's layout is inflated.
 */
public final class SideBinding {
    public final LinearLayout root;
    /** The panel itself, as the quote code shows and hides it. */
    public final LinearLayout panel;
    public final LinearLayout aSharePanel;
    public final TextView chartButton;
    public final TextView bidText;
    public final TextView askText;
    public final AppCompatTextView lastPriceText;
    public final AppCompatTextView changeText;
    public final TextView openText;
    public final TextView previousCloseText;
    public final TextView highText;
    public final TextView lowText;
    public final StkTimeView timeView;
    public final StkTimeView aShareChart;
    public final TextView volumeText;
    public final TextView turnoverText;
    public final ImageView changeIcon;
    public final TextView changePercentText;

    /**
     * Parameter names differ from the fields they fill, and the mapping goes by position. For
     * example, headerText becomes chartButton, nameText becomes bidText, codeText becomes askText
     * and timeText becomes changePercentText, so check the body before reordering a call.
     */
    public SideBinding(LinearLayout root, TextView headerText, TextView nameText, TextView codeText,
                       AppCompatTextView priceText, AppCompatTextView changeText, TextView openText,
                       TextView closeText, TextView highText, TextView lowText, StkTimeView chartView,
                       TextView volumeText, TextView turnoverText, ImageView arrowIcon, TextView timeText) {
        this.root = root;
        this.panel = root;
        this.aSharePanel = root;
        this.chartButton = headerText;
        this.bidText = nameText;
        this.askText = codeText;
        this.lastPriceText = priceText;
        this.changeText = changeText;
        this.openText = openText;
        this.previousCloseText = closeText;
        this.highText = highText;
        this.lowText = lowText;
        this.timeView = chartView;
        this.aShareChart = chartView;
        this.volumeText = volumeText;
        this.turnoverText = turnoverText;
        this.changeIcon = arrowIcon;
        this.changePercentText = timeText;
    }
}
