// Stand-in servers' helper: builds the XML and text answers of the data, trading and ad stand-ins.
package stubs;

/** A small writer of XML text: elements, attributes and escaped text, no indentation. */
public final class Xml {
    private final StringBuilder sb = new StringBuilder();

    public Xml open(String name, String... attrs) {
        sb.append('<').append(name);
        for (int i = 0; i + 1 < attrs.length; i += 2) {
            sb.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
        }
        sb.append('>');
        return this;
    }

    public Xml close(String name) {
        sb.append("</").append(name).append('>');
        return this;
    }

    /** One element with text; a null value gives an empty element. */
    public Xml el(String name, Object value) {
        sb.append('<').append(name).append('>');
        if (value != null) sb.append(esc(String.valueOf(value)));
        sb.append("</").append(name).append('>');
        return this;
    }

    /** name/value pairs as sibling elements. */
    public Xml els(Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) el(String.valueOf(pairs[i]), pairs[i + 1]);
        return this;
    }

    public Xml raw(String text) {
        sb.append(text);
        return this;
    }

    public static String esc(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + sb;
    }

    public String body() {
        return sb.toString();
    }
}
