package ad.banner;

/** One line of the scrolling banner: its text and colours. */
public class BannerItem {
    public CharSequence text;
    public int textColor;
    public int backgroundColor;
}
