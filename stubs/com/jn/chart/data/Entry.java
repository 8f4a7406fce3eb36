package com.jn.chart.data;

/**
 * Stand-in for the chart library com.jn.chart (not served): one value of a data set at one x slot,
 * with an optional object the caller hangs on it (the slot's label, for the line charts here).
 */
public class Entry {
    private final float val;
    private final int xIndex;
    private final Object data;

    public Entry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return data;
    }
}
