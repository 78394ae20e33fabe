/*
 * Holder tagged RealStockUsage with eight string fields: status, account, a start and end date,
 * usage, free, bill day and an error message. Every value, dates and amounts included, is kept as
 * text, so any parsing or arithmetic happens in the caller. Setters store without validation and
 * getters return the stored reference.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "RealStockUsage")
public class RealStockUsageBean {

    private String status;
    private String account;
    /**
     * Kept as a String in whatever format it was set; nothing here parses it or compares it with
     * endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Usage and free are text too, so comparing them numerically needs parsing first.
     */
    private String usage;
    private String free;
    private String billDay;
    private String errorMessage;

    public String getAccount() {
        return account;
    }

    public String getBillDay() {
        return billDay;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFree() {
        return free;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUsage() {
        return usage;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBillDay(String billDay) {
        this.billDay = billDay;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    @Override
    public String toString() {
        // All eight fields print quoted, so an unset value appears as 'null'.
        return "RealStockUsageBean{" +
                "status='" + status + '\'' +
                ", account='" + account + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", usage='" + usage + '\'' +
                ", free='" + free + '\'' +
                ", billDay='" + billDay + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
