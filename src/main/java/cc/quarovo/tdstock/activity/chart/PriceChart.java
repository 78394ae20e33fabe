/*
 * Runs a price-alert limit panel inside a PriceChartActivity, using that activity's views for
 * lookups and its context for toasts and dialogs. Several inherited chart hooks are left empty or
 * return null. A keypad feeds digits, a point, confirm and delete into the upper or lower limit
 * field through handleKeypad. That method picks the field from its two TextView arguments and
 * enforces two decimals and a 99999 ceiling. Limits are passed to setSymbolName and
 * setCommodityCode on confirm and in applyLimits, and onLoadStateChanged copies lastVolume and
 * lowerValue back into the fields. Each onResume starts a fresh PriceLoadTask, cancelling one that
 * has not finished.
 */
package cc.quarovo.tdstock.activity.chart;

import app.chart.listeners.PriceChartInputListener;
import app.chart.listeners.PriceLoadTask;
import app.chart.listeners.RealtimeChartActivity;
import chartdata.BarData;
import app.stock.chart.ChartConfig;
import app.chart.ButtonView;
import app.chart.RotatingBitmapView;
import app.imageload.ChartDataLoader;
import app.solver.TextBuilder;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

import java.util.List;

public class PriceChart extends RealtimeChartActivity {

    /**
     * Must be assigned before initViews, refreshCharts or any toast or dialog, since each of them
     * dereferences it.
     */
    public PriceChartActivity activity;

    public LinearLayout chartContainer;
    public LinearLayout chartLayout;
    public RotatingBitmapView chartView;

    public boolean isAlertEnabled = false;
    public boolean isReady = true;
    public boolean initialized = false;

    public PriceLoadTask priceTask;
    public String chartPeriod;
    public String stockCode;
    public ChartDataLoader priceDataLoader;
    public Bitmap placeholderBitmap;
    /**
     * Static, so the view is created once and shared by every PriceChart. refreshCharts moves it
     * into the current container.
     */
    public static View sharedChartView;

    public LinearLayout inputPanel;
    public EditText upperLimitInput;
    public EditText lowerLimitInput;
    public ImageView limitIcon;

    /**
     * Ten digit ids followed by the dot and delete ids. numberButtons is sized for these twelve
     * entries.
     */
    public final int[] numberButtonIds = {R.id.num0Bt, R.id.num1Bt, R.id.num2Bt, R.id.num3Bt, R.id.num4Bt, R.id.num5Bt, R.id.num6Bt, R.id.num7Bt, R.id.num8Bt, R.id.num9Bt, R.id.dotBt, R.id.delBt};
    public final Button[] numberButtons = new Button[12];

    public final int[] actionButtonIds = {R.id.calculate, R.id.localLPPrice, R.id.prevData, R.id.netData};
    public final Button[] actionButtons = new Button[4];

    public Animation showAnimation = null;
    public Animation hideAnimation = null;
    /**
     * While true, hideInputPanel does not start the hide animation.
     */
    public boolean isAnimating = false;

    public final PriceChartInputListener listenerMode2 = new PriceChartInputListener(this, 2);
    public final PriceChartInputListener listenerMode3 = new PriceChartInputListener(this, 3);

    @Override
    public final void initViews() {
        // Find the container layout
        chartContainer = (LinearLayout) activity.findViewById(R.id.chartContainer);

        // Find the chart layout
        chartLayout = (LinearLayout) activity.findViewById(R.id.chartLayout);
        // placeholderBitmap is read at this moment, so it has to be assigned before initViews
        // runs.
        chartView = new RotatingBitmapView(activity, placeholderBitmap, 1);
        chartLayout.addView(chartView);
    }

    @Override
    public final String getChartSymbol() {
        return "PRICECHART";
    }

    @Override
    public final Bitmap currentChartBitmap() {
        return chartBitmap;
    }

    @Override
    public final Bitmap currentMarkerBitmap() {
        return markerBitmap;
    }

    @Override
    public final boolean isFirstLoadFlag() {
        // Returns isAlertEnabled, the same field that the setter below writes.
        return isAlertEnabled;
    }

    @Override
    public final void setFirstLoadFlag(boolean isFirst) {
        this.isAlertEnabled = isFirst;
    }

    @Override
    public final void onLoadStateChanged(boolean loaded, boolean showToast) {
        // The loaded argument chooses the field. True fills the upper input from lastVolume, and
        // false fills the lower input from lowerValue. An empty, unparsable or zero value shows
        // the placeholder instead: "0.000" gives the placeholder, while "12.5" is shown.
        if (loaded) {
            // Set the Hi text
            String hi = formatNumber(NumberFormatUtils.truncateToScale(3, lastVolume, ""));
            // Stays false if parsing fails, so a non-numeric value also shows the placeholder.
            boolean hiNonZero = false;
            try {
                if (Double.parseDouble(hi) != 0.0D) {
                    hiNonZero = true;
                }
            } catch (NumberFormatException localNumberFormatException) {
            }
            upperLimitInput.setText((hi == null) || ("".equals(hi)) || !hiNonZero ? "\u4e0a\u9650" : hi);
            // Moves the cursor to the end of whatever text was set, including the placeholder.
            upperLimitInput.setSelection(upperLimitInput.getText().toString().length());

            // When showToast is true, this field is marked active through setInputFocus. No toast
            // is shown here.
            if (showToast) {
                setInputFocus(true);
            }
        } else {
            // Set the Lo text
            String lo = formatNumber(NumberFormatUtils.truncateToScale(3, lowerValue, ""));
            // Starts from the opposite default to the upper branch. Because a parse failure sets
            // it false, both branches apply the same rule.
            boolean loNonZero = true;
            try {
                if (Double.parseDouble(lo) == 0.0D) {
                    loNonZero = false;
                }
            } catch (NumberFormatException localNumberFormatException) {
                loNonZero = false;
            }
            lowerLimitInput.setText((lo == null) || ("".equals(lo)) || !loNonZero ? "\u4e0b\u9650" : lo);
            lowerLimitInput.setSelection(lowerLimitInput.getText().toString().length());

            if (showToast) {
                setInputFocus(false);
            }
        }
    }

    @Override
    public final void loadChartData(String period, List data) {

    }

    @Override
    public final void onOrientationChanged(int newOrientation) {

    }

    @Override
    public final boolean isDataReady() {
        return true;
    }

    @Override
    public final View buildChartView(String period, List data) {

        return null;
    }

    @Override
    public final View createChartView(List bars) {
        return null;
    }

    @Override
    public final void refreshCharts() {
        // Created on the first call. Later calls, from any instance, reuse it.
        if (sharedChartView == null) {
            sharedChartView = new ButtonView(activity, activity.getString(R.string.none), ChartConfig.DEFAULT_SPACING, 1);
        }

        // Software rendering is set on every call, not only when the view is created.
        sharedChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The view is detached from any earlier parent and the container is cleared first,
        // because a View that already has a parent cannot be added again.
        if (sharedChartView.getParent() != null) {
            ((ViewGroup) sharedChartView.getParent()).removeView(sharedChartView);
        }
        chartContainer.removeAllViews();
        chartContainer.addView(sharedChartView);

        // The shared view is shown and chartLayout is made INVISIBLE, so the rotating view keeps
        // its layout space.
        chartContainer.setVisibility(View.VISIBLE);
        chartLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void renderDetail(BarData detail) {

    }

    @Override
    public final void invalidateChart() {
        // Null until refreshCharts first runs. postInvalidate can be called from outside the UI
        // thread.
        if (sharedChartView != null) {
            sharedChartView.postInvalidate();
        }
    }

    @Override
    public final void cancelTasks() {

    }

    @Override
    public final void onPeriodSelected(String flag) {
        chartPeriod = flag;
    }

    @Override
    public final void resetStartFlag() {
        isReady = true;
    }

    @Override
    public final void setupPeriodButtons() {

    }

    @Override
    public final void hideChart() {

    }

    @Override
    public final String getSelectedPeriod() {
        // Defaults to "6MONTHS" on the first read, so this never returns null, and a later
        // onPeriodSelected overrides it.
        if (chartPeriod == null) {
            chartPeriod = "6MONTHS";
        }
        return chartPeriod;
    }

    @Override
    public final void setTextOrDash(TextView tv, String value) {
        // Only null gets the dash. An empty string clears the text.
        if (value == null) {
            tv.setText("--");
        } else {
            tv.setText(value);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPriceData();
    }

    public final void loadPriceData() {

        // A pending or running task is cancelled with interruption before the new one starts. An
        // AsyncTask can execute only once, so each load needs a new instance.
        if ((priceTask != null) && (priceTask.getStatus() != AsyncTask.Status.FINISHED)) {
            priceTask.cancel(true);
        }

        priceTask = new PriceLoadTask(this);
        priceTask.execute(new String[0]);
    }

    public static String formatNumber(String value) {
        if ((value == null) || ("".equals(value))) {
            return "";
        }

        // ASCII text containing a dot is normalised through Double: "12.500" becomes "12.5", "0."
        // becomes "0.0" and "0.0001" becomes "1.0E-4". Text without a dot, such as "5", and text
        // flagged by containsNonAscii come back unchanged.
        if (!CommonUtils.containsNonAscii(value) && value.contains(".")) {
            value = "" + Double.parseDouble(value);
        }

        return value;
    }

    /**
     * Applies one keypad press to the upper field when mhiTxt is non-null, otherwise to the lower
     * field when mloTxt is non-null. If both are null, no field text changes except through
     * confirm.
     */
    public static void handleKeypad(PriceChart activity, int buttonId, TextView mhiTxt, TextView mloTxt) {
        String text = "";

        if (mhiTxt != null) {
            text = activity.upperLimitInput.getText().toString();
        } else if (mloTxt != null) {
            text = activity.lowerLimitInput.getText().toString();
        }

        // Text flagged by containsNonAscii counts as empty, so the first digit replaces it.
        if (CommonUtils.containsNonAscii(text)) {
            text = "";
        }

        int textLength = text.length();

        // Ids 0 to 9 are digits. A 0 typed on empty text is ignored, so no leading zero can be
        // entered this way.
        if (buttonId < 10) {
            if ((!"".equals(text)) || (buttonId != 0)) {
                // At most two decimal places
                if (text.contains(".") && (text.split("\\.").length > 1) && (text.split("\\.")[1].length() >= 2)) {
                    // Each refusal shows a toast and returns without changing the text or
                    // chartViewReady.
                    Toast.makeText(activity.activity, activity.activity.getString(R.string.select_number_over_decima2_format), Toast.LENGTH_LONG).show();
                    return;
                }

                // The value is checked with the digit appended. "9999" plus 9 gives 99999 and is
                // accepted; "99999" plus 0 gives 999990 and is refused. A third decimal such as
                // "12.34" plus 5 was already refused above.
                try {
                    double value = Double.parseDouble(text + buttonId);
                    if (value > 99999.0D) {
                        Toast.makeText(activity.activity, activity.activity.getString(R.string.select_number_over_maxvalue_format), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (NumberFormatException localNumberFormatException) {
                    // Not a number yet; the digit is still appended
                }

                String newText = text + buttonId;

                if (mhiTxt != null) {
                    activity.setUpperText(newText);
                } else if (mloTxt != null) {
                    activity.setLowerText(newText);
                }

                // Set after any accepted digit, even when neither field was chosen.
                activity.chartViewReady = true;
            }

        } else if (buttonId == 10) {
            // Id 10 adds the point. Empty text becomes "0.", text that already has a dot is left
            // alone, and "12" becomes "12.".
            if (("".equals(text)) || (textLength == 0)) {
                if (mhiTxt != null) {
                    activity.setUpperText("0.");
                } else if (mloTxt != null) {
                    activity.setLowerText("0.");
                }

            } else if (((textLength > 0) && (text.indexOf(".") == (textLength - 1))) || (text.contains("."))) {
                // Already contains a decimal point
            } else {
                if (mhiTxt != null) {
                    activity.setUpperText(text + ".");
                } else if (mloTxt != null) {
                    activity.setLowerText(text + ".");
                }

            }
        } else if (buttonId == 11) {

            // Id 11 confirms. Both fields are read no matter which one is active and normalised
            // with formatNumber. The upper value goes to setSymbolName and the lower to
            // setCommodityCode, then the tags, highlights and panel are reset.
            String sHi = activity.upperLimitInput.getText().toString();
            sHi = formatNumber(sHi);
            activity.setSymbolName(sHi, false);
            String sLo = activity.lowerLimitInput.getText().toString();
            sLo = formatNumber(sLo);
            activity.setCommodityCode(sLo, false);
            activity.chartViewReady = true;
            activity.invalidateChart();
            activity.upperLimitInput.setTag(null);
            activity.lowerLimitInput.setTag(null);
            activity.lowerLimitInput.setBackgroundResource(R.drawable.priceset_line);
            activity.upperLimitInput.setBackgroundResource(R.drawable.priceset_line);
            activity.hideInputPanel();

        } else if (buttonId == 12) {
            // Id 12 removes the last character: "0." goes back to "0", and empty text is left as
            // it is.
            if (textLength - 1 >= 0) {
                text = text.substring(0, textLength - 1);

                if (mhiTxt != null) {
                    activity.setUpperText(text);
                } else if (mloTxt != null) {
                    activity.setLowerText(text);
                }
            }
        }
    }

    /**
     * Highlights the chosen field with its own drawable and resets the other. The choice is
     * recorded in the tags as true and false, and handleKeypad's confirm later clears both tags to
     * null.
     */
    public final void setInputFocus(boolean isUp) {

        if (isUp) {
            upperLimitInput.setBackgroundResource(R.drawable.priceset_line_shows);
            lowerLimitInput.setBackgroundResource(R.drawable.priceset_line);

            upperLimitInput.setTag(true);
            lowerLimitInput.setTag(false);
        } else {
            lowerLimitInput.setBackgroundResource(R.drawable.priceset_line_shows2);
            upperLimitInput.setBackgroundResource(R.drawable.priceset_line);

            upperLimitInput.setTag(false);
            lowerLimitInput.setTag(true);
        }
    }

    public final void hideInputPanel() {

        // With no panel the method returns before onChartReset, so both inputs keep their current
        // input type.
        if (inputPanel == null) {
            return;
        }

        // The hide animation starts only while the panel is not GONE and no animation is flagged
        // as running. onChartReset runs in either case.
        if ((inputPanel.getVisibility() != View.GONE) && (!isAnimating)) {
            inputPanel.startAnimation(hideAnimation);
        }
        onChartReset();
    }

    public final void setUpperText(String text) {
        // Switches the field to numeric input before setting the text, moves focus away from the
        // other field and puts the cursor at the end. onChartReset later sets the type back to
        // TYPE_NULL.
        upperLimitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        upperLimitInput.setText(text);
        lowerLimitInput.clearFocus();
        upperLimitInput.requestFocus();
        upperLimitInput.setSelection(upperLimitInput.getText().length());
    }

    public final void setLowerText(String text) {
        // Mirrors setUpperText for the lower field.
        lowerLimitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        lowerLimitInput.setText(text);
        upperLimitInput.clearFocus();
        lowerLimitInput.requestFocus();
        lowerLimitInput.setSelection(lowerLimitInput.getText().length());
    }

    @Override
    public final void onChartReset() {
        // Each type is written only when it differs, so both inputs end at TYPE_NULL.
        if (upperLimitInput.getInputType() != InputType.TYPE_NULL) {
            upperLimitInput.setInputType(InputType.TYPE_NULL);
        }

        if (lowerLimitInput.getInputType() != InputType.TYPE_NULL) {
            lowerLimitInput.setInputType(InputType.TYPE_NULL);
        }
    }

    public final void showLimitError(int messageCode) {
        // Cases: 0=upper not above current price, 1=lower not below current price,
        // 2=no change, 3=limits below zero, 4=both out of range,
        // 5=upper out of range, 6=lower out of range, 7=alert list full, 8=limits not set

        String message = "";

        // The code is first mapped by TextBuilder.messageIndex. An index outside 0 to 8 leaves the
        // message empty, and the dialog is still shown.
        switch (TextBuilder.messageIndex(messageCode)) {
            case 0:
                message = "\u4e0a\u9650\u503c\u5fc5\u9808\u5927\u65bc\u73fe\u50f9\uff01";
                break;
            case 1:
                message = "\u4e0b\u9650\u503c\u5fc5\u9808\u5c0f\u65bc\u73fe\u50f9\uff01";
                break;
            case 2:
                message = "\u4e0a\u4e0b\u9650\u503c\u50f9\u683c\u6c92\u6709\u8b8a\u52d5\uff01";
                break;
            case 3:
                message = "\u4e0a\u4e0b\u9650\u503c\u4e0d\u80fd\u5c0f\u65bc\u96f6\uff01";
                break;
            case 4:
                message = "\u4e0a\u9650\u503c\u548c\u4e0b\u9650\u503c\u5df2\u7ecf\u8d85\u51fa\u7bc4\u570d\uff01";
                break;
            case 5:
                message = "\u4e0a\u9650\u503c\u5df2\u7ecf\u8d85\u51fa\u7bc4\u570d\uff01";
                break;
            case 6:
                message = "\u4e0b\u9650\u503c\u5df2\u7ecf\u8d85\u51fa\u7bc4\u570d\uff01";
                break;
            case 7:
                message = "\u5230\u50f9\u63d0\u793a\u8a2d\u7f6e\u689d\u76ee\u5df2\u6eff\uff01";
                break;
            case 8:
                message = "\u8acb\u8a2d\u7f6e\u4e0a\u4e0b\u9650\u503c!";
                break;
            default:
                break;
        }

        // The dialog is attached to the hosting activity's parent.
        CommonUtils.showMessageDialog(activity.getParent(), message, null, false, null);
    }

    public final void applyLimits(String sHi, String sLo) {

        // Both strings must be non-null and non-empty. Otherwise both limits are cleared with null
        // and the fields show the placeholders.
        if ((sHi != null) && (sLo != null) && (!"".equals(sHi)) && (!"".equals(sLo))) {

            // A value of zero or below shows the placeholder. A positive value goes through
            // truncateToScale with scale 3 and then formatNumber before it is stored.
            double hiValue = Double.parseDouble(sHi);
            if (hiValue <= 0.0D) {
                sHi = "\u4e0a\u9650";
                setSymbolName(sHi, false);
            } else {
                sHi = NumberFormatUtils.truncateToScale(3, sHi, "");
                sHi = formatNumber(sHi);
                setSymbolName(sHi, false);
            }

            double loValue = Double.parseDouble(sLo);
            if (loValue <= 0.0D) {
                sLo = "\u4e0b\u9650";
                setCommodityCode(null, false);
            } else {
                sLo = NumberFormatUtils.truncateToScale(3, sLo, "");
                sLo = formatNumber(sLo);
                setCommodityCode(sLo, false);
            }

        } else {
            sHi = null;
            sLo = null;
            setSymbolName(sHi, false);
            setCommodityCode(sLo, false);
            sHi = "\u4e0a\u9650";
            sLo = "\u4e0b\u9650";
        }

        // The placeholders contain no dot, so formatNumber returns them unchanged. Each field ends
        // up with either the normalised number or its placeholder.
        upperLimitInput.setText(formatNumber(sHi));
        lowerLimitInput.setText(formatNumber(sLo));
    }

}
