/*
 * Holds sixteen nullable StringBuffer item codes, all null after construction, and can log them as
 * one comma-separated line.
 */
package app.bookmark2;

import logging.ErrorLogger;

public final class BookmarkItemCode {

    /**
     * Public and unset by anything in this class; a null field prints as Null when logged.
     */
    public StringBuffer itemCode1;
    public StringBuffer itemCode2;
    public StringBuffer itemCode3;
    public StringBuffer itemCode4;
    public StringBuffer itemCode5;
    public StringBuffer itemCode6;
    public StringBuffer itemCode7;
    public StringBuffer itemCode8;
    public StringBuffer itemCode9;
    public StringBuffer itemCode10;
    public StringBuffer itemCode11;
    public StringBuffer itemCode12;
    public StringBuffer itemCode13;
    public StringBuffer itemCode14;
    public StringBuffer itemCode15;
    public StringBuffer itemCode16;


    public BookmarkItemCode() {
        itemCode1 = null;
        itemCode2 = null;
        itemCode3 = null;
        itemCode4 = null;
        itemCode5 = null;
        itemCode6 = null;
        itemCode7 = null;
        itemCode8 = null;
        itemCode9 = null;
        itemCode10 = null;
        itemCode11 = null;
        itemCode12 = null;
        itemCode13 = null;
        itemCode14 = null;
        itemCode15 = null;
        itemCode16 = null;
    }

    /**
     * Maps a null buffer to the literal Null so an unset code still takes a slot in the logged
     * line; otherwise returns the buffer's text.
     */
    public static String bufferToString(StringBuffer buf) {
        if(buf == null) {
            return "Null";
        } else {
            return buf.toString();
        }
    }

    /**
     * Joins the buffers in the order listed below with commas and logs the line through
     * ErrorLogger under the BookmarkHelper tag; with only itemCode1 set to A, the line starts
     * A,Null,Null.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(bufferToString(itemCode1)).append(',')
                .append(bufferToString(itemCode2)).append(',')
                .append(bufferToString(itemCode3)).append(',')
                .append(bufferToString(itemCode6)).append(',')
                .append(bufferToString(itemCode7)).append(',')
                .append(bufferToString(itemCode8)).append(',')
                .append(bufferToString(itemCode9)).append(',')
                .append(bufferToString(itemCode10)).append(',')
                .append(bufferToString(itemCode11)).append(',')
                .append(bufferToString(itemCode12)).append(',')
                .append(bufferToString(itemCode13)).append(',')
                .append(bufferToString(itemCode14)).append(',')
                .append(bufferToString(itemCode15)).append(',')
                .append(bufferToString(itemCode16));

        ErrorLogger.info("ItemCode: ", buf.toString(), "BookmarkHelper");
        return super.toString();
    }
}
