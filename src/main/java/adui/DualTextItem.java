/*
 * An immutable pair of display strings used as one wheel picker row; toString gives a debug form
 * with both texts quoted.
 */
package adui;

import app.base.ProtocolUtils;

public final class DualTextItem {
    public final String text1;
    public final String text2;

    public DualTextItem( String text1, String text2 ) {
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("D2Item{text1='").append(text1).append("', text2='");
        return ProtocolUtils.appendPairAndGet(builder, text2, "'}");
    }
}
