/*
 * Handles a click on the COP list screen in one of two ways, chosen by the mode passed in. Mode 0
 * clears the screen's update flag and starts its naming-update request. Any other mode sends the
 * user back to the index options screen.
 */
package app.index.task;

import android.content.Intent;
import android.view.View;

import logging.Logger2;

import cc.quarovo.tdstock.activity.groups.index.BMPIndexCOPListActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexOptionsListActivity;

public final class BMPCopClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final BMPIndexCOPListActivity activity;

    @Override
    public void onClick(View v) {
        switch (mode) {
        case 0: {
            Logger2.log("BMPIndexCOPListActivity","BMP update data");
            activity.mIsUpdateCOP = false;
            activity.doHTTPGetCOPNamingUpdate();
            break;
        }
        default:
            Logger2.log("BMPIndexCOPListActivity","close current activity and forwarding to the previous");
            Intent intent = new Intent(activity.getApplicationContext(), IndexOptionsListActivity.class);
            // CLEAR_TOP finishes the activities above an existing IndexOptionsListActivity in the
            // task rather than stacking a new copy. NO_USER_ACTION stops the screen being left
            // from getting its user-leaving callback.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.SwitchForwardActivity(IndexOptionsListActivity.class, intent);
            break;
        }
    }

    public BMPCopClickListener(BMPIndexCOPListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
