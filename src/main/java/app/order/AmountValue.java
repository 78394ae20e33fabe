/*
 * Holds one amount line and derives formatted by multiplying rate and amount through
 * NumberFormatUtils; a leading minus is stripped into the negative flag, so formatted comes from
 * the magnitude. The second constructor copies every field of another instance.
 */
package app.order;

import app.util.NumberFormatUtils;

public final class AmountValue {
	public final String code;
	public final String label;
	public final String currency;
	public final String rate;
	public boolean negative;
	public String formatted;
	public String amount;
	public final String unit;
	
	// The last argument is accepted but not used.
	public AmountValue(String code, String label, String currency, String amount, String rate, String key, String extra) {
		this.code = code;
		this.label = label;
		this.currency = currency;
		this.rate = rate;
		this.negative = false;
		this.formatted = "0.00";
		this.amount = amount;
		this.unit = key;
		
		// A null or empty amount leaves formatted at "0.00" and negative false; for "-12.5" the
		// flag is set, amount becomes "12.5" and formatted is multiplyValues(rate, "12.5").
		if (amount != null && amount.length() > 0) {
			if (amount.substring(0, 1).equals("-")) {
				this.negative = true;
				
				try {
					this.amount = amount.substring(1, amount.length());
					this.formatted = NumberFormatUtils.multiplyValues(rate, this.amount);
				} catch (Exception localException24) {
					localException24.printStackTrace();
				}
			} else {
				this.formatted = NumberFormatUtils.multiplyValues(rate, amount);
			}
		}
	}
	
	public AmountValue(AmountValue other) {
		this.code = other.code;
		this.label = other.label;
		this.currency = other.currency;
		this.formatted = other.formatted;
		this.negative = other.negative;
		this.rate = other.rate;
		this.amount = other.amount;
		this.unit = other.unit;
	}
}
