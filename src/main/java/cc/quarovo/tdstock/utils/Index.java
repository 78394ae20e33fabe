/*
 * Holds one index quote as plain strings and fills it from three column layouts: the full
 * FIELD_ITEMS list, the shorter FIELD_ITEMS_STOCK list and FIELD_ITEMS_MONITOR. Each
 * SetValueByFIELDS variant maps column n to the field named at position n of its matching array,
 * so one value can sit in different columns per layout; last is column 1 in every layout, while
 * prev is column 6 in the full one and column 3 in the other two. The name field serves as the
 * key. The COP, NET and TURNOVER setters leave the object unchanged.
 */
package cc.quarovo.tdstock.utils;

public class Index implements BMPEntityBase
{
    @Override
    public String GetKey( )
    {
        return name;
    }


    @Override
    public void SetKeyValue( String key )
    {
        this.name = key;
    }


    @Override
    public void SetValueByFIELDS( int column, String value )
    {
        // Ten columns, 0 to 9, in FIELD_ITEMS order; for example column 7 sets vol and column 8
        // sets isHoliday. Any other column is ignored without an error.
        switch (column) {
            case 0:
                setName(value);
                break;
            case 1:
                setLast(value);
                break;
            case 2:
                setNet(value);
                break;
            case 3:
                setHigh(value);
                break;
            case 4:
                setLow(value);
                break;
            case 5:
                setOpen(value);
                break;
            case 6:
                setPrev(value);
                break;
            case 7:
                setVol(value);
                break;
            case 8:
                setIsHoliday(value);
                break;
            case 9:
                setIsHolidayDesc(value);
                break;
        }
    }


    @Override
    public void SetValueByFIELDS_COP( int column, String value )
    {
    }


    @Override
    public void SetValueByFIELDS_MONITOR( int column, String value )
    {

        // Four columns in FIELD_ITEMS_MONITOR order; column 3 here is prev, whereas the same index
        // in the full layout is high.
        switch (column) {

            case 0:
                setName(value);
                break;
            case 1:
                setLast(value);
                break;
            case 2:
                setNet(value);
                break;
            case 3:
                setPrev(value);
                break;
        }
    }


    @Override
    public void SetValueByFIELDS_NET( int column, String value )
    {
    }


    @Override
    public void SetValueByFIELDS_STOCK( int column, String value )
    {

        // Five columns in FIELD_ITEMS_STOCK order; it matches the monitor layout for columns 0 to
        // 3 and adds vol as column 4.
        switch (column) {

            case 0:
                setName(value);
                break;
            case 1:
                setLast(value);
                break;
            case 2:
                setNet(value);
                break;
            case 3:
                setPrev(value);
                break;
            case 4:
                setVol(value);
                break;
        }
    }


    @Override
    public void SetValueByFIELDS_TURNOVER( int column, String value )
    {
    }
    
    
    /**
     * Nine codes; TypeName_Str_Tab1 holds the same nine in the same order joined by commas, and
     * TypeName_Str_Tab0 holds three of them.
     */
    public static final String[] TypeName =
        {
            "HSI",
            "HSCEI",
            "HSCCI",
            "GEM",
            "HSI-FIN",
            "HSI-UTL",
            "HSI-PRO",
            "HSI-CnI",
            "HSTI"
        };

	public static final String NAME = "NAME";

	public static final String LAST = "LAST";

	public static  final String NET = "NET";

	public static final String NETPERCENTAGE = "NETPERCENTAGE";

	public static final String HIGH = "HIGH";

	public static final String LOW = "LOW";

	public static final String OPEN = "OPEN";

	public static final String PREV = "PREV";

	public static  final String VOL = "VOL";
	
	public static final String ISHOLIDAY = "ISHOLIDAY";
	
	/**
	 * Unlike the other labels, its text is not the constant's name in upper case; FIELD_ITEMS
	 * carries this text at position 9.
	 */
	public static final String ISINDEXHOLIDAYDESC= "IndexIsHolidayDesc";
	
	public static final String TypeName_Str_Tab0 = "HSI,HSCEI,HSTI";
	
	public static final String TypeName_Str_Tab1 = "HSI,HSCEI,HSCCI,GEM,HSI-FIN,HSI-UTL,HSI-PRO,HSI-CnI,HSTI";
	
	public static final  String[] FIELD_ITEMS = { NAME, LAST, NET, HIGH, LOW, OPEN, PREV, VOL  , ISHOLIDAY, ISINDEXHOLIDAYDESC};
    
    public static final  String[] FIELD_ITEMS_STOCK = {NAME,  LAST, NET, PREV , VOL};
    
    public static final  String[] FIELD_ITEMS_MONITOR = {NAME,  LAST, NET, PREV };
    
	private String name;

	private String last;

	private String net;

	private String high;

	private String low;

	private String open;

	private String prev;

	private String vol;
	
	/**
	 * The holiday flag and its description can only be filled through columns 8 and 9 of the full
	 * layout, and toString leaves both out.
	 */
	private String isHoliday;
	
	private String isHolidayDesc;
	

    public void setIsHoliday(String isHoliday ) {
        this.isHoliday = isHoliday;
    }
    
    public String getIsHoliday( ) {
        return isHoliday;
    }    
    
    public void setIsHolidayDesc(String isHolidayDesc ) {
        this.isHolidayDesc = isHolidayDesc;
    }   
    
    public String getIsHolidayDesc( ) {
        return isHolidayDesc;
    }
    
    
    public String getHigh( )
    {
        return high;
    }

    
    public String getLast( )
    {
        return last;
    }

    
    public String getLow( )
    {
        return low;
    }

    
    public String getName( )
    {
        return name;
    }

    
    public String getNet( )
    {
        return net;
    }

    
    public String getOpen( )
    {
        return open;
    }

    
    public String getPrev( )
    {
        return prev;
    }

    
    public String getVol( )
    {
        return vol;
    }

    
    public void setHigh( String high )
    {
        this.high = high;
    }

    
    public void setLast( String last )
    {
        this.last = last;
    }

    
    public void setLow( String low )
    {
        this.low = low;
    }

    
    public void setName( String name )
    {
        this.name = name;
    }

    
    public void setNet( String net )
    {
        this.net = net;
    }

    
    public void setOpen( String open )
    {
        this.open = open;
    }

    
    public void setPrev( String prev )
    {
        this.prev = prev;
    }

    
    public void setVol( String vol )
    {
        this.vol = vol;
    }
    
    /**
     * Joins eight fields with commas in an order that differs from FIELD_ITEMS: vol comes before
     * prev, so a row with prev 100 and vol 5000 ends in ",5000,100". Fields never set print as the
     * text null.
     */
    @Override
    public String toString( )
    {
        return name + "," + last + "," + net + "," + high + "," + low + "," + open + "," + vol + "," + prev;
    }

}
