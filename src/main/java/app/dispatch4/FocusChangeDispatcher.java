/*
 * Reacts to focus changes with behaviour chosen by the kind given at construction. Kind 0 drives a
 * row of tab buttons on a news screen, marking the focused one, updating shared selection values
 * and reloading the list. Kind 1 forwards the change to a listener held by a SearchView. Kind 2
 * and any other kind show the soft keyboard for the view that gained focus.
 */
package app.dispatch4;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;

import app.dialog.SessionManager;
import adui.InputDialog;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsDjActivity;
import trading.ui.BaseTradeActivity;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final KeyEvent.Callback callback;
    public final int kind;

    public FocusChangeDispatcher(KeyEvent.Callback object, int n) {
        this.kind = n;
        this.callback = object;
    }

    @Override
    public final void onFocusChange(View view, boolean bl) {
        // Kind 0 falls out of the switch into the tab-handling code after it. Kinds other than 0,
        // 1 and 2 use the default branch.
        switch (kind) {
            default: {
                if (!bl) return;
                if (view == null) return;
                ((InputMethodManager)((InputDialog)this.callback).getContext().getSystemService("input_method")).showSoftInput(view, 2);
                return;
            }
            case 2: {
                if (!bl) return;
                if (view == null) return;
                ((InputMethodManager)((BaseTradeActivity)this.callback).getSystemService("input_method")).showSoftInput(view, 2);
                return;
            }
            case 1: {
                // The SearchView itself, not the inner view that changed focus, is reported to the
                // stored listener, and nothing happens if no listener is set.
                View.OnFocusChangeListener onFocusChangeListener = (View.OnFocusChangeListener) ((SearchView)this.callback).S;
                if (onFocusChangeListener == null) return;
                onFocusChangeListener.onFocusChange((View)this.callback, bl);
                return;
            }
            case 0: 
        }
        MoreNewsDjActivity object = (MoreNewsDjActivity)this.callback;
        Button[] arrbutton = object.tabButtons;
        SessionManager.onActivityDestroyed(object);
        // n walks the buttons, and n2 ends as the index of the focused button. It stays 0 if the
        // view is not one of the tabs.
        int n = 0;
        int n2 = 0;
        // Reset the previously selected tab and highlight the focused one
        while (n < arrbutton.length) {
            if (arrbutton[n].getTag() != null && ((Boolean)arrbutton[n].getTag()).booleanValue()) {
                arrbutton[n].setTag(false);
                arrbutton[n].setBackgroundResource(2131231345);
            }
            if (view == arrbutton[n]) {
                // The title becomes a fixed resource string, a dash, and the button's own label.
                object.titleView.setText(object.getResources().getString(2131886706) + "-" + ((Button)view).getText().toString());
                view.setBackgroundResource(2131231346);
                view.setTag(true);
                n2 = n;
            }
            ++n;
        }
        if (object.buttonTags == null) return;
        // The index must lie within buttonTags. For example, n2 = 2 needs at least 3 entries.
        if (object.buttonTags.length < n2 + 1) return;
        MoreNewsDjActivity.accountToken = object.buttonTags[n2];
        MoreNewsDjActivity.accountId = object.buttonCodes[n2];
        // Everything above runs on both gain and loss of focus. Only a gain clears the loaded
        // data, resets the loading flag and asks for a fresh list.
        if (!bl) return;
        object.buttonUrls = null;
        object.buttonTypes = null;
        object.buttonKeys = null;
        MoreNewsDjActivity.newsItems.clear();
        MoreNewsDjActivity.sharedAdapter.notifyDataSetChanged();
        object.loadingNow = false;
        MoreNewsDjActivity.refreshNews(object);
    }
}
