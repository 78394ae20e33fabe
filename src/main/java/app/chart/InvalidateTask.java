package app.chart;

/**
 * Runnable that asks the given ChartView to redraw by invalidating it when run.
 */
public final class InvalidateTask implements Runnable {
	public final int mode;

	public final ChartView view;
	
	public InvalidateTask(ChartView view, int mode){
		this.mode = mode;
		this.view = view;
	}

	@Override
	public void run(){
        view.invalidate();
	}
}
