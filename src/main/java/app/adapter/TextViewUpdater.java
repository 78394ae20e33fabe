/*
 * Applies one small change to a TextView when run, chosen by mode: clear it, hide it, or restore
 * its text from the tag.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class TextViewUpdater implements Runnable {
    public final int mode;
    public final TextView textView;

    public TextViewUpdater(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Modes 0 and 1 do the same thing: they empty the text and set the colour to white.
            case 0:
                textView.setText("");
                this.textView.setTextColor(Color.WHITE);
                break;
            case 1:
                textView.setText("");
                this.textView.setTextColor(Color.WHITE);
                break;
            case 2:
                // GONE also removes the view from layout, unlike INVISIBLE.
                textView.setVisibility(View.GONE);
                break;
            default:
                // Restore the text kept in the view's tag
                if (this.textView.getTag() != null) {
                    textView.setText(this.textView.getTag().toString());
                    this.textView.setTextColor(Color.WHITE);
                }
                break;
        }

    }
}
