package app.scroll;

import k.q0_2;

/** One auto-scroll of a drop-down list: run step by step by ActionRunnable kind 16 while running. */
public final class FlingTask {
    public final q0_2 view;
    public final q0_2 target;
    public final ScrollState scroller = new ScrollState();
    public boolean running;
    public boolean restart;
    public boolean touchCancelPending;

    public FlingTask(q0_2 view) {
        this.view = view;
        this.target = view;
    }

    /** Whether the list can still move in the scroll's direction. */
    public boolean canScroll() {
        return target.canScrollList(scroller.scale > 0.0F ? 1 : -1);
    }
}
