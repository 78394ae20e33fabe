/*
 * Plain record pairing a symbol and name with a long sequence value.
 */
package app.diary;

public final class SymbolEntry {

    public long sequence;

    public String symbol;

    public String name;
}
