/*
 * Routes a dialog cancel to a target chosen by the type given at construction: 0 calls back on an
 * OlympicWebController, 1 notifies a TDStockProIntroductionActivity, anything else goes to a
 * fragment's cancel handler; the target must match the type or the cast fails.
 */
package app.dispatch4;

import android.app.Dialog;
import android.content.DialogInterface;

import cc.quarovo.tdstock.activity.groups.more.TDStockProIntroductionActivity;

public final class CancelListener implements DialogInterface.OnCancelListener{
    public final Object target;
    public final int type;

    public CancelListener(Object target, int type){
        this.type = type;
        this.target = target;
    }
    @Override public final void onCancel(DialogInterface dialog) {
        switch (this.type){
            case 0:
                ((OlympicWebController)target).onBackPressed(); break;
            case 1:
                ((TDStockProIntroductionActivity)target).onDialogCancel(); break;
            default:
                androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2)target;
                Dialog dialog2 = fragment.m0;
                // The cancel is forwarded only when m0 is set, otherwise it is dropped.
                if(dialog2 != null) fragment.onCancel(dialog2);
                break;
        }
    }
}
