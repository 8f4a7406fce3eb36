package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.utils.DisplayUtils;

/**
 * 消息提示 角标小红点View
 */
public class MsgHintView extends View {

    private static final String TAG = "MsgHintView";
    Paint mHintPaint;//角标画笔
    Paint mCirclePaint;//圆画笔
    String mHintValue;//角标值
    PointF mPoint;
    RectF mOvalPoint;

    int lastMode;
    int MORE_THAN_100 = 1;
    int LESS_THAN_100 = 2;
    /**
     * 必须为Float类型
     */
    Float MULTIPLE;
    int mTextSize;//字体
    int mTextColor;//字体颜色
    int mCircleRadius;//角标背景所占区域width
    int mBackgroundColor;//角标背景色

    int mViewWidth;
    int mViewHeight;

    /**
     * Only XML constructors exist because init reads the MsgHintView styleable attributes from
     * attrs.
     */
    public MsgHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MsgHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * 设置提示label
     *
     * @param unReaded 需要显示内容的（未读）数量
     */
    public void setHintValue(int unReaded) {
        int mode;
        // Counts above 99 show "99+" as a flat oval (MULTIPLE 2.5); 0 to 99 show the number in a
        // circle (MULTIPLE 2).
        if (unReaded > 99) {
            mHintValue = "99+";
            mode = MORE_THAN_100; //当显示为"99+"时，是扁椭圆形
            MULTIPLE = 2.5f;
        } else {//<=99 显示为正圆。
            mode = LESS_THAN_100;
            mHintValue = unReaded + "";
            MULTIPLE = 2f;
        }

        // lastMode starts at 0, matching neither mode, so the first call always requests a layout.
        if (lastMode != mode) {//模式变化，需要重新测量
            this.requestLayout();
        } else {//同一模式，只需要重新绘制
            this.invalidate();
        }

        lastMode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is always a square of side mCircleRadius * 2 after conversion, whatever the
        // parent's measure specs; radius 6 gives 12 before conversion.
        mViewWidth = mViewHeight = DisplayUtils.px2dp(getContext(), mCircleRadius * 2);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setHintValue has been called.
        if (TextUtils.isEmpty(mHintValue)) {
            return;
        }

        if (mPoint == null) {
            mPoint = new PointF();
        }

        // The oval bounds are computed once, from the size known at the first draw; later size
        // changes do not update them.
        if (mOvalPoint == null) {
            mOvalPoint = new RectF();
            mOvalPoint.left = 0;
            mOvalPoint.top = DisplayUtils.px2dp(getContext(), 2);
            mOvalPoint.right = mViewWidth;
            mOvalPoint.bottom = mViewHeight - mOvalPoint.top;
        }

        //计算文本的坐标
        calcTextXY();

        if (mHintValue.equals("99+")) {
            canvas.drawOval(mOvalPoint, mCirclePaint);
        } else {
            canvas.drawCircle(mViewWidth / 2, mViewHeight / 2, DisplayUtils.px2dp(getContext(), mCircleRadius), mCirclePaint);
        }
        canvas.drawText(mHintValue, mPoint.x, mPoint.y, mHintPaint);
    }

    /**
     * 读取属性并初始化画笔
     */
    private void init(AttributeSet attrs) {

        TypedArray ta = this.getResources().obtainAttributes(attrs, R.styleable.MsgHintView);

        mTextColor = ta.getColor(R.styleable.MsgHintView_textColor, ContextCompat.getColor(getContext(), R.color.white));
        // Size and radius are plain integers (defaults 12 and 6) that are converted through
        // DisplayUtils before use.
        mTextSize = ta.getInteger(R.styleable.MsgHintView_textSize, 12);
        mBackgroundColor = ta.getColor(R.styleable.MsgHintView_backgroundColor, ContextCompat.getColor(getContext(), R.color.red));
        mCircleRadius = ta.getInteger(R.styleable.MsgHintView_radius, 6);

        mHintPaint = new Paint();
        mHintPaint.setColor(mTextColor);
        mHintPaint.setTextAlign(Paint.Align.CENTER);//居中
        mHintPaint.setTextSize(DisplayUtils.px2dp(getContext(), mTextSize));
        mHintPaint.setAntiAlias(true);//抗锯齿

        mCirclePaint = new Paint();
        mCirclePaint.setColor(mBackgroundColor);//背景色
        mCirclePaint.setStyle(Paint.Style.FILL);//填充内部  
        mCirclePaint.setStrokeWidth(10);//边框宽度  
        mCirclePaint.setAntiAlias(true);// 设置画笔的锯齿效果  
        mCirclePaint.setDither(true);// 设置防抖动  
    }

    /**
     * 计算label显示的坐标
     */
    private PointF calcTextXY() {

        mPoint.x = mViewWidth / 2.0F;//x不用变

        //调整y，弥补字体头顶不居中
        //公式（直径 - (直径 - 文字大小) / 2）
        float itemY = DisplayUtils.px2dp(getContext(), (mCircleRadius * 2 - (mCircleRadius * 2 - mTextSize) / 2));
        Paint.FontMetrics metrics = mHintPaint.getFontMetrics();
        // Gap between the font's top and its ascent, subtracted to lift the baseline so the glyphs
        // look centred.
        float diff = metrics.ascent - metrics.top;

        // MULTIPLE is assigned in every branch of setHintValue, which also sets mHintValue, so
        // onDraw never reaches this unboxing with null.
        if (MULTIPLE == 2f) {
            mPoint.y = itemY - diff - DisplayUtils.px2dp(getContext(), 0.5f);
        } else {
            //扁椭圆时加上椭圆顶部的偏移
            mPoint.y = itemY - diff + mOvalPoint.top;
        }

        return mPoint;
    }


}
