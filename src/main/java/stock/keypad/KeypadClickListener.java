/*
 * Handles keypad clicks. Id 0 is shared by all twelve keypad buttons and posts TaskRunnable 17,
 * carrying the clicked view, to the keypad's handler. Any other id slides the keypad out. It then
 * forwards to StockSearchActivity with an empty intent, but only when a callback exists and its
 * owner's c() is a BaseTabActivity.
 */
package stock.keypad;

import app.base.BaseTabActivity;
import app.stock.StockFragment;
import app.tasks.TaskRunnable;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;

public final class KeypadClickListener implements View.OnClickListener {
	public final int id;
	public final KeypadView source;

	public KeypadClickListener(KeypadView mine, int id) {
		this.id = id;
		this.source = mine;
	}

	@Override
	public final void onClick(View v) {
		switch (this.id) {
			case 0: {
				Handler handler = this.source.handler;
				// The clicked view is passed on so its id, renumbered in bindButtons, reaches the
				// task.
				handler.post(new TaskRunnable(17, this.source, v));
				return;
			}
			default: {
				this.source.containerLayout.startAnimation(this.source.hideAnimation);
				if (this.source.callback != null) {
					Intent intent = new Intent();
					if (((StockFragment) this.source.callback.owner).c() instanceof BaseTabActivity) {
						((BaseTabActivity) ((StockFragment) this.source.callback.owner).c()).SwitchForwardActivity(StockSearchActivity.class, intent);
					}
				}
			}
		}
	}
}
