/*
 * Callback for a click on an area of a list item.
 */
package com.quasarel.simple.view;

public interface OnItemAreaClickListener {

    public void onItemAreaClick(int clickAreaType, int itemPosition, String itemText);
}
