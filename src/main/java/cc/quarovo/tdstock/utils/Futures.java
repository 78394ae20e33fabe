/*
 * Holds one quote row as plain strings, keyed by name, and fills it one column at a time through
 * four position-based layouts: full, monitor, stock and cop. Each layout is paired with a
 * FIELD_ITEMS array, and the index of a column name in that array is the position its switch
 * expects. The NET and TURNOVER setters accept and discard input. All layouts write into the same
 * fields, so a later call overwrites what an earlier one stored, while fields a layout does not
 * cover keep their previous values. Position 0 of every filling layout writes name, the field
 * GetKey returns.
 */
package cc.quarovo.tdstock.utils;

public class Futures implements BMPEntityBase {


    /**
     * Serves both as the entity key and as the Name column at position 0 of each filling layout.
     */
    private String name;
    /**
     * Position 1 in every filling layout, just as name is position 0.
     */
    private String mm;
    private String last;
    /**
     * Written at position 3 of the full, monitor and stock layouts alike.
     */
    private String net;
    private String high;
    private String low;
    private String open;
    private String vol;
    private String prev;
    /**
     * Besides name and mm, the only column that all four filling layouts write, at positions 10,
     * 5, 4 and 2.
     */
    private String cop;
    private String isCop;
    private String isHoliday;
    private String isHolidayDesc;
    private String isVcm;
    private String vcm1;
    /**
     * Of vcm1 and vcm2, only the full layout fills either, at positions 14 and 15.
     */
    private String vcm2;
    // history values show "---" until received
    private String dnDayLastHist = "---";
    private String dnDayNetHist = "---";
    private String dnDayNetPercentageHist = "---";
    private String dnDayHighHist = "---";
    private String dnDayLowHist = "---";
    private String dnDayOpenHist = "---";
    private String dnDayPrevHist = "---";
    private String dnDayVolHist = "---";
    /**
     * Night history mirrors the day group field for field and starts with the same placeholder.
     */
    private String dnNightLastHist = "---";
    private String dnNightNetHist = "---";
    private String dnNightNetPercentageHist = "---";
    private String dnNightHighHist = "---";
    private String dnNightLowHist = "---";
    private String dnNightOpenHist = "---";
    private String dnNightPrevHist = "---";
    private String dnNightVolHist = "---";

    /**
     * These four holiday history fields get no placeholder, so they stay null until set and
     * toString prints them as 'null'.
     */
    private String dnDayIsHolidayHist;
    private String dnDayIsHolidayDescHist;
    private String dnNightIsHolidayHist;
    private String dnNightIsHolidayDescHist;
    /**
     * Filled by the DayRecDateHist column, position 35 of the full layout, even though the field
     * name drops Day; its night partner takes position 36.
     */
    private String dnRecDateHist = "---";
    private String dnNightRecDateHist = "---";
    /**
     * Stored as received, from position 37 of the full layout or position 6 of the monitor layout;
     * nothing here derives it from net and prev.
     */
    private String netPercentage;
    /**
     * Kept as a string, not a boolean; written by position 16 of the full layout and position 8 of
     * the monitor layout.
     */
    private String dnIsDaySession;


    /**
     * Returns name, which is null until SetKeyValue or a position-0 write from any filling layout
     * sets it.
     */
    @Override
    public String GetKey() {
        return this.name;
    }

    /**
     * Writes the same field as position 0, so changing the key also changes the Name column, and
     * the reverse.
     */
    @Override
    public void SetKeyValue(String key) {
        this.name = key;
    }

    // pos indexes FIELD_ITEMS
    @Override
    public void SetValueByFIELDS(int pos, String value) {
        // Stores the value unparsed in the field whose name sits at index pos of FIELD_ITEMS; for
        // example pos 4 is "Prev" and sets prev. A pos below 0 or above 39 matches no case and is
        // ignored. A new column needs both an entry appended to FIELD_ITEMS and a case at the same
        // index.
        switch (pos) {
            case 0:
                this.setName(value);
                break;
            case 1:
                this.setMm(value);
                break;
            case 2:
                this.setLast(value);
                break;
            case 3:
                this.setNet(value);
                break;
            case 4:
                this.setPrev(value);
                break;
            case 5:
                this.setHigh(value);
                break;
            case 6:
                this.setLow(value);
                break;
            case 7:
                this.setOpen(value);
                break;
            case 8:
                this.setVol(value);
                break;
            case 9:
                this.setIsHoliday(value);
                break;
            case 10:
                this.setCop(value);
                break;
            case 11:
                this.setIsCop(value);
                break;
            case 12:
                this.setIsHolidayDesc(value);
                break;
            case 13:
                this.setIsVcm(value);
                break;
            case 14:
                this.setVcm1(value);
                break;
            case 15:
                this.setVcm2(value);
                break;
            // Position 16 is the session flag, placed just before the history columns begin.
            case 16:
                setDnIsDaySession(value);
                break;
            // Day history runs from 17 to 25 in the order Open, High, Low, Last, Vol, Net,
            // NetPercentage, IsHoliday, IsHolidayDesc.
            case 17:
                this.setDnDayOpenHist(value);
                break;
            case 18:
                this.setDnDayHighHist(value);
                break;
            case 19:
                this.setDnDayLowHist(value);
                break;
            case 20:
                this.setDnDayLastHist(value);
                break;
            case 21:
                this.setDnDayVolHist(value);
                break;
            case 22:
                this.setDnDayNetHist(value);
                break;
            case 23:
                this.setDnDayNetPercentageHist(value);
                break;
            case 24:
                this.setDnDayIsHolidayHist(value);
                break;
            case 25:
                this.setDnDayIsHolidayDescHist(value);
                break;
            // Night history repeats the day order nine positions later, so DayLowHist at 19 pairs
            // with NightLowHist at 28.
            case 26:
                this.setDnNightOpenHist(value);
                break;
            case 27:
                this.setDnNightHighHist(value);
                break;
            case 28:
                this.setDnNightLowHist(value);
                break;
            case 29:
                this.setDnNightLastHist(value);
                break;
            case 30:
                this.setDnNightVolHist(value);
                break;
            case 31:
                this.setDnNightNetHist(value);
                break;
            case 32:
                this.setDnNightNetPercentageHist(value);
                break;
            case 33:
                this.setDnNightIsHolidayHist(value);
                break;
            case 34:
                this.setDnNightIsHolidayDescHist(value);
                break;
            // The two record-date columns follow both history groups rather than sitting inside
            // them.
            case 35:
                this.setDnRecDateHist(value);
                break;
            case 36:
                this.setDnNightRecDateHist(value);
                break;
            // NetPercentage sits after the history columns, so its index is 37 in the full layout
            // but 6 in the monitor layout.
            case 37:
                this.setNetPercentage(value);
                break;
            // The previous-close history columns come last, day at 38 and night at 39, outside the
            // two nine-column groups.
            case 38:
                this.setDnDayPrevHist(value);
                break;
            case 39:
                this.setDnNightPrevHist(value);
                break;

        }
    }

    /**
     * Fills nine fields by their index in FIELD_ITEMS_MONITOR. A column can sit at a different
     * index than in the full layout; Cop is 5 here and 10 there, so the index must come from the
     * array that matches this method. Fields outside this list, such as high or the history
     * values, keep whatever earlier calls stored, and out-of-range positions are ignored.
     */
    @Override
    public void SetValueByFIELDS_MONITOR(int pos, String value) {
        switch (pos) {
            case 0:
                this.setName(value);
                break;
            case 1:
                this.setMm(value);
                break;
            case 2:
                this.setLast(value);
                break;
            case 3:
                this.setNet(value);
                break;
            case 4:
                this.setPrev(value);
                break;
            case 5:
                this.setCop(value);
                break;
            case 6:
                this.setNetPercentage(value);
                break;
            case 7:
                this.setIsCop(value);
                break;
            case 8:
                setDnIsDaySession(value);
                break;
        }
    }

    /**
     * Fills seven fields by their index in FIELD_ITEMS_STOCK, with Cop at position 4. It sets
     * isVcm but not vcm1 or vcm2, leaves prev alone, and ignores any other position.
     */
    @Override
    public void SetValueByFIELDS_STOCK(int pos, String value) {
        switch (pos) {
            case 0:
                this.setName(value);
                break;
            case 1:
                this.setMm(value);
                break;
            case 2:
                this.setLast(value);
                break;
            case 3:
                this.setNet(value);
                break;
            case 4:
                this.setCop(value);
                break;
            case 5:
                this.setIsCop(value);
                break;
            case 6:
                this.setIsVcm(value);
                break;
        }
    }

    /**
     * Accepts and discards every value; no field changes, whatever the position.
     */
    @Override
    public void SetValueByFIELDS_NET(int pos, String value) {

    }

    /**
     * Fills only name, mm and cop, at positions 0, 1 and 2 of FIELD_ITEMS_COP; any other position
     * is ignored.
     */
    @Override
    public void SetValueByFIELDS_COP(int pos, String value) {
        switch (pos) {
            case 0:
                this.setName(value);
                break;
            case 1:
                this.setMm(value);
                break;
            case 2:
                this.setCop(value);
                break;
        }
    }

    /**
     * Like the NET setter, leaves the entity unchanged whatever the position.
     */
    @Override
    public void SetValueByFIELDS_TURNOVER(int pos, String value) {

    }

    /**
     * Eight codes; TypeName_Str holds the same eight, joined by commas in the same order.
     */
    public static final String[] TypeName = new String[]{"HSI:1", "HSI:2", "HHI:1", "HHI:2", "CUS:1", "CHH:1", "HTI:1", "HTI:2"};
    /**
     * Six of the eight codes above, with the HTI pair placed before the HHI pair.
     */
    public static final String[] TypeName_COP = new String[]{"HSI:1", "HSI:2", "HTI:1", "HTI:2", "HHI:1", "HHI:2"};
    /**
     * Forty column names; each index equals the case in SetValueByFIELDS that stores that column,
     * so reordering or inserting here moves every later column into a different field.
     */
    public static final String[] FIELD_ITEMS = new String[]{"Name", "MM", "Last", "Net", "Prev", "High", "Low", "Open", "Vol", "IsHoliday", "Cop", "IsCop", "IsHolidayDesc", "IsVCM", "VCM1", "VCM2",
            "IsDaySession", "DayOpenHist", "DayHighHist", "DayLowHist", "DayLastHist", "DayVolHist", "DayNetHist", "DayNetPercentageHist", "DayIsHolidayHist", "DayIsHolidayDescHist",
            "NightOpenHist", "NightHighHist", "NightLowHist", "NightLastHist", "NightVolHist", "NightNetHist", "NightNetPercentageHist", "NightIsHolidayHist", "NightIsHolidayDescHist"
            , "DayRecDateHist", "NightRecDateHist", "NetPercentage", "DayPrevHist", "NightPrevHist"};

    /**
     * Nine names whose order must match the cases of SetValueByFIELDS_MONITOR.
     */
    public static final String[] FIELD_ITEMS_MONITOR = new String[]{"Name", "MM", "Last", "Net", "Prev", "Cop", "NetPercentage", "IsCop", "IsDaySession"};
    /**
     * Seven names indexed for SetValueByFIELDS_STOCK.
     */
    public static final String[] FIELD_ITEMS_STOCK = new String[]{"Name", "MM", "Last", "Net", "Cop", "IsCop", "IsVCM"};
    /**
     * Three names indexed for SetValueByFIELDS_COP.
     */
    public static final String[] FIELD_ITEMS_COP = new String[]{"Name", "MM", "Cop"};

    /**
     * Comma-joined form of TypeName, with the same codes in the same order.
     */
    public static final String TypeName_Str = "HSI:1,HSI:2,HHI:1,HHI:2,CUS:1,CHH:1,HTI:1,HTI:2";
    /**
     * Holds the same six codes as TypeName_COP but puts the HHI pair before the HTI pair, so
     * splitting this string does not give the array's order.
     */
    public static final String TypeName_COP_Str = "HSI:1,HSI:2,HHI:1,HHI:2,HTI:1,HTI:2";
    /**
     * Text identical to TypeName_COP_Str.
     */
    public static final String TypeName_HK_Str = "HSI:1,HSI:2,HHI:1,HHI:2,HTI:1,HTI:2";

    /**
     * The forty constants below each equal one FIELD_ITEMS entry, and together they cover all
     * forty.
     */
    public static final String Name = "Name";
    public static final String MM = "MM";
    public static final String Last = "Last";
    public static final String Net = "Net";
    public static final String NetPercentage = "NetPercentage";
    public static final String High = "High";
    public static final String Low = "Low";
    public static final String Open = "Open";
    public static final String Vol = "Vol";
    public static final String Prev = "Prev";
    public static final String IsHoliday = "IsHoliday";
    public static final String Cop = "Cop";
    public static final String IsCop = "IsCop";
    public static final String IsHolidayDesc = "IsHolidayDesc";
    /**
     * The constant names follow the field names, but the strings keep the array's upper-case
     * spelling, as in IsVCM, VCM1 and VCM2.
     */
    public static final String IsVcm = "IsVCM";
    public static final String Vcm1 = "VCM1";
    public static final String Vcm2 = "VCM2";
    public static final String IsDaySession = "IsDaySession";
    public static final String DayLastHist = "DayLastHist";
    public static final String DayNetHist = "DayNetHist";
    public static final String DayNetPercentageHist = "DayNetPercentageHist";
    public static final String DayHighHist = "DayHighHist";
    public static final String DayLowHist = "DayLowHist";
    public static final String DayOpenHist = "DayOpenHist";
    public static final String DayVolHist = "DayVolHist";
    public static final String DayPrevHist = "DayPrevHist";
    public static final String DayIsHolidayHist = "DayIsHolidayHist";
    public static final String DayIsHolidayDescHist = "DayIsHolidayDescHist";
    public static final String NightLastHist = "NightLastHist";
    public static final String NightNetHist = "NightNetHist";
    public static final String NightNetPercentageHist = "NightNetPercentageHist";
    public static final String NightHighHist = "NightHighHist";
    public static final String NightLowHist = "NightLowHist";
    public static final String NightOpenHist = "NightOpenHist";
    public static final String NightVolHist = "NightVolHist";
    public static final String NightPrevHist = "NightPrevHist";
    public static final String NightIsHolidayHist = "NightIsHolidayHist";
    public static final String NightIsHolidayDescHist = "NightIsHolidayDescHist";
    /**
     * Names the column stored in dnRecDateHist, whose field name drops Day.
     */
    public static final String DayRecDateHist = "DayRecDateHist";
    public static final String NightRecDateHist = "NightRecDateHist";

    /**
     * Getters return the stored string as is; any field outside the history group is null until a
     * layout setter or a direct setter writes it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }


    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getCop() {
        return cop;
    }

    public void setCop(String cop) {
        this.cop = cop;
    }

    public String getIsCop() {
        return isCop;
    }

    public void setIsCop(String isCop) {
        this.isCop = isCop;
    }

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getIsHolidayDesc() {
        return isHolidayDesc;
    }

    public void setIsHolidayDesc(String isHolidayDesc) {
        this.isHolidayDesc = isHolidayDesc;
    }

    public String getIsVcm() {
        return isVcm;
    }

    public void setIsVcm(String isVcm) {
        this.isVcm = isVcm;
    }

    public String getVcm1() {
        return vcm1;
    }

    public void setVcm1(String vcm1) {
        this.vcm1 = vcm1;
    }

    public String getVcm2() {
        return vcm2;
    }

    public void setVcm2(String vcm2) {
        this.vcm2 = vcm2;
    }

    /**
     * Position 20 of the full layout is the only layout index that replaces this value.
     */
    public String getDnDayLastHist() {
        return dnDayLastHist;
    }

    /**
     * Overwrites without any check; passing null replaces the placeholder with null, which
     * toString prints as 'null'.
     */
    public void setDnDayLastHist(String dnDayLastHist) {
        this.dnDayLastHist = dnDayLastHist;
    }

    public String getDnDayNetHist() {
        return dnDayNetHist;
    }

    public void setDnDayNetHist(String dnDayNetHist) {
        this.dnDayNetHist = dnDayNetHist;
    }

    public String getDnDayNetPercentageHist() {
        return dnDayNetPercentageHist;
    }

    public void setDnDayNetPercentageHist(String dnDayNetPercentageHist) {
        this.dnDayNetPercentageHist = dnDayNetPercentageHist;
    }

    public String getDnDayHighHist() {
        return dnDayHighHist;
    }

    public void setDnDayHighHist(String dnDayHighHist) {
        this.dnDayHighHist = dnDayHighHist;
    }

    public String getDnDayLowHist() {
        return dnDayLowHist;
    }

    public void setDnDayLowHist(String dnDayLowHist) {
        this.dnDayLowHist = dnDayLowHist;
    }

    public String getDnDayOpenHist() {
        return dnDayOpenHist;
    }

    public void setDnDayOpenHist(String dnDayOpenHist) {
        this.dnDayOpenHist = dnDayOpenHist;
    }

    public String getDnDayVolHist() {
        return dnDayVolHist;
    }

    public void setDnDayVolHist(String dnDayVolHist) {
        this.dnDayVolHist = dnDayVolHist;
    }

    public String getDnNightLastHist() {
        return dnNightLastHist;
    }

    public void setDnNightLastHist(String dnNightLastHist) {
        this.dnNightLastHist = dnNightLastHist;
    }

    public String getDnNightNetHist() {
        return dnNightNetHist;
    }

    public void setDnNightNetHist(String dnNightNetHist) {
        this.dnNightNetHist = dnNightNetHist;
    }

    public String getDnNightNetPercentageHist() {
        return dnNightNetPercentageHist;
    }

    public void setDnNightNetPercentageHist(String dnNightNetPercentageHist) {
        this.dnNightNetPercentageHist = dnNightNetPercentageHist;
    }

    public String getDnNightHighHist() {
        return dnNightHighHist;
    }

    public void setDnNightHighHist(String dnNightHighHist) {
        this.dnNightHighHist = dnNightHighHist;
    }

    public String getDnNightLowHist() {
        return dnNightLowHist;
    }

    public void setDnNightLowHist(String dnNightLowHist) {
        this.dnNightLowHist = dnNightLowHist;
    }

    public String getDnNightOpenHist() {
        return dnNightOpenHist;
    }

    public void setDnNightOpenHist(String dnNightOpenHist) {
        this.dnNightOpenHist = dnNightOpenHist;
    }

    public String getDnNightVolHist() {
        return dnNightVolHist;
    }

    public void setDnNightVolHist(String dnNightVolHist) {
        this.dnNightVolHist = dnNightVolHist;
    }

    /**
     * Unlike the neighbouring history getters, returns null rather than "---" until position 24 is
     * written.
     */
    public String getDnDayIsHolidayHist() {
        return dnDayIsHolidayHist;
    }

    public void setDnDayIsHolidayHist(String dnDayIsHolidayHist) {
        this.dnDayIsHolidayHist = dnDayIsHolidayHist;
    }

    public String getDnDayIsHolidayDescHist() {
        return dnDayIsHolidayDescHist;
    }

    public void setDnDayIsHolidayDescHist(String dnDayIsHolidayDescHist) {
        this.dnDayIsHolidayDescHist = dnDayIsHolidayDescHist;
    }

    public String getDnNightIsHolidayHist() {
        return dnNightIsHolidayHist;
    }

    public void setDnNightIsHolidayHist(String dnNightIsHolidayHist) {
        this.dnNightIsHolidayHist = dnNightIsHolidayHist;
    }

    /**
     * Position 34 closes the night group; until it is written this returns null.
     */
    public String getDnNightIsHolidayDescHist() {
        return dnNightIsHolidayDescHist;
    }

    public void setDnNightIsHolidayDescHist(String dnNightIsHolidayDescHist) {
        this.dnNightIsHolidayDescHist = dnNightIsHolidayDescHist;
    }

    public String getDnRecDateHist() {
        return dnRecDateHist;
    }

    /**
     * Called for position 35, the DayRecDateHist column.
     */
    public void setDnRecDateHist(String dnRecDateHist) {
        this.dnRecDateHist = dnRecDateHist;
    }

    public String getDnNightRecDateHist() {
        return dnNightRecDateHist;
    }

    public void setDnNightRecDateHist(String dnNightRecDateHist) {
        this.dnNightRecDateHist = dnNightRecDateHist;
    }

    /**
     * Returns the value as received, with no rounding or percent sign added here.
     */
    public String getNetPercentage() {
        return netPercentage;
    }

    public void setNetPercentage(String netPercentage) {
        this.netPercentage = netPercentage;
    }

    /**
     * Filled from position 38, apart from the other day history columns at 17 to 25.
     */
    public String getDnDayPrevHist() {
        return dnDayPrevHist;
    }

    public void setDnDayPrevHist(String dnDayPrevHist) {
        this.dnDayPrevHist = dnDayPrevHist;
    }

    public String getDnNightPrevHist() {
        return dnNightPrevHist;
    }

    /**
     * Receives position 39, the last index of FIELD_ITEMS.
     */
    public void setDnNightPrevHist(String dnNightPrevHist) {
        this.dnNightPrevHist = dnNightPrevHist;
    }

    /**
     * Returns the raw flag text, not a parsed boolean.
     */
    public String getDnIsDaySession() {
        return dnIsDaySession;
    }

    public void setDnIsDaySession(String dnIsDaySession) {
        this.dnIsDaySession = dnIsDaySession;
    }

    /**
     * Builds a single-line dump of all forty instance fields, each value in single quotes, with
     * null fields shown as 'null'. It places netPercentage after net and each previous-close
     * history field inside its day or night group, an order that differs from both the declaration
     * order and FIELD_ITEMS.
     */
    @Override
    public String toString() {
        return "Futures{" +
                "name='" + name + '\'' +
                ", mm='" + mm + '\'' +
                ", last='" + last + '\'' +
                ", net='" + net + '\'' +
                ", netPercentage='" + netPercentage + '\'' +
                ", high='" + high + '\'' +
                ", low='" + low + '\'' +
                ", open='" + open + '\'' +
                ", vol='" + vol + '\'' +
                ", prev='" + prev + '\'' +
                ", cop='" + cop + '\'' +
                ", isCop='" + isCop + '\'' +
                ", isHoliday='" + isHoliday + '\'' +
                ", isHolidayDesc='" + isHolidayDesc + '\'' +
                ", isVcm='" + isVcm + '\'' +
                ", vcm1='" + vcm1 + '\'' +
                ", vcm2='" + vcm2 + '\'' +
                ", dnIsDaySession='" + dnIsDaySession + '\'' +
                ", dnDayLastHist='" + dnDayLastHist + '\'' +
                ", dnDayNetHist='" + dnDayNetHist + '\'' +
                ", dnDayNetPercentageHist='" + dnDayNetPercentageHist + '\'' +
                ", dnDayHighHist='" + dnDayHighHist + '\'' +
                ", dnDayLowHist='" + dnDayLowHist + '\'' +
                ", dnDayOpenHist='" + dnDayOpenHist + '\'' +
                ", dnDayVolHist='" + dnDayVolHist + '\'' +
                ", dnDayPrevHist='" + dnDayPrevHist + '\'' +
                ", dnDayIsHolidayHist='" + dnDayIsHolidayHist + '\'' +
                ", dnDayIsHolidayDescHist='" + dnDayIsHolidayDescHist + '\'' +
                ", dnNightLastHist='" + dnNightLastHist + '\'' +
                ", dnNightNetHist='" + dnNightNetHist + '\'' +
                ", dnNightNetPercentageHist='" + dnNightNetPercentageHist + '\'' +
                ", dnNightHighHist='" + dnNightHighHist + '\'' +
                ", dnNightLowHist='" + dnNightLowHist + '\'' +
                ", dnNightOpenHist='" + dnNightOpenHist + '\'' +
                ", dnNightVolHist='" + dnNightVolHist + '\'' +
                ", dnNightPrevHist='" + dnNightPrevHist + '\'' +
                ", dnNightIsHolidayHist='" + dnNightIsHolidayHist + '\'' +
                ", dnNightIsHolidayDescHist='" + dnNightIsHolidayDescHist + '\'' +
                ", dnRecDateHist='" + dnRecDateHist + '\'' +
                ", dnNightRecDateHist='" + dnNightRecDateHist + '\'' +
                '}';
    }
}
