package constants;

/** The More tab's list screens read ENTRIES before they build their request URLs; none use its items. */
public final class UrlConstants {
    public static final String[] ENTRIES = new String[0];
}
