package click;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The close buttons of the popups, by kind: 14 the ad web dialog (AdWebFragment), 15 the ad
 * dialog (AdDialogFragment), 16 and 17 the upgrade notice's close and dismiss buttons. Each one
 * closes its popup.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 14:
            case 15:
                ((DialogFragment) owner).dismiss();
                break;
            case 16:
            case 17:
                ((Dialog) owner).dismiss();
                break;
            default:
                break;
        }
    }
}
