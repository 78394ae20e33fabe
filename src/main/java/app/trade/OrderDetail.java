package app.trade;

import app.dispatch.AlertList;

public final class OrderDetail {

    public final boolean isRealtime;
    public final String accountNo;
    public final String token;
    public final AlertList detail;

    public OrderDetail(boolean isRealtime, String accountNo, String token, AlertList alertList) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
        // Keeps its own AlertList built by the copy constructor; a null list stays null.
        this.detail = alertList != null ? new AlertList(alertList) : null;
    }
}
