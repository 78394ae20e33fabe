/*
 * Holds one stock quote, including five levels of bid and ask share counts, as plain strings keyed
 * by the stock code. Rows arrive either in the full 27-column layout of FIELD_ITEMS_All through
 * SetValueByFIELDS or in the six-column FIELD_ITEMS_MONITOR layout through
 * SetValueByFIELDS_MONITOR; in both, column n sets the field named at position n of the matching
 * array. The two layouts share columns 0 to 4 but place net percentage differently, at 26 in the
 * full layout and at 5 in the monitor one. The COP, NET, STOCK and TURNOVER setters leave the
 * object unchanged.
 */
package cc.quarovo.tdstock.utils;

public class SSEAStock   implements BMPEntityBase {
    /**
     * Returns the stock code, the same field written by SetKeyValue, setStockCode and column 0 of
     * either layout.
     */
    @Override
    public String GetKey( )
    {
        return stockCode;
    }


    @Override
    public void SetKeyValue( String key )
    {
        this.stockCode = key;
    }


    @Override
    public void SetValueByFIELDS( int column, String value )
    {
        // Columns 0 to 26 follow FIELD_ITEMS_All one to one; for example column 12 sets askPrice
        // because AskPrice1 sits at index 12, after BidPrice1 at 11 and before the five bid share
        // counts at 13 to 17. Anything outside 0 to 26 is ignored without an error.
        switch (column) {
            case 0:
                setStockCode(value);
                break;
            case 1:
                setStockName(value);
                break;
            case 2:
                setLast(value);
                break;
            case 3:
                setNet(value);
                break;
            case 4:
                setPrev(value);
                break;
            case 5:
                setOpen(value);
                break;
            case 6:
                setHigh(value);
                break;
            case 7:
                setLow(value);
                break;
            case 8:
                setShareTraded(value);
                break;
            case 9:
                setTurnover(value);
                break;
            // Columns 23 to 26 carry spread, lot size, currency and net percentage; net percentage
            // comes last here even though the monitor layout puts it right after prev.
            case 10:
                setTimestamp(value);
                break;
            case 11:
                setBidPrice(value);
                break;
            case 12:
                setAskPrice(value);
                break;
            case 13:
                setBidShare1(value);
                break;
            case 14:
                setBidShare2(value);
                break;
            case 15:
                setBidShare3(value);
                break;
            case 16:
                setBidShare4(value);
                break;
            case 17:
                setBidShare5(value);
                break;
            case 18:
                setAskShare1(value);
                break;
            case 19:
                setAskShare2(value);
                break;
            case 20:
                setAskShare3(value);
                break;
            case 21:
                setAskShare4(value);
                break;
            case 22:
                setAskShare5(value);
                break;
            case 23:
                setBidSpread(value);
                break;
            case 24:
                setLotSize(value);
                break;
            case 25:
                setCurrencyCode(value);
                break;
            case 26:
                setNetPercentage(value);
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

        // Six columns in FIELD_ITEMS_MONITOR order; column 5 is net percentage, while in the full
        // layout column 5 is open, so passing a monitor row to SetValueByFIELDS would store the
        // percentage as open.
        switch (column) {

            case 0:
                setStockCode(value);
                break;
            case 1:
                setStockName(value);
                break;
            case 2:
                setLast(value);
                break;
            case 3:
                setNet(value);
                break;
            case 4:
                setPrev(value);
                break;
            case 5:
                setNetPercentage(value);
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
	 * These labels use mixed case, unlike the upper-case labels of the other quote types; their
	 * text is what the column arrays carry.
	 */
	public static final String StockCode = "StockCode";

	public static final String StockName = "StockName";

	public static final String Last = "Last";

	public static  final String Net = "Net";

	public static final String NetPercentage = "NetPercentage";

	public static final String Prev = "Prev";

	public static final String Open = "Open";

	public static final String High = "High";

	public static final String Low = "Low";

	public static final String ShareTraded = "ShareTraded";

	public static final String Turnover = "Turnover";

	public static final String Timestamp = "Timestamp";

	/**
	 * Only one bid price and one ask price exist despite the 1 suffix, held in bidPrice and
	 * askPrice; the share counts run from level 1 to 5 on each side.
	 */
	public static final String BidPrice1 = "BidPrice1";
	public static final String BidShare1 = "BidShare1";
	public static final String BidShare2 = "BidShare2";
	public static final String BidShare3 = "BidShare3";
	public static final String BidShare4 = "BidShare4";
	public static final String BidShare5 = "BidShare5";
	public static final String AskPrice1 = "AskPrice1";
	public static final String AskShare1 = "AskShare1";
	public static final String AskShare2 = "AskShare2";
	public static final String AskShare3 = "AskShare3";
	public static final String AskShare4 = "AskShare4";
	public static final String AskShare5 = "AskShare5";

	public static final String BidSpread = "BidSpread";

	public static final String LotSize = "LotSize";

	public static final String CurrencyCode = "CurrencyCode";

	public static final  String[] FIELD_ITEMS_MONITOR = { StockCode, StockName, Last, Net, 
	    Prev, NetPercentage};
	
	/**
	 * Position in this array is the column number SetValueByFIELDS expects, so the 27 entries must
	 * stay in step with its switch cases; reordering here without changing the switch would send
	 * values to the wrong fields.
	 */
	public static final  String[] FIELD_ITEMS_All = { StockCode, StockName, Last, Net, 
	    Prev, Open, High, Low,  ShareTraded, Turnover , Timestamp,                 
	    BidPrice1, AskPrice1, BidShare1,    BidShare2,    BidShare3,    BidShare4,    BidShare5,
	    AskShare1,    AskShare2,    AskShare3,    AskShare4,    AskShare5,    BidSpread    , LotSize, CurrencyCode, NetPercentage};

	
	private String stockCode;

	private String stockName;

	private String last;

	private String net;

	private String prev;

	private String open;

	private String high;

	private String low;

	private String shareTraded;

	private String turnover;

	private String timestamp;

	/**
	 * Filled from column 11 of the full layout, labelled BidPrice1 there; no monitor column
	 * touches it.
	 */
	private String bidPrice;


	private String bidShare1;

	private String bidShare2;

	private String bidShare3;

	private String bidShare4;

	private String bidShare5;

	/**
	 * Filled from column 12 of the full layout, labelled AskPrice1 there.
	 */
	private String askPrice ;

	private String askShare1;

	private String askShare2;

	private String askShare3;

	private String askShare4;

	private String askShare5;

	private String bidSpread;

    /**
     * Column 24 only; lot size, spread and currency have no monitor column and stay null after a
     * monitor-only fill.
     */
    private String lotSize;

    private String currencyCode ;

	/**
	 * Filled from column 26 of the full layout or column 5 of the monitor layout; outside the
	 * shared first five columns, it is the only field both layouts write.
	 */
	private String netPercentage;


    /**
     * Getters return the stored text; a field that no layout has filled yet returns null.
     */
    public String getAskPrice( )
    {
        return askPrice;
    }


    public String getAskShare1( )
    {
        return askShare1;
    }


    public String getAskShare2( )
    {
        return askShare2;
    }


    public String getAskShare3( )
    {
        return askShare3;
    }


    public String getAskShare4( )
    {
        return askShare4;
    }


    public String getAskShare5( )
    {
        return askShare5;
    }


    public String getBidPrice( )
    {
        return bidPrice;
    }


    public String getBidShare1( )
    {
        return bidShare1;
    }


    public String getBidShare2( )
    {
        return bidShare2;
    }


    public String getBidShare3( )
    {
        return bidShare3;
    }


    public String getBidShare4( )
    {
        return bidShare4;
    }


    public String getBidShare5( )
    {
        return bidShare5;
    }


    public String getBidSpread( )
    {
        return bidSpread;
    }


    public String getCurrencyCode( )
    {
        return currencyCode;
    }


    public String getHigh( )
    {
        return high;
    }


    public String getLast( )
    {
        return last;
    }


    public String getLotSize( )
    {
        return lotSize;
    }


    public String getLow( )
    {
        return low;
    }


    public String getNet( )
    {
        return net;
    }


    public String getNetPercentage( )
    {
        return netPercentage;
    }


    public String getOpen( )
    {
        return open;
    }


    public String getPrev( )
    {
        return prev;
    }


    public String getShareTraded( )
    {
        return shareTraded;
    }


    public String getStockCode( )
    {
        return stockCode;
    }


    public String getStockName( )
    {
        return stockName;
    }


    public String getTimestamp( )
    {
        return timestamp;
    }


    public String getTurnover( )
    {
        return turnover;
    }


    /**
     * Setters store the argument as given, with no parsing or trimming, so numeric fields keep
     * whatever text the row held, including an empty string or null.
     */
    public void setAskPrice( String askPrice )
    {
        this.askPrice = askPrice;
    }


    public void setAskShare1( String askShare1 )
    {
        this.askShare1 = askShare1;
    }


    public void setAskShare2( String askShare2 )
    {
        this.askShare2 = askShare2;
    }


    public void setAskShare3( String askShare3 )
    {
        this.askShare3 = askShare3;
    }


    public void setAskShare4( String askShare4 )
    {
        this.askShare4 = askShare4;
    }


    public void setAskShare5( String askShare5 )
    {
        this.askShare5 = askShare5;
    }


    public void setBidPrice( String bidPrice )
    {
        this.bidPrice = bidPrice;
    }


    public void setBidShare1( String bidShare1 )
    {
        this.bidShare1 = bidShare1;
    }


    public void setBidShare2( String bidShare2 )
    {
        this.bidShare2 = bidShare2;
    }


    public void setBidShare3( String bidShare3 )
    {
        this.bidShare3 = bidShare3;
    }


    public void setBidShare4( String bidShare4 )
    {
        this.bidShare4 = bidShare4;
    }


    public void setBidShare5( String bidShare5 )
    {
        this.bidShare5 = bidShare5;
    }


    public void setBidSpread( String bidSpread )
    {
        this.bidSpread = bidSpread;
    }


    public void setCurrencyCode( String currencyCode )
    {
        this.currencyCode = currencyCode;
    }


    public void setHigh( String high )
    {
        this.high = high;
    }


    public void setLast( String last )
    {
        this.last = last;
    }


    public void setLotSize( String lotSize )
    {
        this.lotSize = lotSize;
    }


    public void setLow( String low )
    {
        this.low = low;
    }


    public void setNet( String net )
    {
        this.net = net;
    }


    public void setNetPercentage( String netPercentage )
    {
        this.netPercentage = netPercentage;
    }


    public void setOpen( String open )
    {
        this.open = open;
    }


    public void setPrev( String prev )
    {
        this.prev = prev;
    }


    public void setShareTraded( String shareTraded )
    {
        this.shareTraded = shareTraded;
    }


    /**
     * Same field as the key, so changing the stock code here also changes what GetKey returns.
     */
    public void setStockCode( String stockCode )
    {
        this.stockCode = stockCode;
    }


    public void setStockName( String stockName )
    {
        this.stockName = stockName;
    }


    public void setTimestamp( String timestamp )
    {
        this.timestamp = timestamp;
    }


    public void setTurnover( String turnover )
    {
        this.turnover = turnover;
    }

}
