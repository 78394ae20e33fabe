package app.page;

/** The listener of a quote page's keypad; StockPageListener implementations are handed over as one. */
public interface PageCallback {
}
