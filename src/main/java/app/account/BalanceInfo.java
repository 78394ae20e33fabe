package app.account;

import java.util.ArrayList;
import java.util.List;

import app.order.AmountValue;

/**
 * Account balance and holdings from a Portfolio reply. The screens work on copies, so the cached
 * instance in SessionManager is not changed by them.
 */
public final class BalanceInfo {
    /** PrevMarketValue. */
    public Object netWorth;
    /** PurchasePower. */
    public Object openPosition;
    public Object cashHkd;
    public Object cashUsd;
    public Object cashCny;
    /** The held stocks, AmountValue items. */
    public Object holdings;
    /** Comma-separated service flags (eDDA, funds in/out, my account, US account). */
    public String buttons;

    public BalanceInfo(String netWorth, String openPosition, String cashHkd, String cashUsd, String cashCny) {
        this.netWorth = netWorth;
        this.openPosition = openPosition;
        this.cashHkd = cashHkd;
        this.cashUsd = cashUsd;
        this.cashCny = cashCny;
        this.holdings = new ArrayList();
    }

    public BalanceInfo(BalanceInfo other) {
        this.netWorth = other.netWorth;
        this.openPosition = other.openPosition;
        this.cashHkd = other.cashHkd;
        this.cashUsd = other.cashUsd;
        this.cashCny = other.cashCny;
        this.buttons = other.buttons;
        this.holdings = other.holdings == null ? null : new ArrayList((List) other.holdings);
    }

    public void addAmount(AmountValue value) {
        if (holdings == null) {
            holdings = new ArrayList();
        }
        ((List) holdings).add(value);
    }

    public void setStocks(List stocks) {
        holdings = stocks == null ? new ArrayList() : new ArrayList(stocks);
    }

    /** The flag at index, null when buttons is unset or shorter. */
    public String getServiceStatus(int index) {
        if (buttons == null) {
            return null;
        }
        String[] flags = buttons.split(",");
        return index < flags.length ? flags[index].trim() : null;
    }

    public void clear() {
        if (holdings != null) {
            ((List) holdings).clear();
        }
    }

    public void release() {
        clear();
        holdings = null;
    }
}
