/*
 * Holds one reading of a USD index as strings, filled by position through
 * SetValueByFIELDS_MONITOR; every other SetValueByFIELDS variant ignores its input.
 */
package cc.quarovo.tdstock.utils;

public class UsdIndex implements BMPEntityBase{

		
	public static final String RECDATE  ="RecDate";
	public static final String LAST  =	"Last";
	public static final String DIFF  =	"Diff";
	public static final String HIGH  =	"High";
	public static final String LOW  =	"Low";
	
	/**
	 * Positions 0 to 2 match cases 0 to 2 of SetValueByFIELDS_MONITOR, and that switch also
	 * accepts 3 and 4 for high and low.
	 */
	public static final String[] FIELD_ITEMS_MONITOR = { 
		RECDATE,
		LAST,
		DIFF,
		
		};
	
	
	/**
	 * Values stay raw feed text and are null until assigned.
	 */
	private  String recdate;
	private  String last;
	private  String diff;
	private  String high;
	private  String low;
 	
	/**
	 * The key is the last value, so SetKeyValue and setLast write the same field, and a later
	 * index-1 column replaces the key.
	 */
	public String GetKey(){		
		return last;
	}

	public void SetKeyValue(String key){
		this.last = key;
	}

	/**
	 * Ignores every index, so a row parsed with this layout leaves the object unchanged.
	 */
	public void SetValueByFIELDS(int fieldIndex, String fieldValue) {	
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

	public void SetValueByFIELDS_MONITOR(int fieldIndex,String fieldValue) {
		switch (fieldIndex) {
		
		case 0:// RecDate,	
			this.setRecdate( fieldValue);
			break;
		case 1:// Last,	
			this.setLast( fieldValue);
			break;
		case 2:// Diff,	
			this.setDiff( fieldValue);
			break;
		case 3:// High,	
			this.setHigh( fieldValue);
			break;
		case 4:// Low,	
			this.setLow( fieldValue);
			break;
			
	}		

	}

	public String getDiff() {
		return diff;
	}

	public String getHigh() {
		return high;
	}

	public String getLast() {
		return last;
	}

	public String getLow() {
		return low;
	}

	public String getRecdate() {
		return recdate;
	}

	public void setDiff(String diff) {
		this.diff = diff;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public void setRecdate(String recdate) {
		this.recdate = recdate;
	}

	
	
	

 	
	public UsdIndex()
	{
		
	}
}
