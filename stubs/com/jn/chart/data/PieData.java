package com.jn.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): a pie chart's slice labels and its
 * data set.
 */
public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
