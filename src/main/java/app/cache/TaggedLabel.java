/*
 * Immutable holder of a label, an enabled flag and a kind number; toString gives kind 0 a braced
 * form and leaves every other kind to Object's default text.
 */
package app.cache;

public final class TaggedLabel {

    public final String label;
    public final boolean enabled;
    public final int kind;

    public TaggedLabel(int i, String str, boolean b) {
        kind = i;
        label = str;
        enabled = b;
    }

    // Only kind 0 has its own text form: "{label}enabled".
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                String str = label;
                boolean z = enabled;
                // Capacity is the label length plus 7, which covers the two braces and the longest
                // boolean text, "false" (5 chars); a null label counts as the 4 chars of "null".
                StringBuilder stringBuilder = new StringBuilder(String.valueOf(str).length() + 7);
                stringBuilder.append("{");
                stringBuilder.append(str);
                stringBuilder.append("}");
                stringBuilder.append(z);
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

}
