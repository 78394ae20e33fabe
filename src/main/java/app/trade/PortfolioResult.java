package app.trade;

/**
 * The trading server's portfolio page answer: its status code, message and the HTML to show.
 */
public final class PortfolioResult {
    public String statusCode;
    public String message;
    public String html;
}
