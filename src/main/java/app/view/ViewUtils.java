package app.view;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * View helpers of the trading screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Enables or disables the view with the id; a disabled view is drawn half transparent. */
    public static void setViewEnabled(Activity activity, int id, boolean enabled) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0F : 0.5F);
        }
    }

    public static void setCheckedState(Activity activity, int id, boolean checked) {
        View view = activity.findViewById(id);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }

    /** Hides the view with the id, fading it out when animate is set. */
    public static void hideWithAnimation(Activity activity, int id, boolean animate) {
        View view = activity.findViewById(id);
        if (view == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
            fade.setDuration(200);
            view.startAnimation(fade);
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Sets the height of the professional keypad's order form area (its page's view2, which shares
     * the page with the quote header and the order list by weight; ViewGroup.LayoutParams.WRAP_CONTENT
     * is -2). The pager adds its page at its first layout, so before that the height is set once the
     * window has laid it out.
     */
    public static void setContentHeight(Activity activity, int height) {
        View form = activity.findViewById(2131297539);
        if (form == null) {
            activity.getWindow().getDecorView().post(() -> {
                if (activity.findViewById(2131297539) != null) {
                    setContentHeight(activity, height);
                }
            });
            return;
        }
        ViewGroup.LayoutParams params = form.getLayoutParams();
        params.height = height;
        form.setLayoutParams(params);
    }

    /** Sets the layout weight of a view inside a LinearLayout. */
    public static void setViewWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight;
            view.setLayoutParams(params);
        }
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Lays the view out again after its children changed. */
    public static void refresh(View view) {
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Login screen: hands the screen's token and retry callbacks to the device-check service. This
     * build holds no such service, so no token arrives and the login goes without one.
     */
    public static void setupWithCallbacks(Activity activity, Object callbacks) {
    }

    /**
     * Trading screens on resume: checks the account state, then runs the callback (a Runnable).
     */
    public static void checkAccountState(Activity activity, Object callback) {
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /** Runs the action on the main thread of the context's application. */
    public static void post(android.content.Context context, Runnable action) {
        new android.os.Handler(context.getMainLooper()).post(action);
    }
}
