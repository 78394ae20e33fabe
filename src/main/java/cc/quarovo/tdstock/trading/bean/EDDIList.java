package cc.quarovo.tdstock.trading.bean;

import java.util.ArrayList;

/**
 * The eDDI enquiry reply (TradeRequestThread's GeteDDIEnquiry): the eDDA registration flag ("N"
 * sends the user to eDDA first), the disclaimer, the eDDI disable flag ("Y") with its message, and
 * the instruction records. SessionManager.alertCache keeps a copy for the eDDI screens.
 */
public final class EDDIList {
    public String eddaRegistered;
    public String disclaimer;
    public String disableEddi;
    public String disableEddiMessage;
    public ArrayList records;

    /** The argument is unused; the caller fills the fields. */
    public EDDIList(int unused) {
        this.records = new ArrayList();
    }

    /** A copy with its own record list. */
    public EDDIList(EDDIList other) {
        this.eddaRegistered = other.eddaRegistered;
        this.disclaimer = other.disclaimer;
        this.disableEddi = other.disableEddi;
        this.disableEddiMessage = other.disableEddiMessage;
        this.records = new ArrayList();
        if (other.records != null) {
            this.records.addAll(other.records);
        }
    }
}
