package cc.quarovo.tdstock.utils;

/**
 * Stock represent stock detail data
 * 
 */
public class Stock implements BMPEntityBase {
    /**
     * Holds one stock's values as strings, each reachable by its index in FIELD_ITEMS_All or
     * FIELD_ITEMS_MONITOR. The field lists hold the string values of these constants, not their
     * names. Several values differ from their names in case or spelling: NETPERCENTAGE is
     * "NetPercentage", Day10AvgDiffSign is "DAY10AVG_DIFF_SIGN" and DIV_TYPE is "DivType". Keep
     * each value exactly as written.
     */
    public static final String STOCK_CODE = "STOCK_CODE";//股票代
    public static final String SCHI_NAME = "SCHI_NAME";//股票名稱
    public static final String NOMINAL = "NOMINAL";//股票金額
	public static final String NET = "NET";//股票隔一交易日變動金額
	public static final String NETPERCENTAGE = "NetPercentage";//股票百分比
	public static final String HIGH_PRICE = "HIGH_PRICE";//股票最高價
	public static final String LOW_PRICE = "LOW_PRICE";//股票最低價
	public static final String SHARE_TRADED = "SHARE_TRADED";//股票交易股數
	public static final String TURNOVER = "TURNOVER";//股票交易金額
	public static final String PREV_CLOSE_PRICE = "PREV_CLOSE_PRICE";//股票昨天股價
	public static final String OPEN_PRICE = "OPEN_PRICE";//股票開盤價
	public static final String NATURE = "NATURE";//正股還是牛熊證
	public static final String SUSP_STOCK = "SUSP_STOCK";//是否有停牌
	public static final String WARRANT_TYPE = "WARRANT_TYPE";//牛熊證類別
	public static final String LOT_SIZE = "LOT_SIZE";//證券交易規模（每手股票
	public static final String YEARHIGH = "YEARHIGH";//過去52星期中的最高收市價  不包括在當天交易時為新高或新低的公司
	public static final String YEARLOW = "YEARLOW";//過去52星期中的最低收市價  不包括在當天交易時為新高或新低的公司
	public static final String RSI9 = "RSI9";//股票交易技術指標（RSI_9
	public static final String RSI14 = "RSI14";//股票交易技術指標（RSI_14
	public static final String CURRENCY_CODE = "CURRENCY_CODE";//貨幣代碼
	public static final String DAY10AVG = "DAY10AVG";//股票代號十日平均價
	public static final String DAY20AVG = "DAY20AVG";//股票代號二十日平均價
	public static final String DAY50AVG = "DAY50AVG";//股票代號五十日平均價
	public static final String DAY100AVG = "DAY100AVG";//股票代號一百日平均價
	public static final String DAY200AVG = "DAY200AVG";//股票代號二百日平均價
	public static final String DAY250AVG = "DAY250AVG";//股票代號二百五十日平均價
	public static final String EX_YMD = "EX_YMD";//股票股息日期
	public static final String DIV_YMD = "DIV_YMD";//股票除息日期
	public static final String DIV_VALUE = "DIV_VALUE";//股票每股股息金額
	public static final String DIVIDEND_PAID = "DIVIDEND_PAID";//過去12個月的股息總額，對盈利得來作平衡，低於PAR值的公司派息為零
	public static final String PROFIT_PER_SHARE = "PROFIT_PER_SHARE";//將甄選正股價原及最近股息調整，與及其他實事及估計而釐定
	public static final String CALLPUT = "CALLPUT";//牛熊證類別
	public static final String RATIO = "RATIO";//牛熊證贈買賣比例
	public static final String EXP_DATE = "EXP_DATE";//牛熊證到期日
	public static final String EXER_PRICE = "EXER_PRICE";//牛熊證行恘價
	public static final String CALL_PRICE = "CALL_PRICE";//牛熊證收回價
	public static final String PREMIUM = "PREMIUM";//牛熊證溢價比例
	public static final String GEARING = "GEARING";//牛熊Gearing
	public static final String PERCENT_OUT = "PERCENT_OUT";//%Out
	public static final String LISTING_DATE = "LISTING_DATE";//公司成立日期
	public static final String ISSUED_SHARES = "ISSUED_SHARES";//發行股份數目
	public static final String FINANCIAL_YEAR_END_DATE = "FINANCIAL_YEAR_END_DATE";//財政年度終結日期
	public static final String EARNINGS_PER_SHARE = "EARNINGS_PER_SHARE";//每股盈利		最近已公布的股年度業績
	public static final String STOCK_SECTOR_INDUSTRY = "STOCK_SECTOR_INDUSTRY";//賀支類別
	public static final String NAV_PER_SHARE = "NAV_PER_SHARE";//每股資產淨值		最近已公布的股年度業績
	public static final String Day10AvgDiffSign = "DAY10AVG_DIFF_SIGN";//股票代號十日平均價差異太爵麓 
	public static final String Day20AvgDiffSign = "DAY20AVG_DIFF_SIGN";//股票代號二十日平均價差異太爵麓 
	public static final String Day50AvgDiffSign = "DAY50AVG_DIFF_SIGN";//股票代號五十日平均價差異太爵麓
	public static final String Day100AvgDiffSign = "DAY100AVG_DIFF_SIGN";//股票代號一佰日平均價差異太爵麓
	public static final String Day200AvgDiffSign = "DAY200AVG_DIFF_SIGN";//股票代號二佰日平均價差異太爵麓
	public static final String Day250AvgDiffSign = "DAY250AVG_DIFF_SIGN";//股票代號二佰五拾日平均價差異太爵麓
	public static final String STOCK_SECTOR_INDUSTRY_CODE = "STOCK_SECTOR_INDUSTRY_CODE";//股票的行業代碼
	public static final String SHSTOCKCODE = "ShStockCode";//當該行生指數成份股時若不合規則的快捷鍵碼 否則為股票代號字典
	public static final String BIDSPREAD = "BidSpread";//內部社
	public static final String PRICELENGTH = "PriceLength";//現價長度
	public static final String IsCAS = "IsCAS";//內部社
	public static final String IsVCM = "IsVCM";//內部社
	public static final String CASDir = "CASDir";//內部社
	public static final String CASQty = "CASQty";//內部社
	public static final String CASRefPrice = "CASRefPrice";//內部社
	public static final String CASLowerPrice = "CASLowerPrice";//內部社
	public static final String CASUpperPrice = "CASUpperPrice";//內部社
	public static final String VCM1 = "VCM1";//內部社VCMA
	public static final String VCM2 = "VCM2";//內部社VCMA
	public static final String IEP = "IEP";//內部社equilmPrice；
	public static final String IEV = "IEV";//內部社equilmVol
	public static final String NOMINALSPREAD = "NominalSpread";//內部社spread金額
	public static final String SPREADTABLECODE = "SpreadTableCode";//內部社spread代號
	public static final String CHI_NAME = "CHI_NAME";//股票名稱(中文)
	public static final String IsPOS = "IsPOS";//是否實施POS
	public static final String POSDir = "POSDir";//POS指示
	public static final String POSQty = "POSQty";//POS指示
	public static final String POSRefPrice = "POSRefPrice";//POS指示
	public static final String POSBidLowerLimit = "POSBidLowerLimit";//POS買限制下限
	public static final String POSBidUpperLimit = "POSBidUpperLimit";//POS買限制上限
	public static final String POSAskLowerLimit = "POSAskLowerLimit";//POS賣限制下限
	public static final String POSAskUpperLimit = "POSAskUpperLimit";//POS賣限制上限
	public static final String Website = "Website";//Website
	public static final String DIV_TYPE = "DivType";//正股股息類別
	
	
    /**
     * Order matters because SetValueByFIELDS_MONITOR maps index i to the i-th key here, 0 to 6.
     * Keep the two in step when editing either one.
     */
    public static final String[] FIELD_ITEMS_MONITOR = {
    	STOCK_CODE,
		SCHI_NAME,
		NOMINAL,
		NET,
		NETPERCENTAGE,
		PRICELENGTH,
		PREV_CLOSE_PRICE};


    /**
     * Order matters because SetValueByFIELDS maps index i to the i-th key here. The keys run from
     * 0 (STOCK_CODE) to 78 (DIV_TYPE), 79 keys in all. A key appended at the end also needs a
     * field, a setter and a new case 79 there.
     */
    public static final String[] FIELD_ITEMS_All = {
        STOCK_CODE,
		SCHI_NAME,
		NOMINAL,
		NET,
		NETPERCENTAGE,
		HIGH_PRICE,
		LOW_PRICE,
		SHARE_TRADED,
		TURNOVER,
		PREV_CLOSE_PRICE,
		OPEN_PRICE,
		NATURE,
		SUSP_STOCK,
		WARRANT_TYPE,
		LOT_SIZE,
		YEARHIGH,
		YEARLOW,
		RSI9,
		RSI14,
		CURRENCY_CODE,
		DAY10AVG,
		DAY20AVG,
		DAY50AVG,
		DAY100AVG,
		DAY200AVG,
		DAY250AVG,
		EX_YMD,
		DIV_YMD,
		DIV_VALUE,
		DIVIDEND_PAID,
		PROFIT_PER_SHARE,
		CALLPUT,
		RATIO,
		EXP_DATE,
		EXER_PRICE,
		CALL_PRICE,
		PREMIUM,
		GEARING,
		PERCENT_OUT,
		LISTING_DATE,
		ISSUED_SHARES,
		FINANCIAL_YEAR_END_DATE,
		EARNINGS_PER_SHARE,
		STOCK_SECTOR_INDUSTRY,
		NAV_PER_SHARE,
		Day10AvgDiffSign,
		Day20AvgDiffSign,
		Day50AvgDiffSign,
		Day100AvgDiffSign,
		Day200AvgDiffSign,
		Day250AvgDiffSign,
		STOCK_SECTOR_INDUSTRY_CODE,
		SHSTOCKCODE,
		BIDSPREAD,
		PRICELENGTH,
		IsCAS,
		IsVCM,
		CASDir,
		CASQty,
		CASRefPrice,
		CASLowerPrice,
		CASUpperPrice,
		VCM1,
		VCM2,
		IEP,
		IEV,
		NOMINALSPREAD,
		SPREADTABLECODE,
		CHI_NAME,
		IsPOS,
		POSDir,
		POSQty,
		POSRefPrice,
		POSBidLowerLimit,
		POSBidUpperLimit,
		POSAskLowerLimit,
		POSAskUpperLimit,
		Website,
		DIV_TYPE};

	/**
	 * All values are kept as the raw strings passed in, with no parsing, trimming or null checks.
	 * A getter returns null until its field is set, and a setter accepts null. getPriceLen is the
	 * only member that turns a value into a number.
	 */
	private String stock_code;
	private String schi_name;
	private String high_price;
	private String low_price;
	private String share_traded;
	private String turnover;
	private String prev_close_price;
	private String open_price;
	private String nature;
	private String susp_stock;
	private String warrant_type;
	private String lot_size;
	private String yearHigh;
	private String yearLow;
	private String rsi9;
	private String rsi14;
	private String currency_code;
	private String day10avg;
	private String day20avg;
	private String day50avg;
	private String day100avg;
	private String day200avg;
	private String day250avg;
	private String ex_ymd;
	private String div_ymd;
	private String div_value;
	private String dividend_paid;
	private String profit_per_share;
	private String callPut;
	private String ratio;
	private String exp_date;
	private String exer_price;
	private String call_price;
	private String premium;
	private String gearing;
	private String percent_out;
	private String listingdate;
	private String issuedshares;
	private String financialyearenddate;
	private String earningspershare;
	private String stocksectorindustry;
	private String navpershare;
	private String day10avgdiffsign;
	private String day20avgdiffsign;
	private String day50avgdiffsign;
	private String day100avgdiffsign;
	private String day200avgdiffsign;
	private String day250avgdiffsign;
	private String stocksectorindustryCode;
	private String shstockcode;
	private String nominal;
	private String net;
	private String netPercentage;
	private String bidspread;
	private String priceLength;
	private String isCAS;
	private String isVCM;
	private String casDir;
	private String casQty;
	private String casRefPrice;
	private String casLowerPrice;
	private String casUpperPrice;
	private String vcm1;
	private String vcm2;
	private String iep;
	private String iev;
	private String nominalSpread;
	private String spreadTableCode;
	private String chi_name;
	private String isPOS;
	private String posDir;
	private String posQty;
	private String posRefPrice;
	private String posBidLowerLimit;
	private String posBidUpperLimit;
	private String posAskLowerLimit;
	private String posAskUpperLimit;
	private String website;
	private String div_type;
	
    /**
     * Every field, including the key, starts as null. Values appear only through the setters,
     * SetKeyValue or the field-index methods.
     */
    public Stock() {
    }

    /**
     * The key is the stock code itself. It is null for an instance built with the no-argument
     * constructor until something writes it. That can be SetKeyValue, setStock_code, or index 0 of
     * either field-index setter.
     */
    @Override
    public String GetKey() {
        return stock_code;
    }

    /**
     * Sets only the code, which is also the key. Every other field stays null.
     */
    public Stock(String stock_code) {
        super();
        this.stock_code = stock_code;
    }

    /**
     * Writes the same field as setStock_code, so changing the key also changes what getStock_code
     * returns, and the reverse.
     */
    @Override
    public void SetKeyValue(String key) {
        stock_code = key;
    }

    @Override
    public void SetValueByFIELDS(int i, String newValue) {
        // Each case number is the position of the key in FIELD_ITEMS_All, so 0 is STOCK_CODE and
        // 78 is DIV_TYPE. Inserting, removing or reordering an entry in that array shifts every
        // later key. The cases here must then be renumbered the same way, or values land in the
        // wrong field. An index outside 0 to 78 matches no case and is dropped without any error.
        switch (i) {
        case 0:
            // Index 0 goes through setStock_code, so it also replaces the key returned by GetKey.
            setStock_code(newValue);
            break;
        case 1:
            setSchi_name(newValue);
            break;
        case 2:
            setNominal(newValue);
            break;
        case 3:
        	setNet(newValue);
            break;
        case 4:
        	setNetPercentage(newValue);
            break;
        case 5:
        	setHigh_price(newValue);
            break;
        case 6:
        	setLow_price(newValue);
            break;
        case 7:
        	setShare_traded(newValue);
            break;
        case 8:
        	setTurnover(newValue);
            break;
        case 9:
        	setPrev_close_price(newValue);
            break;
        case 10:
        	setOpen_price(newValue);
            break;
        case 11:
        	setNature(newValue);
            break;
        case 12:
        	setSusp_stock(newValue);
            break;
        case 13:
        	setWarrant_type(newValue);
            break;
        case 14:
        	setLot_size(newValue);
            break;
        case 15:
        	setYearHigh(newValue);
            break;
        case 16:
        	setYearLow(newValue);
            break;
        case 17:
        	setRsi9(newValue);
            break;
        case 18:
        	setRsi14(newValue);
            break;
        case 19:
        	setCurrency_code(newValue);
            break;
        case 20:
        	setDay10avg(newValue);
            break;
        case 21:
        	setDay20avg(newValue);
            break;
        case 22:
        	setDay50avg(newValue);
            break;
        case 23:
        	setDay100avg(newValue);
            break;
        case 24:
        	setDay200avg(newValue);
            break;
        case 25:
        	setDay250avg(newValue);
            break;
        case 26:
        	setEx_ymd(newValue);
            break;
        case 27:
        	setDiv_ymd(newValue);
            break;
        case 28:
        	setDiv_value(newValue);
            break;
        case 29:
        	setDividend_paid(newValue);
            break;
        case 30:
        	setProfit_per_share(newValue);
            break;
        case 31:
        	setCallPut(newValue);
            break;
        case 32:
        	setRatio(newValue);
            break;
        case 33:
        	setExp_date(newValue);
            break;
        case 34:
        	setExer_price(newValue);
            break;
        case 35:
        	setCall_price(newValue);
            break;
        case 36:
        	setPremium(newValue);
            break;
        case 37:
        	setGearing(newValue);
            break;
        case 38:
        	setPercent_out(newValue);
            break;
        case 39:
        	setListingdate(newValue);
            break;
        case 40:
        	setIssuedshares(newValue);
            break;
        case 41:
        	setFinancialyearenddate(newValue);
            break;
        case 42:
        	setEarningspershare(newValue);
            break;
        case 43:
        	setStocksectorindustry(newValue);
            break;
        case 44:
        	setNavpershare(newValue);
            break;
        case 45:
        	setDay10avgdiffsign(newValue);
            break;
        case 46:
        	setDay20avgdiffsign(newValue);
            break;
        case 47:
        	setDay50avgdiffsign(newValue);
            break;
        case 48:
        	setDay100avgdiffsign(newValue);
            break;
        case 49:
        	setDay200avgdiffsign(newValue);
            break;
        case 50:
        	setDay250avgdiffsign(newValue);
            break;
        case 51:
        	setStocksectorindustryCode(newValue);
            break;
        case 52:
        	setShstockcode(newValue);
            break;
        case 53:
        	setBidspread(newValue);
            break;
        case 54:
        	// getPriceLen parses this value. A value that is not a plain integer string makes
        	// getPriceLen return 5.
        	setPriceLength(newValue);
            break;        
        case 55:
        	setIsCAS(newValue);
            break;
        case 56:
        	setIsVCM(newValue);
            break;
        case 57:
        	setCasDir(newValue);
            break;
        case 58:
        	setCasQty(newValue);
            break;
        case 59:
        	setCasRefPrice(newValue);
            break;
        case 60:
        	setCasLowerPrice(newValue);
            break;
        case 61:
        	setCasUpperPrice(newValue);
            break;
        case 62:
        	setVcm1(newValue);
            break;
        case 63:
        	setVcm2(newValue);
            break;
        case 64:
        	setIep(newValue);
            break;
        case 65:
        	setIev(newValue);
            break;
        case 66:
        	setNominalSpread(newValue);
            break;
        case 67:
        	setSpreadTableCode(newValue);
            break;
        case 68:
        	setChi_name(newValue);
            break;
        case 69:
        	setIsPOS(newValue);
            break;
        case 70:
        	setPosDir(newValue);
            break;
        case 71:
        	setPosQty(newValue);
            break;
        case 72:
        	setPosRefPrice(newValue);
            break;
        case 73:
        	setPosBidLowerLimit(newValue);
            break;
        case 74:
        	setPosBidUpperLimit(newValue);
            break;
        case 75:
        	setPosAskLowerLimit(newValue);
            break;
        case 76:
        	setPosAskUpperLimit(newValue);
            break;
        case 77:
        	setWebsite(newValue);
            break;
        case 78:
        	setDiv_type(newValue);
            break;
        }
    }

    @Override
    public void SetValueByFIELDS_STOCK(int i, String newValue) {
    }

    @Override
    public void SetValueByFIELDS_TURNOVER(int i, String newValue) {
    }

    @Override
    public void SetValueByFIELDS_NET(int i, String newValue) {
    }

    @Override
    public void SetValueByFIELDS_MONITOR(int i, String newValue) {
        // Indexes here follow FIELD_ITEMS_MONITOR, not FIELD_ITEMS_All, so the same number names a
        // different field. Index 5 is PriceLength here but HIGH_PRICE in SetValueByFIELDS, and 6
        // is PREV_CLOSE_PRICE here but LOW_PRICE there. Callers must pair each list with its own
        // setter. Indexes above 6 are dropped.
        switch (i) {
        case 0:
            // As in SetValueByFIELDS, index 0 replaces the key returned by GetKey.
            setStock_code(newValue);
            break;
        case 1:
            setSchi_name(newValue);
            break;
        case 2:
        	setNominal(newValue);
            break;
        case 3:
        	setNet(newValue);
            break;
        case 4:
        	setNetPercentage(newValue);
            break;
        case 5:
        	// Writes the same field as index 54 in SetValueByFIELDS, the one getPriceLen parses.
        	setPriceLength(newValue);
            break;
        case 6:
        	setPrev_close_price(newValue);
            break;
        
        }
    }

    @Override
    public void SetValueByFIELDS_COP(int i, String newValue) {
    }

	/**
	 * @return the stock_code
	 */
	public String getStock_code() {
		return stock_code;
	}

	/**
	 * @param stock_code the stock_code to set
	 */
	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	/**
	 * @return the schi_name
	 */
	public String getSchi_name() {
		return schi_name;
	}

	/**
	 * @param schi_name the schi_name to set
	 */
	public void setSchi_name(String schi_name) {
		this.schi_name = schi_name;
	}

	/**
	 * @return the high_price
	 */
	public String getHigh_price() {
		return high_price;
	}

	/**
	 * @param high_price the high_price to set
	 */
	public void setHigh_price(String high_price) {
		this.high_price = high_price;
	}

	/**
	 * @return the low_price
	 */
	public String getLow_price() {
		return low_price;
	}

	/**
	 * @param low_price the low_price to set
	 */
	public void setLow_price(String low_price) {
		this.low_price = low_price;
	}

	/**
	 * @return the share_traded
	 */
	public String getShare_traded() {
		return share_traded;
	}

	/**
	 * @param share_traded the share_traded to set
	 */
	public void setShare_traded(String share_traded) {
		this.share_traded = share_traded;
	}

	/**
	 * @return the turnover
	 */
	public String getTurnover() {
		return turnover;
	}

	/**
	 * @param turnover the turnover to set
	 */
	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	/**
	 * @return the prev_close_price
	 */
	public String getPrev_close_price() {
		return prev_close_price;
	}

	/**
	 * @param prev_close_price the prev_close_price to set
	 */
	public void setPrev_close_price(String prev_close_price) {
		this.prev_close_price = prev_close_price;
	}

	/**
	 * @return the open_price
	 */
	public String getOpen_price() {
		return open_price;
	}

	/**
	 * @param open_price the open_price to set
	 */
	public void setOpen_price(String open_price) {
		this.open_price = open_price;
	}

	/**
	 * @return the nature
	 */
	public String getNature() {
		return nature;
	}

	/**
	 * @param nature the nature to set
	 */
	public void setNature(String nature) {
		this.nature = nature;
	}

	/**
	 * @return the susp_stock
	 */
	public String getSusp_stock() {
		return susp_stock;
	}

	/**
	 * @param susp_stock the susp_stock to set
	 */
	public void setSusp_stock(String susp_stock) {
		this.susp_stock = susp_stock;
	}

	/**
	 * @return the warrant_type
	 */
	public String getWarrant_type() {
		return warrant_type;
	}

	/**
	 * @param warrant_type the warrant_type to set
	 */
	public void setWarrant_type(String warrant_type) {
		this.warrant_type = warrant_type;
	}

	/**
	 * @return the lot_size
	 */
	public String getLot_size() {
		return lot_size;
	}

	/**
	 * @param lot_size the lot_size to set
	 */
	public void setLot_size(String lot_size) {
		this.lot_size = lot_size;
	}

	/**
	 * @return the yearHigh
	 */
	public String getYearHigh() {
		return yearHigh;
	}

	/**
	 * @param yearHigh the yearHigh to set
	 */
	public void setYearHigh(String yearHigh) {
		this.yearHigh = yearHigh;
	}

	/**
	 * @return the yearLow
	 */
	public String getYearLow() {
		return yearLow;
	}

	/**
	 * @param yearLow the yearLow to set
	 */
	public void setYearLow(String yearLow) {
		this.yearLow = yearLow;
	}

	/**
	 * @return the rsi9
	 */
	public String getRsi9() {
		return rsi9;
	}

	/**
	 * @param rsi9 the rsi9 to set
	 */
	public void setRsi9(String rsi9) {
		this.rsi9 = rsi9;
	}

	/**
	 * @return the rsi14
	 */
	public String getRsi14() {
		return rsi14;
	}

	/**
	 * @param rsi14 the rsi14 to set
	 */
	public void setRsi14(String rsi14) {
		this.rsi14 = rsi14;
	}

	/**
	 * @return the currency_code
	 */
	public String getCurrency_code() {
		return currency_code;
	}

	/**
	 * @param currency_code the currency_code to set
	 */
	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	/**
	 * @return the day10avg
	 */
	public String getDay10avg() {
		return day10avg;
	}

	/**
	 * @param day10avg the day10avg to set
	 */
	public void setDay10avg(String day10avg) {
		this.day10avg = day10avg;
	}

	/**
	 * @return the day20avg
	 */
	public String getDay20avg() {
		return day20avg;
	}

	/**
	 * @param day20avg the day20avg to set
	 */
	public void setDay20avg(String day20avg) {
		this.day20avg = day20avg;
	}

	/**
	 * @return the day50avg
	 */
	public String getDay50avg() {
		return day50avg;
	}

	/**
	 * @param day50avg the day50avg to set
	 */
	public void setDay50avg(String day50avg) {
		this.day50avg = day50avg;
	}

	/**
	 * @return the day100avg
	 */
	public String getDay100avg() {
		return day100avg;
	}

	/**
	 * @param day100avg the day100avg to set
	 */
	public void setDay100avg(String day100avg) {
		this.day100avg = day100avg;
	}

	/**
	 * @return the day200avg
	 */
	public String getDay200avg() {
		return day200avg;
	}

	/**
	 * @param day200avg the day200avg to set
	 */
	public void setDay200avg(String day200avg) {
		this.day200avg = day200avg;
	}

	/**
	 * @return the day250avg
	 */
	public String getDay250avg() {
		return day250avg;
	}

	/**
	 * @param day250avg the day250avg to set
	 */
	public void setDay250avg(String day250avg) {
		this.day250avg = day250avg;
	}

	/**
	 * @return the ex_ymd
	 */
	public String getEx_ymd() {
		return ex_ymd;
	}

	/**
	 * @param ex_ymd the ex_ymd to set
	 */
	public void setEx_ymd(String ex_ymd) {
		this.ex_ymd = ex_ymd;
	}

	/**
	 * @return the div_ymd
	 */
	public String getDiv_ymd() {
		return div_ymd;
	}

	/**
	 * @param div_ymd the div_ymd to set
	 */
	public void setDiv_ymd(String div_ymd) {
		this.div_ymd = div_ymd;
	}

	/**
	 * @return the div_value
	 */
	public String getDiv_value() {
		return div_value;
	}

	/**
	 * @param div_value the div_value to set
	 */
	public void setDiv_value(String div_value) {
		this.div_value = div_value;
	}

	/**
	 * @return the dividend_paid
	 */
	public String getDividend_paid() {
		return dividend_paid;
	}

	/**
	 * @param dividend_paid the dividend_paid to set
	 */
	public void setDividend_paid(String dividend_paid) {
		this.dividend_paid = dividend_paid;
	}

	/**
	 * @return the profit_per_share
	 */
	public String getProfit_per_share() {
		return profit_per_share;
	}

	/**
	 * @param profit_per_share the profit_per_share to set
	 */
	public void setProfit_per_share(String profit_per_share) {
		this.profit_per_share = profit_per_share;
	}

	/**
	 * @return the callPut
	 */
	public String getCallPut() {
		return callPut;
	}

	/**
	 * @param callPut the callPut to set
	 */
	public void setCallPut(String callPut) {
		this.callPut = callPut;
	}

	/**
	 * @return the ratio
	 */
	public String getRatio() {
		return ratio;
	}

	/**
	 * @param ratio the ratio to set
	 */
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	/**
	 * @return the exp_date
	 */
	public String getExp_date() {
		return exp_date;
	}

	/**
	 * @param exp_date the exp_date to set
	 */
	public void setExp_date(String exp_date) {
		this.exp_date = exp_date;
	}

	/**
	 * @return the exer_price
	 */
	public String getExer_price() {
		return exer_price;
	}

	/**
	 * @param exer_price the exer_price to set
	 */
	public void setExer_price(String exer_price) {
		this.exer_price = exer_price;
	}

	/**
	 * @return the call_price
	 */
	public String getCall_price() {
		return call_price;
	}

	/**
	 * @param call_price the call_price to set
	 */
	public void setCall_price(String call_price) {
		this.call_price = call_price;
	}

	/**
	 * @return the premium
	 */
	public String getPremium() {
		return premium;
	}

	/**
	 * @param premium the premium to set
	 */
	public void setPremium(String premium) {
		this.premium = premium;
	}

	/**
	 * @return the gearing
	 */
	public String getGearing() {
		return gearing;
	}

	/**
	 * @param gearing the gearing to set
	 */
	public void setGearing(String gearing) {
		this.gearing = gearing;
	}

	/**
	 * @return the percent_out
	 */
	public String getPercent_out() {
		return percent_out;
	}

	/**
	 * @param percent_out the percent_out to set
	 */
	public void setPercent_out(String percent_out) {
		this.percent_out = percent_out;
	}

	/**
	 * @return the listingdate
	 */
	public String getListingdate() {
		return listingdate;
	}

	/**
	 * @param listingdate the listingdate to set
	 */
	public void setListingdate(String listingdate) {
		this.listingdate = listingdate;
	}

	/**
	 * @return the issuedshares
	 */
	public String getIssuedshares() {
		return issuedshares;
	}

	/**
	 * @param issuedshares the issuedshares to set
	 */
	public void setIssuedshares(String issuedshares) {
		this.issuedshares = issuedshares;
	}

	/**
	 * @return the financialyearenddate
	 */
	public String getFinancialyearenddate() {
		return financialyearenddate;
	}

	/**
	 * @param financialyearenddate the financialyearenddate to set
	 */
	public void setFinancialyearenddate(String financialyearenddate) {
		this.financialyearenddate = financialyearenddate;
	}

	/**
	 * @return the earningspershare
	 */
	public String getEarningspershare() {
		return earningspershare;
	}

	/**
	 * @param earningspershare the earningspershare to set
	 */
	public void setEarningspershare(String earningspershare) {
		this.earningspershare = earningspershare;
	}

	/**
	 * @return the stocksectorindustry
	 */
	public String getStocksectorindustry() {
		return stocksectorindustry;
	}

	/**
	 * @param stocksectorindustry the stocksectorindustry to set
	 */
	public void setStocksectorindustry(String stocksectorindustry) {
		this.stocksectorindustry = stocksectorindustry;
	}

	/**
	 * @return the navpershare
	 */
	public String getNavpershare() {
		return navpershare;
	}

	/**
	 * @param navpershare the navpershare to set
	 */
	public void setNavpershare(String navpershare) {
		this.navpershare = navpershare;
	}

	/**
	 * @return the day10avgdiffsign
	 */
	public String getDay10avgdiffsign() {
		return day10avgdiffsign;
	}

	/**
	 * @param day10avgdiffsign the day10avgdiffsign to set
	 */
	public void setDay10avgdiffsign(String day10avgdiffsign) {
		this.day10avgdiffsign = day10avgdiffsign;
	}

	/**
	 * @return the day20avgdiffsign
	 */
	public String getDay20avgdiffsign() {
		return day20avgdiffsign;
	}

	/**
	 * @param day20avgdiffsign the day20avgdiffsign to set
	 */
	public void setDay20avgdiffsign(String day20avgdiffsign) {
		this.day20avgdiffsign = day20avgdiffsign;
	}

	/**
	 * @return the day50avgdiffsign
	 */
	public String getDay50avgdiffsign() {
		return day50avgdiffsign;
	}

	/**
	 * @param day50avgdiffsign the day50avgdiffsign to set
	 */
	public void setDay50avgdiffsign(String day50avgdiffsign) {
		this.day50avgdiffsign = day50avgdiffsign;
	}

	/**
	 * @return the day100avgdiffsign
	 */
	public String getDay100avgdiffsign() {
		return day100avgdiffsign;
	}

	/**
	 * @param day100avgdiffsign the day100avgdiffsign to set
	 */
	public void setDay100avgdiffsign(String day100avgdiffsign) {
		this.day100avgdiffsign = day100avgdiffsign;
	}

	/**
	 * @return the day200avgdiffsign
	 */
	public String getDay200avgdiffsign() {
		return day200avgdiffsign;
	}

	/**
	 * @param day200avgdiffsign the day200avgdiffsign to set
	 */
	public void setDay200avgdiffsign(String day200avgdiffsign) {
		this.day200avgdiffsign = day200avgdiffsign;
	}

	/**
	 * @return the day250avgdiffsign
	 */
	public String getDay250avgdiffsign() {
		return day250avgdiffsign;
	}

	/**
	 * @param day250avgdiffsign the day250avgdiffsign to set
	 */
	public void setDay250avgdiffsign(String day250avgdiffsign) {
		this.day250avgdiffsign = day250avgdiffsign;
	}

	/**
	 * @return the stocksectorindustryCode
	 */
	public String getStocksectorindustryCode() {
		return stocksectorindustryCode;
	}

	/**
	 * @param stocksectorindustryCode the stocksectorindustryCode to set
	 */
	public void setStocksectorindustryCode(String stocksectorindustryCode) {
		this.stocksectorindustryCode = stocksectorindustryCode;
	}

	/**
	 * @return the shstockcode
	 */
	public String getShstockcode() {
		return shstockcode;
	}

	/**
	 * @param shstockcode the shstockcode to set
	 */
	public void setShstockcode(String shstockcode) {
		this.shstockcode = shstockcode;
	}

	/**
	 * @return the nominal
	 */
	public String getNominal() {
		return nominal;
	}

	/**
	 * @param nominal the nominal to set
	 */
	public void setNominal(String nominal) {
		this.nominal = nominal;
	}

	/**
	 * @return the net
	 */
	public String getNet() {
		return net;
	}

	/**
	 * @param net the net to set
	 */
	public void setNet(String net) {
		this.net = net;
	}

	/**
	 * @return the netPercentage
	 */
	public String getNetPercentage() {
		return netPercentage;
	}

	/**
	 * @param netPercentage the netPercentage to set
	 */
	public void setNetPercentage(String netPercentage) {
		this.netPercentage = netPercentage;
	}

	/**
	 * @return the bidspread
	 */
	public String getBidspread() {
		return bidspread;
	}

	/**
	 * @param bidspread the bidspread to set
	 */
	public void setBidspread(String bidspread) {
		this.bidspread = bidspread;
	}

	/**
	 * @return the priceLen
	 */
	public int getPriceLen() {
		// Falls back to 5 whenever priceLength is null, empty, padded with spaces, fractional or
		// beyond int range, because Integer.parseInt throws for all of these. For example "3"
		// gives 3, while " 3", "3.0" and null all give 5. A parsable negative such as "-1" is
		// returned as it is, with no range check.
		int ret = 5;
		try {
			ret = Integer.parseInt(priceLength);
		} catch(Exception e) {
			// ret already holds 5 here, since the assignment in the try does not complete when
			// parseInt throws. The catch takes any Exception, not only NumberFormatException.
			ret = 5;
		}
		return ret;
	}
	/**
	 * @return the priceLength
	 */
	public String getPriceLength() {
		// Returns the raw string, which may be null. getPriceLen gives a number with the default
		// of 5 applied.
		return priceLength;
	}

	/**
	 * @param priceLength the priceLength to set
	 */
	public void setPriceLength(String priceLength) {
		// A later call, or a later field-index update for PriceLength, simply overwrites this
		// value. Nothing merges the old and new values.
		this.priceLength = priceLength;
	}

	/**
	 * @return the isCAS
	 */
	public String getIsCAS() {
		return isCAS;
	}

	/**
	 * @param isCAS the isCAS to set
	 */
	public void setIsCAS(String isCAS) {
		this.isCAS = isCAS;
	}

	/**
	 * @return the isVCM
	 */
	public String getIsVCM() {
		return isVCM;
	}

	/**
	 * @param isVCM the isVCM to set
	 */
	public void setIsVCM(String isVCM) {
		this.isVCM = isVCM;
	}

	/**
	 * @return the casDir
	 */
	public String getCasDir() {
		return casDir;
	}

	/**
	 * @param casDir the casDir to set
	 */
	public void setCasDir(String casDir) {
		this.casDir = casDir;
	}

	/**
	 * @return the casQty
	 */
	public String getCasQty() {
		return casQty;
	}

	/**
	 * @param casQty the casQty to set
	 */
	public void setCasQty(String casQty) {
		this.casQty = casQty;
	}

	/**
	 * @return the casRefPrice
	 */
	public String getCasRefPrice() {
		return casRefPrice;
	}

	/**
	 * @param casRefPrice the casRefPrice to set
	 */
	public void setCasRefPrice(String casRefPrice) {
		this.casRefPrice = casRefPrice;
	}

	/**
	 * @return the casLowerPrice
	 */
	public String getCasLowerPrice() {
		return casLowerPrice;
	}

	/**
	 * @param casLowerPrice the casLowerPrice to set
	 */
	public void setCasLowerPrice(String casLowerPrice) {
		this.casLowerPrice = casLowerPrice;
	}

	/**
	 * @return the casUpperPrice
	 */
	public String getCasUpperPrice() {
		return casUpperPrice;
	}

	/**
	 * @param casUpperPrice the casUpperPrice to set
	 */
	public void setCasUpperPrice(String casUpperPrice) {
		this.casUpperPrice = casUpperPrice;
	}

	/**
	 * @return the vcm1
	 */
	public String getVcm1() {
		return vcm1;
	}

	/**
	 * @param vcm1 the vcm1 to set
	 */
	public void setVcm1(String vcm1) {
		this.vcm1 = vcm1;
	}

	/**
	 * @return the vcm2
	 */
	public String getVcm2() {
		return vcm2;
	}

	/**
	 * @param vcm2 the vcm2 to set
	 */
	public void setVcm2(String vcm2) {
		this.vcm2 = vcm2;
	}

	/**
	 * @return the iep
	 */
	public String getIep() {
		return iep;
	}

	/**
	 * @param iep the iep to set
	 */
	public void setIep(String iep) {
		this.iep = iep;
	}

	/**
	 * @return the iev
	 */
	public String getIev() {
		return iev;
	}

	/**
	 * @param iev the iev to set
	 */
	public void setIev(String iev) {
		this.iev = iev;
	}

	/**
	 * @return the nominalSpread
	 */
	public String getNominalSpread() {
		return nominalSpread;
	}

	/**
	 * @param nominalSpread the nominalSpread to set
	 */
	public void setNominalSpread(String nominalSpread) {
		this.nominalSpread = nominalSpread;
	}

	/**
	 * @return the spreadTableCode
	 */
	public String getSpreadTableCode() {
		return spreadTableCode;
	}

	/**
	 * @param spreadTableCode the spreadTableCode to set
	 */
	public void setSpreadTableCode(String spreadTableCode) {
		this.spreadTableCode = spreadTableCode;
	}

	/**
	 * @return the chi_name
	 */
	public String getChi_name() {
		return chi_name;
	}

	/**
	 * @param chi_name the chi_name to set
	 */
	public void setChi_name(String chi_name) {
		this.chi_name = chi_name;
	}

	public String getIsPOS() {
		return isPOS;
	}

	public void setIsPOS(String isPOS) {
		this.isPOS = isPOS;
	}

	public String getPosDir() {
		return posDir;
	}

	public void setPosDir(String posDir) {
		this.posDir = posDir;
	}

	public String getPosQty() {
		return posQty;
	}

	public void setPosQty(String posQty) {
		this.posQty = posQty;
	}

	public String getPosRefPrice() {
		return posRefPrice;
	}

	public void setPosRefPrice(String posRefPrice) {
		this.posRefPrice = posRefPrice;
	}

	public String getPosBidLowerLimit() {
		return posBidLowerLimit;
	}

	public void setPosBidLowerLimit(String posBidLowerLimit) {
		this.posBidLowerLimit = posBidLowerLimit;
	}

	public String getPosBidUpperLimit() {
		return posBidUpperLimit;
	}

	public void setPosBidUpperLimit(String posBidUpperLimit) {
		this.posBidUpperLimit = posBidUpperLimit;
	}

	public String getPosAskLowerLimit() {
		return posAskLowerLimit;
	}

	public void setPosAskLowerLimit(String posAskLowerLimit) {
		this.posAskLowerLimit = posAskLowerLimit;
	}

	public String getPosAskUpperLimit() {
		return posAskUpperLimit;
	}

	public void setPosAskUpperLimit(String posAskUpperLimit) {
		this.posAskUpperLimit = posAskUpperLimit;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getDiv_type() {
		return div_type;
	}

	public void setDiv_type(String div_type) {
		this.div_type = div_type;
	}

	
}
