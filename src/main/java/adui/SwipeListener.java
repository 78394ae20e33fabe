package adui;

/** Told by a SwipeView when it settles on another page. */
public interface SwipeListener {
    void onPageChanged(int oldPage, int newPage);
}
