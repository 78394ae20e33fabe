/*
 * Lays out every row of a BaseAdapter as a real child view, not recycled as a ListView would,
 * wiring each row to the shared click and long-click listeners. Listeners must be set before
 * setAdapter or updateView, since they are applied only while rows are built. When limited, an
 * extra inflated banner is put above all rows.
 */
package cc.quarovo.tdstock.view;

import util.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cc.quarovo.tdstock.R;

public class LinearLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;
    private View.OnClickListener onClickListener = null;
    private View.OnLongClickListener onLongClickListener = null;
    private View.OnFocusChangeListener onFocusChangeListener = null;
    private boolean isLimited;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.onFocusChangeListener = focusChangeListener;
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public View.OnClickListener getOnItemClickListner() {
        return onClickListener;
    }

    public View.OnLongClickListener getOnItemLongClickListener() {
        return onLongClickListener;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return onFocusChangeListener;
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    /**
     * Fills without clearing, so calling it again appends a second set of rows; updateView clears
     * first.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        fillLinearLayout();
    }

    /**
     * The adapter must be set; with zero rows only the optional banner is added.
     */
    public void fillLinearLayout() {
        View result = null;
        int h = -1;
        int count = adapter.getCount();
        for (int cnt = 0; cnt < count; cnt++) {
            // Each row is built fresh with no convertView and no parent.
            View rowItem = adapter.getView(cnt, null, null);
            if (h == -1) {
                rowItem.measure(0, 0);
                h = rowItem.getMeasuredHeight();
            }
            rowItem.setOnClickListener(this.onClickListener);
            rowItem.setOnLongClickListener(this.onLongClickListener);
            addView(rowItem, getChildCount());
        }
        if (this.isLimited) {
            result = LayoutInflater.from(this.getContext()).inflate(R.layout.limited_layout, null);
            // Height is 0.8 of the screen width times about 2/9; a 720-pixel width gives 576 and
            // then about 128 pixels.
            h = (int) ((ViewUtils.getScreenWidth() * 0.8f) * 0.22222222f);
            result.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
            // The banner shares the row click listener, and this tag is what marks it apart from
            // rows.
            result.setTag("trading");
            result.setOnClickListener(this.onClickListener);
            // Index 0 puts the banner above every row.
            addView(result, 0);
        }
    }

    public void updateView() {

        this.removeAllViews();
        fillLinearLayout();
    }
}
