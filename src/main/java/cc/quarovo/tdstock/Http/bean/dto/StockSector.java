/*
 * Holds one sector record as four String fields. Each field carries a FieldName annotation whose
 * name is the field name with its first letter capitalised, for example code as "Code" and indId
 * as "IndId". Getters and setters pass values through unchanged, with no checks.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.FieldName;

public class StockSector {
	@FieldName(name = "Code")
	private String code;
	@FieldName(name = "IndId")
	private String indId;
	@FieldName(name = "Name")
	private String name;
	@FieldName(name = "Type")
	private String type;

	public String getCode() {
		return code;
	}

	public String getIndId() {
		return indId;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIndId(String indId) {
		this.indId = indId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Lists type before indId, so the output order differs from the declaration order. Values are
	 * shown in single quotes, and any unset field prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("StockSector{");
		sb.append("code='").append(code).append('\'');
		sb.append(", type='").append(type).append('\'');
		sb.append(", indId='").append(indId).append('\'');
		sb.append(", name='").append(name).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
