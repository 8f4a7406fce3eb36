package com.quasarel.simple.view.wheelview;

/**
 * Reports clicks by item index, separately from OnWheelChangedListener's value changes.
 */
public interface OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);

}
