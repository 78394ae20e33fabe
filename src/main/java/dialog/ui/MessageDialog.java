/*
 * Message dialog whose behaviour depends on mode, which the constructor fixes. The ContextWrapper
 * constructor sets mode 0, inflates dialog_common_msg and blocks cancelling. The theme constructor
 * sets mode 1 and sets no layout, and in that mode onStart widens the window to 85% of the screen.
 * Button clicks go to onClick, which dismisses the dialog and then forwards the click to listener.
 * showHtmlMessage and showOneButton find views by id, so the layout must contain them, and
 * setCancelListener turns back-key cancelling into a click.
 */
package dialog.ui;

import app.ui.PopupButtonClickListener;

import util.ViewUtils;

import logging.Logger2;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;

public final class MessageDialog extends Dialog implements View.OnClickListener {
    /**
     * In mode 1 this must be a PopupButtonClickListener, because onClick casts it and would throw
     * ClassCastException otherwise.
     */
    public View.OnClickListener listener;
    /** 0 for the common message dialog, 1 for the themed popup. */
    public final int mode;

    @Override
    public void onStart() {
        switch (this.mode) {
            case 1:
                super.onStart();
                if (getWindow() != null) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // On a 1080 px wide screen this gives 0.85 × 1080 = 918 px.
                    lp.width = (int) (((float) ViewUtils.getScreenWidth()) * 0.85f);
                    getWindow().setAttributes(lp);
                    return;
                }
                return;
            default:
                super.onStart();
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                if (view != null) {
                    Logger2.v("WhiteMaxDialog", "onClick: " + view.getId());
                }
                // The dialog is dismissed before the listener runs, so the listener always sees a
                // closed dialog.
                dismiss();
                View.OnClickListener onClickListener = this.listener;
                if (onClickListener != null) {
                    this.listener.onClick(view);
                    return;
                }
                return;
            default:
                if (view != null) {
                    Logger2.v("LimitedPropupMsg", "onClick: " + view.getId());
                }
                dismiss();
                PopupButtonClickListener onClickListener2 = (PopupButtonClickListener) this.listener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
        }
    }

    public void showHtmlMessage(String str, boolean z) {
        TextView textView = (TextView) findViewById(R.id.txtMessage);
        textView.setText(Html.fromHtml(str));
        // When z is true the message area is at least half the screen width tall, for example 540
        // px on a 1080 px screen; otherwise it has no minimum.
        textView.setMinHeight(z ? ViewUtils.getScreenWidth() / 2 : 0);
    }


    /**
     * This constructor sets no content view, so one must be set before showHtmlMessage or
     * showOneButton, or findViewById returns null.
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
        this.mode = 1;
    }

    public void showOneButton(String strBtn1) {
        Logger2.v("WhiteMaxDialog", "One Button");
        Button button20 = (Button) findViewById(R.id.btn_center);
        button20.setOnClickListener(this);
        button20.setText(strBtn1);
        // Setting the id to 1 is what onClick logs and what the listener receives from
        // view.getId().
        button20.setId(1);
        button20.setBackgroundResource(R.drawable.a_button);
        button20.setVisibility(View.VISIBLE);
    }




    public MessageDialog(ContextWrapper contextWrapper) {
        super(contextWrapper, R.style.CustomDialogStyle);
        this.mode = 0;
        setContentView(R.layout.dialog_common_msg);
        // A mode-0 dialog can't be cancelled at all until setCancelListener is called.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // This makes the back key cancel the dialog; touches outside still don't cancel it in mode
        // 0, because the constructor turned that off.
        setCancelable(true);
        setOnCancelListener(new DialogCancelListener(this, listener));
    }

}
