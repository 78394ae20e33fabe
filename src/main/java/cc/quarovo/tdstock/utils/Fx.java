/*
 * Holds one quote row for a currency pair as plain strings, filled column by column through
 * SetValueByFIELDS_MONITOR and read back through the getters. That setter maps each column index
 * to a field in the same order as FIELD_ITEMS_MONITOR, so a caller walking that array can pass
 * each position straight in. The name field doubles as the key: GetKey, SetKeyValue, setName and
 * column 0 all read or write it. Every other column-based setter leaves the object unchanged.
 */
package cc.quarovo.tdstock.utils;

public class Fx implements BMPEntityBase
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
    }


    @Override
    public void SetValueByFIELDS_COP( int column, String value )
    {
    }


    @Override
    public void SetValueByFIELDS_MONITOR( int column, String value )
    {

        // Column n matches FIELD_ITEMS_MONITOR[n], so column 3 stores netPercentage because that
        // array holds NETPERCENTAGE at index 3. Columns outside 0 to 5, including negative ones,
        // fall through with no effect and no error.
        switch (column) {

            case 0:
                setName(value);
                break;
            case 1:
                setPrev(value);
                break;
            case 2:
                setNet(value);
                break;
            case 3:
                setNetPercentage(value);
                break;
            case 4:
                setBid(value);
                break;
            case 5:
                setAsk(value);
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
    }


    @Override
    public void SetValueByFIELDS_TURNOVER( int column, String value )
    {
    }

    /**
     * A fixed list of twenty-six codes offered to callers; the entity itself never checks a name
     * against it, so setName and column 0 accept any string.
     */
    public static final String[] TypeName =
        {
            "EUR",
            "JPY",
            "GBP",
            "CHF",
            "AUD",
            "NZD",
            "CAD",
            "HKD",
            "USDCNY",
            "EURGBP",
            "EURCHF",
            "GBPJPY",
            "AUDJPY",
            "EURJPY",
            "CHFJPY",
            "EURCNY",
            "GBPCNY",
            "JPYCNY",
            "EURHKD",
            "JPYHKD",
            "GBPHKD",
            "CHFHKD",
            "AUDHKD",
            "NZDHKD",
            "CADHKD",
            "HKDCNY"
        };
    
    public static final String NAME = "NAME";

	public static final String PREV = "PREV";

	public static  final String NET = "NET";

	public static final String NETPERCENTAGE = "NETPERCENTAGE";

	public static final String BID = "BID";

	public static final String ASK = "ASK";
	
    /**
     * Order matters: each label's position is the column number SetValueByFIELDS_MONITOR expects
     * for it, so inserting or reordering entries here needs the same change in the switch.
     */
    public static final  String[] FIELD_ITEMS_MONITOR = { NAME, PREV, NET, NETPERCENTAGE, BID, ASK };
    
	
	/**
	 * Also the key returned by GetKey, so changing it through setName or column 0 changes the
	 * entity's key.
	 */
	private String name;

	private String prev;

	private String net;

	private String netPercentage;

	private String bid;

	private String ask;

    
    public String getAsk( )
    {
        return ask;
    }

    
    public String getBid( )
    {
        return bid;
    }

    
    public String getName( )
    {
        return name;
    }

    
    public String getNet( )
    {
        return net;
    }

    
    public String getNetPercentage( )
    {
        return netPercentage;
    }

    
    public String getPrev( )
    {
        return prev;
    }

    
    public void setAsk( String ask )
    {
        this.ask = ask;
    }

    
    public void setBid( String bid )
    {
        this.bid = bid;
    }

    
    public void setName( String name )
    {
        this.name = name;
    }

    
    public void setNet( String net )
    {
        this.net = net;
    }

    
    public void setNetPercentage( String netPercentage )
    {
        this.netPercentage = netPercentage;
    }

    
    public void setPrev( String prev )
    {
        this.prev = prev;
    }
}
