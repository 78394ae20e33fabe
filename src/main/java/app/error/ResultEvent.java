/*
 * AccountSession built from another one, tagged with whether the login request succeeded.
 */
package app.error;

public final class ResultEvent extends AccountSession {
    public final boolean success;

    public ResultEvent(boolean success, AccountSession accountSession) {
        super(accountSession);
        this.success = success;
    }
}
