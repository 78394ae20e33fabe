/*
 * Starts a highlight request for one row of the index screen. Each click creates a new
 * HighlightTask for the stored index, passing 3, and starts it on a new RequestThread with code
 * 15, so repeated clicks start separate threads.
 */
package app.index.task;

import app.base.RequestThread;
import app.task.HighlightTask;

import android.view.View;

import cc.quarovo.tdstock.activity.groups.index.IndexActivity;

public final class IndexClickListener implements android.view.View.OnClickListener {
    public final IndexActivity activity;
    public final int index;

    @Override
    public void onClick(View v) {
        HighlightTask highlightTask = new HighlightTask(index, 3, activity);
        new RequestThread(15, activity, highlightTask).start();
    }

    public IndexClickListener(IndexActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
