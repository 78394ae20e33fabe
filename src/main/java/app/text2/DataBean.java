package app.text2;

/**
 * Data class representing a data bean
 */
public final class DataBean {

    /** Data code */
    public String code;
    /** Data title */
    public String title;
    /** Data link */
    public String link;
    /** Data content */
    public String content;
    /** Data date */
    public String date;
    /** Sort order */
    public int sortOrder;

    /**
     * All fields keep Java defaults until assigned: strings are null and sortOrder is zero.
     */
    public DataBean() {}
}
