/*
 * Runs one of several UI-related jobs on a background thread, chosen by type, with the three
 * object slots cast to suit each job. Type 0 calls resubscribeItems on the application with two
 * lists. Type 1 keeps redrawing chart image views until the activity's canStartTask flag is set.
 * Types 2, 3 and any other value post one runnable at once and a second after a delay on the
 * component's handler. Those jobs only schedule work, so the UI changes themselves run on the
 * handler's thread.
 */
package app.base;

import android.content.ComponentCallbacks;
import android.os.Handler;

import app.chart.ScaledImageView;
import app.chart.listeners.RealtimeChartActivity;
import app.stock.StreamingStockFragment;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import logging.Logger2;

import java.util.ArrayList;

public final class UiTaskThread extends Thread {

    public final int type;

    public final ComponentCallbacks first;

    public final Object second;

    public final Object third;

    public UiTaskThread(ComponentCallbacks first, Object second, Object third,
                        int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((SessionApplication) first).resubscribeItems((ArrayList) second, (ArrayList) third);
                break;

            case 1:
                RealtimeChartActivity activity = (RealtimeChartActivity) first;
                ScaledImageView imv = (ScaledImageView) second;
                ScaledImageView imv2 = (ScaledImageView) third;
                super.run();
                Logger2.info("Print_Info", "=========sunflower====");
                Logger2.info("Print_Info", "=========sunflower start====");
                // Every 100 ms the given views are invalidated, skipping any with hasNoSize set.
                // The loop ends only when another thread sets canStartTask, and an interrupt is
                // printed without ending it. With both views null, no loop runs.
                if ((imv != null) && (imv2 == null)) {
                    while (!activity.canStartTask) {
                        if (!imv.hasNoSize)
                            imv.postInvalidate();

                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ((imv2 != null) && (imv == null)) {
                    while (!activity.canStartTask) {
                        if (!imv2.hasNoSize)
                            imv2.postInvalidate();

                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ((imv2 != null) && (imv != null)) {
                    while (!activity.canStartTask) {
                        if (!imv.hasNoSize)
                            imv.postInvalidate();
                        if (!imv2.hasNoSize)
                            imv2.postInvalidate();

                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Logger2.info("Print_Info", "=========sunflower stop====");
                // The flag is set true on exit even when no loop ran.
                activity.canStartTask = true;
                break;

            case 2:
                AShareCurrentStockInfoActivity activity2 =
                        (AShareCurrentStockInfoActivity) first;
                Handler handler = activity2.uiHandler;
                handler.post((app.task.HighlightTask) second);
                // The second task runs one second after the first.
                handler.postDelayed((app.stock.StockInfoUiTask) third, 1000);
                break;

            case 3:
                CurrentStockInfoActivity activity3 =
                        (CurrentStockInfoActivity) first;

                activity3.handler.post((app.tasks.ActionRunnable) second);
                activity3.handler.postDelayed((app.stock.PriceTextUpdater) third, 1000);
                break;

            default:
                StreamingStockFragment fragment = (StreamingStockFragment) first;
                Handler handler2 = fragment.handler;
                handler2.post((app.stock.ButtonStyleTask) second);
                // The default job uses an 850 ms gap instead of the 1000 ms used by types 2 and 3.
                handler2.postDelayed((app.stock.ButtonStyleTask) third, 850);
                break;
        }
    }
}
