/*
 * Plain data holder for one received push record; the database helper fills it column by column
 * when reading history and reads its getters when inserting, and it has no logic beyond two string
 * renderings.
 */
package cc.quarovo.tdstock.notification.log;

public class PushMsgHistory {

	private int id;
	private String keyId;
	private String fromType;
	private String frist;
	private String receiveTime;
	private String message;

	/**
	 * Joins the six fields in declaration order with commas inside brackets and no field names, so
	 * null fields appear as the text null, e.g. "[3,k1,null,...]".
	 */
	public String formatToString() {

		return "[" + id + ","
				+ keyId + ","
				+ fromType + ","
				+ frist + ","
				+ receiveTime + ","
				+ message + "]";
	}

	public String getFrist() {
		return frist;
	}

	public String getFromType() {
		return fromType;
	}

	public int getId() {
		return id;
	}

	public String getKeyId() {
		return keyId;
	}

	public String getMessage() {
		return message;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setFrist(String frist) {
		this.frist = frist;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Override
	public String toString() {
		return "PushMsgHistory [id=" + id + ", keyId=" + keyId
				+ ", fromType=" + fromType + ", frist=" + frist
				+ ", receiveTime=" + receiveTime + ", message=" + message + "]";
	}
}
