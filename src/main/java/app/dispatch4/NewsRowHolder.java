/*
 * Holds five labels of one news row so the row's views are looked up once.
 */
package app.dispatch4;

import android.widget.TextView;

public final class NewsRowHolder {
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public TextView fifthLabel;

    public NewsRowHolder() {
    }
}
