/*
 * Pager adapter over a list of page views. The list constructor sets type 1, and the no-argument
 * constructor sets type 0 without a list, so pageViews must be assigned before a pager uses a type
 * 0 adapter. Both types add the view at the given position in instantiateItem and report the list
 * size as the count. They differ only in destroyItem.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.pager.PagerAdapterBase;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapterBase {
    public final int adapterType;
    /**
     * Not final, so it can be set after construction; getCount and instantiateItem throw
     * NullPointerException while it is still null.
     */
    public ArrayList pageViews;

    public ViewPagerAdapter(ArrayList pages) {
        super();
        this.adapterType = 1;
        this.pageViews = pages;
    }

    public ViewPagerAdapter() {
        super();
        this.adapterType = 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        boolean result;
        switch (adapterType) {
            case 0:
                result = (view == obj);
                break;
            default:
                result = (view == obj);
                break;
        }
        return result;
    }

    @Override
    public final Object instantiateItem(ViewPager pager, int position) {
        switch (adapterType) {
            case 0:
                View view = (View) pageViews.get(position);
                pager.addView(view);
                return view;
            default:
                ArrayList pages = pageViews;
                pager.addView((View) pages.get(position));
                return pages.get(position);
        }
    }

    @Override
    public final int getCount() {
        switch (adapterType) {
            case 0:
                return pageViews.size();
            default:
                return pageViews.size();
        }
    }

    /**
     * Type 0 removes the object the pager passes in, which is the view that instantiateItem
     * returned. Other types look the view up again by position, so the list must still hold it at
     * that index.
     */
    @Override
    public final void destroyItem(ViewPager pager, int position, Object obj) {
        switch (adapterType) {
            default:
                pager.removeView((View) pageViews.get(position));
                break;
            case 0:
                pager.removeView((View) obj);
                break;
        }
    }
}
