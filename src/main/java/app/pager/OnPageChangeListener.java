package app.pager;

/** What a pager tells of its pages: scrolling, the page selected and the scroll state. */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
