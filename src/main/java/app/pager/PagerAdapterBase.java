/*
 * Abstract base for pager adapters. Subclasses create, destroy and count the pages and match a
 * view to its page object, and the public DataSetObservable carries data-change notifications to
 * registered observers.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract void destroyItem(ViewPager viewPager, int i, Object obj);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewPager viewPager, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public final void syncState() {
        synchronized (this) {
        }
    }
}
