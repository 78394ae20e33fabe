/*
 * Holds a login outcome: a success flag, a status code, and separate broker and user messages.
 */
package app.trade;

public final class TradeLoginResult2 {
  public final boolean isSuccess;
  public final String statusCode;
  public final String brokerMessage;
  public final String userMessage;

  public TradeLoginResult2(String statusCode, String brokerMessage, String userMessage, boolean isSuccess) {
    this.isSuccess = isSuccess;
    this.statusCode = statusCode;
    this.brokerMessage = brokerMessage;
    this.userMessage = userMessage;
  }

  /**
   * Prints all four fields. Values false, "-1", "X" and null give TradeLoginResult{Result=false,
   * StatusCode='-1', BrokerMessage='X', UsrMessage='null'}.
   */
  @Override
  public final String toString() {
    return "TradeLoginResult{" +
      "Result=" + this.isSuccess +
      ", StatusCode='" + this.statusCode + "'" +
      ", BrokerMessage='" + this.brokerMessage + "'" +
      ", UsrMessage='" + this.userMessage + "'" +
      "}";
  }
}
