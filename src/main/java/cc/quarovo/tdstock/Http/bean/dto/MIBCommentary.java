/*
 * Holds one entry under the entity name MIBCommentary as two strings, desc and message; it is the
 * only commentary type shown with a desc field.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One MIB commentary entry: heading and text.
 */
@EntityName(name = "MIBCommentary")
public class MIBCommentary {
    private String desc;
    private String message;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "MIBCommentary{" +
                "desc=" + desc +
                ", message=" + message +
                '}';
    }
}
