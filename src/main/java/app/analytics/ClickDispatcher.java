/*
 * One click listener shared by several screens. kind picks the action, and target and payload are
 * cast to the objects that action needs, so the constructor's arguments must match the kind's
 * expected types or onClick throws ClassCastException. Kinds 0 to 3 resume pooling, open the
 * stock-code keypad, switch an order screen to sell and close a dialog; any other kind opens an
 * upgrade notice URL.
 */
package app.analytics;

import app.base.SessionApplication;
import app.notification.SharedPrefsManager;
import app.ui.sheet.OrderPopup;
import stock.keypad.KeypadView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cc.quarovo.tdstock.Http.bean.UpgradeNoticeBean;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the case in onClick; values other than 0 to 3 fall to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ActionHandler handler = (ActionHandler) target;
                Context ctx = (Context) payload;
                handler.resumePooling((SessionApplication) ctx
                        .getApplicationContext());
                return;
            }
            case 1: {
                KeypadView pad = (KeypadView) target;
                ViewStub stub = (ViewStub) payload;
                Context activity = pad.activity;
                // The keypad layout is inflated from the stub on first use only, since a ViewStub
                // can be inflated once and bindButtons needs the inflated views.
                if (pad.containerLayout == null) {
                    pad.containerLayout = (LinearLayout) stub.inflate();
                    pad.bindButtons();
                }
                // A click while the keypad is already shown or mid-animation does nothing.
                if (pad.containerLayout.getVisibility() == View.VISIBLE
                        || pad.animating) {
                    return;
                }

                int listSize;
                // Recent codes are updated only when a previous code exists: the typed text
                // becomes the new code and is appended to the shared list when
                // KeypadView.isNotRecent says so.
                if (!TextUtils.isEmpty(pad.lastCode)) {
                    pad.lastCode = pad.searchEditText.getText().toString();
                    ArrayList lList = ((ITDLApplication) activity
                            .getApplicationContext()).recentStockCodes;
                    if (KeypadView.isNotRecent(pad.lastCode, lList)) {
                        lList.add(pad.lastCode);
                    }
                    lList = ((ITDLApplication) activity.getApplicationContext()).recentStockCodes;
                    listSize = lList.size();
                    // The four buttons show the last four recent codes in order. With six codes
                    // they take indices 2, 3, 4 and 5; with three codes they take indices 0, 1 and
                    // 2, and the fourth button is left as it was.
                    if (listSize > 0) {
                        int lastItem = listSize > 4 ? listSize - 4 : 0;
                        pad.clearButton.setText((CharSequence) lList.get(lastItem));
                        pad.clearButton.setVisibility(View.VISIBLE);
                        pad.containerLayout.findViewById(R.id.keypad_view_4)
                                .setVisibility(View.VISIBLE);
                    }
                    if (listSize > 1) {
                        int lastItem = listSize > 4 ? listSize - 3 : 1;
                        pad.searchButton.setText((CharSequence) lList.get(lastItem));
                        pad.searchButton.setVisibility(View.VISIBLE);
                        pad.containerLayout.findViewById(R.id.keypad_view_5)
                                .setVisibility(View.VISIBLE);
                    }
                    if (listSize > 2) {
                        int lastItem = listSize > 4 ? listSize - 2 : 2;
                        pad.deleteButton.setText((CharSequence) lList.get(lastItem));
                        pad.deleteButton.setVisibility(View.VISIBLE);
                        pad.containerLayout.findViewById(R.id.keypad_view_6)
                                .setVisibility(View.VISIBLE);
                    }
                    if (listSize > 3) {
                        int lastItem = listSize > 4 ? listSize - 1 : 3;
                        pad.closeButton.setText((CharSequence) lList.get(lastItem));
                        pad.closeButton.setVisibility(View.VISIBLE);
                    }
                }
                // The search field is emptied and focused whether or not the recent list changed.
                pad.searchEditText.setText("");
                pad.searchEditText.requestFocus();
                // In TV mode the keypad container is hidden straight away and the soft keyboard is
                // dismissed; otherwise the show animation is started.
                if (SharedPrefsManager.getMixInstance().isTvMode()) {
                    pad.animating = false;
                    pad.containerLayout.setVisibility(View.GONE);
                    pad.hideKeyboard(pad.searchEditText);
                    pad.refocusEditText(pad.searchEditText);
                } else {
                    pad.containerLayout.startAnimation(pad.showAnimation);
                }
                return;
            }
            case 2: {
                Trade_OrderKeypadProfessionalActivity act = (Trade_OrderKeypadProfessionalActivity) target;
                OrderPopup popup = (OrderPopup) payload;
                ViewPager pager = Trade_OrderKeypadProfessionalActivity.pager;
                // Clicking the sell radio runs the activity's own handler for it before the popup
                // is dismissed.
                act.findViewById(act.getSellRadioId()).performClick();
                popup.dismiss();
                return;
            }
            case 3: {
                Dialog dialog = (Dialog) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // The dialog closes first, then the optional listener receives the same clicked
                // view.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
                return;
            }
            default: {
                UpgradeNoticeBean bean = (UpgradeNoticeBean) target;
                RealtimeStockActivity activity = (RealtimeStockActivity) payload;
                // An empty or null URL does nothing. Otherwise the URL is opened with ACTION_VIEW,
                // and any exception, such as no app to handle the URL, is swallowed.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(bean.getUrl()));
                        activity.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
        }
    }
}
