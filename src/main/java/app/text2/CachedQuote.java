package app.text2;

/**
 * The last quote kept for one FX / commodity code on the foreign-exchange board: the shown
 * texts, the colour of the change, and whether the row must flash on its next bind.
 */
public class CachedQuote {
    public String code;
    public String selectionKey;
    public String last;
    public String bid;
    public String ask;
    public String open;
    public String high;
    public String low;
    public String prev;
    public String change;
    public String rate;
    public String net;
    public String netPercentage;
    public String volume;
    public String cutoff;
    public String cutoffName;
    public int color;
    public boolean changed;
    public boolean refreshPending;
}
