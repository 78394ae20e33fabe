package cc.quarovo.tdstock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

/**
 * Fully EllipsizingTextView that takes into account padding of the View.
 */
public class EllipsizingTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private String fullText;
    /**
     * -1 means no limit; resetText then leaves the text whole.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;
    /**
     * Set around the internal setText so onTextChanged does not replace fullText with the
     * shortened text.
     */
    private boolean programmaticChange;
    /**
     * Set when the text or max lines change; the next onDraw redoes the ellipsizing.
     */
    private boolean isStale;
    private boolean isEllipsized;

    /**
     * Delegate Ctor.
     *
     * @param context
     */
    public EllipsizingTextView(Context context) {
        super(context);
    }

    /**
     * Delegate Ctor.
     *
     * @param context
     * @param attrs
     */
    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:maxLines from XML and uses 2 when it is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        setMaxLines(a.getInt(0, 2));
        a.recycle();
    }

    /**
     * Delegate Ctor.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        setMaxLines(a.getInt(0, 2));
        a.recycle();
    }

    /**
     * Lays the text out at the content width (view width minus left and right padding), with the
     * view's own line spacing, so line counts match what is drawn.
     */
    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft()
                - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false /* includepad */);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                // getLineEnd(maxLines) ends the line after the last allowed one, so the cut keeps
                // maxLines + 1 lines. For example, with maxLines 2 and four laid-out lines, three
                // are kept. The loop below then shortens the text until its candidate layout fits
                // in maxLines lines.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines)).trim();
                while (createWorkingLayout(M_2.o(workingText, ELLIPSIS)).getLineCount() > maxLines) {
                    workingText = ErrorLogger.dropCharacters(1, 0, workingText);
                }
                workingText = workingText.trim() + ELLIPSIS;
                ellipsized = true;
            }
        }
        // Skips setText when nothing changed, so no new text-change round starts.
        if (!workingText.equals(getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners are told only when the state flips, not on every redraw.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    /**
     * Adds an EllipsizeListener to receive callbacks for when the ellipsize state
     * changes.
     */
    public void addEllipsizeListener(EllipsizeListener listener) {
        // Null is rejected here so the notify loop never meets one.
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsizeListeners.add(listener);
    }

    /*
     * Returns the max lines value stored by this view.
     */
    @SuppressLint("Override")
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * @return Returns true if the text is currently ellipsized, false otherwise.
     */
    public boolean isEllipsized() {
        return isEllipsized;
    }

    /**
     * Takes into account padding in the ellipsizing process.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Ellipsizing waits until draw time, when the width is known. The platform ellipsize is
        // cleared first so it does not also shorten the text.
        if (isStale) {
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only text set from outside becomes the new full text.
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    /**
     * Removes the specified ellipsize listener so that it will no longer
     * receive ellipsize state changes.
     */
    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    /*
     * Ellipsize settings are not respected
     */
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.TextView#setLineSpacing(float, float)
     */
    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Kept so the working layout measures with the same spacing as the drawn text.
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    /**
     * Sets the max lines and then if necessary re-ellipsizes the text.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        isStale = true;
    }

    /**
     * A simple interface for when the ellipsize state changes.  Useful for when
     * a view needs to change its layout when text is/isn't ellipsized.
     */
    public interface EllipsizeListener {
        /**
         * Called when the ellipsize state changes.
         *
         * @param ellipsized <code>true</code> if the text is now ellipsized, <code>false</code> if the
         *                   text isn't ellipsized.
         */
        void ellipsizeStateChanged(boolean ellipsized);
    }
}
