/*
 * Serializable value object carrying eleven string fields of one trade record, each final and set
 * once by the constructor.
 */
package app.order;

import java.io.Serializable;

public final class ImmutableTradeRecord implements Serializable {
	public final String orderNo;
	public final String accountNo;
	public final String currency;
	public final String amount;
	public final String date;
	public final String type;
	public final String id;
	public final String status;
	public final String remark;
	public final String code;
	public final String reference;
	
	/**
	 * Arguments map in order to the fields with no checks, so null or empty values are stored as
	 * given.
	 */
	public ImmutableTradeRecord(String orderNo, String accountNo, String currency, String amount, String date, String type, String id, String status, String remark, String code, String reference) {
		this.orderNo = orderNo;
		this.accountNo = accountNo;
		this.currency = currency;
		this.amount = amount;
		this.date = date;
		this.type = type;
		this.id = id;
		this.status = status;
		this.remark = remark;
		this.code = code;
		this.reference = reference;
	}
}
