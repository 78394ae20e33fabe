/*
 * Holds one paragraph under the entity name Commentary as a single message string;
 * FirstshCommentary and GuocoCommentary both use it as their list element.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One commentary paragraph.
 */
@EntityName(name = "Commentary")
public class Commentary {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Commentary{" +
                "message=" + message +
                '}';
    }
}
