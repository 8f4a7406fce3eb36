/*
 * Text-only item source: a string per index, the item count, and a maximum length value.
 */
package com.quasarel.simple.view.widget;

public interface WheelAdapter {
    String getItem(int index);
    int getItemsCount();
    int getMaximumLength();
}
