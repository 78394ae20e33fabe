/*
 * Holds one index-board row's views in public mutable fields with no constructor, so every field
 * stays null until it is assigned.
 */
package app.bookmark2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one index-board row: the day-session quote and, in nightLayout, the same fields
 * of the night session.
 */
public final class ItemViewHolder {
    public TextView nameText;
    public TextView lastText;
    public TextView netText;
    public TextView netPctText;
    public TextView highText;
    public TextView lowText;
    public TextView openText;
    public TextView prevText;
    public View itemClickView;
    public TextView timeText;
    public TextView labelText;
    public TextView holidayText;
    public LinearLayout vcmLayout;
    /**
     * The night fields below mirror the day ones above, and add a date and a volume field of their
     * own.
     */
    public LinearLayout nightLayout;
    public TextView nightDateText;
    public TextView nightLastText;
    public TextView nightNetText;
    public TextView nightNetPctText;
    public TextView nightHighText;
    public TextView nightLowText;
    public TextView nightOpenText;
    public TextView nightVolText;
    public TextView nightLabelText;
    public TextView nightHolidayText;
}
