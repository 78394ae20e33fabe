/*
 * Handles taps on the PriceChart limit inputs, keypad and stepper buttons, chosen by kind. Kinds 0
 * and 1 put a normalized stored value into the upper or lower input, move focus there and start
 * the show animation of the input panel. Kind 2 forwards keypad keys to the input whose tag is
 * true. Other kinds step a value by a price step, write it back to the chart and redraw it. The
 * isAnimating flag and the input tags are shared with PriceChartAnimationListener.
 */
package app.chart.listeners;

import android.text.InputType;
import android.view.View;

import cc.quarovo.tdstock.activity.chart.PriceChart;

import app.util2.CommonUtils;

/**
 * OnClickListener for the limit inputs, keypad and stepper buttons of PriceChart.
 */
public final class PriceChartInputListener implements View.OnClickListener {

    public final int kind;
    public final PriceChart chart;

    public PriceChartInputListener(PriceChart chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public void onClick(View paramView) {
        switch (kind) {
            case 0: {
                chart.upperLimitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // lastVolume is cleared when it is null, empty or flagged by
                // CommonUtils.containsNonAscii. Otherwise it must parse as a double, because
                // parseDouble throws on other text. The round trip gives it Double form, so 12
                // becomes 12.0.
                if (chart.lastVolume == null || "".equals(chart.lastVolume) || CommonUtils.containsNonAscii(chart.lastVolume)) {
                    chart.lastVolume = "";
                }
                chart.lastVolume = "".equals(chart.lastVolume) ? "" : ("" + Double.parseDouble(chart.lastVolume));
                // Focus moves from the lower input to the upper input before the text is set, and
                // the cursor then goes to the end of the text.
                chart.lowerLimitInput.clearFocus();
                chart.upperLimitInput.requestFocus();
                chart.upperLimitInput.setText(chart.lastVolume);
                chart.upperLimitInput.setSelection(chart.upperLimitInput.getText().length());
                chart.setInputFocus(true);
                // The show animation starts only when the panel exists, is not already visible and
                // no animation is running, so repeated taps do not restart it.
                if (chart.inputPanel != null && chart.inputPanel.getVisibility() != View.VISIBLE && !chart.isAnimating) {
                    chart.inputPanel.startAnimation(chart.showAnimation);
                    chart.invalidateChart();
                }
                return;
            }

            // Mirrors kind 0 for the lower input, using lowerValue and setInputFocus(false).
            case 1: {
                chart.lowerLimitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (chart.lowerValue == null || "".equals(chart.lowerValue) || CommonUtils.containsNonAscii(chart.lowerValue)) {
                    chart.lowerValue = "";
                }
                chart.lowerValue = "".equals(chart.lowerValue) ? "" : ("" + Double.parseDouble(chart.lowerValue));
                chart.upperLimitInput.clearFocus();
                chart.lowerLimitInput.requestFocus();
                chart.lowerLimitInput.setText(chart.lowerValue);
                chart.lowerLimitInput.setSelection(chart.lowerLimitInput.getText().length());
                chart.setInputFocus(false);
                if (chart.inputPanel != null && chart.inputPanel.getVisibility() != View.VISIBLE && !chart.isAnimating) {
                    chart.inputPanel.startAnimation(chart.showAnimation);
                    chart.invalidateChart();
                }
                return;
            }


            case 2: {
                int i = paramView.getId();
                // The upper input wins when both tags are true; when neither tag is true the key
                // is ignored.
                if (chart.upperLimitInput.getTag() != null && (Boolean) chart.upperLimitInput.getTag()) {
                    PriceChart.handleKeypad(chart, i, chart.upperLimitInput, null);
                } else if (chart.lowerLimitInput.getTag() != null && (Boolean) chart.lowerLimitInput.getTag()) {
                    PriceChart.handleKeypad(chart, i, null, chart.lowerLimitInput);
                }
                return;
            }

            default: {
                // Stepper buttons: ids 1/2 step the upper value, 3/4 the lower value
                if (chart.getLastPrice() != null && !"".equals(chart.getLastPrice())) {
                    // Stepping needs a last price that is not null, not empty and not the exact
                    // string 0; a value such as 0.0 still passes this test.
                    if ("0".equals(chart.getLastPrice())) {
                        return;
                    }
                    int i = paramView.getId();
                    double d2 = Double.parseDouble(chart.getLastPrice());
                    double d1;
                    // The current value stays 0 for a blank input and becomes the last price when
                    // the text is flagged as non-ASCII; otherwise the text itself must parse.
                    CharSequence str = "0";
                    if (i == 1 || i == 2) {
                        CharSequence text = chart.upperLimitInput.getText();
                        if (text != null &&
                                !"".equals(text.toString().trim())) {
                            if (CommonUtils.containsNonAscii(text.toString())) {
                                str = d2 + "";
                            } else {
                                str = text;
                            }
                        }

                        d1 = Double.parseDouble(str.toString());
                        chart.setInputFocus(true);
                    } else {
                        CharSequence text = chart.lowerLimitInput.getText();
                        if (text != null &&
                                !"".equals(text.toString().trim())) {
                            if (CommonUtils.containsNonAscii(text.toString())) {
                                str = d2 + "";
                            } else {
                                str = text;
                            }
                        }

                        d1 = Double.parseDouble(str.toString());
                        chart.setInputFocus(false);
                    }
                    // d2 is reused here to hold the step size, which is 0.01 when codeText is
                    // null.
                    d2 = Double.parseDouble(chart.codeText != null ? chart.codeText : "0.01");
                    // Ids 2 and 4 add the step; ids 1 and 3 subtract it only while the value is
                    // above zero. For example, with upper text 10.5 and codeText null, id 1
                    // subtracts 0.01 and id 2 adds 0.01. Any other id takes the lower-input path
                    // and leaves the value unchanged.
                    switch (i) {
                        default:
                            break;
                        case 4:
                            d1 = CommonUtils.addDecimal(d1, d2);
                            break;
                        case 3:
                            if (d1 > 0.0D) {
                                d1 = CommonUtils.subtractDecimal(d1, d2);
                            }
                            break;
                        case 2:
                            d1 = CommonUtils.addDecimal(d1, d2);
                            break;
                        case 1:
                            if (d1 > 0.0D) {
                                d1 = CommonUtils.subtractDecimal(d1, d2);
                            }
                            break;
                    }
                    // The stepped double is written back as text, through setSymbolName for ids 1
                    // and 2 and setCommodityCode otherwise; the chart is then reset, marked ready
                    // and redrawn.
                    if (i == 1 || i == 2) {
                        chart.setSymbolName(d1 + "", true);
                    } else {
                        chart.setCommodityCode(d1 + "", true);
                    }
                    chart.onChartReset();
                    chart.chartViewReady = true;
                    chart.invalidateChart();
                }
            }
        }
    }
}
