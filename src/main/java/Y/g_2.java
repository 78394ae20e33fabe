package Y;

import android.widget.TextView;

/** The helper of one TextView: the view whose text it looks after. */
public final class g_2 {
    public final TextView textView;

    public g_2(TextView textView) {
        this.textView = textView;
    }
}
