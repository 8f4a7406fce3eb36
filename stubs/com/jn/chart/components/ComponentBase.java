package com.jn.chart.components;

/**
 * Stand-in for the chart library com.jn.chart (not served): a part of a chart (axis, legend) that
 * can be switched off.
 */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
