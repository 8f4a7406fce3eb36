package com.jn.chart.components;

import com.jn.chart.utils.Utils;

/**
 * Stand-in for the chart library com.jn.chart (not served): the legend of a chart, a colour box
 * and a label per entry, drawn below the chart at the left. Spaces are given in dp.
 */
public class Legend extends ComponentBase {
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = Utils.convertDpToPixel(6f);
    private float yEntrySpace = Utils.convertDpToPixel(0f);

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setXEntrySpace(float spaceDp) {
        xEntrySpace = Utils.convertDpToPixel(spaceDp);
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float spaceDp) {
        yEntrySpace = Utils.convertDpToPixel(spaceDp);
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }
}
