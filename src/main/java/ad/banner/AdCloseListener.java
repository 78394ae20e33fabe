package ad.banner;

/** Told when the ad dialog of a page has been closed, so the page can go on. */
public interface AdCloseListener {
    void onAdClose();
}
