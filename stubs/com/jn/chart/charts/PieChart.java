package com.jn.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jn.chart.data.Entry;
import com.jn.chart.data.PieData;
import com.jn.chart.data.PieDataSet;
import com.quasarel.simple.mantransaction.main.ChartBean;
import com.quasarel.simple.mantransaction.main.ChartController;
import com.quasarel.simple.view.widget.XChartCalc;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): a pie chart. It draws one slice per
 * entry of its PieDataSet, sized by the entry's share of the total and coloured by the set's colours,
 * starting at the rotation angle (degrees clockwise from the right) and going clockwise, with the
 * centre hole and the translucent circle around it, the slice labels and values when they are on,
 * and the legend and description. It does not turn or answer touches.
 *
 * Once it knows its size and data, it reports the middle point of each slice's rim, relative to the
 * chart, to the app's ChartController (as ChartBean: slice index and point), where the app places
 * its callouts beside the slices. The app listens under two keys: "newmember" for the data set of
 * that label, "wechat" for the other pie.
 */
public class PieChart extends Chart<PieData> {
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleAlpha = 100;
    private float mRotationAngle = 270f;
    private boolean mDrawSliceText = true;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    /** The points last reported, so that a report is sent only when they change. */
    private List<Point> mReported = new ArrayList<>();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void onDataChanged() {
        reportSlices();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reportSlices();
    }

    private float total() {
        float total = 0;
        for (Entry e : mData.getDataSet().getEntries()) {
            total += Math.abs(e.getVal());
        }
        return total;
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        return Math.max(0, Math.min(w, h) / 2f - mTextPaint.getTextSize());
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight()) / 2f;
    }

    /** The middle angle of each slice, in degrees clockwise from the right. */
    private List<Float> middleAngles() {
        List<Float> angles = new ArrayList<>();
        float total = total();
        float angle = mRotationAngle;
        for (Entry e : mData.getDataSet().getEntries()) {
            float sweep = total == 0 ? 0 : Math.abs(e.getVal()) / total * 360f;
            angles.add(((angle + sweep / 2f) % 360f + 360f) % 360f);
            angle += sweep;
        }
        return angles;
    }

    /** Posts each slice's rim point to ChartController, after the caller has registered its listener. */
    private void reportSlices() {
        if (mData == null || mData.getDataSet() == null || getWidth() == 0 || total() == 0) {
            return;
        }
        final String key = "newmember".equals(mData.getDataSet().getLabel()) ? "newmember" : "wechat";
        final List<Point> points = new ArrayList<>();
        XChartCalc calc = new XChartCalc();
        for (float angle : middleAngles()) {
            calc.CalcArcEndPointXY(centerX(), centerY(), radius(), angle);
            points.add(new Point(Math.round(calc.getPosX()), Math.round(calc.getPosY())));
        }
        if (points.equals(mReported)) {
            return;
        }
        mReported = points;
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < points.size(); i++) {
                    Point p = points.get(i);
                    ChartController.getInstance().notify(key, new ChartBean(i, new Point(p.x, p.y)));
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && mData.getDataSet() != null && total() > 0) {
            drawSlices(canvas);
        }
        drawDescription(canvas);
        if (mData != null && mData.getDataSet() != null) {
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            for (int i = 0; i < mData.getDataSet().getEntries().size(); i++) {
                labels.add(i < mData.getXVals().size() ? mData.getXVals().get(i) : "");
                colors.add(mData.getDataSet().getColor(i));
            }
            drawLegend(canvas, labels, colors);
        }
    }

    private void drawSlices(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = total();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
            float space = entries.size() > 1 && set.getSliceSpace() > 0 ? (float) Math.toDegrees(set.getSliceSpace() / r) : 0f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + space / 2f, Math.max(0, sweep - space), true, mPaint);
            angle += sweep;
        }
        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
        }
        if (mHoleRadiusPercent > 0) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mPaint);
        }
        drawSliceTexts(canvas, set, cx, cy, r, total);
    }

    /** The slice labels (x labels) and values, inside the slices or just outside them. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float cx, float cy, float r, float total) {
        if (!mDrawSliceText && !set.isDrawValuesEnabled()) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float at = outside ? r + mTextPaint.getTextSize() * 0.8f : r * (0.5f + mHoleRadiusPercent / 200f);
        XChartCalc calc = new XChartCalc();
        List<Float> angles = middleAngles();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < angles.size(); i++) {
            calc.CalcArcEndPointXY(cx, cy, at, angles.get(i));
            String text = "";
            if (mDrawSliceText && i < mData.getXVals().size()) {
                text = mData.getXVals().get(i);
            }
            if (set.isDrawValuesEnabled()) {
                float v = set.getEntries().get(i).getVal();
                String value = mUsePercentValues ? new DecimalFormat("#0.0").format(Math.abs(v) / total * 100f) + " %"
                        : new DecimalFormat("#0.##").format(v);
                text = text.isEmpty() ? value : text + " " + value;
            }
            canvas.drawText(text, calc.getPosX(), calc.getPosY() + mTextPaint.getTextSize() * 0.35f, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
}
