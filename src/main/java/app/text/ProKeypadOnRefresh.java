package app.text;

/** Walks a text's characters for BidiFormatter, reading each one's directionality. */
public final class ProKeypadOnRefresh {
    /** The directionality of the characters below U+0700, read once. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++) {
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public ProKeypadOnRefresh(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back one character (a surrogate pair counts as one) and gives its directionality. */
    public final byte previousDirectionality() {
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return lastChar < 0x700 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
