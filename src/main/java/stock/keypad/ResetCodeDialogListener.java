package stock.keypad;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Handles the buttons of a dialog: it dismisses the dialog, puts KeypadView.lastCode back into the
 * search field and clears the field's focus. Id 0 resets unconditionally. Any other id, as used by
 * submitCode's invalid-code dialog, skips the reset when lastCode is null or empty.
 */
public final class ResetCodeDialogListener implements DialogInterface.OnClickListener {
	public final int id;
	public final KeypadView keypadView;

	public ResetCodeDialogListener(KeypadView keypadView, int id) {
		this.id = id;
		this.keypadView = keypadView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.id) {
			case 0: {
				this.keypadView.getClass();
				dialog.dismiss();

				this.keypadView.searchEditText.setText(this.keypadView.lastCode);
				this.keypadView.searchEditText.clearFocus();
				return;
			}
			default: {
				this.keypadView.getClass();
				dialog.dismiss();
				String preCode = this.keypadView.lastCode;
				if (!TextUtils.isEmpty(preCode)) {
					this.keypadView.searchEditText.setText(preCode);
					this.keypadView.searchEditText.clearFocus();

				}
				Thread.yield();
			}
		}
	}
}
