/*
 * Supplies row views for a wheel widget in one of two layouts, chosen by the constructor used.
 * Type 0 inflates resourceId and fills its two picker text views from DualTextItem entries,
 * colouring texts that start with "¥" red and others white. Type 1 shows plain strings, and only
 * TextViews built in code get the colour, size and bold styling. setItems replaces the list and
 * then notifies each stored DataSetObserver.
 */
package adui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cc.quarovo.tdstock.R;

import logging.Logger2;

import trading.ui.BaseTradeActivity;

public final class WheelTextAdapter implements WheelAdapter {

    /**
     * Stays null until something assigns it. setItems casts every entry to DataSetObserver and
     * calls onChanged on it.
     */
    public ArrayList observers;

    /**
     * 0 means DualTextItem rows in an inflated layout; 1 means plain string rows.
     */
    public int type;

    /**
     * The default text colour as a packed ARGB int. Type 0 rows replace it with red or white right
     * after setting it.
     */
    public final int textColor;

    /**
     * Passed to setTextSize, so it is in scaled pixels. It is 24 unless the list constructor
     * passes another value.
     */
    public int textSize;

    public final Context context;

    /**
     * -1 means rows are TextViews built in code, 0 means no view is created, and any other value
     * is a layout to inflate.
     */
    public final int resourceId;

    public final LayoutInflater inflater;

    public List items;

    public WheelTextAdapter(Context ctx, int resource) {
        // A type 0 adapter starts with no items, so setItems must run before getCount or getView,
        // which both call items.size().
        this(ctx, resource, (byte) 0);
        type = 0;
    }

    /**
     * A type 1 adapter with resource -1, so its rows are styled TextViews built in code that show
     * the strings in items.
     */
    public WheelTextAdapter(BaseTradeActivity activity, ArrayList items, int textSize) {
        this(activity, -1, (byte) 0);
        type = 1;
        this.items = items;
        this.textSize = textSize;
    }

    /**
     * The byte parameter only tells this constructor apart from the two-int one; it is never read.
     */
    public WheelTextAdapter(Context context, int resource, byte unused) {
        textColor = -15724528;
        textSize = 24;
        this.context = context;
        this.resourceId = resource;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int index, View convertView, LinearLayout parent) {
        switch (type) {
            case 0:
                TextView textView2;
                TextView textView1;
                String text2;
                String text1;

                // An index outside the list returns null instead of throwing.
                if (!(index >= 0 && index < items.size())) return null;
                if (convertView == null) convertView = createItemView(resourceId, parent);
                textView1 = convertView.findViewById(R.id.pickerPriceTextView1);
                DualTextItem dualTextItem1 = (DualTextItem)items.get(index);
                text1 = dualTextItem1.text1;
                if (textView1 != null) {
                    textView1.setText(text1);
                    textView1.setTextColor(textColor);
                    textView1.setGravity(Gravity.CENTER);
                    textView1.setTextSize(textSize);
                    textView1.setLines(1);
                    textView1.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView1.setTypeface(Typeface.SANS_SERIF);
                    // Of the three typeface calls only this last one stays in effect, leaving
                    // DEFAULT_BOLD.
                    textView1.setTypeface(Typeface.DEFAULT_BOLD);

                    // The colour test reads the text back from the view: "¥12.5" turns red, while
                    // "12.5" turns white.
                    text1 = textView1.getText().toString();
                    if (text1.startsWith("¥")) {
                        textView1.setTextColor(textView1.getContext().getResources().getColor(R.color.pickerRed));
                    } else {
                        textView1.setTextColor(Color.WHITE);
                    }
                }
                textView2 = convertView.findViewById(R.id.pickerPriceTextView2);
                DualTextItem dualTextItem = (DualTextItem)items.get(index);
                text2 = dualTextItem.text2;
                if (textView2 != null) {
                    textView2.setText(text2);
                    textView2.setTextColor(textColor);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTextSize(textSize);
                    textView2.setLines(1);
                    textView2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView2.setTypeface(Typeface.SANS_SERIF);
                    textView2.setTypeface(Typeface.DEFAULT_BOLD);

                    // The same "¥" test is applied to the second text, reusing the text1 variable.
                    text1 = textView2.getText().toString();
                    if (text1.startsWith("¥")) {
                        textView2.setTextColor(textView2.getContext().getResources().getColor(R.color.pickerRed));
                    } else {
                        textView2.setTextColor(Color.WHITE);
                    }
                }

                return convertView;
            default:
                if (!(index >= 0 && index < items.size())) return null;
                if (convertView == null) convertView = createItemView(resourceId, parent);
                TextView textView;
                try {
                    // A row view that is not a TextView is returned without any text set.
                    if (convertView instanceof TextView)
                        textView = (TextView)convertView;
                    else
                        textView = null;
                } catch (ClassCastException e) {
                    Logger2.log("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
                    throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
                }

                if (textView != null) {
                    CharSequence charSequence;
                    int itemCount = items.size();
                    if (index >= 0 && index < itemCount) {
                        // Type 1 items must be Strings, and a null entry shows as empty text.
                        CharSequence itemText = (String) items.get(index);
                        if (itemText == null) itemText = "";
                        charSequence = itemText;
                    } else
                        charSequence = "";
                    textView.setText(charSequence);

                    // Style only the plain TextViews created by this adapter
                    if (resourceId == -1) {
                        textView.setTextColor(textColor);

                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(textSize);
                        textView.setLines(1);
                        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        textView.setTypeface(Typeface.SANS_SERIF);
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }

                return convertView;
        }
    }

    @Override
    public final int getCount() {
        // Both types count the same list, so the result is items.size() either way and fails if
        // items was never set.
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    public void setItems(List items) {
        this.items = items;

        ArrayList observerList = observers;
        if (observerList == null) {
            return;
        }

        for (Object observerObj : observerList) {
            ((DataSetObserver) observerObj).onChanged();
        }
    }

    public final View createItemView(int layoutRes, ViewGroup parent) {
        TextView textView;
        // Anything other than -1 or 0 is inflated with attachToRoot false, so the parent only
        // supplies layout parameters.
        if (layoutRes != -1) {
            if (layoutRes == 0) {
                return null;
            }
            return inflater.inflate(layoutRes, parent, false);
        } else {
            // A code-built TextView starts unstyled, and getView styles it because resourceId is
            // -1.
            textView = new TextView(context);
            return textView;
        }
    }
}
