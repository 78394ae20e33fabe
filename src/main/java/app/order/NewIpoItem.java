/*
 * Parcelable holder for one IPO listing, with every value a string. The four-argument constructor
 * sets the product code, name and the two times, and setListingTerms and setExtraTerms fill the
 * other groups. totalCharge sums charge and loanCharge, and writeToParcel sends all 27 fields as
 * one string array in declaration order.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.material.datepicker.AppParcelCreator;

public final class NewIpoItem implements Parcelable {
	public String exchangeCode;
	public String productCode;
	public String internalId;
	public String name;
	public String ccy;
	public String startTime;
	public String closeTime;
	public String marginCloseTime;
	public String infoUrl;
	public String interestRate;
	public String interestDays;
	public String charge;
	public String loanCharge;
	public String issuedShares;
	public String issuePriceRange;
	public String listingDate;
	public String allotDate;
	public String allotPrice;
	public String maxMarginRatio;
	public String remark;
	public String otherLoanRatio;
	public String allowWebCancel;
	public String waiveWebCharge;
	public String otherInfoUrl;
	public String eIpo;
	public String extraField1;
	public String extraField2;

	/**
	 * Android reads this static field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<NewIpoItem> CREATOR = new AppParcelCreator(8);

	/**
	 * Leaves every field null.
	 */
	public NewIpoItem(){
	}

	public NewIpoItem(String productCode, String name, String startTime, String closeTime) {
		this.productCode = productCode;
		this.name = name;
		this.startTime = startTime;
		this.closeTime = closeTime;
	}

	@Override
	public String toString() {
		// Prints 25 fields and leaves out extraField1 and extraField2; some labels, such as
		// internalID and eIPO, differ from the field names.
		StringBuilder sb = new StringBuilder();
		sb.append("Trade_NewIPOItem{");
		sb.append("exchangeCode='").append(this.exchangeCode).append('\'');
		sb.append(", productCode='").append(this.productCode).append('\'');
		sb.append(", internalID='").append(this.internalId).append('\'');
		sb.append(", name='").append(this.name).append('\'');
		sb.append(", ccy='").append(this.ccy).append('\'');
		sb.append(", startTime='").append(this.startTime).append('\'');
		sb.append(", closeTime='").append(this.closeTime).append('\'');
		sb.append(", marginCloseTime='").append(this.marginCloseTime).append('\'');
		sb.append(", infoURL='").append(this.infoUrl).append('\'');
		sb.append(", interestRate='").append(this.interestRate).append('\'');
		sb.append(", interestDay='").append(this.interestDays).append('\'');
		sb.append(", charge='").append(this.charge).append('\'');
		sb.append(", loanCharge='").append(this.loanCharge).append('\'');
		sb.append(", issuedShares='").append(this.issuedShares).append('\'');
		sb.append(", issuePriceRange='").append(this.issuePriceRange).append('\'');
		sb.append(", listingDate='").append(this.listingDate).append('\'');
		sb.append(", allotDate='").append(this.allotDate).append('\'');
		sb.append(", allotPrice='").append(this.allotPrice).append('\'');
		sb.append(", maxMarginRatio='").append(this.maxMarginRatio).append('\'');
		sb.append(", remark='").append(this.remark).append('\'');
		sb.append(", otherLoanRatio='").append(this.otherLoanRatio).append('\'');
		sb.append(", allowWebCancel='").append(this.allowWebCancel).append('\'');
		sb.append(", waiveWebCharge='").append(this.waiveWebCharge).append('\'');
		sb.append(", otherInfoURL='").append(this.otherInfoUrl).append('\'');
		sb.append(", eIPO='").append(this.eIpo).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Sets eight fields and leaves productCode, name and the two times untouched.
	 */
	public void setListingTerms(String exchangeCode, String internalId, String allotDate, String listingDate, String ccy, String allotPrice, String charge, String infoUrl) {
		this.exchangeCode = exchangeCode;
		this.internalId = internalId;
		this.allotDate = allotDate;
		this.listingDate = listingDate;
		this.ccy = ccy;
		this.allotPrice = allotPrice;
		this.charge = charge;
		this.infoUrl = infoUrl;
	}

	/**
	 * Sets thirteen fields, one per parameter, in parameter order.
	 */
	public void setExtraTerms(String marginCloseTime, String interestRate, String interestDays, String loanCharge,
							  String issuedShares, String issuePriceRange, String maxMarginRatio, String remark,
							  String otherLoanRatio, String allowWebCancel, String waiveWebCharge, String otherInfoUrl,
							  String eIpo) {
		this.marginCloseTime = marginCloseTime;
		this.interestRate = interestRate;
		this.interestDays = interestDays;
		this.loanCharge = loanCharge;
		this.issuedShares = issuedShares;
		this.issuePriceRange = issuePriceRange;
		this.maxMarginRatio = maxMarginRatio;
		this.remark = remark;
		this.otherLoanRatio = otherLoanRatio;
		this.allowWebCancel = allowWebCancel;
		this.waiveWebCharge = waiveWebCharge;
		this.otherInfoUrl = otherInfoUrl;
		this.eIpo = eIpo;
	}

	/**
	 * Null or empty values count as 0 and commas are dropped, so charge "1,000.50" and loanCharge
	 * "20" give "1020.5". If either value fails to parse, the raw charge, possibly null, is
	 * returned instead.
	 */
	public String totalCharge() {
		try {
			Double iCharge = TextUtils.isEmpty(this.charge)?0.0:Double.parseDouble(this.charge.replaceAll(",", ""));
			Double lCharge = TextUtils.isEmpty(this.loanCharge)?0.0:Double.parseDouble(this.loanCharge.replaceAll(",", ""));
			Double sum = iCharge + lCharge;
			// String.valueOf gives plain double text with no grouping or fixed decimals, for
			// example "20.0" for charge "20" with no loan charge.
			return String.valueOf(sum);
		} catch (Exception localException) {
		}
		return this.charge;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The array order is the contract for reading the parcel back, so adding or moving a field
		// here needs the same change wherever it is read.
		dest.writeStringArray(new String[]{exchangeCode,productCode,internalId,name,ccy,startTime,closeTime,marginCloseTime,infoUrl,interestRate,interestDays,charge,loanCharge,
				issuedShares,issuePriceRange,listingDate,allotDate,allotPrice,maxMarginRatio,remark,otherLoanRatio,allowWebCancel,waiveWebCharge,otherInfoUrl,eIpo,extraField1,extraField2});
	}
}
