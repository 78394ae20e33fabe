/*
 * Shows a title and message, taken from the launching intent's "title" and "message" extras, in a
 * custom-layout alert dialog. The dialog cannot be dismissed by tapping outside it or by pressing
 * back. Its single button is bound through CommonUtils.bindSingleButton to a DialogClickListener
 * built from this activity and the value 3.
 */
package cc.quarovo.tdstock.notification;

import app.stock.DialogClickListener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity2;

import app.util2.CommonUtils;

public class NotifyDialog extends BaseActivity2 {
    public static final int RESULT_NONE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String msg = getIntent().getStringExtra("message");
        View dialogView = LayoutInflater.from(this).inflate(2131493143, null);
        ((TextView) dialogView.findViewById(2131297400)).setText(title);
        ((TextView) dialogView.findViewById(2131297401)).setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // With the next line, this leaves the bound button as the dialog's only way to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        CommonUtils.bindSingleButton(dialogView, getString(2131886302), new DialogClickListener(this, 3), dialog);
        dialog.show();
    }

    static {
        RESULT_NONE = 0;
    }
}
