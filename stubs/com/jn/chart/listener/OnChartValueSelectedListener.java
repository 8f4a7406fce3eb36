package com.jn.chart.listener;

import com.jn.chart.data.Entry;
import com.jn.chart.highlight.Highlight;

/**
 * Stand-in for the chart library com.jn.chart (not served): told when a tap selects a point of a
 * chart, or clears the selection.
 */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
