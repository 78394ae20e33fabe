/*
 * Carries a stock code, a name and a nominal value as three unparsed Strings, and the class is
 * marked with an EntityName of "Stock". The getters and setters pass values through without
 * checks.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_Analysis {

	private String stockCode;
	private String stockName;
	private String nominal;

	public String getNominal() {
		return nominal;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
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
	 * Shows the three fields in declaration order under "Stock_Analysis{". A field that was never
	 * set appears as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock_Analysis{");
		sb.append("stockCode='").append(stockCode).append('\'');
		sb.append(", stockName='").append(stockName).append('\'');
		sb.append(", nominal='").append(nominal).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
