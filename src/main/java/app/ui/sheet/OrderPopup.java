package app.ui.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dispatch4.ActivityClickDispatcher;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet dialog that the trading screens open over a holding or an order: the content
 * sits in a sheet at the bottom, a tap outside it cancels the dialog when allowed
 * (ActivityClickDispatcher's default kind), and ForwardingCallback keeps edgeToEdgeCallback on the
 * sheet's behavior.
 */
public class OrderPopup extends Dialog {
    public BottomSheetBehavior behavior;
    public FrameLayout container;
    public FrameLayout bottomSheet;
    public StatusBarColorCallback edgeToEdgeCallback;
    /** The dialog is cancelable. */
    public boolean touchOutsideEnabled = true;
    /** A tap outside the sheet cancels; read from the theme unless set. */
    public boolean cancelOnOutside = true;
    public boolean attributesLoaded;

    public OrderPopup(Context context) {
        super(context);
    }

    /** Builds the container, its outside area and the sheet with its behavior, once. */
    public final FrameLayout ensureBehavior() {
        if (container == null) {
            container = new FrameLayout(getContext());
            View outside = new View(getContext());
            outside.setOnClickListener(new ActivityClickDispatcher(this, 24));
            container.addView(outside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomSheet = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.BOTTOM;
            container.addView(bottomSheet, params);
            behavior = BottomSheetBehavior.from(bottomSheet);
        }
        return container;
    }

    @Override
    public void setContentView(int layoutResId) {
        ensureBehavior();
        bottomSheet.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, bottomSheet, true);
        super.setContentView(container);
    }

    @Override
    public void setContentView(View view) {
        ensureBehavior();
        bottomSheet.removeAllViews();
        bottomSheet.addView(view);
        super.setContentView(container);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        touchOutsideEnabled = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !touchOutsideEnabled) {
            touchOutsideEnabled = true;
        }
        cancelOnOutside = cancel;
        attributesLoaded = true;
    }
}
