/*
 * Holds one stock row as five text fields: a code, a name, two nominal values and pencent. The
 * class is marked with an EntityName of "Stock". Only hNominal and aNominal carry FieldName
 * annotations, which name them "HNominal" and "ANominal" with the first letter upper-cased; the
 * other fields have none.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;

@EntityName(name = "Stock")
public class Stock_Compare {
	private String stockCode;
	private String stockName;
	@FieldName(name = "HNominal")
	private String hNominal;
	@FieldName(name = "ANominal")
	private String aNominal;
	private String pencent;

	public String getPencent() {
		return pencent;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	/**
	 * The accessors keep the field's lower-case first letter right after get or set, as in
	 * getaNominal and sethNominal, so callers must use these exact spellings.
	 */
	public String getaNominal() {
		return aNominal;
	}

	public String gethNominal() {
		return hNominal;
	}

	public void setPencent(String pencent) {
		this.pencent = pencent;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setaNominal(String aNominal) {
		this.aNominal = aNominal;
	}

	public void sethNominal(String hNominal) {
		this.hNominal = hNominal;
	}

	/**
	 * Lists all five fields in declaration order under "Stock_Compare{", each in single quotes.
	 * Any field that was never set prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock_Compare{");
		sb.append("stockCode='").append(stockCode).append('\'');
		sb.append(", stockName='").append(stockName).append('\'');
		sb.append(", hNominal='").append(hNominal).append('\'');
		sb.append(", aNominal='").append(aNominal).append('\'');
		sb.append(", pencent='").append(pencent).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
