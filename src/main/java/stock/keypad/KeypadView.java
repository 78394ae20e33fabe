/*
 * Drives a numeric stock-code keypad. It inflates the keypad from a ViewStub, wires its buttons
 * and slide animations, and submits the code typed into searchEditText. A submit goes
 * onSubmitClicked → submitCode, which validates the code, adds it to the application's recent
 * list, saves it and asks callback for streaming data. Showing and hiding are coordinated with
 * KeypadAnimationListener through the animating flag, and abandoned input is replaced by lastCode.
 * titleView and searchEditText are not assigned in this class and must be set before
 * inflateKeypad, submit or hide paths run.
 */
package stock.keypad;

import app.analytics.ClickDispatcher;
import app.base.BaseTabActivity;
import app.notification.SharedPrefsManager;
import app.stock.ActivitySwitchCallback;
import app.stock.StockFragment;
import app.stock.StockPageListener;
import app.ui.DismissCancelListener;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;

import logging.Logger2;

import lookup.AreaLookupThread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import java.util.List;

public final class KeypadView {
	public final Context activity;
	public final Context context;
	/**
	 * Last accepted code, starting as "1". It is written back into the field when input is
	 * abandoned and compared with the entry in submitCode.
	 */
	public String lastCode = "1";
	/**
	 * Found only for CurrentStockInfoActivity or BMPCurrentStockInfoActivity; it stays null
	 * elsewhere, which makes postRefocus a no-op.
	 */
	public RelativeLayout anchorLayout;
	/**
	 * Null until inflateKeypad first runs; bindButtons and isKeypadVisible check for that.
	 */
	public LinearLayout containerLayout;
	/**
	 * When false, confirmInput requests data for lastCode itself.
	 */
	public final boolean autoRequest;
	public final ActivitySwitchCallback callback;
	public TextView titleView;
	public EditText searchEditText;
	public Button closeButton;
	public Button clearButton;
	public Button searchButton;
	public Button deleteButton;
	public Animation showAnimation = null;
	public Animation hideAnimation = null;
	/**
	 * While true, postRefocus does nothing unless byPass is set.
	 */
	public boolean busy = false;
	/**
	 * Time of the last accepted submit, used by the one-second debounce in onSubmitClicked.
	 */
	public long lastClickTime = 0L;
	public final Handler handler = new Handler();
	/**
	 * One listener instance serves all twelve keypad buttons; their ids tell them apart.
	 */
	public final KeypadClickListener buttonClickListener = new KeypadClickListener(this, 0);
	public final app.dispatch4.ActivityClickDispatcher keyClickListener = new app.dispatch4.ActivityClickDispatcher(this, 12);
	public boolean codeChanged;
	/**
	 * Set at the start of either animation; cleared when the show ends or in hideKeypad.
	 */
	public boolean animating = false;

	public final AreaLookupThread layoutRunnable = new AreaLookupThread(this, 12);

	public KeypadView(FragmentActivity activity, Context context, boolean autoRequest, ActivitySwitchCallback callback) {
		this.activity = activity;
		this.context = context;
		this.autoRequest = autoRequest;
		this.callback = callback;
		if (activity instanceof CurrentStockInfoActivity) {
			this.anchorLayout = (RelativeLayout) ((CurrentStockInfoActivity) activity).findViewById(R.id.Layout1_Place_Holder_RelativeLayout);
		}

		if (activity instanceof BMPCurrentStockInfoActivity) {
			this.anchorLayout = (RelativeLayout) ((BMPCurrentStockInfoActivity) activity).findViewById(R.id.Layout1_Place_Holder_RelativeLayout);
		}
	}


	/** Returns false when the code is among the last four entries of the list. */
	public static boolean isNotRecent(String code, List li) {
		// Lists shorter than four are searched whole, so an empty list gives true.
		if (li.size() - 4 < 0) {
			return !li.contains(code);
		} else {
			// Walks back from the tail over exactly four entries. With size 6 it checks indexes 5,
			// 4, 3 and 2, so a match at index 1 still counts as not recent.
			for (int i = li.size() - 1; i >= li.size() - 4; i--) {
				if (((String) li.get(i)).equals(code)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Any unparsable string gives 0, including one past int range such as "99999999999", so
	 * submitCode treats it as invalid.
	 */
	private static int parseCodeOrZero(String code) {
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Invalid codes show a message and leave the field to be reset to lastCode. Valid codes join
	 * the recent list unless they are among its last four entries. standardErrorEnabled forces a
	 * request even when the code equals lastCode.
	 */
	public final void submitCode(boolean standardErrorEnabled) {
		String code = this.searchEditText.getText().toString().trim();

		// Empty, non-numeric, zero or negative entries such as "0" or "-5" end here.
		if (("".equals(code)) || (parseCodeOrZero(code) <= 0)) {
			// TV mode shows a toast and restores lastCode at once. The dialog path below leaves
			// the restore to ResetCodeDialogListener id 1, which runs when a button is pressed.
			if (SharedPrefsManager.getMixInstance().isTvMode()) {
				Toast.makeText(this.activity, this.activity.getString(2131886382), Toast.LENGTH_SHORT).show();

				String preCode = this.lastCode;
				if (!TextUtils.isEmpty(preCode)) {
					this.searchEditText.setText(preCode);
					this.searchEditText.clearFocus();
				}
				if (this.callback != null) {
					BaseTabActivity listener = ((StockFragment) this.callback.owner).callback;
					if (listener != null) {
						((StockPageListener) listener).setLoading(true);
					}
				}
				Thread.yield();
				return;
			}
			try {
				// A failure while showing the dialog is only logged, so the loading call below
				// still runs.
				CommonUtils.showMessageDialog(this.context, this.activity.getString(2131886382), new ResetCodeDialogListener(this, 1), true, new DismissCancelListener(5));
			} catch (Exception me) {
				Logger2.warn("KeypadViewUtil", ((me.getMessage() != null) ? "exception: " + me.getMessage() : "unknown exception happened when stock code is empty!"));
			}
			if (this.callback != null) {
				BaseTabActivity listener = ((StockFragment) this.callback.owner).callback;
				if (listener != null) {
					((StockPageListener) listener).setLoading(true);
				}
			}
			return;
		} else {
			// The code is recorded before the server-pattern check, so codes that stop there are
			// still kept in the recent list.
			List<String> li = ((ITDLApplication) this.activity.getApplicationContext()).recentStockCodes;
			if (isNotRecent(code, li)) {
				li.add(code);
			}
		}
		boolean isSSEAShareCode = CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), code);
		Logger2.verbose("KeypadViewUtil", "isSSEAShareCode=" + isSSEAShareCode);
		// Codes matching getServerPort() (the SSE A-share pattern) stop here: no current code is set, nothing is
		// saved and no data is requested.
		if (isSSEAShareCode) {
			return;
		} else {
			Logger2.verbose("KeypadViewUtil", "StockCode: " + code + ", prevCode: " + this.lastCode);
		}
		// Example: lastCode "1" and entry "0001". The strings differ, so the request goes ahead
		// even without standardErrorEnabled.
		if ((!code.equals(this.lastCode)) || standardErrorEnabled) {
			try {
				// Parsing in radix 10 drops leading zeros, so "0001" becomes "1". The normalized
				// form is the one stored and requested.
				code = String.valueOf(Integer.parseInt(code, 10));
				((ITDLApplication) this.activity.getApplicationContext()).getClass();
				ITDLApplication.setCurrentStockCode(code);
			} catch (NumberFormatException e) {
				Logger2.error("KeypadViewUtil", "StockCode: " + e.getMessage(), e);
				return;
			}
			// commit writes the code synchronously into the private "system_current_setting"
			// preferences before data is requested.
			SharedPreferences sp = this.activity.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp_editor = sp.edit();
			sp_editor.putString("preference_stock_code", code);
			sp_editor.commit();
			Logger2.verbose("KeypadViewUtil", "StockCode: call requestDataWithInput: " + this.callback + ", " + code + ", prevCode: " + this.lastCode);

			if (this.callback != null) {
				this.callback.requestStreamingData(code);
			}
		}
	}

	/**
	 * Debounce: a submit is accepted only when more than 1000 ms have passed since the last
	 * accepted one. A click at 5000 followed by one at 5800 drops the second. The first click
	 * always passes because lastClickTime starts at 0.
	 */
	public final void onSubmitClicked() {
		long now = System.currentTimeMillis();
		if (now - this.lastClickTime > 1000L) {
			this.lastClickTime = now;
			hideKeyboard(this.searchEditText);

			// byPass TRUE refocuses even while busy or when the text is already fully selected.
			postRefocus(this.searchEditText, Boolean.TRUE);

			// Without a network only a message dialog appears and nothing is submitted.
			if (!CommonUtils.isNetworkConnected(this.activity)) {
				String noNetworkMsg = this.activity.getString(2131886874);
				CommonUtils.showMessageDialog(this.context, noNetworkMsg, null, false, null);
				return;
			}
			if (this.callback != null) {
				String code = this.searchEditText.getText().toString();

				BaseTabActivity listener = ((StockFragment) this.callback.owner).callback;

				if (listener != null) {
					((StockPageListener) listener).clearResults();
				}
			}
			// Passing true means data is requested even when the code equals lastCode.
			submitCode(true);
		}
	}

	public final void hideKeypad() {
		// Must be read before the container is hidden, because the setVisibility call below would
		// make it false.
		boolean shouldRefreshLastCode = (this.containerLayout.getVisibility() == View.VISIBLE) && (this.searchEditText.isFocused());

		this.animating = false;
		this.containerLayout.setVisibility(View.GONE);
		if (RealtimeStockActivity.adWebView != null) {
			RealtimeStockActivity.adWebView.visibleAdWebView();
		}

		// Restores the views that the show animation's start hid.
		StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);

		if (LoginBaseActivity.topToastView != null) {
			LoginBaseActivity.topToastView.setVisibility(View.VISIBLE);
		}
		if (shouldRefreshLastCode) {
			String preCode = this.lastCode;
			if (!TextUtils.isEmpty(preCode)) {
				this.searchEditText.setText(preCode);
				this.searchEditText.clearFocus();
			}
		}

		// Focus moves to the title first, so the search field has lost it before the refocus is
		// posted.
		this.titleView.requestFocus();
		refocusEditText(this.searchEditText);
	}

	public final void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without an input method service there is nothing to hide.
		if (imm == null) {
			return;
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The hide starts only when the keypad is shown and not already animating, so repeated calls
	 * do not restart it. The hide's end then runs hideKeypad. The field is reset to lastCode
	 * immediately, not at the end of the animation.
	 */
	public final void restoreInput() {
		if ((isKeypadVisible()) && (!this.animating)) {
			this.containerLayout.startAnimation(this.hideAnimation);

			this.searchEditText.setText(this.lastCode);
		}
		if (this.searchEditText.hasFocus()) {
			this.searchEditText.clearFocus();
		}
		refocusEditText(this.searchEditText);
	}

	public final void bindButtons() {
		if (this.containerLayout == null) {
			return;
		}
		// Rows are taken by position, children 1 to 4 of the container, so the layout's child
		// order must match.
		LinearLayout row0 = (LinearLayout) this.containerLayout.getChildAt(1);
		LinearLayout row1 = (LinearLayout) this.containerLayout.getChildAt(2);
		LinearLayout row2 = (LinearLayout) this.containerLayout.getChildAt(3);
		LinearLayout row3 = (LinearLayout) this.containerLayout.getChildAt(4);

		Button b0 = (Button) row0.findViewById(2131296523);
		Button b1 = (Button) row0.findViewById(2131296542);
		Button b2 = (Button) row0.findViewById(2131296540);
		Button b3 = (Button) row1.findViewById(2131296516);
		Button b4 = (Button) row1.findViewById(2131296515);
		Button b5 = (Button) row1.findViewById(2131296536);
		Button b6 = (Button) row2.findViewById(2131296534);
		Button b7 = (Button) row2.findViewById(2131296513);
		Button b8 = (Button) row2.findViewById(2131296521);
		Button b9 = (Button) row3.findViewById(2131296522);
		Button b10 = (Button) row3.findViewById(2131296544);
		Button b11 = (Button) row3.findViewById(2131296511);

		// Renumbers the twelve buttons 1 to 10, then 0 and -1, replacing their layout ids.
		// findViewById with the layout ids no longer finds them afterwards.
		b0.setId(1);
		b1.setId(2);
		b2.setId(3);
		b3.setId(4);
		b4.setId(5);
		b5.setId(6);
		b6.setId(7);
		b7.setId(8);
		b8.setId(9);
		b9.setId(10);
		b10.setId(0);
		b11.setId(-1);
		b0.setOnClickListener(this.buttonClickListener);
		b1.setOnClickListener(this.buttonClickListener);
		b2.setOnClickListener(this.buttonClickListener);
		b3.setOnClickListener(this.buttonClickListener);
		b4.setOnClickListener(this.buttonClickListener);
		b5.setOnClickListener(this.buttonClickListener);
		b6.setOnClickListener(this.buttonClickListener);
		b7.setOnClickListener(this.buttonClickListener);
		b8.setOnClickListener(this.buttonClickListener);
		b9.setOnClickListener(this.buttonClickListener);
		b10.setOnClickListener(this.buttonClickListener);
		b11.setOnClickListener(this.buttonClickListener);
	}

	/**
	 * A ViewStub can inflate only once, hence the null check. The animations and the title click
	 * listener are rebuilt on every call, and titleView must already be set.
	 */
	public final void inflateKeypad(ViewStub keyPadStub) {

		if (this.containerLayout == null) {
			this.containerLayout = ((LinearLayout) keyPadStub.inflate());

			this.bindButtons();
		}

		this.showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_bottom);//R.anim.p4_keypad_view_anim_0039
		this.showAnimation.setAnimationListener(new KeypadAnimationListener(this,0));
		this.hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_bottom);//R.anim.p4_keypad_view_anim_003a
		this.hideAnimation.setAnimationListener(new KeypadAnimationListener(this, 1));
		this.titleView.setOnClickListener(new ClickDispatcher(1,this,keyPadStub));
	}

	/**
	 * False before inflation as well as when hidden.
	 */
	public final boolean isKeypadVisible() {
		return (this.containerLayout != null) && (this.containerLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * Abandons the typed input. When requests are not made automatically, it re-requests data for
	 * lastCode.
	 */
	public final void confirmInput() {
		restoreInput();
		if (!this.autoRequest && this.callback != null) {
			this.callback.requestStreamingData(this.lastCode);
		}
	}

	public final void refocusEditText(EditText editText) {
		postRefocus(editText, Boolean.FALSE);
	}

	/**
	 * Acts only in TV mode with an anchorLayout. Without byPass it also returns while busy, or
	 * when the text is non-empty and fully selected. For example, "1234" selected from 0 to 4
	 * returns early, while empty text always posts.
	 */
	public final void postRefocus(EditText editText, Boolean byPass) {
		if (SharedPrefsManager.getMixInstance().isTvMode()) {
			if (this.anchorLayout != null) {
				if (!byPass) {
					if (this.busy) {
						return;
					}
					int start = editText.getSelectionStart();
					int end = editText.getSelectionEnd();
					String text = editText.getText().toString();

					// Text that is already fully selected needs no refocus.
					if ((!text.isEmpty()) && (start == 0) && (end == text.length())) {
						return;
					}
				}
				this.anchorLayout.post(new DelayedFocusRunnable(this, editText, 0));

			}
		}
	}
}
