/*
 * Parcelable order record for one stock. The five-argument constructor sets the instrument and
 * creates the fills list, setOrderInfo and setStatusInfo each fill a group of seven fields, and
 * addFill or setDetail append fill lines. writeToParcel sends nineteen strings and then the fills.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.AppParcelCreator;

import java.util.ArrayList;

public final class TradeBatchRecord implements Parcelable {
	public String stockCode;
	public String nameChinese;
	public String nameEnglish;
	public String prevClose;
	public String currency;
	public String orderNo;
	public String price;
	public String orderType;
	public String side;
	public String quantity;
	public String channel;
	public String timeStamp;
	public String status;
	public String statusMessage;
	public String filledQuantity;
	public String cancelledQuantity;
	public String outstandingQuantity;
	public String modifyFlag;
	public String cancelFlag;
	public ArrayList fills;

	/**
	 * Android reads this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<TradeBatchRecord> CREATOR = new AppParcelCreator(10);

	/**
	 * Leaves fills null, so addFill throws until fills is assigned. The five-argument
	 * constructor creates the list.
	 */
	public TradeBatchRecord(){
	}
	
	/**
	 * fills starts empty here, so addFill and setDetail work at once.
	 */
	public TradeBatchRecord(String stockCode, String nameChinese, String nameEnglish, String prevClose, String currency) {
		this.stockCode = stockCode;
		this.nameChinese = nameChinese;
		this.nameEnglish = nameEnglish;
		this.prevClose = prevClose;
		this.currency = currency;
		this.fills = new ArrayList();
	}

	/**
	 * Sets the order details without touching fills or status.
	 */
	public void setOrderInfo(String orderNo, String price, String orderType, String side, String quantity, String channel, String timeStamp) {
		this.orderNo = orderNo;
		this.price = price;
		this.orderType = orderType;
		this.side = side;
		this.quantity = quantity;
		this.channel = channel;
		this.timeStamp = timeStamp;
	}

	public void setStatusInfo(String status, String statusMessage, String filledQuantity, String cancelledQuantity, String outstandingQuantity, String modifyFlag, String cancelFlag) {
		this.status = status;
		this.statusMessage = statusMessage;
		this.filledQuantity = filledQuantity;
		this.cancelledQuantity = cancelledQuantity;
		this.outstandingQuantity = outstandingQuantity;
		this.modifyFlag = modifyFlag;
		this.cancelFlag = cancelFlag;
	}

	/**
	 * Appends as given, keeping duplicates and null.
	 */
	public void addFill(String batch) {
		this.fills.add(batch);
	}

	/** The fills of a Detail text, one per line. */
	public void setDetail(String detail) {
		// The pattern splits on LF or CRLF. Blank or whitespace-only lines are skipped, and kept
		// lines stay untrimmed, so "A\r\n  \r\n B" adds "A" and " B". A null detail throws.
		for (String line : detail.split("\\r?\\n")) {
			if (line.trim().length() != 0) {
				addFill(line);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matters: the five constructor fields, then the seven from setOrderInfo, then the
		// seven from setStatusInfo.
		dest.writeStringArray(new String[]{stockCode,nameChinese,nameEnglish,prevClose,currency,
		orderNo,price,orderType,side,quantity,channel,timeStamp,status,statusMessage,filledQuantity,cancelledQuantity,outstandingQuantity,modifyFlag,cancelFlag});
		// The list follows the array, so a reader must take the nineteen strings first.
		dest.writeList(this.fills);
	}
}
