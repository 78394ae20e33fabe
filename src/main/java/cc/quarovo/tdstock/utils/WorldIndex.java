/*
 * Holds one market index quote as strings, filled by column position from a parsed feed, together
 * with static lists that group index codes into arrays and comma-joined strings. SetValueByFIELDS
 * follows FIELD_ITEMS and SetValueByFIELDS_MONITOR follows FIELD_ITEMS_MONITOR, while the other
 * variants ignore their input. The name column doubles as the key.
 */
package cc.quarovo.tdstock.utils;

public class WorldIndex implements BMPEntityBase{

	/**
	 * The last two codes of TypeName_Other; TypeName_SSEI_DELAY likewise takes the first two codes
	 * of TypeName_SSEI.
	 */
	public static final String[] TypeName_Delay = {"SZEA", "SZEB" };//delay index
	@SuppressWarnings("unused") 
	public static final String[] TypeName = { "N225", "FTSE", "GDAX", "DJI", "KOSPI", "TWII","AORD",
		"NZTOP", "THAI", "JKSE", "KLSE", "PHSI", "NDX", "SP500", "CAC40", "SZEA","SZEB" };	
	public static final String[] TypeName_SSEI = {  "SSE1" , "SS300", "SSEA" , "SSEB" };	
	public static final String[] TypeName_SSEI_DELAY = {	"SSE1", "SS300"};//delay index
	
	/**
	 * Same seventeen codes, in the same order, as TypeName. The Tab2, Tab3 and Tab4 strings below
	 * split all seventeen with no code repeated, while Tab0 picks four codes that also appear in
	 * Tab3 or Tab4.
	 */
	public static final String[] TypeName_Other = {
		"N225" , 
		"FTSE" , 
		"GDAX" , 
		"DJI" , 
		"KOSPI" , 
		"TWII" , 
		"AORD" , 
		"NZTOP" , 
		"THAI" , 
		"JKSE" , 
		"KLSE" , 
		"PHSI" , 
		"NDX" , 
		"SP500" , 
		"CAC40", 
		"SZEA" ,
		"SZEB",		
		};	
	  
	public static final String TypeName_Other_Str_Tab0 = "N225,FTSE,GDAX,DJI";
	public static final String TypeName_Other_Str_Tab2 = "SZEA,SZEB";
	public static final String TypeName_Other_Str_Tab3 = "N225,KOSPI,TWII,AORD,NZTOP,THAI,JKSE,KLSE,PHSI";
	public static final String TypeName_Other_Str_Tab4="FTSE,GDAX,DJI,NDX,SP500,CAC40";

	/**
	 * Tab0 lists only the first SSEI code, and Tab2 lists all four in array order.
	 */
	public static final String TypeName_SSEI_Str_Tab0="SSE1";
	public static final String TypeName_SSEI_Str_Tab2="SSE1,SS300,SSEA,SSEB";


	
	/**
	 * NetPercentage appears in neither layout array below and has no field in this class.
	 */
	public static final String Name = "Name";
	public static final String Last = "Last";
	public static final String Net = "Net";
	public static final String NetPercentage = "NetPercentage";	
	public static final String High = "High";
	public static final String Low = "Low";
	public static final String Open = "Open";
	public static final String Prev = "Prev";
	public static final String Vol = "Vol";
	public static final String IsHoliday = "IsHoliday";
	public static final String IsHolidayDesc = "IsHolidayDesc";

	public static final String[] FIELD_ITEMS = { 
		Name,
		Last,
		Net,		
		High,
		Low,
		Open,				
		Prev,		
		Vol,
		IsHoliday,	
		IsHolidayDesc
		};
	
	public static final String[] FIELD_ITEMS_MONITOR = { 
		Name,
		Last,
		Net,
		Prev};
	
	
	/**
	 * Values are raw feed text, null until an index or setter assigns them.
	 */
	private  String name;
	private  String last;
	private  String net;
	private  String high;
	private  String low;
	private  String open;
	private  String prev;
	private  String vol;
	private  String isHoliday;
	private  String isholidayDesc;
 
	public String GetKey(){		
		return name;
	}

	public void SetKeyValue(String key){
		this.name = key;
	}

	/**
	 * Case numbers equal positions in FIELD_ITEMS, from 0 for Name to 9 for IsHolidayDesc, and an
	 * index outside 0 to 9 matches no case and is ignored.
	 */
	public void SetValueByFIELDS(int fieldIndex, String fieldValue) {
		switch (fieldIndex) {
		case 0:// Name,
			this.setName( fieldValue);
			break;
		case 1:// Last,	
			this.setLast(fieldValue);
			break;
		case 2:// Net,	
			this.setNet( fieldValue);
			break;
		case 3:
			this.setHigh(fieldValue);
			break;
		case 4:
			this.setLow(fieldValue);
			break;
		case 5:
			this.setOpen(fieldValue);
			break;
		case 6:
			this.setPrev(fieldValue);
			break;
		case 7:
			this.setVol(fieldValue);
			break;
		case 8:
			this.setIsHoliday(fieldValue);
			break;
		case 9:
			this.setIsHolidayDesc(fieldValue);
			break;
				
		}	 
	}
	public void SetValueByFIELDS_COP(int fieldIndex,String fieldValue) {		
	}
	public void SetValueByFIELDS_NET(int fieldIndex,String fieldValue) {	
	}	
	public void SetValueByFIELDS_TURNOVER(int fieldIndex,String fieldValue) {	
	}
	public void SetValueByFIELDS_STOCK(int fieldIndex,String fieldValue)
	{
	}

	/**
	 * Index 3 is Prev here but High in the full layout, so a monitor row passed to
	 * SetValueByFIELDS would store the previous value as high.
	 */
	public void SetValueByFIELDS_MONITOR(int fieldIndex,String fieldValue) {
		switch (fieldIndex) {
		case 0:// Name,
			this.setName( fieldValue);
			break;
		case 1:// Last,	
			this.setLast(fieldValue);
			break;
		case 2:// Net,	
			this.setNet( fieldValue);
			break;
		case 3:
			this.setPrev(fieldValue);
			break;
				
	}	
	}

	public String getHigh() {
		return high;
	}

	public String getIsHoliday() {
		return isHoliday;
	}

	/**
	 * Reads isholidayDesc, which index 9 of the full layout fills and which the monitor layout
	 * never sets.
	 */
	public String getIsHolidayDesc() {
		return isholidayDesc;
	}

	public String getLast() {
		return last;
	}

	public String getLow() {
		return low;
	}

	 
	public String getName() {
		return name;
	}

	public String getNet() {
		return net;
	}

	public String getOpen() {
		return open;
	}

	public String getPrev() {
		return prev;
	}

	public String getVol() {
		return vol;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setIsHoliday(String isHoliday) {
		this.isHoliday = isHoliday;
	}

	public void setIsHolidayDesc(String isholidayDesc) {
		this.isholidayDesc = isholidayDesc;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setLow(String low) {
		this.low = low;
	}

	 
	public void setName(String name) {
		this.name = name;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public void setPrev(String prev) {
		this.prev = prev;
	}

	public void setVol(String vol) {
		this.vol = vol;
	}

 
		 
}
