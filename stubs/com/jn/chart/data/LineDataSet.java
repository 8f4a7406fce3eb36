package com.jn.chart.data;

import android.graphics.Color;

import com.jn.chart.interfaces.datasets.ILineDataSet;
import com.jn.chart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): one line of a line chart, its points
 * and how they are drawn. Sizes given in dp are kept in pixels. The line is drawn straight from
 * point to point; the cubic intensity is kept but no curve is drawn.
 */
public class LineDataSet extends DataSet implements ILineDataSet {
    private float lineWidth = Utils.convertDpToPixel(1f);
    private boolean drawCircles = true;
    private float circleRadius = Utils.convertDpToPixel(4f);
    private float circleHoleRadius = Utils.convertDpToPixel(2f);
    private List<Float> circleRadiuses = new ArrayList<>();
    private List<Float> circleHoleRadiuses = new ArrayList<>();
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setLineWidth(float widthDp) {
        lineWidth = Utils.convertDpToPixel(widthDp);
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public void setCircleHoleRadius(float radiusDp) {
        circleHoleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public void setCircleRadiuses(List<Float> radii) {
        circleRadiuses = radii == null ? new ArrayList<Float>() : radii;
    }

    @Override
    public void setCircleHoleRadiuses(List<Float> radii) {
        circleHoleRadiuses = radii == null ? new ArrayList<Float>() : radii;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    @Override
    public float getCircleRadius(int xIndex) {
        return xIndex >= 0 && xIndex < circleRadiuses.size() ? circleRadiuses.get(xIndex) : circleRadius;
    }

    @Override
    public float getCircleHoleRadius(int xIndex) {
        return xIndex >= 0 && xIndex < circleHoleRadiuses.size() ? circleHoleRadiuses.get(xIndex) : circleHoleRadius;
    }
}
