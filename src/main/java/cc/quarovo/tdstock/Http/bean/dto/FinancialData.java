/*
 * Holds one paragraph under the entity name FinancialData as a single message string, with the
 * same shape as Commentary.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One financial-data paragraph.
 */
@EntityName(name = "FinancialData")
public class FinancialData {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "FinancialData{" +
                "message=" + message +
                '}';
    }
}
