/*
 * Tracks the keypad's slide animations. inflateKeypad attaches id 0 to the show animation and id 1
 * to the hide animation. Both ids set KeypadView.animating at start, which restoreInput checks so
 * it does not restart the hide. The show animation hides the ad web view, tab bar and top toast
 * when it starts; when it ends, it reveals the container and closes the soft keyboard. The hide
 * animation ends in hideKeypad, which brings those views back.
 */
package stock.keypad;

import app.ui.LoginBaseActivity;

import android.view.View;
import android.view.animation.Animation;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;

public final class KeypadAnimationListener implements Animation.AnimationListener {
	public final int id;
	public final KeypadView keypadView;

	public KeypadAnimationListener(KeypadView keypadView, int id) {
		this.id = id;
		this.keypadView = keypadView;
	}

	private final void ignoreAnimationFirst(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		switch (this.id) {
			case 0: {
				this.keypadView.animating = true;
				if (RealtimeStockActivity.adWebView != null) {
					RealtimeStockActivity.adWebView.hideAdWebView();
				}
				StockGroup.tabHost.getTabWidget().setVisibility(View.GONE);
				if (LoginBaseActivity.topToastView != null) {
					LoginBaseActivity.topToastView.setVisibility(View.GONE);
				}
				return;
			}
			default: {
				this.keypadView.animating = true;
				return;
			}
		}
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		switch (this.id) {
			case 0: {
				this.keypadView.animating = false;

				this.keypadView.containerLayout.setVisibility(View.VISIBLE);
				this.keypadView.hideKeyboard(this.keypadView.searchEditText);
				return;
			}
			default: {
				// hideKeypad also clears animating, so this branch does not need to.
				this.keypadView.hideKeypad();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		switch (this.id) {
			case 0: {
				return;
			}
			case 1: {
				return;
			}
		}
	}

	private final void ignoreAnimationSecond(Animation animation) {
	}
}
