package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.quarovo.tdstock.view.SunFlowerView;

/**
 * The views of the streaming quote's top panel: the bid/ask depth (rows looked up by id in the
 * panel), the broker queue, their titles and the loading spinner. Callers cast the fields to the
 * view types they need.
 */
public final class BalanceInfo {
    public final View root;
    public final View bidAskPanel;
    public final View expandedPanel;
    public final View expandedPanelExtra;
    public final View depthButton;
    public final View priceButton;
    public final View highlightRow;
    public final View secondRow;
    public final View depthTitle;
    public final View extraLabel;
    public final View aShareLabel;
    public final View bidPrice;
    public final View askPrice;
    public final View sunFlowerView;

    public BalanceInfo(ConstraintLayout root, LinearLayout depthLayout, TextView depthTitle, LinearLayout bidLayout,
                       LinearLayout askLayout, TextView queueTitle, LinearLayout queueLayout, TextView summaryText,
                       SunFlowerView sunFlowerView, TextView statusText) {
        this.root = root;
        this.bidAskPanel = root;
        this.expandedPanel = depthLayout;
        this.depthButton = depthLayout;
        this.expandedPanelExtra = queueLayout;
        this.priceButton = queueLayout;
        this.highlightRow = bidLayout;
        this.secondRow = askLayout;
        this.depthTitle = depthTitle;
        this.extraLabel = queueTitle;
        this.aShareLabel = summaryText;
        this.bidPrice = summaryText;
        this.askPrice = statusText;
        this.sunFlowerView = sunFlowerView;
    }
}
