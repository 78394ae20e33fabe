/*
 * Plain holder for a row's views, several text views and one chart button, with no behavior of its
 * own.
 */
package app.dispatch4;

import android.widget.ImageButton;
import android.widget.TextView;

public final class CommodityHolder{
    public TextView titleView;
    public TextView nameView;
    
    public ImageButton chartButton;

    public TextView noticeView;
    
    public TextView timeView;
    
    public TextView codeView;
    public TextView changeView;
}
