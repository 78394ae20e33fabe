package app.trade;

/**
 * Login outcome. The first four fields are fixed at construction, and the remaining public fields
 * start null until assigned.
 */
public final class TradeLoginResult {
    public final boolean result;
    public final String statusCode;
    public final String brokerMessage;
    public final String usrMessage;

    public String TwoFactorMode;

    public String SecondPwdHints;

    public String RandomCode;

    public String SWTOKEN_ACTIVATE;
    public String SWTOKEN_ACTIVATION_DATE;
    public String SWTOKEN_ACTIVATE_EXPIRY_DATE;
    public String ClientAccCode;
    public String AccountType;

    public String BioControl;

    public String redirectURLType;
    public String redirectURL;

    /**
     * The arguments come in a different order from the fields: status, the two messages, then the
     * result flag.
     */
    public TradeLoginResult(String statusCode, String brokerMessage, String usrMessage, boolean result) {
        this.result = result;
        this.statusCode = statusCode;
        this.brokerMessage = brokerMessage;
        this.usrMessage = usrMessage;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TradeLoginResult{Result=");
        sb.append(this.result);
        sb.append(", StatusCode='");
        sb.append(this.statusCode);
        sb.append("', BrokerMessage='");
        sb.append(this.brokerMessage);
        sb.append("', UsrMessage='");
        sb.append(this.usrMessage);
        sb.append("', TwoFactorMode='");
        sb.append(this.TwoFactorMode);
        sb.append("', SecondPwdHints='");
        sb.append(this.SecondPwdHints);
        sb.append("', RandomCode='");
        sb.append(this.RandomCode);
        sb.append("', SWTOKEN_ACTIVATE='");
        sb.append(this.SWTOKEN_ACTIVATE);
        sb.append("', SWTOKEN_ACTIVATION_DATE='");
        sb.append(this.SWTOKEN_ACTIVATION_DATE);
        sb.append("', SWTOKEN_ACTIVATE_EXPIRY_DATE='");
        sb.append(this.SWTOKEN_ACTIVATE_EXPIRY_DATE);
        sb.append("', ClientAccCode='");
        sb.append(this.ClientAccCode);
        sb.append("', AccountType='");
        sb.append(this.AccountType);
        sb.append("', FailureLimited='");
        sb.append((Object) null);
        sb.append("', BioControl='");
        sb.append(this.BioControl);
        sb.append("', redirectURLType='");
        sb.append(this.redirectURLType);
        sb.append("', redirectURL='");
        sb.append(this.redirectURL);
        sb.append("'}");
        return sb.toString();
    }
}
