package app.error;

/**
 * The answer of the app-service login, in the order of the login reply's tags: Status,
 * ErrorMessage, UpgradeUrlCaption, UpgradeUrl, UpgradeAdvise, ResetClient,
 * CompareButtonCaption, CompareButtonUrl, PayButtonCaption, PayButtonUrl, ContinueButton,
 * BypassLogin, TDStockErrorMessage. The welcome dialog after login is built from it.
 */
public class AccountSession {
    /** Status: "0" logged in. */
    public String statusCode;
    /** ErrorMessage: the text of the welcome or error dialog. */
    public String message;
    /** UpgradeUrlCaption: the caption of the action button. */
    public String actionButtonText;
    /** UpgradeUrl: the link that the action button opens. */
    public String actionData;
    /** UpgradeAdvise: "1" when an upgrade notice is to be saved and shown. */
    public String notifyFlag;
    /** ResetClient: "1" when the client is being reset (the upgrade notice then waits). */
    public String pendingFlag;
    /** CompareButtonCaption. */
    public String positiveButtonText;
    /** CompareButtonUrl: a non-empty value gives the two-button dialog. */
    public String compareInfo;
    /** PayButtonCaption. */
    public String extraInfo;
    /** PayButtonUrl. */
    public String extraData;
    /** ContinueButton. */
    public String negativeButtonText;
    /** BypassLogin: "1" sends the user to the bypass-login screen. */
    public String byPassLogin;
    public String tdstockErrorMessage;
    /** "1" shows the message with a single OK button. */
    public String okOnlyFlag;

    public AccountSession(String statusCode, String message, String actionButtonText, String actionData,
                          String notifyFlag, String pendingFlag, String positiveButtonText, String compareInfo,
                          String extraInfo, String extraData, String negativeButtonText, String byPassLogin,
                          String tdstockErrorMessage) {
        this.statusCode = statusCode;
        this.message = message;
        this.actionButtonText = actionButtonText;
        this.actionData = actionData;
        this.notifyFlag = notifyFlag;
        this.pendingFlag = pendingFlag;
        this.positiveButtonText = positiveButtonText;
        this.compareInfo = compareInfo;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
        this.negativeButtonText = negativeButtonText;
        this.byPassLogin = byPassLogin;
        this.tdstockErrorMessage = tdstockErrorMessage;
    }

    public AccountSession(AccountSession other) {
        this(other.statusCode, other.message, other.actionButtonText, other.actionData, other.notifyFlag,
                other.pendingFlag, other.positiveButtonText, other.compareInfo, other.extraInfo, other.extraData,
                other.negativeButtonText, other.byPassLogin, other.tdstockErrorMessage);
        this.okOnlyFlag = other.okOnlyFlag;
    }

    /** Empties every field once the welcome message has been handled. */
    public void reset() {
        statusCode = "";
        message = "";
        actionButtonText = "";
        actionData = "";
        notifyFlag = "";
        pendingFlag = "";
        positiveButtonText = "";
        compareInfo = "";
        extraInfo = "";
        extraData = "";
        negativeButtonText = "";
        byPassLogin = "";
        tdstockErrorMessage = "";
        okOnlyFlag = "";
    }

    public void flush() {
        reset();
    }

    public void close() {
        reset();
    }

    @Override
    public String toString() {
        return "AccountSession{statusCode=" + statusCode + ", message=" + message + ", actionButtonText="
                + actionButtonText + ", actionData=" + actionData + ", notifyFlag=" + notifyFlag + ", pendingFlag="
                + pendingFlag + ", compareInfo=" + compareInfo + ", byPassLogin=" + byPassLogin
                + ", tdstockErrorMessage=" + tdstockErrorMessage + "}";
    }
}
