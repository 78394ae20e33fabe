/*
 * A multi-role callback in which value and done mean different things depending on which interface
 * method is called. onConfirm treats value as a Trade_NewIPODetailActivity, onMenuClosed and
 * onSubMenuOpened as a MenuPresenterHolder, visit as a StringBuilder, and isRtlAt as a
 * FinetListItemHolder. accept, get and hasValue use the pair as a first-wins holder. done serves
 * in turn as a dialog flag, a first-item marker, a re-entry guard and a fallback answer.
 */
package app.text;

import app.device.ScreenOrientationMonitor;

import app.lornefen.MenuPresenterHolder;


import android.net.Uri;

import androidx.appcompat.widget.ActionMenuView;

import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;

import com.google.android.gms.internal.measurement.k1_2;

import menus.MenuModel;
import menus.MenuPopup;
import menus.MenuStateCallback;

import optional.OptionalValue;

import sessions.Session2;

import widgets.OverflowMenuPresenter;

public final class MenuCallback implements visitors.IndexVisitor, MenuStateCallback, Session2, supply.ValueProvider, events.EventCallback, adui.ActionDialogListener {

	public boolean done;

	public Object value;

	public MenuCallback(Uri uri, boolean z, boolean z2) {
		this.value = uri;
		this.done = z;
	}

	public MenuCallback(Object obj) {
		this.value = obj;
	}

	public MenuCallback(Object obj, boolean done) {
		this.value = obj;
		this.done = done;
	}

	public MenuCallback(FinetListItemHolder holder, boolean done) {
		this(holder);
		this.done = done;
	}

	@Override
	public void onConfirm() {
		final Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity) this.value;
		if (activity.confirmShown) {
			return;
		}
		// A dialog already shown makes this a no-op; done is passed through as the dialog's second
		// argument.
		activity.showConfirmDialog(activity.newIpoFilter, this.done);
	}

	@Override
	public void onRetry(adui.ActionDialog actionDialog) {
	}

	@Override
	public void onCancelled(adui.ActionDialog actionDialog) {
	}

	/**
	 * The first call wins: it stores obj and sets done, so later calls are ignored and get wraps
	 * that first value.
	 */
	@Override
	public void accept(Object obj) {
		if (!this.done) {
			this.done = true;
			this.value = obj;
		}
	}

	/**
	 * Builds a comma-separated list, with done true marking the next index as the first; for
	 * example, visits of 3, 5 and 8 give "3, 5, 8".
	 */
	@Override
	public void visit(visitors.IndexedSource source, int i) {
		StringBuilder sb = (StringBuilder) value;
		if (!this.done) {
			sb.append(", ");
		} else {
			this.done = false;
		}
		sb.append(i);
	}

	@Override
	public void onMenuClosed(MenuModel menu, boolean z) {
		final MenuPresenterHolder holder = (MenuPresenterHolder) this.value;
		// done blocks re-entry while the menus are dismissed and the window callback runs. It is
		// cleared at the end so the next close works.
		if (this.done) {
			return;
		}
		this.done = true;
		ActionMenuView actionMenuView = holder.decor.toolbar.menuView;
		if (actionMenuView != null) {
			final OverflowMenuPresenter presenter = (OverflowMenuPresenter) actionMenuView.z;
			if (presenter != null) {
				presenter.hideMenus();
				final ScreenOrientationMonitor actionView = presenter.overflowPopup;
				if (actionView != null && actionView.isShowing()) {
					((MenuPopup) actionView.display).dismiss();
				}
			}
		}

		holder.windowCallback.onPanelClosed(108, menu);
		this.done = false;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Scans the first i chars for one with strong or embedding/override directionality, while
	 * numbers and neutrals keep the search going. For example, "12 abc" with i 6 finds 'a', which
	 * is left-to-right, and returns false. With no such char, or a null value, done decides. A
	 * null text or i outside 0 to length throws.
	 */
	public boolean isRtlAt(int i, CharSequence charSequence) {
		if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
			throw new IllegalArgumentException();
		}
		final FinetListItemHolder finetListItemHolder = (FinetListItemHolder) this.value;
		if (finetListItemHolder == null) {
			return isDone();
		}
		finetListItemHolder.getClass();
		// 2 = no strong character yet, 1 = left-to-right, 0 = right-to-left
		int i2 = 2;
		for (int i3 = 0; i3 < i && i2 == 2; i3++) {
			final byte directionality = Character.getDirectionality(charSequence.charAt(i3));
			final MenuCallback ltr = InterestRateHolder.LTR;
			if (directionality != 0) {
				if (directionality == 1 || directionality == 2) {
					i2 = 0;
				} else {
					switch (directionality) {
						case 16:
						case 17:
							i2 = 0;
							break;
						case 14:
						case 15:
							i2 = 1;
							break;
						default:
							i2 = 2;
							break;
					}
				}
			} else {
				i2 = 1;
			}
		}
		if (i2 != 0) {
			if (i2 != 1) {
				return isDone();
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void end() {
	}

	/**
	 * Each entry factory wraps this, the key and the boxed value with a per-type code: 0 for long,
	 * 1 for boolean and 3 for string.
	 */
	public k1_2 longEntry(long l, String str) {
		return new k1_2(this, str, Long.valueOf(l), 0);
	}

	@Override
	public void onEventAdded(events.Event event) {
	}

	/**
	 * Returns null rather than an empty OptionalValue until accept has stored something.
	 */
	@Override
	public Object get() {
		if (this.done) {
			return new OptionalValue(value);
		} else {
			return null;
		}
	}

	public k1_2 stringEntry(String str, String str2) {
		return new k1_2(this, str, str2, 3);
	}

	public k1_2 booleanEntry(String str, boolean z) {
		return new k1_2(this, str, Boolean.valueOf(z), 1);
	}

	@Override
	public void onTimeChanged(long j) {
	}

	@Override
	public boolean onSubMenuOpened(MenuModel menu) {
		((MenuPresenterHolder) this.value).windowCallback.onMenuOpened(108, menu);
		return true;
	}

	@Override
	public void onEventRemoved(events.Event event) {
	}

	@Override
	public boolean hasValue() {
		return done;
	}

	/**
	 * Int values are always refused.
	 */
	@Override
	public void accept(int i) {
		throw new UnsupportedOperationException();
	}

	public MenuCallback() {
	}
}
