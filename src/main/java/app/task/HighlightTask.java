package app.task;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;

import app.bookmark2.IndexHelper;
import app.stock.ItemClickHandler;
import app.stock.StreamingStockFragment;
import app.util2.FlipAnimation;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;

/**
 * A UI step posted to a screen's handler once its data is ready. The kind says what it does with
 * the value:
 * 1 the FX board shows tab value; 2 / 3 the index board (polling / streaming) shows tab value;
 * 5 the A-share last price flashes in colour value; 6 the quote panel finishes its flip, showing
 * the front face (value -1) or the back face (value 0); 7 the warrant filter shows the choices of
 * row value.
 */
public final class HighlightTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public HighlightTask(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((ForeignExchangeActivity) owner).showTab(value);
                break;
            case 2: {
                BMPIndexActivity activity = (BMPIndexActivity) owner;
                showIndexTab(activity.indexAdapter, activity.optionButtons);
                activity.updateStatusText();
                activity.requestAll();
                break;
            }
            case 3: {
                IndexActivity activity = (IndexActivity) owner;
                showIndexTab(activity.dataManager, activity.optionButtons);
                activity.updateStatusText();
                activity.resetSession();
                break;
            }
            case 5:
                ((AShareCurrentStockInfoActivity) owner).lastPriceView.setBackgroundColor(value);
                break;
            case 6:
                finishFlip((StreamingStockFragment) owner);
                break;
            case 7:
                ((WarrantCBBCActivity) ((ItemClickHandler) owner).target).showRadioGroup(value);
                break;
            default:
                break;
        }
    }

    private void showIndexTab(IndexHelper helper, Button[] buttons) {
        if (helper == null) {
            return;
        }
        helper.currentTab = value;
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    buttons[i].setSelected(i == value);
                }
            }
        }
        helper.resetList();
        if (helper.adapter != null) {
            helper.adapter.notifyDataSetChanged();
        }
    }

    /** The first half of the flip has turned the frame edge-on: swap the faces, turn back flat. */
    private void finishFlip(StreamingStockFragment fragment) {
        ViewGroup frame = fragment.contentFrame;
        if (frame == null || frame.getChildCount() < 2) {
            return;
        }
        boolean front = value == -1;
        frame.getChildAt(0).setVisibility(front ? View.VISIBLE : View.GONE);
        frame.getChildAt(1).setVisibility(front ? View.GONE : View.VISIBLE);
        Animation animation = new FlipAnimation(front ? 90.0F : -90.0F, 0.0F,
                frame.getWidth() / 2.0F, frame.getHeight() / 2.0F, false);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        frame.startAnimation(animation);
    }
}
