/*
 * Runnable that calls invalidate on its ChartZoomView to request a redraw; state is switched on,
 * but every case behaves identically.
 */
package app.chart;

public final class InvalidateRunnable implements Runnable {
    public final ChartZoomView view;
    public final int state;

    public InvalidateRunnable(final ChartZoomView view, final int state) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0:
                view.invalidate();
                return;
            default:
                view.invalidate();
                return;
        }
    }
}
