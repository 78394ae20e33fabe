package app.text2;

/**
 * One row of a watch list (portfolio, sector, diary list): the item's code and name, its kind,
 * the quote fields shown in the row and the row's edit state.
 */
public class PortfolioItem {
    /** Row id (diary record id), -1 when none. */
    public long id = -1;
    public String code;
    public String name;
    public String label;
    public String category;
    public String market;
    public String detail;
    /** Item kind (bookmark type) and the list kind it is shown in. */
    public int type;
    public int itemType;
    public int index;
    public int count;
    public int position;

    public String itemCode;
    public String itemName;

    public String price;
    public String last;
    public String lastPrice;
    public String currentPrice;
    public String high;
    public String low;
    public String change;
    public String changeValue;
    public String changePercent;
    public String changeRate;
    public String net;
    public String netPercentage;
    public String volume;
    public String vol;
    public String turnover;

    public int promoterFlag;
    public boolean isPromoterBItem;
    public boolean isCbbc;
    public boolean vcm;
    public boolean cas;

    public boolean selected;
    public boolean editMode;
    public boolean fresh;
    public boolean locked;
    public boolean pinned;
    public boolean notDefaultSource;
    public boolean hasFlag;
    public boolean hideAction;
}
