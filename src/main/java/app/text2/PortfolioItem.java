package app.text2;

/**
 * One row of a watch list (portfolio, sector, diary list): the item's code and name, its kind,
 * the quote fields shown in the row and the row's edit state.
 */
public class PortfolioItem {
    /** Row id (diary record id), -1 when none. */
    public long id = -1;
    /** The item's code, its market (TELETEXT, FUTURES, FX...) and its bookmark type id. */
    public String code;
    public String market;
    public int type;
    public int count;
    public int position;

    /** The row's columns after the code: name, price, change, and the percentage (or a date). */
    public String name;
    public String price;
    public String change;
    public String detail;
    /** The delayed (BMP) list's day high, low and volume. */
    public String high;
    public String low;
    public String vol;

    public int promoterFlag;
    public boolean isPromoterBItem;
    public boolean isCbbc;
    public boolean vcm;
    public boolean cas;

    public boolean selected;
    public boolean editMode;
    public boolean fresh;
    public boolean notDefaultSource;
    public boolean hasFlag;
    public boolean hideAction;
}
