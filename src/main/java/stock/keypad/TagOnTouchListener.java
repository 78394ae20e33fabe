package stock.keypad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks each touched view with tag 1 and returns false, so the touch still reaches normal
 * handling.
 */
public final class TagOnTouchListener implements View.OnTouchListener {
	public TagOnTouchListener() {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		view.setTag(1);
		return false;
	}
}
