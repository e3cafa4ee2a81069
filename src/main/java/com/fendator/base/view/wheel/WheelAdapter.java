package com.fendator.base.view.wheel;

/**
 * Wheel adapter
 *
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * 得到一个年月日。。。列表items中最长的字段长度
     */
	public int getMaximumLength();
}
