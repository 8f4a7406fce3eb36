package com.jn.chart.components;

import android.content.Context;
import android.widget.LinearLayout;

import com.jn.chart.data.Entry;
import com.jn.chart.highlight.Highlight;

/**
 * Stand-in for the chart library com.jn.chart (not served): a view that a line chart draws above
 * the selected point, after asking it to show that point.
 */
public abstract class MarkerView extends LinearLayout {

    public MarkerView(Context context) {
        super(context);
    }

    /** Fills the view for the selected point before it is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);
}
