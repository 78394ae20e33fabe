package app.error;

/**
 * The answer of the free-trial verification: Status, ErrorMessage, BypassLogin and
 * TDStockErrorMessage (the text handed on to the bypass-login screen).
 */
public final class FreeVerifyResult {
    public final boolean success;
    public final String status;
    public final String message;
    public final String bypassFlag;
    public final String bypassData;

    public FreeVerifyResult(boolean success, String status, String message, String bypassFlag, String bypassData) {
        this.success = success;
        this.status = status;
        this.message = message;
        this.bypassFlag = bypassFlag;
        this.bypassData = bypassData;
    }
}
