// Stand-in for Google datatransport's alarm receiver: nothing is scheduled by it here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    /** the receiver's request code */
    public static final int a = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
