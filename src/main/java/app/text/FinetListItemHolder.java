package app.text;

/**
 * The first-strong-character rule of text direction: a MenuCallback that holds it decides by the
 * first strong character (MenuCallback.isRtlAt), else by its default.
 */
public final class FinetListItemHolder {
    public static final FinetListItemHolder INSTANCE = new FinetListItemHolder();
}
