/*
 * Serializable snapshot of one trade item's code, name, account, currency, status, amount and
 * remark, plus a list of entries. The copy constructor gives the copy its own list.
 */
package app.order;

import java.io.Serializable;
import java.util.ArrayList;

public final class TradeItemSnapshot implements Serializable {
	public String code;
	public String name;
	public String account;
	public String currency;
	public String status;
	public String statusText;
	public String amount;
	public String remark;
	public ArrayList entries;
	
	public TradeItemSnapshot() {
	}
	
	public TradeItemSnapshot(TradeItemSnapshot tisn) {
		this.code = tisn.code;
		this.name = tisn.name;
		this.account = tisn.account;
		this.currency = tisn.currency;
		this.status = tisn.status;
		this.statusText = tisn.statusText;
		this.amount = tisn.amount;
		this.remark = tisn.remark;
		
		// The copy is shallow: entries are shared, and a source whose entries list is null makes
		// this throw.
		this.entries = new ArrayList();
		this.entries.addAll(tisn.entries);
	}
}
