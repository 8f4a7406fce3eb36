package com.jn.chart.components;

/**
 * Stand-in for the chart library com.jn.chart (not served): an axis, with or without grid lines.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
