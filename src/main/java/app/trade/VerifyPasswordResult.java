/*
 * Holds one immutable password-verification outcome, made of a success flag, a status code and a
 * user message, and prints all three in toString.
 */
package app.trade;

import app.base.ProtocolUtils;

public final class VerifyPasswordResult {
   public final boolean success;
   public final String statusCode;
   public final String usrMessage;

   public VerifyPasswordResult(String statusCode, String usrMessage, boolean success) {
      this.success = success;
      this.statusCode = statusCode;
      this.usrMessage = usrMessage;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("TradeVerifyPasswordResult{Result=");
      builder.append(this.success);
      builder.append(", StatusCode='");
      builder.append(this.statusCode);
      builder.append('\'');
      builder.append(", UsrMessage='");
      // The builder, the message and the closing quote and brace are passed to
      // ProtocolUtils.appendPairAndGet, and its return value is the result string.
      return ProtocolUtils.appendPairAndGet(builder, this.usrMessage, "'}");
   }
}
