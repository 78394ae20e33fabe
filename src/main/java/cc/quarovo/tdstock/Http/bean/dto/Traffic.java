/*
 * Holds one traffic record as two strings, a timestamp and its contents; the timestamp is kept as
 * text and never parsed, and a null field prints as null in toString.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Traffic details of one crossing.
 */
@EntityName(name = "Traffic")
public class Traffic {
    private String timestamp;
    private String contents;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "Traffic{" +
                "timestamp=" + timestamp +
                ", contents=" + contents +
                '}';
    }
}
