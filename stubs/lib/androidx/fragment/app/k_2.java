// Stand-in for androidx.fragment DialogFragment (R8 name k_2; real name DialogFragment extends this): shows its view in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class k_2 extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /** dismiss listener (the fragment itself) */
    public DialogInterface.OnDismissListener e0 = this;
    /** cancelable */
    public boolean h0 = true;
    /** shows dialog */
    public boolean i0 = true;
    /** the dialog */
    public Dialog m0;
    /** dismissed */
    public boolean o0;
    /** shown by me */
    public boolean p0;

    public k_2() {
    }

    /** onCreateDialog */
    public Dialog M() {
        // A plain Dialog with the default theme, unlike androidx, which builds a ComponentDialog
        // with getTheme().
        return new Dialog(R());
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return M();
    }

    public final Dialog getDialog() {
        return m0;
    }

    public void setCancelable(boolean cancelable) {
        h0 = cancelable;
        if (m0 != null) {
            m0.setCancelable(cancelable);
        }
    }

    public void show(FragmentManager manager, String tag) {
        o0 = false;
        p0 = true;
        a_2 tx = new a_2(manager);
        tx.e(0, this, tag, 1);
        tx.d(false);
    }

    public void dismiss() {
        L(false, false);
    }

    /** dismissInternal */
    public void L(boolean allowStateLoss, boolean fromOnDismiss) {
        if (o0) {
            return;
        }
        o0 = true;
        p0 = false;
        if (m0 != null && !fromOnDismiss) {
            m0.setOnDismissListener(null);
            m0.dismiss();
        }
        // When the fragment is not added, the removal is skipped quietly, unlike androidx, where
        // getParentFragmentManager() throws for a fragment with no manager.
        if (mFragmentManager != null && j()) {
            a_2 tx = new a_2(mFragmentManager);
            tx.remove(this);
            tx.d(allowStateLoss);
        }
    }

    /** onCancel of the dialog */
    public void onCancel(Dialog dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onCancel((Dialog) null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!o0) {
            L(true, true);
        }
    }

    // called by FragmentManager once the view exists
    void setUpDialog(Bundle savedInstanceState) {
        if (!i0) {
            return;
        }
        m0 = onCreateDialog(savedInstanceState);
        if (m0 == null) {
            return;
        }
        m0.setCancelable(h0);
        View view = getView();
        if (view != null && view.getParent() == null) {
            m0.setContentView(view);
        }
        m0.setOnCancelListener(this);
        m0.setOnDismissListener(e0 == this ? this : e0);
    }

    void showDialog() {
        if (m0 != null && !m0.isShowing()) {
            m0.show();
        }
    }

    void hideDialog() {
        if (m0 != null && m0.isShowing()) {
            m0.setOnDismissListener(null);
            m0.dismiss();
        }
    }
}
