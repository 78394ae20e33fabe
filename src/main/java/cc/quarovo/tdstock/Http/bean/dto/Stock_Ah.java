/*
 * Stores one stock row as five String fields, and the class is marked with an EntityName of
 * "Stock". None of the fields is annotated. The three percentage fields are kept as text with no
 * parsing, and the setters accept null or any string.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_Ah {
	private String stockCode;
	private String stockName;
	private String oneDPercent;
	private String twoDPercent;
	/**
	 * The accessors for this field are getWPercent and setWPercent, with the w capitalised, so
	 * callers must use those exact spellings.
	 */
	private String wPercent;

	public String getOneDPercent() {
		return oneDPercent;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getTwoDPercent() {
		return twoDPercent;
	}

	public String getWPercent() {
		return wPercent;
	}

	public void setOneDPercent(String oneDPercent) {
		this.oneDPercent = oneDPercent;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setTwoDPercent(String twoDPercent) {
		this.twoDPercent = twoDPercent;
	}

	public void setWPercent(String wPercent) {
		this.wPercent = wPercent;
	}

	/**
	 * Prints all five fields in declaration order under the prefix "Stock_Ah{", each in single
	 * quotes. Any field left unset appears as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock_Ah{");
		sb.append("stockCode='").append(stockCode).append('\'');
		sb.append(", stockName='").append(stockName).append('\'');
		sb.append(", oneDPercent='").append(oneDPercent).append('\'');
		sb.append(", twoDPercent='").append(twoDPercent).append('\'');
		sb.append(", wPercent='").append(wPercent).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
