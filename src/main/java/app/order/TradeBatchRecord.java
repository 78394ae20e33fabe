package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.n_2;

import java.util.ArrayList;

public final class TradeBatchRecord implements Parcelable {
	public String primaryCode;
	public String primaryName;
	public String primaryRef;
	public String primaryDate;
	public String primaryType;
	public String code;
	public String name;
	public String reference;
	public String date;
	public String type;
	public String currency;
	public String status;
	public String amount;
	public String fee;
	public String rate;
	public String note;
	public String ref2;
	public String detail;
	public String memo;
	public ArrayList entries;

	/**
	 * The creator must read the 19-string array first, then the entries list.
	 */
	public static final Parcelable.Creator<TradeBatchRecord> CREATOR = new n_2(10);

	/**
	 * Leaves entries null, so addEntry throws until entries is assigned. The five-argument
	 * constructor creates the list.
	 */
	public TradeBatchRecord(){
	}
	
	public TradeBatchRecord(String primaryCode, String primaryName, String primaryRef, String primaryDate, String primaryType) {
		this.primaryCode = primaryCode;
		this.primaryName = primaryName;
		this.primaryRef = primaryRef;
		this.primaryDate = primaryDate;
		this.primaryType = primaryType;
		this.entries = new ArrayList();
	}

	public void setPrimaryTerms(String code, String name, String reference, String date, String type, String currency, String status) {
		this.code = code;
		this.name = name;
		this.reference = reference;
		this.date = date;
		this.type = type;
		this.currency = currency;
		this.status = status;
	}

	public void setSecondaryTerms(String amount, String fee, String rate, String note, String ref2, String detail, String memo) {
		this.amount = amount;
		this.fee = fee;
		this.rate = rate;
		this.note = note;
		this.ref2 = ref2;
		this.detail = detail;
		this.memo = memo;
	}

	public void addEntry(String batch) {
		this.entries.add(batch);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order matters: the five primary fields, then the seven from setPrimaryTerms, then the
		// seven from setSecondaryTerms.
		dest.writeStringArray(new String[]{primaryCode,primaryName,primaryRef,primaryDate,primaryType,
		code,name,reference,date,type,currency,status,amount,fee,rate,note,ref2,detail,memo});
		dest.writeList(this.entries);
	}
}
