/*
 * Parcelable order ticket that keeps total in step with amountText and quantity. setQuantity and
 * setAmount each strip commas, turn blank input into "0" and recompute total through
 * NumberFormatUtils. Constructors default side to "B" and currency to "HKD", the copy constructor
 * copies all fifteen fields, and writeToParcel sends them as one string array.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.NumberFormatUtils;

import com.google.android.material.datepicker.AppParcelCreator;

import java.math.BigDecimal;

public final class TradeOrder implements Parcelable {
	public String id;
	public String name;
	public String account;
	public String type;
	public String symbol;
	public String market;
	public String quantity;
	public String amountText;
	public String total;
	public String side;
	public String currency;
	public String price;
	public String extra;
	public String rate;
	public String flag;

	public static final Parcelable.Creator<TradeOrder> CREATOR = new AppParcelCreator(11);
	
	public TradeOrder() {
		this.name = "";
		this.account = "";
		this.type = "";
		this.side = "B";
		this.total = "";
		this.currency = "HKD";
	}
	
	public TradeOrder(String id, String name, String account, String type) {
		this.id = id;
		this.name = name;
		this.account = account;
		this.type = type;
		this.side = "B";
		this.total = "";
		this.currency = "HKD";
	}

	/**
	 * The argument is ignored and every field stays null.
	 */
	public TradeOrder(int i) {
	}

	public TradeOrder(TradeOrder copy) {
		this.id = copy.id;
		this.name = copy.name;
		this.account = copy.account;
		this.type = copy.type;
		this.symbol = copy.symbol;
		this.market = copy.market;
		this.quantity = copy.quantity;
		this.amountText = copy.amountText;
		this.total = copy.total;
		this.rate = copy.rate;
		this.side = copy.side;
		this.currency = copy.currency;
		this.price = copy.price;
		this.extra = copy.extra;
		this.flag = copy.flag;
	}
	
	/**
	 * Going through setQuantity refreshes total as well.
	 */
	public void setContract(String symbol, String market, String quantity) {
		this.symbol = symbol;
		this.market = market;
		this.setQuantity(quantity);
	}

	/**
	 * Commas are removed, and null is stored as null.
	 */
	public void setPrice(String price) {
		this.price = price;
		if (price != null) {
			this.price = price.replace(",", "");
		}
	}
	
	public void setQuantity(String quantity) {
		if (quantity == null) {
			quantity = "";
		}
		
		if (quantity.length() == 0) {
			this.quantity = "0";
		} else {
			// setScale(0) without rounding keeps only whole numbers: "1,200" gives "1200" and
			// "12.0" gives "12", while "12.5" throws ArithmeticException and non-numeric text
			// throws NumberFormatException.
			this.quantity = new BigDecimal(quantity.replace(",", "")).setScale(0).toString();
		}
		
		this.total = NumberFormatUtils.multiplyValues(this.amountText, this.quantity);
		this.total = NumberFormatUtils.padDecimalPlaces(this.total);
	}

	public void setAmount(String amount) {
		if (amount == null) {
			amount = "";
		}
		
		if (amount.length() == 0) {
			this.amountText = "0";
		} else {
			this.amountText = amount.replace(",", "");
		}
		
		this.total = NumberFormatUtils.multiplyValues(this.amountText, this.quantity);
		this.total = NumberFormatUtils.padDecimalPlaces(this.total);
	}

	public String computeTotal() {
		String amount = this.amountText;
		// Works from amountText and price only; total is neither read nor changed.
		return NumberFormatUtils.formatWithCommas(NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(amount, this.price), amount));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Here currency comes before total, unlike the declaration order, so readers must follow
		// this array's order.
		dest.writeStringArray(new String[]{this.id,this.name,this.account,this.type,this.symbol,this.market,this.quantity,
		this.amountText,this.currency,this.total,this.rate,this.side,this.price,this.extra,this.flag});
	}
}
