package app.text2;

import java.util.HashMap;

/**
 * Index code constants and field name utilities
 */
public abstract class IndexCodes {

    /** Major index codes: HSI series, HSCEI series, etc. */
    public static final String[] majorIndexCodes = {
            "HSI", "HSCEI", "HSCCI", "GEM", "HSI-FIN", "HSI-UTL", "HSI-PRO", "HSI-CnI", "HSTI"
    };

    /** Hong Kong futures codes */
    public static final String[] hkFuturesCodes = {
            "HSI:1", "HSI:2", "HHI:1", "HHI:2", "CUS:1", "CHH:1", "HTI:1", "HTI:2"
    };

    /** CUS and CHH futures codes */
    public static final String[] cusChhCodes = {"CUS:1", "CHH:1"};

    /** Global market index codes */
    public static final String[] globalIndexCodes = {
            "N225",    // Nikkei 225
            "FTSE",    // FTSE
            "GDAX",    // German DAX
            "DJI",     // Dow Jones
            "KOSPI",   // Korea
            "TWII",    // Taiwan
            "AORD",    // Australia
            "NZTOP",   // New Zealand
            "THAI",    // Thailand
            "JKSE",    // Indonesia
            "KLSE",    // Malaysia
            "PHSI",    // Philippines
            "NDX",     // Nasdaq
            "SP500",   // S&P 500
            "CAC40"    // France CAC 40
    };

    /** Shanghai market index codes */
    public static final String[] shanghaiCodes = {
            "SSE1",    // SSE Composite Index
            "SS300",   // CSI 300
            "SSEA",    // Shanghai A shares
            "SSEB"     // Shanghai B shares
    };

    /** Shanghai main index codes */
    public static final String[] sseMainCodes = {"SSE1", "SS300"};

    /** Shanghai A/B share codes */
    public static final String[] sseAbCodes = {"SSEA", "SSEB"};

    /** SSI and DJI futures codes */
    public static final String[] ssiCodes = {"SSI:1", "SSI:2", "DJI:1"};

    /** Shenzhen market A/B share codes */
    public static final String[] szCodes = {"SZEA", "SZEB"};

    /** Quote codes - more detailed subset */
    public static final String[] allIndexCodes = {
            "HSI:1", "HSI:2", "HHI:1", "HHI:2",
            "SSI:1", "SSI:2", "DJI:1",
            "CUS:1", "CHH:1",
            "HTI:1", "HTI:2"
    };

    /** Index field names */
    public static final String[] indexFieldNames = {
            "IndexLast", "IndexNet", "IndexHigh", "IndexLow", "IndexOpen",
            "IndexPrev", "Turnover", "IndexNetPrecentage", "IndexIsHoliday",
            "IndexIsHolidayDesc"
    };

    /** Quote field names */
    public static final String[] quoteFieldNames = {
            "Last", "Net", "High", "Low", "Open", "MM", "Vol", "NetPercentage",
            "IsHoliday", "Cop", "IsCop", "IsHolidayDesc", "Prev", "IsVCM",
            "VCM1", "VCM2", "IsDaySession", "DayRecDateHist",
            "DayPrevHist", "NightPrevHist", "DayLastHist", "DayOpenHist",
            "DayHighHist", "DayLowHist", "DayVolHist", "DayNetHist",
            "DayNetPercentageHist", "DayIsHolidayHist", "DayIsHolidayDescHist",
            "NightLastHist", "NightOpenHist", "NightHighHist", "NightLowHist",
            "NightVolHist", "NightOpenHist", "NightNetHist", "NightNetPercentageHist",
            "NightIsHolidayHist", "NightIsHolidayDescHist", "NightRecDateHist"
    };

    // Short field sets for lightweight updates
    public static final String[] shortFieldNames = {
            "Last", "Net", "High", "Low", "Open", "Prev", "Vol",
            "NetPercentage", "IsHoliday", "IsHolidayDesc"
    };

    /**
     * This alias shares the same array instance as shortFieldNames. Final fixes only the
     * reference, so writing an element through either name changes both.
     */
    public static final String[] shortFieldNamesAlias = shortFieldNames;

    /**
     * Same slot order as shortFieldNames, except slot 6 holds MM where that array holds Vol.
     */
    public static final String[] quoteFieldNamesShort = {
            "Last", "Net", "High", "Low", "Open", "Prev", "MM",
            "NetPercentage", "IsHoliday", "IsHolidayDesc"
    };

    /**
     * This resolves through shortFieldNamesAlias to the shortFieldNames array. It therefore holds
     * Vol at slot 6, not the MM of quoteFieldNamesShort.
     */
    public static final String[] quoteFieldNamesAlias = shortFieldNamesAlias;

    // Code groups per category, see getFieldsByType

    public static final String[] sessionFieldNames;
    /**
     * These five group arrays are assigned once in the static block. getFieldsByType picks one of
     * them by index 0 to 4.
     */
    public static final String[] sessionFieldNamesAlt;
    public static final String[] sessionFieldNamesExtra;
    public static final String[] sessionFieldNamesFull;
    public static final String[] sessionFieldNamesMore;

    /**
     * Raw maps from a code to an Integer tag of 1 or 3, filled in the static block. Looking up any
     * other key returns null, not 0.
     */
    public static final HashMap szIndexMap;
    public static final HashMap sseCodeMap;
    public static final HashMap hkIndexMap;
    /**
     * Built from the five groups in order with shared codes mostly dropped. SSE1 still appears at
     * slots 11 and 26, and FTSE at 15 and 40. A search that stops at the first match never reaches
     * the later slot or its resource ID.
     */
    public static final String[] codeFieldNames;
    /**
     * Parallel to codeFieldNames, one entry per slot. Both arrays must keep the same length (42)
     * and order, so adding, removing or moving a code means editing both.
     */
    public static final int[] resourceIds;

    /**
     * Return code array based on category type index (0-4)
     */
    public static String[] getFieldsByType(int index) {
        // Any index outside 0 to 4, negatives included, yields null, so callers must check the
        // result before iterating.
        if (index == 0) {
            return sessionFieldNames;
        }
        if (index == 1) {
            return sessionFieldNamesAlt;
        }
        if (index == 2) {
            return sessionFieldNamesExtra;
        }
        if (index == 3) {
            return sessionFieldNamesFull;
        }
        return index == 4 ? sessionFieldNamesMore : null;
    }

    /**
     * Generate futures contract label based on code and month
     */
    public static String futuresMonthLabel(String code, String monthLabel) {
        // String.matches needs the whole code to match, so exactly one trailing digit is accepted.
        // HSI:1 matches, while HSI:12 and HSI1 do not. A null code throws NullPointerException.
        if (code.matches("HSI:[0-9]")) {
            // monthLabel is concatenated as given, so a null monthLabel appears in the label as
            // the text null.
            return "\u6046\u751f\u6307\u6578 " + monthLabel + "\u6708\u671f\u8ca8";
        }
        if (code.matches("HTI:[0-9]")) {
            return "\u6046\u751f\u79d1\u6280 " + monthLabel + "\u6708\u671f\u8ca8";
        }
        // Codes outside the three families get the same --- placeholder that IndexEntity uses for
        // unfilled fields.
        return code.matches("HHI:[0-9]") ? "\u570b\u4f01\u6307\u6578 " + monthLabel + "\u6708\u671f\u8ca8" : "---";
    }

    /**
     * Whether the code is an HSI, HTI, HHI, CUS or CHH futures code
     */
    public static boolean isIndexOrCustom(String code) {
        // Any single month digit passes here, so HSI:9 counts. hkIndexMap, by contrast, only holds
        // months 1 and 2.
        return isHkIndex(code) || code.matches("CUS:[0-9]") || code.matches("CHH:[0-9]");
    }

    /**
     * Whether the code is an HSI, HTI or HHI futures code
     */
    public static boolean isHkIndex(String code) {
        return code.matches("HSI:[0-9]") || code.matches("HTI:[0-9]") || code.matches("HHI:[0-9]");
    }

    /**
     * Whether the code corresponds to CSI 300 / SSE Composite
     */
    public static boolean isSseMain(String code) {
        // The constant comes first in each equals call, so a null code returns false instead of
        // throwing.
        return ("SS300".equals(code) || "SSE1".equals(code));
    }

    static {
        // Initialize code group arrays
        sessionFieldNames = new String[]{
                majorIndexCodes[0],    // "HSI"
                hkFuturesCodes[0],     // "HSI:1"
                hkFuturesCodes[1],     // "HSI:2"
                majorIndexCodes[8],    // "HSTI"
                hkFuturesCodes[6],     // "HTI:1"
                hkFuturesCodes[7],     // "HTI:2"
                majorIndexCodes[1],    // "HSCEI"
                hkFuturesCodes[2],     // "HHI:1"
                hkFuturesCodes[3],     // "HHI:2"
                hkFuturesCodes[4],     // "CUS:1"
                hkFuturesCodes[5],     // "CHH:1"
                shanghaiCodes[0],      // "SSE1"
                globalIndexCodes[0],   // "N225"
                ssiCodes[0],           // "SSI:1"
                ssiCodes[1],           // "SSI:2"
                globalIndexCodes[1],   // "FTSE"
                globalIndexCodes[2],   // "GDAX"
                globalIndexCodes[3],   // "DJI"
                ssiCodes[2]            // "DJI:1"
        };
        // Group 1 starts with the same eleven Hong Kong entries as group 0. It then lists the HSI
        // sub-indexes in place of the Shanghai and overseas entries.
        sessionFieldNamesAlt = new String[]{
                majorIndexCodes[0],    // "HSI"
                hkFuturesCodes[0],     // "HSI:1"
                hkFuturesCodes[1],     // "HSI:2"
                majorIndexCodes[8],    // "HSTI"
                hkFuturesCodes[6],     // "HTI:1"
                hkFuturesCodes[7],     // "HTI:2"
                majorIndexCodes[1],    // "HSCEI"
                hkFuturesCodes[2],     // "HHI:1"
                hkFuturesCodes[3],     // "HHI:2"
                hkFuturesCodes[4],     // "CUS:1"
                hkFuturesCodes[5],     // "CHH:1"
                majorIndexCodes[2],    // "HSCCI"
                majorIndexCodes[3],    // "GEM"
                majorIndexCodes[4],    // "HSI-FIN"
                majorIndexCodes[5],    // "HSI-UTL"
                majorIndexCodes[6],    // "HSI-PRO"
                majorIndexCodes[7]     // "HSI-CnI"
        };
        // Group 2 order is SS300, SSE1, then the A shares (SSEA, SZEA), then the B shares (SSEB,
        // SZEB).
        sessionFieldNamesExtra = new String[]{
                shanghaiCodes[1],      // "SS300"
                shanghaiCodes[0],      // "SSE1"
                shanghaiCodes[2],      // "SSEA"
                szCodes[0],            // "SZEA"
                shanghaiCodes[3],      // "SSEB"
                szCodes[1]             // "SZEB"
        };
        // Group 3 puts N225 first, followed by its SSI futures, then the other regional indexes.
        sessionFieldNamesFull = new String[]{
                globalIndexCodes[0],   // "N225"
                ssiCodes[0],           // "SSI:1"
                ssiCodes[1],           // "SSI:2"
                globalIndexCodes[4],   // "KOSPI"
                globalIndexCodes[5],   // "TWII"
                globalIndexCodes[6],   // "AORD"
                globalIndexCodes[7],   // "NZTOP"
                globalIndexCodes[8],   // "THAI"
                globalIndexCodes[10],  // "KLSE"
                globalIndexCodes[11]   // "PHSI"
        };
        // DJI, DJI:1, FTSE and GDAX also appear in group 0, so one code can belong to more than
        // one group.
        sessionFieldNamesMore = new String[]{
                globalIndexCodes[3],   // "DJI"
                ssiCodes[2],           // "DJI:1"
                globalIndexCodes[12],  // "NDX"
                globalIndexCodes[13],  // "SP500"
                globalIndexCodes[1],   // "FTSE"
                globalIndexCodes[14],  // "CAC40"
                globalIndexCodes[2]    // "GDAX"
        };

        // Initialize maps
        szIndexMap = new HashMap();
        sseCodeMap = new HashMap();
        hkIndexMap = new HashMap();

        // Initialize codeFieldNames array (42 entries)
        codeFieldNames = new String[]{
                majorIndexCodes[0],    // 0:  "HSI"
                hkFuturesCodes[0],     // 1:  "HSI:1"
                hkFuturesCodes[1],     // 2:  "HSI:2"
                majorIndexCodes[8],    // 3:  "HSTI"
                hkFuturesCodes[6],     // 4:  "HTI:1"
                hkFuturesCodes[7],     // 5:  "HTI:2"
                majorIndexCodes[1],    // 6:  "HSCEI"
                hkFuturesCodes[2],     // 7:  "HHI:1"
                hkFuturesCodes[3],     // 8:  "HHI:2"
                hkFuturesCodes[4],     // 9:  "CUS:1"
                hkFuturesCodes[5],     // 10: "CHH:1"
                shanghaiCodes[0],      // 11: "SSE1"
                globalIndexCodes[0],   // 12: "N225"
                ssiCodes[0],           // 13: "SSI:1"
                ssiCodes[1],           // 14: "SSI:2"
                globalIndexCodes[1],   // 15: "FTSE"
                globalIndexCodes[2],   // 16: "GDAX"
                globalIndexCodes[3],   // 17: "DJI"
                ssiCodes[2],           // 18: "DJI:1"
                majorIndexCodes[2],    // 19: "HSCCI"
                majorIndexCodes[3],    // 20: "GEM"
                majorIndexCodes[4],    // 21: "HSI-FIN"
                majorIndexCodes[5],    // 22: "HSI-UTL"
                majorIndexCodes[6],    // 23: "HSI-PRO"
                majorIndexCodes[7],    // 24: "HSI-CnI"
                shanghaiCodes[1],      // 25: "SS300"
                shanghaiCodes[0],      // 26: "SSE1"
                shanghaiCodes[2],      // 27: "SSEA"
                szCodes[0],            // 28: "SZEA"
                shanghaiCodes[3],      // 29: "SSEB"
                szCodes[1],            // 30: "SZEB"
                globalIndexCodes[4],   // 31: "KOSPI"
                globalIndexCodes[5],   // 32: "TWII"
                globalIndexCodes[6],   // 33: "AORD"
                globalIndexCodes[7],   // 34: "NZTOP"
                globalIndexCodes[8],   // 35: "THAI"
                globalIndexCodes[10],  // 36: "KLSE"
                globalIndexCodes[11],  // 37: "PHSI"
                globalIndexCodes[12],  // 38: "NDX"
                globalIndexCodes[13],  // 39: "SP500"
                globalIndexCodes[1],   // 40: "FTSE"
                globalIndexCodes[14]   // 41: "CAC40"
        };

        // Initialize resource IDs for index codes, parallel to codeFieldNames
        resourceIds = new int[]{
                2131886537, 2131886524, 2131886524, 2131886538, 2131886539, 2131886539, 2131886533, 2131886534,
                2131886534, 2131886507, 2131886505, 2131886568, 2131886549, 2131886550, 2131886550, 2131886517,
                2131886530, 2131886510, 2131886511, 2131886560, 2131886513, 2131886516, 2131886559, 2131886514,
                2131886540, 2131886566, 2131886568, 2131886571, 2131886574, 2131886572, 2131886575, 2131886546,
                2131886586, 2131886502, 2131886553, 2131886584, 2131886545, 2131886557, 2131886552, 2131886564,
                2131886518, 2131886504
        };

        // Populate HK futures map
        hkIndexMap.put(allIndexCodes[0], 1);  // "HSI:1"
        // Only month 1 and month 2 contracts are registered, and CUS and CHH have month 1 only. A
        // code such as HSI:3 passes isHkIndex but is absent from this map.
        hkIndexMap.put(allIndexCodes[1], 1);  // "HSI:2"
        hkIndexMap.put(allIndexCodes[2], 1);  // "HHI:1"
        hkIndexMap.put(allIndexCodes[3], 1);  // "HHI:2"
        hkIndexMap.put(allIndexCodes[7], 1);  // "CUS:1"
        hkIndexMap.put(allIndexCodes[8], 1);  // "CHH:1"
        hkIndexMap.put(allIndexCodes[9], 1);  // "HTI:1"
        hkIndexMap.put(allIndexCodes[10], 1); // "HTI:2"

        // Populate SSE code map
        sseCodeMap.put("SSE1", 1);
        // SSE1 is tagged 1 while the other Shanghai codes are tagged 3.
        sseCodeMap.put("SS300", 3);
        sseCodeMap.put("SSEA", 3);
        sseCodeMap.put("SSEB", 3);

        // Populate SZ index map
        szIndexMap.put("N225", 1);
        // The keys tagged 1 here are exactly group 0 entries 12 to 18. Only the Shenzhen codes
        // carry 3.
        szIndexMap.put("SSI:1", 1);
        szIndexMap.put("SSI:2", 1);
        szIndexMap.put("FTSE", 1);
        szIndexMap.put("GDAX", 1);
        szIndexMap.put("DJI", 1);
        szIndexMap.put("DJI:1", 1);
        szIndexMap.put("SZEA", 3);
        szIndexMap.put("SZEB", 3);
    }
}
