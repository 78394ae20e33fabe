/*
 * Holds one stock row as seven String fields, and the class is marked with an EntityName
 * annotation whose name is "Stock". The getters and setters store and return values unchanged. Of
 * the seven fields, only net has a FieldName annotation, which pairs it with the upper-case name
 * "NET"; the other six fields have no such tag.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;

@EntityName(name = "Stock")
public class Stock_Adr {

	private String timestamp;
	private String stockCode;
	private String schiName;
	private String chiName;
	private String sengName;
	private String priceHKD;
	/**
	 * The annotation name differs from the field name only in letter case. Renaming the Java field
	 * does not change the "NET" text in the annotation.
	 */
	@FieldName(name = "NET")
	private String net;

	public String getChiName() {
		return chiName;
	}

	public String getNet() {
		return net;
	}

	public String getPriceHKD() {
		return priceHKD;
	}

	public String getSchiName() {
		return schiName;
	}

	public String getSengName() {
		return sengName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setChiName(String chiName) {
		this.chiName = chiName;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public void setPriceHKD(String priceHKD) {
		this.priceHKD = priceHKD;
	}

	public void setSchiName(String schiName) {
		this.schiName = schiName;
	}

	public void setSengName(String sengName) {
		this.sengName = sengName;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Uses the prefix "Stock{", which matches the EntityName value rather than the class name. It
	 * lists all seven fields in declaration order, in single quotes, and any field never set
	 * prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock{");
		sb.append("timestamp='").append(timestamp).append('\'');
		sb.append(", stockCode='").append(stockCode).append('\'');
		sb.append(", schiName='").append(schiName).append('\'');
		sb.append(", chiName='").append(chiName).append('\'');
		sb.append(", sengName='").append(sengName).append('\'');
		sb.append(", priceHKD='").append(priceHKD).append('\'');
		sb.append(", net='").append(net).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
