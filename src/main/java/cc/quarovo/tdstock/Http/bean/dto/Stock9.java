/*
 * Keeps one quote row as nine String fields on top of TopList. Values pass through the getters and
 * setters unchanged, without parsing or validation, so nominal, net and the other figures are
 * stored as text exactly as set. A setter accepts null or any string, and a later call replaces
 * the earlier value.
 */
package cc.quarovo.tdstock.Http.bean.dto;

public class Stock9 extends TopList{

	private String stockCode; //股票代码
	/**
	 * Every field starts out null, and toString works even when none of them has been set.
	 */
	private String dhiName;
	private String schiName; //简体中文名称
	private String net;
	private String netPercentage;
	private String nominal;
	private String turnover;
	private String shareTraded;
	private String priceLength; //价格长度
	
	public String getDhiName() {
		return dhiName;
	}
	public String getNet() {
		return net;
	}
	public String getNetPercentage() {
		return netPercentage;
	}
	public String getNominal() {
		return nominal;
	}
	public String getPriceLength() {
		return priceLength;
	}
	public String getSchiName() {
		return schiName;
	}
	public String getShareTraded() {
		return shareTraded;
	}
	public String getStockCode() {
		return stockCode;
	}
	public String getTurnover() {
		return turnover;
	}
	public void setDhiName(String dhiName) {
		this.dhiName = dhiName;
	}
	public void setNet(String net) {
		this.net = net;
	}
	public void setNetPercentage(String netPercentage) {
		this.netPercentage = netPercentage;
	}
	public void setNominal(String nominal) {
		this.nominal = nominal;
	}
	public void setPriceLength(String priceLength) {
		this.priceLength = priceLength;
	}
	public void setSchiName(String schiName) {
		this.schiName = schiName;
	}
	public void setShareTraded(String shareTraded) {
		this.shareTraded = shareTraded;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	/**
	 * Builds a single-line summary that begins with "Stock9{" and lists all nine fields in
	 * declaration order, each in single quotes. Unset fields are shown as null, since
	 * StringBuilder writes null for a null String.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Stock9{");
		sb.append("stockCode='").append(stockCode).append('\'');
		sb.append(", dhiName='").append(dhiName).append('\'');
		sb.append(", schiName='").append(schiName).append('\'');
		sb.append(", net='").append(net).append('\'');
		sb.append(", netPercentage='").append(netPercentage).append('\'');
		sb.append(", nominal='").append(nominal).append('\'');
		sb.append(", turnover='").append(turnover).append('\'');
		sb.append(", shareTraded='").append(shareTraded).append('\'');
		sb.append(", priceLength='").append(priceLength).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
