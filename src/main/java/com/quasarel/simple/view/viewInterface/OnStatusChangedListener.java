package com.quasarel.simple.view.viewInterface;

/**
 * Shared by the three bottom click listeners, each accepting one through setStatusChangedLis.
 */
public interface OnStatusChangedListener {
    /**
     * when click item,call this function
     * @param area the area that was chosen
     * @param status the new status of the area
     */
    public void onItemChosen(int area, int status);
}
