package com.jn.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jn.chart.components.Legend;
import com.jn.chart.utils.Utils;

import java.util.List;

/**
 * Stand-in for the chart library com.jn.chart (not served): what the line and pie charts share, a
 * View that holds the caller's data and draws it, with its description and legend. Animations are
 * not played: the chart is drawn whole at once.
 */
public abstract class Chart<T> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected String mDescription = "Description";
    protected boolean mTouchEnabled = true;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(T data) {
        mData = data;
        onDataChanged();
        invalidate();
    }

    /** Called when new data is set. */
    protected void onDataChanged() {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Height that the legend takes below the chart (0 when it is off). */
    protected float legendHeight() {
        return mLegend.isEnabled() ? mTextPaint.getTextSize() * 1.6f + mLegend.getYEntrySpace() : 0f;
    }

    /** Draws the legend below the chart at the left: a colour box and a label per entry. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return;
        }
        float size = mTextPaint.getTextSize();
        float x = getPaddingLeft() + Utils.convertDpToPixel(4f);
        float bottom = getHeight() - getPaddingBottom() - size * 0.3f;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, bottom - size, x + size, bottom, mPaint);
            x += size + size * 0.4f;
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x, bottom - size * 0.1f, mTextPaint);
            x += mTextPaint.measureText(label) + mLegend.getXEntrySpace();
        }
    }

    /** Draws the description at the bottom right, when there is one. */
    protected void drawDescription(Canvas canvas) {
        if (mDescription.isEmpty()) {
            return;
        }
        float x = getWidth() - getPaddingRight() - mTextPaint.measureText(mDescription) - Utils.convertDpToPixel(4f);
        float y = getHeight() - getPaddingBottom() - Utils.convertDpToPixel(4f) - legendHeight();
        canvas.drawText(mDescription, x, y, mTextPaint);
    }
}
