// Stand-in for material TabLayout: a horizontal row of tab buttons; a click selects a tab and tells the listeners.
// As the library's default style (Widget.Design.TabLayout): the selected tab's text takes ?android:textColorPrimary and
// the others' ?android:textColorSecondary (a colour state list on the selected state), and a 2dp indicator in
// ?android:colorAccent is drawn under the selected tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.util.Callbacks;
import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final class Tab {
        public final int position;
        CharSequence text;
        Object tag;
        TabLayout parent;
        TextView view;

        Tab(int position) {
            this.position = position;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            if (parent != null) parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<>();
    private Tab selected;
    private final android.content.res.ColorStateList textColors;
    private final android.graphics.Paint indicator = new android.graphics.Paint();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary, android.R.attr.textColorSecondary, android.R.attr.colorAccent});
        textColors = new android.content.res.ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {a.getColor(0, 0), a.getColor(1, 0)});
        indicator.setColor(a.getColor(2, 0));
        a.recycle();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null && selected.view != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(selected.view.getLeft(), getHeight() - height, selected.view.getRight(), getHeight(), indicator);
        }
    }

    /**
     * The listener gets onTabSelected / onTabUnselected / onTabReselected with the Tab; a listener of the app's renamed
     * interface gets handleResult(selection) on selection, with a selection whose itemId is the tab position, and
     * cancelPending() on unselection.
     */
    public void addOnTabSelectedListener(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnTabSelectedListener(Object listener) {
        listeners.remove(listener);
    }

    public Tab newTab() {
        // The position is fixed here from the tab count when the tab is made, while in the library
        // a new tab reports position -1 until addTab sets its position.
        Tab tab = new Tab(tabs.size());
        tab.parent = this;
        return tab;
    }

    public void addTab(Tab tab) {
        // There is no check that the tab came from this layout's newTab; the library throws
        // IllegalArgumentException for a tab that belongs to a different TabLayout.
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setPadding(24, 12, 24, 12);
        view.setTextColor(textColors);
        view.setOnClickListener(v -> selectTab(tab));
        tab.view = view;
        strip.addView(view);
        if (selected == null) {
            selectTab(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void selectTab(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            if (t.view != null) t.view.setSelected(t == tab);
        }
        invalidate();
        // Each listener gets its unselect, cancelPending and select calls before the next listener
        // is told, whereas the library tells every listener of the unselection before any of the
        // selection.
        for (Object l : new ArrayList<>(listeners)) {
            if (old == tab) {
                Callbacks.call(l, "onTabReselected", tab);
            } else {
                if (old != null) {
                    Callbacks.call(l, "onTabUnselected", old);
                    Callbacks.call(l, "cancelPending");
                }
                Callbacks.call(l, "onTabSelected", tab);
                handleResult(l, tab);
            }
        }
    }

    private static void handleResult(Object listener, Tab tab) {
        for (java.lang.reflect.Method m : listener.getClass().getMethods()) {
            if (!m.getName().equals("handleResult") || m.getParameterCount() != 1) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            Object selection = null;
            if (type.isInstance(tab)) {
                selection = tab;
            } else {
                try {
                    selection = type.getDeclaredConstructor().newInstance();
                    java.lang.reflect.Field id = type.getField("itemId");
                    id.setInt(selection, tab.position);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    selection = null;
                }
            }
            Callbacks.call(listener, "handleResult", selection);
            return;
        }
    }
}
