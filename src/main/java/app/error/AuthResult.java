package app.error;

/**
 * The app-service login reply: the login answer that the welcome dialog shows (the base class)
 * plus the session data that the streaming session is opened with.
 */
public final class AuthResult extends AccountSession {
    public String account = "";
    public String sessionId = "";
    /** SvcPlan: a flag string read by character position. */
    public String svcPlan = "";
    public String svcFlags = "";
    public String svcExpiry = "";
    public String expiryDate = "";
    public String lastBookmarkTime = "";
    public String adUrl = "";
    public String specialEventBanner = "";
    public String specialEventStatus = "";
    public String specialEventServlet = "";
    public String specialEventCaption = "";
    public String vPayment = "";
    public String sseRegEx = "";
    public String sseAStockTrade = "";

    public AuthResult(String status, String errorMessage, String upgradeUrlCaption, String upgradeUrl,
                      String upgradeAdvise, String resetClient, String compareButtonCaption, String compareButtonUrl,
                      String payButtonCaption, String payButtonUrl, String continueButton, String byPassLogin,
                      String tdstockErrorMessage) {
        super(status, errorMessage, upgradeUrlCaption, upgradeUrl, upgradeAdvise, resetClient, compareButtonCaption,
                compareButtonUrl, payButtonCaption, payButtonUrl, continueButton, byPassLogin, tdstockErrorMessage);
    }
}
