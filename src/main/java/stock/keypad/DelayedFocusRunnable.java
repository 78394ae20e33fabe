/*
 * Moves focus back into a keypad edit text in two posted steps. Id 0 refreshes the anchor layout,
 * drops focus and schedules an id 1 copy 300 ms later. That copy puts the cursor at the end of the
 * search text, makes the field focusable, selects all and requests focus.
 */
package stock.keypad;

import android.widget.EditText;

import app.view.ViewUtils;

public final class DelayedFocusRunnable implements Runnable {
	public final int id;
	public final KeypadView keypadView;
	public final EditText editText;

	public DelayedFocusRunnable(KeypadView keypadView, EditText editText, int id) {
		this.id = id;
		this.keypadView = keypadView;
		this.editText = editText;
	}

	@Override
	public final void run() {
		switch (this.id) {
			case 0: {
				ViewUtils.refresh(this.keypadView.anchorLayout);

				this.editText.clearFocus();
				this.editText.postDelayed(new DelayedFocusRunnable(this.keypadView, this.editText, 1), 300L);
				break;
			}
			default: {
				this.editText.setSelection(this.keypadView.searchEditText.getText().toString().length());
				this.editText.setFocusable(true);
				this.editText.setFocusableInTouchMode(true);
				this.editText.selectAll();
				this.editText.requestFocus();
			}
		}
	}
}
