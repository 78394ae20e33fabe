package app.diary;

import android.widget.TextView;

/**
 * Field holder for four text views of a single row.
 */
public final class LabelRowHolder
{
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView firstText;
}
