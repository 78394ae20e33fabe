/*
 * Login outcome with a result flag, a status code and two messages. The flag and code are final,
 * while both messages stay writable after construction. toString prints every field under the
 * label TradeLoginResult, the same label the fuller login result uses, so log lines from the two
 * look alike.
 */
package app.trade;

public final class TradeLoginBasicResult {
    public final boolean result;
    public final String statusCode;
    public String brokerMessage;
    public String usrMessage;

    public TradeLoginBasicResult(String statusCode, String brokerMessage, String usrMessage, boolean result) {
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
        sb.append("'}");
        return sb.toString();
    }
}
