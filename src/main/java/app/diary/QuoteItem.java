/*
 * Plain record of a quote's code with integer status and type values.
 */
package app.diary;

public final class QuoteItem {

    public int status;

    public int type;

    public String code;
}
