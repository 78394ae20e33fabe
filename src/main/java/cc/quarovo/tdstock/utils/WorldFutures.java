/*
 * Holds one futures quote as strings and fills it by column position from a parsed feed. There are
 * two layouts: the full FIELD_ITEMS order through SetValueByFIELDS, and the shorter
 * FIELD_ITEMS_MONITOR order through SetValueByFIELDS_MONITOR. The other variants ignore their
 * input, and the name column doubles as the key.
 */
package cc.quarovo.tdstock.utils;

public class WorldFutures implements BMPEntityBase{

	/**
	 * The three codes as an array. TypeName_Str_Tab0 is the same list joined with commas, and the
	 * Tab3 and Tab4 strings split it into two groups that share no code.
	 */
	public static final String[] TypeName = {"SSI:1", "SSI:2", "DJI:1"
    };
	public static final String TypeName_Str_Tab0 = "SSI:1,SSI:2,DJI:1";	 
	public static final String TypeName_Str_Tab3 = "SSI:1,SSI:2";	 
	public static final String TypeName_Str_Tab4 = "DJI:1";	

	
	public static final String Name = "Name";
	public static final String MM = "MM";
	public static final String Last = "Last";
	public static final String Net = "Net";
	public static final String High = "High";
	public static final String Low = "Low";
	public static final String Open = "Open";
	public static final String Prev = "Prev";
	public static final String Isholiday = "IsHoliday";
	public static final String IsHolidayDesc = "IsHolidayDesc";

	public static final String[] FIELD_ITEMS = { 
		Name,
		MM,
		Last,
		Net,
		High,
		Low,
		Open,				
		Prev,		
		Isholiday,		
		IsHolidayDesc,
		};
	
	
	/**
	 * From index 4 on, positions here differ from FIELD_ITEMS: index 4 is Prev here but High
	 * there. The layout array must therefore be used with its matching setter method.
	 */
	public static final String[] FIELD_ITEMS_MONITOR = { 
			Name,
			MM,
			Last,
			Net,
			Prev,
		};
	
	
	/**
	 * Every value is raw feed text, left null until an index or setter assigns it.
	 */
	private  String name;
	private  String mm;
	private  String last;
	private  String net;
	private  String high;
	private  String low;
	private  String open;
	private  String prev;
	private  String isHoliday;
	private  String isHolidaydesc;
	
 	
	/**
	 * Returns the name field, so SetKeyValue, setName and column 0 of either layout all write the
	 * key.
	 */
	public String GetKey(){		
		return name;
	}

	public void SetKeyValue(String key){
		this.name = key;
	}

	/**
	 * Each case number equals the column's position in FIELD_ITEMS, and an index outside 0 to 9
	 * matches no case and is ignored.
	 */
	public void SetValueByFIELDS(int fieldIndex, String fieldValue) {
		switch (fieldIndex) {
			case 0:// Name,
				this.setName( fieldValue);
				break;
			case 1:// MM,	
				this.setMm(fieldValue);
				break;
			case 2:// Last,	
				this.setLast( fieldValue);
				break;
			case 3:// Net,	
				this.setNet(fieldValue);
				break;
			case 4:// High,	
				this.setHigh(fieldValue);
				break;
			case 5:// Low,	
				this.setLow(fieldValue);
				break;
			case 6:// Open,	
				this.setOpen(fieldValue);
				break;
			case 7:// Prev,	
				this.setPrev(fieldValue);
				break;
			case 8:// IsHoliday,	
				this.setIsHoliday(fieldValue);
				break;
			case 9:// IsHolidayDesc,	
				this.setIsHolidaydesc(fieldValue);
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
	 * Example: in a monitor row "Name, MM, Last, Net, Prev", index 4 calls setPrev and leaves
	 * high, low, open and the holiday fields as they were.
	 */
	public void SetValueByFIELDS_MONITOR(int fieldIndex,String fieldValue) {
		switch (fieldIndex) {
		case 0:// Name,
			this.setName( fieldValue);
			break;
		case 1:// MM,	
			this.setMm(fieldValue);
			break;
		case 2:// Last,	
			this.setLast( fieldValue);
			break;
		case 3:// Net,	
			this.setNet(fieldValue);
			break;
		case 4:// Prev,	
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
	public String getIsHolidaydesc() {
		return isHolidaydesc;
	}

	public String getLast() {
		return last;
	}

	public String getLow() {
		return low;
	}

	public String getMm() {
		return mm;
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

	public void setHigh(String high) {
		this.high = high;
	}
	public void setIsHoliday(String isHoliday) {
		this.isHoliday = isHoliday;
	}

	public void setIsHolidaydesc(String isHolidaydesc) {
		this.isHolidaydesc = isHolidaydesc;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public void setMm(String mm) {
		this.mm = mm;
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

	

	
	 
}
