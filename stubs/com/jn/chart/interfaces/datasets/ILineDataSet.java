package com.jn.chart.interfaces.datasets;

import com.jn.chart.data.Entry;

import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): a line chart's data set as the chart
 * and its callers see it. Radii are in pixels.
 */
public interface ILineDataSet {
    List<Entry> getEntries();

    Entry getEntryForXIndex(int xIndex);

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    int getCircleHoleColor();

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    /** The circle radius at the given x slot: the per-slot list when it covers the slot, else the common radius. */
    float getCircleRadius(int xIndex);

    float getCircleHoleRadius(int xIndex);

    void setCircleRadiuses(List<Float> radii);

    void setCircleHoleRadiuses(List<Float> radii);
}
