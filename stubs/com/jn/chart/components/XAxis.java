package com.jn.chart.components;

/**
 * Stand-in for the chart library com.jn.chart (not served): the x axis of a line chart, its labels
 * (the data's x labels) drawn below the chart, skipping the given number between two drawn ones.
 */
public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int labelsToSkip;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
