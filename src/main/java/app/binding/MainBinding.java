/*
 * Gathers the main quote section's views, and the bindings of its sub-panels, into one object of
 * final fields set once by the constructor. Besides plain views it carries three nested holders:
 * quote, side and streamTop. Code handed a MainBinding can therefore reach the side panel's views
 * through side without a second lookup.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.holder.TaggedHolder;
import app.page.PageAllInfo;

/**
 * The views of the quote fragment's main section: the code input and search button, the name,
 * price, change and day fields, the VCM/CAS container, the server time and trading hint, and the
 * bindings of the sub-panels, bound once on inflation.
 */
public final class MainBinding {
    public final Button mainButton;
    public final TaggedHolder vcmContainer;
    public final AppCompatTextView nameText;
    public final EditText codeInput;
    public final AppCompatTextView netText;
    public final AppCompatTextView netPercentText;
    public final TextView lastPriceText;
    public final TextView openText;
    public final TextView prevCloseText;
    public final TextView volumeText;
    public final TextView turnoverText;
    public final ImageView changeIcon;
    public final TextView extraEntryText;
    public final TextView searchButton;
    public final ImageView actionImage;
    public final TextView actionLabel;
    public final FrameLayout quoteFrame;
    /**
     * The stream open and previous-close texts are separate views from openText and prevCloseText
     * above, so each pair has to be filled on its own.
     */
    public final TextView streamOpenText;
    public final TextView streamPrevCloseText;
    public final LinearLayout priceRow;
    public final TableRow upperRow;
    public final TableRow lowerRow;
    public final TextView serverTimeText;
    public final TextView suspendTag;
    public final TextView tradingHintText;
    public final PageAllInfo quote;
    public final SideBinding side;
    public final BalanceInfo streamTop;

    /**
     * Every argument is stored as given, by position and without a null check. With this many
     * TextView parameters, a reordered call still compiles, so keep the caller's order matched to
     * this list.
     */
    public MainBinding(Button mainButton, TaggedHolder vcmContainer, AppCompatTextView nameText, EditText codeInput, AppCompatTextView netText, AppCompatTextView netPercentText, TextView lastPriceText, TextView openText, TextView prevCloseText, TextView volumeText, TextView turnoverText, ImageView changeIcon, TextView extraEntryText, TextView searchButton, ImageView actionImage, TextView actionLabel, FrameLayout quoteFrame, TextView streamOpenText, TextView streamPrevCloseText, LinearLayout priceRow, TableRow upperRow, TableRow lowerRow, TextView serverTimeText, TextView suspendTag, TextView tradingHintText, PageAllInfo quote, SideBinding side, BalanceInfo streamTop) {
        this.mainButton = mainButton;
        this.vcmContainer = vcmContainer;
        this.nameText = nameText;
        this.codeInput = codeInput;
        this.netText = netText;
        this.netPercentText = netPercentText;
        this.lastPriceText = lastPriceText;
        this.openText = openText;
        this.prevCloseText = prevCloseText;
        this.volumeText = volumeText;
        this.turnoverText = turnoverText;
        this.changeIcon = changeIcon;
        this.extraEntryText = extraEntryText;
        this.searchButton = searchButton;
        this.actionImage = actionImage;
        this.actionLabel = actionLabel;
        this.quoteFrame = quoteFrame;
        this.streamOpenText = streamOpenText;
        this.streamPrevCloseText = streamPrevCloseText;
        this.priceRow = priceRow;
        this.upperRow = upperRow;
        this.lowerRow = lowerRow;
        this.serverTimeText = serverTimeText;
        this.suspendTag = suspendTag;
        this.tradingHintText = tradingHintText;
        // The nested bindings are stored by reference, so this object and the holder it was given
        // share the same views.
        this.quote = quote;
        this.side = side;
        this.streamTop = streamTop;
    }
}
