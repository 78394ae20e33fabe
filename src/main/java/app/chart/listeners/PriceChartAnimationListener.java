/*
 * Drives the PriceChart input panel around its show and hide animations. Both kinds set
 * chart.isAnimating while the animation runs, and PriceChartInputListener checks that flag before
 * it starts the show animation. Kind 0 hides the tab widget and bottom bar as the panel appears,
 * then focuses a limit input when the animation ends. Other kinds restore those bars, hide the
 * panel and turn off typing when the hide animation ends.
 */
package app.chart.listeners;

import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.PriceChart;
import cc.quarovo.tdstock.activity.groups.StockGroup;

/**
 * AnimationListener for showing (kind 0) and hiding (other kinds) the PriceChart input panel.
 */
public final class PriceChartAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final PriceChart chart;

    public PriceChartAnimationListener(PriceChart chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    private void onShowRepeat(Animation animation) {}

    private void onHideRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                chart.isAnimating = true;
                StockGroup.tabHost.getTabWidget().setVisibility(View.GONE);
                chart.inputPanel.setVisibility(View.VISIBLE);
                chart.activity.findViewById(R.id.bottombar).setVisibility(View.GONE);
                return;
            default:
                chart.isAnimating = true;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                chart.isAnimating = false;
                // A null or false Boolean tag on upperLimitInput sends focus to lowerLimitInput;
                // only a true tag focuses the upper input.
                if (chart.upperLimitInput.getTag() == null || !(Boolean) chart.upperLimitInput.getTag()) {
                    chart.lowerLimitInput.requestFocus();
                } else {
                    chart.upperLimitInput.requestFocus();
                }
                return;
            default:
                chart.isAnimating = false;
                StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);
                chart.activity.findViewById(R.id.bottombar).setVisibility(View.VISIBLE);
                chart.inputPanel.setVisibility(View.GONE);
                // TYPE_NULL stops both inputs from taking typed text while the panel is hidden;
                // PriceChartInputListener sets TYPE_CLASS_NUMBER again on the next tap.
                chart.upperLimitInput.setInputType(InputType.TYPE_NULL);
                chart.lowerLimitInput.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (kind) {
            case 0:
            default:
        }
    }
}
