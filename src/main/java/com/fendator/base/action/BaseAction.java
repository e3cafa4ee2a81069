package com.fendator.base.action;

/**
 * One user action for the behaviour log: what happened and when.
 */
public class BaseAction {
	private String eventId;
	private long time;

	public BaseAction(String eventId) {
		this.eventId = eventId;
		this.time = System.currentTimeMillis();
	}

	public String getEventId() {
		return eventId;
	}
}
