package com.quasarel.simple.view.wheelview;

/**
 * Interface for WheelView adapter
 */
public interface WheelAdapter {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * @return 最宽内容的长度
	 */
	public int getMaximumLength();
    
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);
}
