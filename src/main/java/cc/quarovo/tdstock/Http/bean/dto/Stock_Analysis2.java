/*
 * Holds a stock code, a name, a nominal value and a callPut value, all as Strings, and the class
 * is marked with an EntityName of "Stock". Every field is set through a plain setter that does no
 * checking, so any string or null is accepted.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_Analysis2 {

	private String stockCode;
	private String stockName;
	private String nominal;

	/**
	 * callPut is stored as free text, and nothing here restricts it to particular values.
	 */
	private String callPut;

	public String getCallPut() {
		return callPut;
	}

	public String getNominal() {
		return nominal;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setCallPut(String callPut) {
		this.callPut = callPut;
	}

	public void setNominal(String nominal) {
		this.nominal = nominal;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/**
	 * Adds callPut last, after the three stock fields, and prints an unset value as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock_Analysis2{");
		sb.append("stockCode='").append(stockCode).append('\'');
		sb.append(", stockName='").append(stockName).append('\'');
		sb.append(", nominal='").append(nominal).append('\'');
		sb.append(", callPut='").append(callPut).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
