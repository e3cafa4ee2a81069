package com.fendator.base.action;

/**
 * A behaviour log line: its kind ("page" or "action") and the record itself.
 */
public class ActionType {
	private String type;
	private Object data;

	public ActionType(String type, Object data) {
		this.type = type;
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
