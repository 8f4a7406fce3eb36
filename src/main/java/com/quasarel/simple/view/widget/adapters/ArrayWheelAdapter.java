/*
 * Wheel adapter over a fixed array, where the text for each row comes from the element itself.
 */
package com.quasarel.simple.view.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes out of range give null. CharSequence elements are returned as they are, and
        // others go through toString().
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
    
    /**
     * Unlike getItemText there is no range check, so index must lie in 0..getItemsCount()-1.
     */
    public T getItem(int index){
    	return items[index];
    }
}
