package banner;

/** The ad banner config as loaded: text holds the entries separated by '#' or '^'. */
public final class BannerConfig {
    public final String text;

    public BannerConfig(String text) {
        this.text = text;
    }
}
