package app.text2;

/**
 * Data class representing an advertisement banner bean
 */
public final class AdvertiseBean {

    /** Page number where the advertisement appears */
    public String pageNum;
    /** Advertisement URL */
    public String url;
    /** Advertisement width */
    public int width;
    /** Advertisement height */
    public int height;
    /** Advertisement position */
    public int position;
    /** Whether the advertisement is visible */
    public Boolean isShow;
    /** Advertisement expiration date */
    public String expiryDate;

    public AdvertiseBean() {}

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdvertiseBean{");
        sb.append("pageNum='").append(pageNum).append('\'');
        sb.append(", url='").append(url).append('\'');
        // Width and height print under the short keys w and h, not under their field names.
        sb.append(", w=").append(width);
        sb.append(", h=").append(height);
        sb.append(", position=").append(position);
        // isShow is a boxed Boolean, so an unset value prints as null rather than false.
        sb.append(", isShow=").append(isShow);
        sb.append(", expiryDate='").append(expiryDate).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
