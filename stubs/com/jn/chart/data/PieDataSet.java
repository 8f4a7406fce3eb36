package com.jn.chart.data;

import com.jn.chart.utils.Utils;

import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): the slices of a pie chart, one entry a
 * slice, with the gap between slices and where the slice values are written.
 */
public class PieDataSet extends DataSet {
    private float sliceSpace;
    private ValuePosition yValuePosition;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public enum ValuePosition {
        OUTSIDE_SLICE
    }
}
