package pager;

import androidx.viewpager2.widget.ViewPager2;

/** Holds the pager that page commands (such as "next page") act on. */
public class PagerCommandHelper {
    public final ViewPager2 viewPager;

    public PagerCommandHelper(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
