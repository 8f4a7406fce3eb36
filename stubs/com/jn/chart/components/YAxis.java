package com.jn.chart.components;

/**
 * Stand-in for the chart library com.jn.chart (not served): a value axis of a line chart, its range
 * taken from the data (from zero when asked) and marked with about the given number of labels.
 */
public class YAxis extends AxisBase {
    private boolean startAtZero = true;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }
}
