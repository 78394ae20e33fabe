package ad.banner;

/** Told when the ad of a page may be shown. */
public interface ShowAdListener {
    void onShowAd();
}
