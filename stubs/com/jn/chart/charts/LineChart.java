package com.jn.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jn.chart.components.MarkerView;
import com.jn.chart.components.XAxis;
import com.jn.chart.components.YAxis;
import com.jn.chart.data.Entry;
import com.jn.chart.data.LineData;
import com.jn.chart.highlight.Highlight;
import com.jn.chart.interfaces.datasets.ILineDataSet;
import com.jn.chart.listener.OnChartValueSelectedListener;
import com.jn.chart.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): a line chart. It draws each data set of
 * its LineData as a line through its points (x slot i at the i-th x label), with the points' circles,
 * the x labels below, the left (and right, when on) value axis with grid lines, and the legend and
 * description. A tap selects the nearest point: the chart draws a line there with the marker view
 * above it and tells the listener; a tap on the selected slot clears the selection. It is not
 * dragged or zoomed: those settings are kept only.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarkerView;
    private Highlight mHighlight;
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private int mBorderColor = Color.BLACK;
    private boolean mHighlightPerTap = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private float mScaleMinX = 1f;
    private float mScaleMinY = 1f;

    /** The drawing area of the last draw and the value range of its axis. */
    private float mLeft, mTop, mRight, mBottom, mYMin, mYMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDataChanged() {
        mHighlight = null;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = scaleX;
        mScaleMinY = scaleY;
    }

    /** The axis steps: about labelCount round values from the data's low to its high. */
    private List<Float> axisValues(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        if (max == min) {
            max = min + 1;
        }
        int count = axis.getLabelCount();
        List<Float> values = new ArrayList<>();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double raw = (max - min) / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
        double first = Math.floor(min / step) * step;
        for (double v = first; v < max + step * 0.999; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private static String format(float v, List<Float> values) {
        float step = values.size() > 1 ? values.get(1) - values.get(0) : 1f;
        return new DecimalFormat(step >= 1 ? "#0" : "#0.##").format(v);
    }

    private float xPx(int xIndex, int slots) {
        return slots <= 1 ? (mLeft + mRight) / 2 : mLeft + (mRight - mLeft) * xIndex / (slots - 1);
    }

    private float yPx(float val) {
        return mBottom - (mBottom - mTop) * (val - mYMin) / (mYMax - mYMin);
    }

    /** Works out the drawing area and the value axis's range from the size and the data. */
    private List<Float> layoutArea() {
        float ts = mTextPaint.getTextSize();
        float gap = Utils.convertDpToPixel(6f);
        List<Float> values = axisValues(mAxisLeft);
        float labelWidth = 0;
        for (float v : values) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(format(v, values)));
        }
        mLeft = getPaddingLeft() + (mAxisLeft.isEnabled() ? labelWidth + gap : gap);
        mRight = getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? labelWidth + gap : gap * 2);
        mTop = getPaddingTop() + gap;
        mBottom = getHeight() - getPaddingBottom() - legendHeight() - (mXAxis.isEnabled() ? ts * 1.6f : gap);
        mYMin = values.get(0);
        mYMax = values.get(values.size() - 1);
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ts = mTextPaint.getTextSize();
        List<Float> values = layoutArea();
        if (mRight <= mLeft || mBottom <= mTop) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        drawValueAxis(canvas, mAxisLeft, values, true);
        drawValueAxis(canvas, mAxisRight, values, false);

        List<String> xVals = mData == null ? new ArrayList<String>() : mData.getXVals();
        int slots = xVals.size();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < slots; i += mXAxis.getLabelsToSkip() + 1) {
                float x = xPx(i, slots);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, mTop, x, mBottom, mPaint);
                }
                canvas.drawText(xVals.get(i), x, mBottom + ts * 1.3f, mTextPaint);
            }
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                drawLine(canvas, set, slots);
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
        drawHighlight(canvas, slots);
        drawDescription(canvas);
        drawLegend(canvas, labels, colors);
    }

    private void drawValueAxis(Canvas canvas, YAxis axis, List<Float> values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float ts = mTextPaint.getTextSize();
        float gap = Utils.convertDpToPixel(3f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : values) {
            float y = yPx(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
            }
            canvas.drawText(format(v, values), left ? mLeft - gap : mRight + gap, y + ts * 0.35f, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(Color.GRAY);
        float x = left ? mLeft : mRight;
        canvas.drawLine(x, mTop, x, mBottom, mPaint);
    }

    private void drawLine(Canvas canvas, ILineDataSet set, int slots) {
        List<Entry> entries = set.getEntries();
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xPx(e.getXIndex(), slots);
            float y = yPx(e.getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth());
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            float x = xPx(e.getXIndex(), slots);
            float y = yPx(e.getVal());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius(e.getXIndex()), mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, set.getCircleHoleRadius(e.getXIndex()), mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(new DecimalFormat("#0.##").format(e.getVal()), x,
                        y - set.getCircleRadius(e.getXIndex()) - mTextPaint.getTextSize() * 0.3f, mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawHighlight(Canvas canvas, int slots) {
        if (mHighlight == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXIndex(mHighlight.getXIndex());
        if (e == null) {
            return;
        }
        float x = xPx(e.getXIndex(), slots);
        float y = yPx(e.getVal());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, mTop, x, mBottom, mPaint);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(e, mHighlight);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mMarkerView.measure(spec, spec);
            int w = mMarkerView.getMeasuredWidth();
            int h = mMarkerView.getMeasuredHeight();
            mMarkerView.layout(0, 0, w, h);
            float left = Math.max(0, Math.min(getWidth() - w, x - w / 2f));
            float top = y - h - Utils.convertDpToPixel(6f);
            if (top < 0) {
                top = y + Utils.convertDpToPixel(6f);
            }
            canvas.save();
            canvas.translate(left, top);
            mMarkerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mHighlightPerTap) {
                select(event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the point nearest the tap, or clears the selection when that slot is already selected. */
    private void select(float tx, float ty) {
        layoutArea();
        int slots = mData.getXVals().size();
        if (slots == 0 || mRight <= mLeft) {
            return;
        }
        int xIndex = slots <= 1 ? 0 : Math.round((tx - mLeft) / (mRight - mLeft) * (slots - 1));
        xIndex = Math.max(0, Math.min(slots - 1, xIndex));
        int best = -1;
        Entry bestEntry = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXIndex(xIndex);
            if (e != null && Math.abs(yPx(e.getVal()) - ty) < bestDistance) {
                bestDistance = Math.abs(yPx(e.getVal()) - ty);
                best = i;
                bestEntry = e;
            }
        }
        if (bestEntry == null || (mHighlight != null && mHighlight.getXIndex() == xIndex)) {
            mHighlight = null;
            if (mListener != null) {
                mListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(xIndex, best);
            if (mListener != null) {
                mListener.onValueSelected(bestEntry, best, mHighlight);
            }
        }
        invalidate();
    }
}
