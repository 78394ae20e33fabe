/*
 * Holds one quote update as plain public strings and does no parsing or checking of its own. The
 * item fields carry one set of values: last, net, high, low, open, previous, volume, percentage
 * and the holiday, COP and VCM fields. The dn fields carry a second set of the same kinds, plus a
 * day-session flag and a record date. Callers assign the fields directly, and toString renders all
 * of them in declaration order.
 */
package app.index.task;

import app.base.ProtocolUtils;

public final class UpdateInfo2 {

    /**
     * Each field starts as null until a caller sets it. Nothing here converts the values to
     * numbers, so readers must parse them themselves.
     */
    public String iSchemaValue;
    public String itemLast;
    public String itemNet;
    public String itemHigh;
    public String itemLow;
    public String  itemOpen;
     public String itemPrev;
     public String itemMM;
    public String itemVol;
    public String itemNetPercentage;
    public String iIdentifier;
    public String itemIsHoliday;
    public String itemCop;
    public String itemIsCop;
    public String itemIsHolidayDesc;
    public String itemIsVcm;
    public String itemVcm1;

    public String itemVcm2;
    /**
     * The dn group starts here and mirrors most of the item fields, but has no counterpart for
     * itemMM or the COP and VCM fields.
     */
    public String dnIsDaySession;
    public String dnLast;
    public String dnHigh;
    public String dnLow;
    public String dnOpen;
    public String dnVol;
    public String dnPrev;
    public String dnNet;
    public String dnNetPercentage;
    public String dnIsHoliday;
    public String dnIsHolidayDesc;
    public String dnRecDate;


    @Override
    public String toString() {
        // Every field but the last is appended to the builder directly. The builder, dnRecDate and
        // the closing "'}" are then passed to ProtocolUtils.appendPairAndGet, which produces the
        // returned string. StringBuilder writes a null field as the text null, so fields need not
        // be set before printing.
        return ProtocolUtils.appendPairAndGet(new StringBuilder()
            .append("IUpdateInfo{")

            .append("iSchemaValue='").append(this.iSchemaValue)
            .append("', itemLast='").append(this.itemLast)
            .append("', itemNet='").append(this.itemNet)
            .append("', itemHigh='").append(this.itemHigh)
            .append("', itemLow='").append(this.itemLow)
            .append("', itemOpen='").append(this.itemOpen)
            .append("', itemPrev='").append(this.itemPrev)
            .append("', itemMM='").append(this.itemMM)
            .append("', itemVol='").append(this.itemVol)
            .append("', itemNetPercentage='").append(this.itemNetPercentage)
            .append("', iIdentifier='").append(this.iIdentifier)
            .append("', itemIsHoliday='").append(this.itemIsHoliday)

            .append("', itemCop='").append(itemCop)
            .append("', itemIsCop='").append(itemIsCop)
            .append("', itemIsHolidayDesc='").append(this.itemIsHolidayDesc)
            .append("', itemIsVcm='").append(itemIsVcm)
            .append("', itemVcm1='").append(itemVcm1)
            .append("', itemVcm2='").append(itemVcm2)
            .append("', dnIsDaySession='").append(dnIsDaySession)
            .append("', dnLast='").append(dnLast)
            .append("', dnHigh='").append(dnHigh)
            .append("', dnLow='").append(dnLow)
            .append("', dnOpen='").append(dnOpen)
            .append("', dnVol='").append(dnVol)

            .append("', dnPrev='").append(dnPrev)
            .append("', dnNet='").append(dnNet)
            .append("', dnNetPercentage='").append(dnNetPercentage)
            .append("', dnIsHoliday='").append(dnIsHoliday)
            .append("', dnIsHolidayDesc='").append(dnIsHolidayDesc)
            .append("', dnRecDate='"),
            dnRecDate, "'}"
        );
    }
}
