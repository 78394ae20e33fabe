package app.lornefen;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

/** A toolbar's menu presenter: the window callback that menu events go to, and its views. */
public class MenuPresenterHolder {
    /** The menu view of the presenter: whether its overflow menu is showing. */
    public static final class MenuView {
        public boolean overflowShowing;

        public boolean isOverflowShowing() {
            return overflowShowing;
        }
    }

    public static final class Presenter {
        public final MenuView menuView = new MenuView();
    }

    public static final class ToolbarViews {
        public ActionMenuView menuView;
    }

    public static final class Decor {
        public final ToolbarViews toolbar = new ToolbarViews();
    }

    public Window.Callback callback;
    public Window.Callback windowCallback;
    public final Presenter presenter = new Presenter();
    public final Decor decor = new Decor();
}
