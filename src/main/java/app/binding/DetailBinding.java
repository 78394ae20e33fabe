/*
 * Holds the company detail section's views as final public fields, so the quote code can fill them
 * without looking each view up again. One constructor call sets every field, and nothing reassigns
 * them afterwards. The six moving-average texts each pair with an icon of the same period (10, 20,
 * 50, 100, 200 and 250).
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The views of the quote fragment's company detail section (names, dividend, earnings, moving
 * averages and their trend icons, 52-week range, warrant fields), bound once on inflation.
 */
public final class DetailBinding {
    public final TextView callPutText;
    public final TextView chiNameText;
    public final TextView companyNameText;
    public final LinearLayout companyLayout;
    public final TextView currencyText;
    public final TextView avg100Text;
    public final TextView avg10Text;
    public final TextView avg200Text;
    public final TextView avg20Text;
    public final TextView avg250Text;
    public final TextView avg50Text;
    /**
     * settleText and dividendText are the only fields typed as AppCompatTextView, so callers get
     * that type without a cast.
     */
    public final AppCompatTextView settleText;
    public final AppCompatTextView dividendText;
    public final TextView dividendDateText;
    public final TextView epsText;
    public final TextView exDateText;
    public final TextView yearEndText;
    public final TextView gearingText;
    public final TextView issuedSharesText;
    public final TextView listingDateText;
    public final TextView lotSizeText;
    public final TextView marketValueText;
    public final TextView navText;
    public final TextView peText;
    public final TextView profitText;
    public final TextView yieldText;
    public final TextView rsi14Text;
    public final TextView rsi9Text;
    public final TextView sectorText;
    /**
     * Trend icons of the moving averages, each matching the text field of the same period above,
     * e.g. avg50Icon goes with avg50Text.
     */
    public final ImageView avg100Icon;
    public final ImageView avg10Icon;
    public final ImageView avg200Icon;
    public final ImageView avg20Icon;
    public final ImageView avg250Icon;
    public final ImageView avg50Icon;
    public final TextView yearHighText;
    public final TextView yearLowText;
    /**
     * Container of the warrant fields named in the class comment; showing or hiding it affects the
     * whole group at once.
     */
    public final LinearLayout warrantLayout;
    /**
     * Caption views, kept apart from the value views so a caption can change without touching the
     * value beside it.
     */
    public final TextView titleLabel;
    public final TextView nameLabel;
    public final TextView dateLabel;
    public final TextView settleLabel;
    public final TextView sharesLabel;
    public final TextView valueLabel;
    /**
     * These layouts group rows of views, so one visibility change on a layout covers all of its
     * children.
     */
    public final LinearLayout dividendLayout;
    public final LinearLayout profitLayout;
    public final LinearLayout sharesLayout;
    /** The dividend section's date label, which also shows the entitlement-history link. */
    public final TextView dividendLabel;

    /**
     * Arguments are bound by position, and most of them are TextView. Swapping two of them still
     * compiles but puts a value in the wrong field, so keep the caller's order in step with this
     * parameter list. No argument is checked for null, so a view missing from the layout simply
     * leaves its field null.
     */
    public DetailBinding(TextView callPutText, TextView chiNameText, TextView companyNameText, LinearLayout companyLayout, TextView currencyText, TextView avg100Text, TextView avg10Text, TextView avg200Text, TextView avg20Text, TextView avg250Text, TextView avg50Text, AppCompatTextView settleText, AppCompatTextView dividendText, TextView dividendDateText, TextView epsText, TextView exDateText, TextView yearEndText, TextView gearingText, TextView issuedSharesText, TextView listingDateText, TextView lotSizeText, TextView marketValueText, TextView navText, TextView peText, TextView profitText, TextView yieldText, TextView rsi14Text, TextView rsi9Text, TextView sectorText, ImageView avg100Icon, ImageView avg10Icon, ImageView avg200Icon, ImageView avg20Icon, ImageView avg250Icon, ImageView avg50Icon, TextView yearHighText, TextView yearLowText, LinearLayout warrantLayout, TextView titleLabel, TextView nameLabel, TextView dateLabel, TextView settleLabel, TextView sharesLabel, TextView valueLabel, LinearLayout dividendLayout, LinearLayout profitLayout, LinearLayout sharesLayout) {
        this.callPutText = callPutText;
        this.chiNameText = chiNameText;
        this.companyNameText = companyNameText;
        this.companyLayout = companyLayout;
        this.currencyText = currencyText;
        this.avg100Text = avg100Text;
        this.avg10Text = avg10Text;
        this.avg200Text = avg200Text;
        this.avg20Text = avg20Text;
        this.avg250Text = avg250Text;
        this.avg50Text = avg50Text;
        this.settleText = settleText;
        this.dividendText = dividendText;
        this.dividendDateText = dividendDateText;
        this.epsText = epsText;
        this.exDateText = exDateText;
        this.yearEndText = yearEndText;
        this.gearingText = gearingText;
        this.issuedSharesText = issuedSharesText;
        this.listingDateText = listingDateText;
        this.lotSizeText = lotSizeText;
        this.marketValueText = marketValueText;
        this.navText = navText;
        this.peText = peText;
        this.profitText = profitText;
        this.yieldText = yieldText;
        this.rsi14Text = rsi14Text;
        this.rsi9Text = rsi9Text;
        this.sectorText = sectorText;
        this.avg100Icon = avg100Icon;
        this.avg10Icon = avg10Icon;
        this.avg200Icon = avg200Icon;
        this.avg20Icon = avg20Icon;
        this.avg250Icon = avg250Icon;
        this.avg50Icon = avg50Icon;
        this.yearHighText = yearHighText;
        this.yearLowText = yearLowText;
        this.warrantLayout = warrantLayout;
        this.titleLabel = titleLabel;
        this.nameLabel = nameLabel;
        this.dateLabel = dateLabel;
        this.settleLabel = settleLabel;
        this.sharesLabel = sharesLabel;
        this.valueLabel = valueLabel;
        this.dividendLayout = dividendLayout;
        this.profitLayout = profitLayout;
        this.sharesLayout = sharesLayout;
        // dividendLabel takes dateLabel rather than an argument of its own. Both fields therefore
        // name one view, and text or visibility set through either shows on it.
        this.dividendLabel = dateLabel;
    }
}
