/*
 * Holds one row of a ranked stock list as raw strings and fills it column by column from a parsed
 * feed. A caller passes each column's position and text to the SetValueByFIELDS_ variant whose
 * layout matches the incoming columns, and that variant stores the text through the setters. The
 * stock code is also the row key, so index 0 in any layout replaces the key.
 */
package cc.quarovo.tdstock.utils;

public class Top20Stock implements BMPEntityBase{

	/**
	 * Eight list names: four for stocks and four prefixed for warrants. A row stores no list type,
	 * so the caller must track which list it came from.
	 */
	public static final String TypeName_TopVolume = "TopVolume";
	public static final String TypeName_TopTurnover = "TopTurnover";
	public static final String TypeName_NetGainers = "NetGainers";
	public static final String TypeName_NetLosers = "NetLosers";
	
	public static final String TypeName_WarrantTopVolume = "WarrantTopVolume";
	public static final String TypeName_WarrantTopTurnover = "WarrantTopTurnover";
	public static final String TypeName_WarrantNetGainers = "WarrantNetGainers";
	public static final String TypeName_WarrantNetLosers = "WarrantNetLosers";

	public static final String StockCode = "StockCode";
	public static final String ChiName = "ChiName";
	public static final String SchiName = "SchiName";
	public static final String Net = "Net";
	public static final String NetPercentage = "NetPercentage";
	public static final String Nominal = "Nominal";
	public static final String PriceLength = "PriceLength";
	public static final String ShareTraded = "ShareTraded";
	public static final String Turnover = "Turnover";
	public static final String Name = "Name";

	/**
	 * Column order for net-change lists. Each position is the index SetValueByFIELDS_NET expects,
	 * so reordering this array without reordering that switch stores values in the wrong fields.
	 */
	public static final String[] FIELD_ITEMS_NET = { 
		StockCode,
		SchiName,
		Net,
		NetPercentage,
		Nominal,
		 PriceLength 
		};
	
	/**
	 * Column order read by SetValueByFIELDS_TURNOVER. Positions 0, 1, 4 and 5 match
	 * FIELD_ITEMS_NET, while 2 and 3 differ; for example, index 2 is ShareTraded here but Net
	 * there.
	 */
	public static final String[] FIELD_ITEMS_TURNOVER = { 
		StockCode,
		SchiName,
		ShareTraded,
		Turnover,
		Nominal,
		PriceLength 
		};
	
	
	/**
	 * Every value is kept as feed text with no parsing or validation, and stays null until an
	 * index or setter assigns it.
	 */
	private  String stockCode;
	private  String name;
	private  String chiName;
	private  String schiName;
	private  String net;
	private  String netPercentage;
	private  String shareTraded;
	private  String turnover;
	private  String nominal;
	private  String priceLength;
	
	public String GetKey(){		
		return stockCode;
	}

	public void SetKeyValue(String key){
		this.stockCode = key;
	}

	/**
	 * Eight-position layout that matches neither array above: 1 is ChiName, 5 Nominal, 6 Turnover
	 * and 7 ShareTraded, and no index sets name or priceLength. An index outside 0 to 7 matches no
	 * case and is ignored.
	 */
	public void SetValueByFIELDS(int fieldIndex, String fieldValue) {
		switch (fieldIndex) {
		case 0:// StockCode,
			this.setStockCode( fieldValue);
			break;
		case 1:// ChiName,
			this.setChiName( fieldValue);
			break;
		case 2:// SchiName,
			this.setSchiName( fieldValue);
			break;
		case 3:// Net,
			this.setNet(fieldValue);
			break;
		case 4:// NetPercentage,
			this.setNetPercentage(fieldValue);
			break;
		case 5:// Nominal,
			this.setNominal(fieldValue);
			break;
		case 6:// Turnover,
			this.setTurnover(fieldValue);
			break;
		case 7:// ShareTraded,
			this.setShareTraded(fieldValue);
			break;
			
	}	
	}
	/**
	 * Does nothing, so columns routed here leave the row unchanged.
	 */
	public void SetValueByFIELDS_COP(int fieldIndex,String fieldValue) {
	}
	public void SetValueByFIELDS_NET(int fieldIndex,String fieldValue) {
		switch (fieldIndex) {
		case 0:// "StockCode",
			this.setStockCode( fieldValue);
			break;
		case 1:// SchiName,	
			this.setSchiName( fieldValue);
			break;
		case 2:// Net,	
			this.setNet( fieldValue);
			break;
		case 3:// NetPercentage,
			this.setNetPercentage(fieldValue);
			break;
		case 4:// Nominal,	
			this.setNominal(fieldValue);
			break;
		case 5:// PriceLength,	
			this.setPriceLength(fieldValue);
			break;
			
	}	
	}	
	/**
	 * Example: a turnover row "code, name, 1000, 5000, 5.0, 3" fills shareTraded with 1000 and
	 * turnover with 5000, and leaves net and netPercentage null.
	 */
	public void SetValueByFIELDS_TURNOVER(int fieldIndex,String fieldValue) {
		switch (fieldIndex) {
		case 0:// "StockCode",
			this.setStockCode( fieldValue);
			break;
		case 1:// SchiName,	
			this.setSchiName( fieldValue);
			break;
		case 2:// ShareTraded,	
			this.setShareTraded( fieldValue);
			break;
		case 3:// Turnover,
			this.setTurnover(fieldValue);
			break;
		case 4:// Nominal,	
			this.setNominal(fieldValue);
			break;
		case 5:// PriceLength,	
			this.setPriceLength(fieldValue);
			break;
			
	}	
	}
	public void SetValueByFIELDS_STOCK(int fieldIndex,String fieldValue)
	{
	}

	public void SetValueByFIELDS_MONITOR(int fieldIndex,String fieldValue) {
	}


	public String getChiName() {
		return chiName;
	} 

	/**
	 * No switch above has a case for name, so only setName fills it.
	 */
	public String getName() {
		return name;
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

	public void setChiName(String chiName) {
		this.chiName = chiName;
	}

	public void setName(String name) {
		this.name = name;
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

}
