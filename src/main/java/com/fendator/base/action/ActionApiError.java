/*
 * Wraps an event id, passed to BaseAction, with three extra strings (an address, an error text and
 * an HTTP code), all of which default to empty.
 */
package com.fendator.base.action;

public class ActionApiError extends BaseAction {
	private String apiUrl = ""; // 接口地址
	private String error = ""; // 错误
	private String httpCode = "";

	public ActionApiError(String eventId) {
		super(eventId);
	}

	/**
	 * Values are stored as given, so a null argument replaces the empty default.
	 */
	public ActionApiError(String eventId, String apiUrl, String error, String httpCode) {
		super(eventId);
		this.apiUrl = apiUrl;
		this.error = error;
		this.httpCode = httpCode;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(String httpCode) {
		this.httpCode = httpCode;
	}

}
