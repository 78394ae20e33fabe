/*
 * Fuller login outcome. The constructor fixes only the success flag and status code and seeds the
 * two messages, while the two-factor, software token, account, biometric and redirect fields start
 * null and are assigned later by whoever fills the result. toString lists each field in a fixed
 * order with its value in single quotes, so any field left unset shows as 'null'.
 */
package app.trade;

public final class TradeLoginResult {
    public final boolean success;
    public final String statusCode;
    public String brokerMessage;
    public String usrMessage;

    public String twoFactorMode;

    public String secondPwdHints;

    public String randomCode;

    public String swtokenActivate;
    public String swtokenActivationDate;
    public String swtokenActivateExpiryDate;
    public String clientAccCode;
    public String accountType;

    public String bioControl;

    public String redirectUrlType;
    public String redirectUrl;

    /**
     * The result parameter is stored in success, which toString prints under the label Result.
     */
    public TradeLoginResult(String statusCode, String brokerMessage, String usrMessage, boolean result) {
        this.success = result;
        this.statusCode = statusCode;
        this.brokerMessage = brokerMessage;
        this.usrMessage = usrMessage;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TradeLoginResult{Result=");
        sb.append(this.success);
        sb.append(", StatusCode='");
        sb.append(this.statusCode);
        sb.append("', BrokerMessage='");
        sb.append(this.brokerMessage);
        sb.append("', UsrMessage='");
        sb.append(this.usrMessage);
        sb.append("', TwoFactorMode='");
        sb.append(this.twoFactorMode);
        sb.append("', SecondPwdHints='");
        sb.append(this.secondPwdHints);
        sb.append("', RandomCode='");
        sb.append(this.randomCode);
        sb.append("', SWTOKEN_ACTIVATE='");
        sb.append(this.swtokenActivate);
        sb.append("', SWTOKEN_ACTIVATION_DATE='");
        sb.append(this.swtokenActivationDate);
        sb.append("', SWTOKEN_ACTIVATE_EXPIRY_DATE='");
        sb.append(this.swtokenActivateExpiryDate);
        sb.append("', ClientAccCode='");
        sb.append(this.clientAccCode);
        sb.append("', AccountType='");
        sb.append(this.accountType);
        // FailureLimited has no backing field in this class, so this entry always prints as null.
        sb.append("', FailureLimited='");
        sb.append((Object) null);
        sb.append("', BioControl='");
        sb.append(this.bioControl);
        sb.append("', redirectURLType='");
        sb.append(this.redirectUrlType);
        sb.append("', redirectURL='");
        sb.append(this.redirectUrl);
        sb.append("'}");
        return sb.toString();
    }
}
