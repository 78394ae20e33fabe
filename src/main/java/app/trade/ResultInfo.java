/*
 * Holds a status code and a success flag, both fixed, plus a user message that can be reassigned
 * after construction.
 */
package app.trade;

public final class ResultInfo {
  public final boolean isSuccess;
  public final String statusCode;
  public String userMessage;

  public ResultInfo(String statusCode, String userMessage, boolean isSuccess) {
    this.isSuccess = isSuccess;
    this.statusCode = statusCode;
    this.userMessage = userMessage;
  }
}
