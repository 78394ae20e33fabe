/*
 * Turns the keyboard Done action, or the release of Enter or numpad Enter, into
 * KeypadView.onSubmitClicked and marks the event handled. Any other action returns false, so
 * default handling goes on.
 */
package stock.keypad;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
	public final KeypadView keypadView;

	public EditorActionListener(KeypadView keypadView) {
		this.keypadView = keypadView;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The null check is needed because an IME action such as Done can arrive without a key
		// event.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null && (event.getAction() == KeyEvent.ACTION_UP) && ((event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) || (event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER)))) {
			this.keypadView.onSubmitClicked();
			return true;
		}
		return false;
	};
}
