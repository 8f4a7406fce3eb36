/*
 * Pairs any object with an isSelected flag, which the constructor sets to false.
 */
package com.quasarel.simple.entity;

public class StateItem{

    public Object item;
    public boolean isSelected;

    public StateItem(Object item)
    {
        this.item = item;
        isSelected = false;
    }
}
