package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import app.order.NewIpoItem;
import app.order.StockQuote;
import app.order.TradeBatchRecord;
import app.order.TradeOrder;

import java.util.ArrayList;

/**
 * The app's Parcel creator shared by its parcelable beans; kind picks the bean: 8 NewIpoItem,
 * 10 TradeBatchRecord, 11 TradeOrder, 12 StockQuote. Each reads back the string array in the
 * order that the bean's writeToParcel writes it.
 */
public final class n_2 implements Parcelable.Creator {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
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
            default: {
                StockQuote q = new StockQuote();
                q.symbol = s[0]; q.name = s[1]; q.exchange = s[2]; q.decimals = s[3]; q.volume = s[4];
                q.open = s[5]; q.previousClose = s[6]; q.price = s[7]; q.low = s[8]; q.high = s[9];
                q.change = s[10]; q.changePercent = s[11]; q.currency = s[12];
                boolean[] flags = new boolean[1];
                parcel.readBooleanArray(flags);
                q.negative = flags[0];
                return q;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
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
