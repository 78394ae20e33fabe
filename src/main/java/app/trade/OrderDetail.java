package app.trade;

import cc.quarovo.tdstock.trading.bean.EDDIList;

public final class OrderDetail {

    public final boolean isRealtime;
    public final String accountNo;
    public final String token;
    public final EDDIList detail;

    public OrderDetail(boolean isRealtime, String accountNo, String token, EDDIList alertList) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
        // Keeps its own EDDIList built by the copy constructor; a null list stays null.
        this.detail = alertList != null ? new EDDIList(alertList) : null;
    }
}
