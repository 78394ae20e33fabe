/*
 * Serializable holder for one EDDA record's payer, creditor, registration, status, limit and
 * document details, all stored as strings. The fifteen-argument constructor fills every field
 * except recordNo, which stays null until it is assigned. toString prints the values in its own
 * order and adds three keys that have no field behind them.
 */
package app.order;

import java.io.Serializable;

public final class TradeEddaItem implements Serializable {
	public String recordNo;
    public String payerName;
    public String eddaRefNo;
    public String payerBankName;
    public String payerBankAcc;
    public String creditorName;
    public String creditorBankName;
    public String creditorBankAcc;
    public String registrationDate;
    public String eddaStatus;
    public String eddaStatusText;
    public String limitAmount;
    public String ccy;
    public String documentType;
    public String documentNumber;
    public String eddaStatusMessage;

	/**
	 * Parameters follow the field declaration order, skipping recordNo, and none of them are
	 * checked.
	 */
	public TradeEddaItem(String payerName,String eddaRefNo, String payerBankName,
						 String payerBankAcc, String creditorName, String creditorBankName, String creditorBankAcc,
						 String registrationDate, String eddaStatus, String eddaStatusText, String limitAmount,
						 String ccy, String documentType, String documentNumber,String eddaStatusMessage){
		this.payerName = payerName;
		this.eddaRefNo = eddaRefNo;
		this.payerBankName = payerBankName;
		this.payerBankAcc = payerBankAcc;
		this.creditorName = creditorName;
		this.creditorBankName = creditorBankName;
		this.creditorBankAcc = creditorBankAcc;
		this.registrationDate = registrationDate;
		this.eddaStatus = eddaStatus;
		this.eddaStatusText = eddaStatusText;
		this.limitAmount = limitAmount;
		this.ccy = ccy;
		this.documentType = documentType;
		this.documentNumber = documentNumber;
		this.eddaStatusMessage = eddaStatusMessage;
	}

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Trade_EDDAItem{");
        // The print order differs from the declaration order, and several labels, such as
        // eDDARefNo, differ from the field names.
        sb.append("recordNo='").append(this.recordNo).append('\'');
        sb.append(", payerBankAcc='").append(this.payerBankAcc).append('\'');
        sb.append(", eDDARefNo='").append(this.eddaRefNo).append('\'');
        sb.append(", ccy='").append(this.ccy).append('\'');
        sb.append(", eDDAStatus='").append(this.eddaStatus).append('\'');
        sb.append(", eDDAStatusText='").append(this.eddaStatusText).append('\'');
        sb.append(", creditorBankAcc='").append(this.creditorBankAcc).append('\'');
        sb.append(", creditorBankName='").append(this.creditorBankName).append('\'');
        sb.append(", eDDAStatusMessage='").append(this.eddaStatusMessage).append('\'');
        sb.append(", documentNumber='").append(this.documentNumber).append('\'');
        // payerBankCode, creditorBankCode and dbRecordId have no field in this class, so they
        // always print as the literal 'null'.
        sb.append(", payerBankCode='null'");
        sb.append(", payerBankName='").append(this.payerBankName).append('\'');
        sb.append(", limitAmount='").append(this.limitAmount).append('\'');
        sb.append(", documentType='").append(this.documentType).append('\'');
        sb.append(", creditorName='").append(this.creditorName).append('\'');
        sb.append(", registrationDate='").append(this.registrationDate).append('\'');
        sb.append(", creditorBankCode='null'");
        sb.append(", dbRecordId='null'");
        sb.append(", payerName='").append(this.payerName).append('\'');
        sb.append('}');
        // Null fields print as the text null, the same as the three fixed entries.
        return sb.toString();
    }

	/**
	 * Leaves every field null, including recordNo.
	 */
	public TradeEddaItem() {
	}
}
