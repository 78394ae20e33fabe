// Stand-in for a gson exception class that R8 renamed (d_2): a JsonParseException with a kind.
package com.google.gson;

public class d_2 extends JsonParseException {
    public final int kind;

    public d_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
