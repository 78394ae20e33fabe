/*
 * Mutable holder pairing a numeric section id and index with a TradeSection; the no-argument
 * constructor leaves them 0, 0 and null.
 */
package trading.ui;

public final class SectionInfo {
    public int sectionId;
    public int sectionIndex;
    public TradeSection section;

    public SectionInfo(int id, int index, TradeSection section) {
        this.sectionId = id;
        this.sectionIndex = index;
        this.section = section;
    }

    public SectionInfo() {}

}
