package app.dispatch4;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Plain view holder with no logic. Its users fill and read the fields.
 */
public final class CommodityHolder{
    public TextView titleView;
    public TextView subtitleView;
    
    public ImageButton iconButton;

    public TextView footerLabel;
    
    public TextView statusLabel;
    
    public TextView leftLabel;
    public TextView rightLabel;
}
