package app.text;

/** The text direction rules that BidiFormatter uses: always LTR, always RTL, first strong (LTR default). */
public final class InterestRateHolder {
    public static final MenuCallback LTR = new MenuCallback((Object) null, false);
    public static final MenuCallback RTL = new MenuCallback((Object) null, true);
    public static final MenuCallback DEFAULT = new MenuCallback(FinetListItemHolder.INSTANCE, false);
}
