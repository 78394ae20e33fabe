/*
 * Request settings for a quote. Account, token, flag, session key and its own ListHolder copy are
 * fixed at construction, while quoteData is set afterwards and parsed by getQuotePrice.
 */
package app.trade;

import app.list.ListHolder;

public final class QuoteRequest {
    public final boolean isRealtime;
    public final String accountNo;
    public final String token;
    public final ListHolder template;
    /**
     * The only non-final field; it stays null until assigned from outside.
     */
    public String quoteData;
    public final String sessionKey;

    public QuoteRequest(boolean isRealtime, String accountNo, String token, ListHolder listHolder, String sessionKey) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
        this.sessionKey = sessionKey;
        this.template = listHolder != null ? new ListHolder(listHolder) : null;
    }

    /** Returns the second comma-separated value of the quote data, or "0" when there is none. */
    public final String getQuotePrice() {
        if (this.quoteData != null && !this.quoteData.isEmpty()) {
            String[] parts = this.quoteData.split(",");
            // For "12.3,45.6" this returns "45.6"; a single value "12.3" returns "0".
            return parts.length > 1 ? parts[1] : "0";
        } else {
            // A null or empty quoteData is returned as is, not as "0".
            return this.quoteData;
        }
    }
}
