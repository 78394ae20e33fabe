/*
 * Serves two kinds of click target, chosen by mode. Mode 0 treats the target as the BMP index
 * screen and starts a highlight request for the stored index on a new RequestThread. Any other
 * mode treats the target as a DateDialog. It restores the normal background on each of its
 * buttons, gives the clicked button its pressed background, and stores the chosen date in the
 * dialog's static lastDate.
 */
package app.index.task;

import app.base.RequestThread;
import app.task.HighlightTask;

import android.view.View;

import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;

import trading.ui.DateDialog;

public final class IndicatorClickListener implements android.view.View.OnClickListener {
    public final int mode;
    /**
     * The field is typed as Object because its real class depends on mode. If the two don't match,
     * onClick fails with a ClassCastException.
     */
    public final Object target;
    public final int index;

    @Override
    public void onClick(View v) {
        switch (mode) {
        case 0: {
            BMPIndexActivity activity = (BMPIndexActivity) target;
            HighlightTask highlightTask = new HighlightTask(index, 2, activity);
            new RequestThread(11, activity, highlightTask).start();
            break;
        }
        default: {
            DateDialog dialog = (DateDialog) target;
            int count = dialog.buttons.length;
            // reset every button to its normal background
            for (int i = 0; i < count; i++) {
                View button = dialog.buttons[i];
                // Buttons 0, 2, 3 and 6 each have their own background, and every other position
                // shares one. The pressed loop below uses the same split, so the two must be
                // changed together.
                if (i == 0) {
                    button.setBackgroundResource(2131231502);
                } else if (i == 2) {
                    button.setBackgroundResource(2131231507);
                } else if (i == 3) {
                    button.setBackgroundResource(2131231496);
                } else if (i == 6) {
                    button.setBackgroundResource(2131231498);
                } else {
                    button.setBackgroundResource(2131231503);
                }
            }
            // mark the selected button as pressed
            View button = dialog.buttons[index];
            // This loop acts only when i equals index, so it sets the pressed background on that
            // one button. An index outside the buttons array has already thrown on the line above.
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    if (i == 0) {
                        button.setBackgroundResource(2131231499);
                    } else if (i == 2) {
                        button.setBackgroundResource(2131231504);
                    } else if (i == 3) {
                        button.setBackgroundResource(2131231495);
                    } else if (i == 6) {
                        button.setBackgroundResource(2131231497);
                    } else {
                        button.setBackgroundResource(2131231494);
                    }
                }
            }
            // The date is formatted from the one-based position, so clicking button 0 passes 1 to
            // formatDate.
            DateDialog.lastDate = DateDialog.formatDate(index + 1);
        }
        }
    }

    public IndicatorClickListener(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }
}
