package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Answer of /notification/updateAccountProfile.do, which registers the FCM token of an account.
 */
@EntityName(name = "UpdateAccountProfile")
public class UpdateAccountProfileBean {
    /**
     * Holds the account profile update reply under the entity name UpdateAccountProfile: a status
     * string and an error text, both reached through plain accessors.
     */
    private String status;
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This text field is named errorMessage, not message as in DeleteAccountBean, so code that
     * reads one reply shape cannot reuse the other's getter.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UpdateAccountProfileBean{" +
                "status=" + status +
                ", errorMessage=" + errorMessage +
                '}';
    }
}
