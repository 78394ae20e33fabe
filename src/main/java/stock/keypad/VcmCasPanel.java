/*
 * Fills a panel with VCM and CAS data for one stock. bindViews must run first: it stores the root,
 * the two VCM rows and the CAS container, and hides all of them. showVcmCasFromStock reads the
 * fields from a Stock and hands them to showVcmCas. showVcmCas fills each VCM row through
 * bindSection and the CAS container directly, showing the root whenever a section has data.
 * formatAmount abbreviates large quantities with K, M or B.
 */
package stock.keypad;

import app.notification.SharedPrefsManager;
import app.util2.NumberFormatUtils;

import logging.ErrorLogger;

import logging.Logger2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.utils.Stock;

/* Shows the VCM and CAS panels of a stock. */
public final class VcmCasPanel {

    /**
     * Shown as soon as any section is filled; hidden only by the all-empty check at the end of
     * showVcmCas or by bindViews.
     */
    public View rootView;

    public View casContainer;
    public View vcmFirstRow;
    public View vcmSecondRow;
    /**
     * -1 means not yet captured. bindSection records the indicator's original paint flags here
     * once, so an unhighlighted row can undo an earlier underline.
     */
    public int defaultPaintFlags = -1;
    public boolean visibleFlag = true;
    public final Context context;

    public long lastUpdateTime = 0L;

    public final void bindViews(View view) {
        view.setVisibility(View.GONE);
        this.vcmFirstRow = view.findViewById(2131296661);
        this.vcmFirstRow.setVisibility(View.GONE);
        this.vcmSecondRow = view.findViewById(2131296660);
        this.vcmSecondRow.setVisibility(View.GONE);
        this.casContainer = view.findViewById(2131296643);
        this.casContainer.setVisibility(View.GONE);
        // This child is hidden here, and nothing in this class shows it again.
        view.findViewById(2131296652).setVisibility(View.GONE);
        this.rootView = view;
    }

    /**
     * Divides by the largest unit the value reaches and appends its letter. For example, "2500000"
     * is below 1.0E9 but at least 1,000,000, so 2.5 goes to truncateToScale and gets "M". "999" is
     * returned as given. Null or unparsable input throws inside the try and is returned unchanged.
     */
    public static String formatAmount(String originalAmount) {
        String amount;
        try {
            double dAmount = Double.valueOf(originalAmount).doubleValue();
            if (dAmount >= 1.0E9D) {
                dAmount = dAmount / 1.0E9D;
                amount = NumberFormatUtils.truncateToScale(2, String.valueOf(dAmount), "") + "B";
            } else if (dAmount >= 1000000.0D) {
                dAmount = dAmount / 1000000.0D;
                amount = NumberFormatUtils.truncateToScale(2, String.valueOf(dAmount), "") + "M";
            } else if (dAmount >= 1000.0D) {
                dAmount = dAmount / 1000.0D;
                amount = NumberFormatUtils.truncateToScale(2, String.valueOf(dAmount), "") + "K";
            } else {
                amount = originalAmount;
            }
        } catch (Exception e) {
            e.printStackTrace();
            amount = originalAmount;
        }
        return amount;
    }

    /**
     * When trading is disabled, hides the view and stores false under a key ending in the account
     * id, so the choice persists for that account. apply writes asynchronously. If prefs is null,
     * only the view is hidden.
     */
    public static void hideTradingInfoIfNeeded(TextView view) {
        if (!ITDLApplication.instance.isTradeEnabled()) {
            view.setVisibility(View.GONE);
            SharedPrefsManager manager = SharedPrefsManager.getMixInstance();
            SharedPreferences sharePref = manager.prefs;
            if (sharePref != null) {
                sharePref.edit().putBoolean("prefs_item_stock_showtrading_" + ITDLApplication.instance.accountId, false).apply();
            }
        }
    }

    public VcmCasPanel(Context ctx) {
        this.context = ctx;
    }

    /**
     * Always passes round as false, so VCM prices here use the tab's digit precision.
     */
    public final void showVcmCasFromStock(Stock stock, int currentSelectedItemTab) {
        String isVCM = stock.getIsVCM();
        String isCAS = stock.getIsCAS();

        String vcm1 = stock.getVcm1();
        String vcm2 = stock.getVcm2();

        String casDir = stock.getCasDir();
        String casQty = stock.getCasQty();
        String casRefPrice = stock.getCasRefPrice();
        String casLowerPrice = stock.getCasLowerPrice();
        String casUpperPrice = stock.getCasUpperPrice();

        String iep = stock.getIep();
        String iev = stock.getIev();

        Logger2.verbose("VcmCasHelper", "isCas=" + isCAS + ", isPos=" + stock.getIsPOS());

        this.showVcmCas(isVCM, isCAS, vcm1, vcm2, casDir, casQty, casRefPrice, casLowerPrice,
                casUpperPrice, iep, iev, currentSelectedItemTab, false);
    }

    /**
     * currentSelectedItemTab serves as the digit precision for every price. round affects only the
     * VCM rows, because the CAS prices below always use formatWithDigits.
     */
    public final void showVcmCas(String isVCM, String isCAS, String vcm1, String vcm2, String casDir,
                           String casQty, String casRefPrice, String casLowerPrice, String casUpperPrice, String iep, String iev,
                           int currentSelectedItemTab, boolean round) {

        Logger2.info("VcmCasHelper", "VCM: " + isVCM + "," + "CAS:" + isCAS +
                ",v1:" + vcm1 + ",v2:" + vcm2 + "," + casDir + "," + casQty + "," + casRefPrice +
                "," + casLowerPrice + "," + casUpperPrice + "," + iep + "," + iev + "," + currentSelectedItemTab);


        //Vcm part
        this.bindSection(vcm2, this.vcmSecondRow, false, currentSelectedItemTab, round);
        // vcm2 is bound first and never highlighted; vcm1 is highlighted only when isVCM is
        // exactly "Y".
        this.bindSection(vcm1, this.vcmFirstRow, "Y".equals(isVCM), currentSelectedItemTab, round);

        //Cas part
        boolean isCASTriggered = "Y".equals(isCAS);
        if (isCASTriggered) {
            // Direction codes S, B and N each pick a string; null or any other code leaves the
            // text empty.
            String casD = "";
            if (casDir != null) {
                if ("S".equals(casDir)) {
                    casD = this.context.getString(2131887153);
                } else if ("B".equals(casDir)) {
                    casD = this.context.getString(2131887151);
                } else if ("N".equals(casDir)) {
                    casD = this.context.getString(2131887152);
                }
            }

            casRefPrice = NumberFormatUtils.formatWithDigits(currentSelectedItemTab, casRefPrice, "");
            casLowerPrice = NumberFormatUtils.formatWithDigits(currentSelectedItemTab, casLowerPrice, "");
            casUpperPrice = NumberFormatUtils.formatWithDigits(currentSelectedItemTab, casUpperPrice, "");
            iep = NumberFormatUtils.formatWithDigits(currentSelectedItemTab, iep, "");

            // Filled only when both values parse and at least one is above 0, otherwise left
            // empty. iev is abbreviated, so 5000 becomes 5 passed to truncateToScale plus "K".
            String iep_iev = "";
            try {
                double iepValue = Double.valueOf(iep);
                double ievValue = Double.valueOf(iev);
                if (iepValue > 0 || ievValue > 0) {
                    iep_iev = iep + "/" + formatAmount(iev);
                } else {
                    iep_iev = "";
                }
            } catch (Exception e) {

            }

            String displayCasQty = formatAmount(casQty);
            // The range string goes through Html.fromHtml below.
            String casStr = M_2.p(casLowerPrice, "-", casUpperPrice);

            View casPanel = this.casContainer;
            rootView.setVisibility(View.VISIBLE);
            casPanel.setVisibility(View.VISIBLE);

            // cas first
            TextView title = (TextView) casPanel.findViewById(2131297727);

            // setFlags replaces all paint flags with underline alone, which is why anti-aliasing
            // is turned back on next.
            title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            title.getPaint().setAntiAlias(true);

            // cas second
            ((TextView) casPanel.findViewById(2131297724)).setText(casD);
            ((TextView) casPanel.findViewById(2131297725)).setText(iep_iev);
            ((TextView) casPanel.findViewById(2131297728)).setText(displayCasQty);
            ((TextView) casPanel.findViewById(2131297729)).setText(Html.fromHtml(casStr));
            ((TextView) casPanel.findViewById(2131297726)).setText(casRefPrice);

            // An iep_iev text of up to 8 characters gives the title weight 1.9 against 1.0. A
            // longer text gives 1.6 against 1.5, widening the value column. Any failure here
            // leaves the weights as they were.
            try {
                if (iep_iev.length() <= 8) {
                    LinearLayout.LayoutParams reflowedTitleTextViewLayoutParam = (LinearLayout.LayoutParams) ((TextView) casPanel.findViewById(2131297727)).getLayoutParams();
                    reflowedTitleTextViewLayoutParam.weight = 1.9f;

                    LinearLayout.LayoutParams reflowedDisplayTextViewLayoutParam = (LinearLayout.LayoutParams) ((TextView) casPanel.findViewById(2131297725)).getLayoutParams();
                    reflowedDisplayTextViewLayoutParam.weight = 1.0f;
                } else {
                    LinearLayout.LayoutParams reflowedTitleTextViewLayoutParam = (LinearLayout.LayoutParams) ((TextView) casPanel.findViewById(2131297727)).getLayoutParams();
                    reflowedTitleTextViewLayoutParam.weight = 1.6f;

                    LinearLayout.LayoutParams reflowedDisplayTextViewLayoutParam = (LinearLayout.LayoutParams) ((TextView) casPanel.findViewById(2131297725)).getLayoutParams();
                    reflowedDisplayTextViewLayoutParam.weight = 1.5f;
                }
            } catch (Exception e) {

            }

        } else {
            this.casContainer.setVisibility(View.GONE);
        }

        // The root is hidden only when both flags are "N" and both VCM strings are null. Every
        // other combination keeps the visibility set above.
        if ("N".equals(isCAS) && "N".equals(isVCM) && vcm1 == null && vcm2 == null) {
            rootView.setVisibility(View.GONE);
        }
    }

    // Fields are separated by '^'; the first two hold timestamps whose time part is shown.
    public final void bindSection(String vcmData, View panel, boolean highlight, int precision, boolean round) {
        // Null or empty data hides only this row, not the root.
        if (vcmData == null || vcmData.length() <= 0) {
            panel.setVisibility(View.GONE);
            return;
        }
        // Replacing '^' with '#' and then splitting on "[#]" makes both characters separators, so
        // "A^B#C" gives three fields. At least five fields are needed, and the first two must have
        // at least 19 characters, or the indexing below throws.
        String[] parts = vcmData.replace('^', '#').split("[#]");
        // substring(11, 19) keeps characters 11 through 18, which is the HH:mm:ss part of a
        // "yyyy-MM-dd HH:mm:ss" value.
        String triggerTime = parts[0].substring(11, 19);
        String resumeTime = parts[1].substring(11, 19);

        String refPrice = "";
        String lowerPrice = "";
        String upperPrice = "";
        // round switches the three prices from precision-based formatting to roundHalfUpToInteger.
        if (round) {
            refPrice = NumberFormatUtils.roundHalfUpToInteger(parts[2], "");
            lowerPrice = NumberFormatUtils.roundHalfUpToInteger(parts[3], "");
            upperPrice = NumberFormatUtils.roundHalfUpToInteger(parts[4], "");
        } else {
            refPrice = NumberFormatUtils.formatWithDigits(precision, parts[2], "");
            lowerPrice = NumberFormatUtils.formatWithDigits(precision, parts[3], "");
            upperPrice = NumberFormatUtils.formatWithDigits(precision, parts[4], "");
        }
        // An optional sixth field marks the breached bound: "L" colours the lower price red and
        // "U" the upper price green. When the field is missing, trigger stays "N", so no colour or
        // icon is used.
        String trigger = "N";
        if (parts.length > 5) {
            trigger = parts[5];
            if ("L".equals(trigger)) {
                lowerPrice = ErrorLogger.concat("<font color=red>", lowerPrice, "</font>");
            } else if ("U".equals(trigger)) {
                upperPrice = ErrorLogger.concat("<font color=green>", upperPrice, "</font>");
            }
        }

        String priceRange = M_2.p(lowerPrice, "-", upperPrice);
        this.rootView.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        TextView indicator = (TextView) panel.findViewById(2131297775);
        // Captured once, before any underline is applied, so the else branch can restore the
        // indicator's original look.
        if (this.defaultPaintFlags == -1) {
            this.defaultPaintFlags = indicator.getPaintFlags();
        }

        //Vcm part
        if (highlight) {
            // A highlighted row gets its own background, text and an underline; setFlags clears
            // the other flags, so anti-aliasing is set again.
            panel.setBackgroundResource(2131100410);
            indicator.setText(2131887195);
            indicator.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            indicator.getPaint().setAntiAlias(true);

        } else {
            panel.setBackgroundResource(2131100409);
            indicator.setText(2131887194);
            indicator.getPaint().setFlags(this.defaultPaintFlags);
        }


        // 0 leaves the indicator with no left drawable; "U" and "L" each pick their own icon.
        int drawableResourceId = 0;
        if ("U".equals(trigger)) {
            drawableResourceId = 2131230858;
        } else if ("L".equals(trigger)) {
            drawableResourceId = 2131230859;
        }

        indicator.setCompoundDrawablesWithIntrinsicBounds(drawableResourceId, 0, 0, 0);

        ((TextView) panel.findViewById(2131297773)).setText(refPrice);
        ((TextView) panel.findViewById(2131297774)).setText(triggerTime);
        ((TextView) panel.findViewById(2131297776)).setText(Html.fromHtml(priceRange));
        ((TextView) panel.findViewById(2131297772)).setText(resumeTime);
    }

}
