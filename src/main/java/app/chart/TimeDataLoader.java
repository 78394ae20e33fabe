/*
 * Loads today's small-chart points for a StkTimeView. Before the task runs, it puts an animated
 * SunFlowerView into a sibling LinearLayout. The background thread then stores the fetched points
 * in the view's points field, retrying once after an exception. Afterwards the animation is
 * stopped, the layout is emptied, and a DispatchThread is started with this task and a b_2
 * runnable. The view's fields are shared between the UI-thread steps and the background fetch.
 */
package app.chart;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.adapter.b_2;
import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.view.SunFlowerView;
import app.chart2.DataHelper;
import app.dispatch4.DispatchThread;
import logging.Logger2;


public final class TimeDataLoader extends AsyncTask<String, Void, Void> {
	private static final String TAG = "StkTimeView";

	private static final int MAX_RETRY = 1;

	public final StkTimeView timeView;
	public int retryCount = 0; // retry(MAX_RETRY=1) at most, so 0 or 1.
	public LinearLayout mLinearLayout;
	public SunFlowerView mSunFlowerView;
	
	public TimeDataLoader(final StkTimeView timeView) {
		this.timeView = timeView;
	}
	
	/**
	 * On success it logs the point count and returns; a null result also counts as success and is
	 * not retried. An exception is logged, and while retryCount is below MAX_RETRY the method
	 * calls itself again, allowing at most two attempts.
	 */
	public void fetchData() {
		final StkTimeView view = timeView;
		try {
			// fetching data
			view.points = DataHelper.fetchSmallChartData(view.aShareStockCode, view.dirty,
					"TODAY", view.context.getApplicationContext(), true);

			if (view.points != null) {
				Logger2.info(TAG, "got the data and its size:"
						+ view.points.size());
			}
			return;
		} catch (final Exception e) {
			cmc.AppHelpers.logException(e,
					new StringBuilder("unkonwn exception in fetch data! "), TAG,
					e);
		}
		
		if(retryCount < MAX_RETRY){  // retry once.
			retryCount++;
			fetchData();
		}
	}

	/**
	 * Asynchronously loads the data series based on the stock code.
	 */
	@Override
	public Void doInBackground(final String... params) {
		fetchData();
		return null;
	}

	@Override
	public void onPostExecute(final Void dummy) {
		super.onPostExecute(dummy);
		try{
			// Removes the spinner only when onPreExecute managed to add it.
			if(mLinearLayout != null && mSunFlowerView != null){
				mSunFlowerView.stopAnimation();
				mLinearLayout.removeAllViews();
				Logger2.info(TAG, "onPostExecute(result) -> stopAnimation.");
			}
		}catch (Exception ee) {
			Logger2.warn(TAG, (ee.getMessage() == null) ? "unkonwn exception in onPostExecute! " : ee.getMessage());
	        ee.printStackTrace();
		}
		
		b_2 dispatchRunnable = new b_2(this,25);
		new DispatchThread(10,this, dispatchRunnable).start();
	}
	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Clears the retry count before the background fetch begins.
		retryCount = 0;
		final StkTimeView view = timeView;
		
	  	try {
			if (view.context == null) {
				return;
			}
			final View contentView = view.self;
			if (contentView == null) {
				return;
			}
			// The loading layout is found once, as the fourth child of the time view's parent, and
			// kept for later runs. Without a context, a view or a parent, no spinner is shown.
			if (mLinearLayout == null) {
				ViewGroup group = (ViewGroup) contentView.getParent();
				if (group == null) {
					return;
				}
				mLinearLayout = (LinearLayout) group.getChildAt(3);
			}
			if (mLinearLayout != null) {
				
				mSunFlowerView = new SunFlowerView(view.context);
				mLinearLayout.removeAllViews();
				mLinearLayout.addView(mSunFlowerView);
				mSunFlowerView.startAnimation();
				Logger2.info(TAG, "onPreExecute() -> startAnimation.");
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Logger2.warn(TAG,
					(e.getMessage() == null) ? "unkonwn exception in" + "startSunFlower " : e.getMessage());
		}
	}
}
