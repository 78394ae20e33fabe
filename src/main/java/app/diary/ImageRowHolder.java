/*
 * Plain holder for one row's image, label and a sequence number.
 */
package app.diary;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageRowHolder
{
    public long sequence;
    public ImageView iconView;
    public TextView labelText;
}
