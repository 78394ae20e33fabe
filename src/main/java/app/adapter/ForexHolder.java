package app.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The views of one row of the FX board.
 */
public final class ForexHolder {
    public TextView nameView;
    public TextView lastView;
    public TextView highView;
    public TextView lowView;
    public TextView openView;
    public TextView changeView;
    public TextView rateView;
    public ImageButton chartButton;
    public TextView noticeView;
    public TextView volumeView;
}
