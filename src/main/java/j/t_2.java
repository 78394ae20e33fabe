/*
 * Shows a modal ListPopupWindow that lists a menu's visible items under an anchor view. The menu
 * and anchor are set through l and n (C_2 sets both in its constructor, f only the anchor), the
 * placement through p, q and t, and the listeners through e and r. Set them before g, which reads
 * them once when it builds the window. Choosing an item runs it through the menu and closes the
 * popup, and each dismissal tells the presenter callback first and then the dismiss listener.
 */
package j;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu shown in a popup list under an anchor view: the visible items by title; choosing one
 * runs it and closes the popup. a is the area the popup grows from, when set.
 */
public abstract class t_2 {
    /**
     * Passed to setEpicenterBounds when g builds the window, so a later change does not affect a
     * popup already shown.
     */
    public Rect a;
    protected final Context context;
    protected l_2 menu;
    protected View anchor;
    protected android.widget.PopupWindow.OnDismissListener dismissListener;
    protected w_2 presenterCallback;
    protected boolean forceShowIcon;
    protected boolean showTitle;
    protected int gravity;
    protected int horizontalOffset;
    protected int verticalOffset;
    /**
     * Stays null until g first runs, so a() returns false before then.
     */
    protected ListPopupWindow popup;

    protected t_2(Context context) {
        this.context = context;
    }

    /** Whether the popup is showing. */
    public boolean a() {
        return popup != null && popup.isShowing();
    }

    public void e(w_2 callback) {
        this.presenterCallback = callback;
    }

    /** Shows the popup. */
    public void g() {
        // Fails before anything is built if either the menu or the anchor is missing.
        if (menu == null || anchor == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        // items and titles are filled in step, so a list position maps straight back to its
        // MenuItem: with A hidden and B and C visible, position 1 is C.
        final List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                items.add(item);
                titles.add(item.getTitle());
            }
        }
        final ListPopupWindow window = new ListPopupWindow(context);
        window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        window.setAnchorView(anchor);
        window.setDropDownGravity(gravity);
        window.setHorizontalOffset(horizontalOffset);
        window.setVerticalOffset(verticalOffset);
        window.setEpicenterBounds(a);
        // Modal, so the popup takes all touch and key input while it shows.
        window.setModal(true);
        window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs the item by its id with no flags and then closes the popup; the dismiss
                // listener set below still fires.
                menu.performIdentifierAction(items.get(position).getItemId(), 0);
                window.dismiss();
            }
        });
        window.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Tells the presenter that the whole menu is closing before the outside listener
                // hears of it.
                if (presenterCallback != null) {
                    presenterCallback.setMenu(menu, true);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Each call to g builds a fresh window and replaces this reference, which a() then checks.
        this.popup = window;
        window.show();
    }

    public void l(l_2 menu) {
        this.menu = menu;
    }

    public void n(View anchor) {
        this.anchor = anchor;
    }

    public void o(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void p(int gravity) {
        this.gravity = gravity;
    }

    public void q(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void r(u_2 listener) {
        this.dismissListener = listener;
    }

    public void s(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void t(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
