package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * The answer to a price alert change (add, update or delete): its status, "0" when done.
 */
@EntityName(name = "SetStockPriceAlert")
public class SetStockPriceAlertBean {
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
        return "SetStockPriceAlertBean{" + "status=" + status + ", message=" + message + '}';
    }
}
