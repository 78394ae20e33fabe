/*
 * Holds the account deletion reply as two strings, status and message, each set and read through
 * plain accessors under the entity name DeleteAccount.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Answer of the account deletion.
 */
@EntityName(name = "DeleteAccount")
public class DeleteAccountBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // A null field prints as the word null, because string concatenation turns a null
        // reference into "null".
        return "DeleteAccountBean{" +
                "status=" + status +
                ", message=" + message +
                '}';
    }
}
