package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.IOException;

import adui.AdWebFragment;
import adui.WebResultCallback;
import app.error.KeyValuePair;
import app.http.ClickListenerAction;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;
import connection.Callback;
import connection.RealCall;
import websocket.RealWebSocket;

/**
 * App code that R8 placed in this package: small holders and callbacks chosen by kind.
 * 0 the emoji helper of an EditText (b), 5 the answer of the free-trial sign-up of the phone
 * number c (b the screen), 14 the callback of the ad web dialog b shown over activity c,
 * 16 the two broker queues of the streaming page (b, c), 19 the answer to the WebSocket upgrade
 * request c of the socket b.
 */
public final class f1_2 implements Callback, WebResultCallback {
    public final int kind;
    public Object b;
    public Object c;
    public final boolean flag;

    public f1_2(int kind) {
        this.kind = kind;
        this.flag = false;
    }

    public f1_2(EditText editText) {
        this.kind = 0;
        this.b = editText;
        this.flag = false;
    }

    public f1_2(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.flag = false;
    }

    public f1_2(Object b, Object c, int kind, boolean flag) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.flag = flag;
    }

    /**
     * A delete (forward when forward is true) next to a replacement span removes the whole span;
     * true when it did.
     */
    public static boolean m(Editable editable, KeyEvent keyEvent, boolean forward) {
        if (editable == null || keyEvent == null || !KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start == -1 || start != end) {
            return false;
        }
        ReplacementSpan[] spans = editable.getSpans(start, end, ReplacementSpan.class);
        for (ReplacementSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((forward && spanStart == start) || (!forward && spanEnd == start) || (start > spanStart && start < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 5: the free-trial sign-up answered (key the status, value the message). Granted, the
     * message's button opens the activation code screen for the phone number.
     */
    public final void h(KeyValuePair result) {
        LoginBaseActivity activity = (LoginBaseActivity) b;
        activity.dismissProgressDialog();
        if ("0".equals(result.key)) {
            String message = result.value == null || result.value.isEmpty() ? "啟動碼已經以短訊發送，請輸入啟動碼。" : result.value;
            CommonUtils.showSimpleDialog(activity, message, activity.getString(R.string.app_button_ok),
                    new ClickListenerAction(3, c, activity), false, null);
        } else {
            activity.showTrialMessage(result.value);
        }
    }

    /** Kind 19: the server answered the upgrade request. */
    @Override
    public void onResponse(RealCall call, RealCall.Response response) throws IOException {
        ((RealWebSocket) b).onResponse(response);
    }

    /** Kind 19: the upgrade request failed. */
    @Override
    public void onFailure(RealCall call, IOException e) {
        ((RealWebSocket) b).onFailure(e);
    }

    /** Kind 14: the ad page closed without handing anything over. */
    @Override
    public void onCancel() {
        ((AdWebFragment) b).dismiss();
    }

    /** Kind 14: the ad page handed over the account page to open. */
    @Override
    public void onDataReceived(String data) {
        Context context = (Context) c;
        context.startActivity(new Intent(context, Trade_MyAccountActivity.class)
                .putExtra("fromAdvertise", true).putExtra("redirectUrl", data));
    }
}
