/*
 * Rebuilds the app's parcelable objects from a Parcel, one creator per class, chosen by the kind
 * fixed at construction. Kinds 2, 4, 7 and 9 run their own code first. Every other kind first
 * reads one string array and fills the bean's fields by position; kind 10 and the StockQuote
 * default then read trailing data. newArray keeps the same kind mapping, so each creator's arrays
 * match its objects.
 */
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.order.NewIpoItem;
import app.order.StockQuote;
import app.order.TradeBatchRecord;
import app.order.TradeOrder;

import app.push.UpdateParcel;
import app.state.SavedState;
import app.ui.sheet.BottomSheetSavedState;

import java.util.ArrayList;

/**
 * The app's Parcel creator shared by its parcelables; kind picks the class: 2 SavedState (whose
 * parcel may only hold a null superclass state, and reads back as SavedState.EMPTY_STATE),
 * 4 UpdateParcel (fields matched by id), 7 BottomSheetSavedState, 9 the pager's SavedState, with
 * or without a loader; 8 NewIpoItem, 10 TradeBatchRecord, 11 TradeOrder, 12 StockQuote, each
 * reading back the string array in the order that the bean's writeToParcel writes it.
 */
public final class AppParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Ids of the update fields that are read as strings, each wrapped in commas so that looking up
     * ",2," cannot match inside ",12," or ",24,".
     */
    private static final String STRING_IDS = ",2,3,4,5,8,12,19,24,25,26,27,";

    public final int kind;

    public AppParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Passes a null loader, which kinds 7 and 9 and the parcelable read of kind 2 receive as
        // is.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 2:
                // The slot must be null. Anything there is rejected, and a null slot always gives
                // the shared EMPTY_STATE instance.
                if (parcel.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedState.EMPTY_STATE;
            case 4:
                return readUpdate(parcel);
            case 7:
                return new BottomSheetSavedState(parcel, loader);
            case 9:
                return new app.pager.SavedState(parcel, loader);
            default:
                break;
        }
        // An array shorter than a branch indexes throws ArrayIndexOutOfBoundsException; extra
        // entries are ignored.
        String[] s = parcel.createStringArray();
        switch (kind) {
            case 8: {
                NewIpoItem item = new NewIpoItem();
                item.exchangeCode = s[0]; item.productCode = s[1]; item.internalId = s[2]; item.name = s[3];
                item.ccy = s[4]; item.startTime = s[5]; item.closeTime = s[6]; item.marginCloseTime = s[7];
                item.infoUrl = s[8]; item.interestRate = s[9]; item.interestDays = s[10]; item.charge = s[11];
                item.loanCharge = s[12]; item.issuedShares = s[13]; item.issuePriceRange = s[14];
                item.listingDate = s[15]; item.allotDate = s[16]; item.allotPrice = s[17];
                item.maxMarginRatio = s[18]; item.remark = s[19]; item.otherLoanRatio = s[20];
                item.allowWebCancel = s[21]; item.waiveWebCharge = s[22]; item.otherInfoUrl = s[23];
                item.eIpo = s[24]; item.extraField1 = s[25]; item.extraField2 = s[26];
                return item;
            }
            case 10: {
                TradeBatchRecord r = new TradeBatchRecord();
                r.stockCode = s[0]; r.nameChinese = s[1]; r.nameEnglish = s[2]; r.prevClose = s[3]; r.currency = s[4];
                r.orderNo = s[5]; r.price = s[6]; r.orderType = s[7]; r.side = s[8]; r.quantity = s[9];
                r.channel = s[10]; r.timeStamp = s[11]; r.status = s[12]; r.statusMessage = s[13];
                r.filledQuantity = s[14]; r.cancelledQuantity = s[15]; r.outstandingQuantity = s[16];
                r.modifyFlag = s[17]; r.cancelFlag = s[18];
                r.fills = new ArrayList();
                // The fill list is read with this creator's own class loader, not the loader
                // passed in.
                parcel.readList(r.fills, getClass().getClassLoader());
                return r;
            }
            case 11: {
                TradeOrder o = new TradeOrder(0);
                o.id = s[0]; o.name = s[1]; o.account = s[2]; o.type = s[3]; o.symbol = s[4]; o.market = s[5];
                o.quantity = s[6]; o.amountText = s[7]; o.currency = s[8]; o.total = s[9]; o.rate = s[10];
                o.side = s[11]; o.price = s[12]; o.extra = s[13]; o.flag = s[14];
                return o;
            }
            // Any kind other than 2, 4, 7, 8, 9, 10 and 11 lands here, not only 12.
            default: {
                StockQuote q = new StockQuote();
                q.symbol = s[0]; q.name = s[1]; q.exchange = s[2]; q.decimals = s[3]; q.volume = s[4];
                q.open = s[5]; q.previousClose = s[6]; q.price = s[7]; q.low = s[8]; q.high = s[9];
                q.change = s[10]; q.changePercent = s[11]; q.currency = s[12];
                q.lotSize = s[13]; q.spread = s[14]; q.spreadTableCode = s[15];
                // readBooleanArray throws unless the written array length is exactly 1.
                boolean[] flags = new boolean[1];
                parcel.readBooleanArray(flags);
                q.negative = flags[0];
                return q;
            }
        }
    }

    /**
     * Reads a length-prefixed record of id-tagged fields. Each header int keeps the id in its low
     * 16 bits and the byte length in its high 16 bits, and 0xffff there means the length follows
     * as its own int. For example, header 0x00080006 is id 6 with 8 bytes, read as a long into
     * l[6].
     */
    private static UpdateParcel readUpdate(Parcel in) {
        String[] s = new String[30];
        long[] l = new long[30];
        ArrayList<String> names = null;
        int header = in.readInt();
        // Only the size half of the outer header is used; it bounds the loop below.
        int size = (header >>> 16) == 0xffff ? in.readInt() : header >>> 16;
        int end = in.dataPosition() + size;
        while (in.dataPosition() < end) {
            header = in.readInt();
            int id = header & 0xffff;
            int fieldSize = (header >>> 16) == 0xffff ? in.readInt() : header >>> 16;
            int next = in.dataPosition() + fieldSize;
            if (id == 23) {
                names = in.createStringArrayList();
            } else if (STRING_IDS.indexOf("," + id + ",") >= 0) {
                s[id] = in.readString();
            } else if (id < 30 && fieldSize == 8) {
                l[id] = in.readLong();
            } else if (id < 30 && fieldSize == 4) {
                l[id] = in.readInt();
            }
            // Jumping to next skips any unread part of the field, so an unknown id does not shift
            // the fields after it.
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
        // Fields that never appeared keep null, 0 or false, and flags are true for any nonzero
        // value. For example, an int of 2 at id 9 gives true. Slots 0, 1, 17 and 20 are not passed
        // on.
        return new UpdateParcel(s[2], s[3], s[4], s[5], l[6], l[7], s[8], l[9] != 0, l[10] != 0, l[11], s[12], l[13], l[14],
                (int) l[15], l[16] != 0, l[18] != 0, s[19], l[21] != 0, l[22], names, s[24], s[25], s[26], s[27], l[28] != 0, l[29]);
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same kind mapping as createFromParcel; any unlisted kind gets a StockQuote
        // array.
        switch (kind) {
            case 2:
                return new SavedState[size];
            case 4:
                return new UpdateParcel[size];
            case 7:
                return new BottomSheetSavedState[size];
            case 9:
                return new app.pager.SavedState[size];
            case 8:
                return new NewIpoItem[size];
            case 10:
                return new TradeBatchRecord[size];
            case 11:
                return new TradeOrder[size];
            default:
                return new StockQuote[size];
        }
    }
}
