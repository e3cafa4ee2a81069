package com.fendator.base.view.wheel;

/**
 * One choice of a picker as a server lists it: its name.
 */
public class BeanPicker {

	private String name;

	public String getName() {
		return name;
	}
}
