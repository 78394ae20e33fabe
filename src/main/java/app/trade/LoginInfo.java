/*
 * Holds the outcome of a login: a success flag plus the status code and message that came with it.
 */
package app.trade;

public final class LoginInfo {
  public final boolean isSuccess;
  public final String statusCode;
  public final String message;

  public LoginInfo(String statusCode, String message, boolean isSuccess) {
    this.isSuccess = isSuccess;
    this.statusCode = statusCode;
    this.message = message;
  }
}
