/*
 * A row of dot views that follows a ViewPager's selected page. init builds count dots, the first
 * wider and using the activated drawable, and registers this as a page-change listener;
 * onPageSelected then resizes and restyles every dot so only the selected one is long and
 * activated.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Tools;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Sizes in dp; init converts them to pixels in the static real fields.
     */
    public static final int margin = 5;
    public static final int height = 4;
    public static final int longWidth = 12;

    /**
     * Static, so all instances share the pixel values from the latest init.
     */
    public static int realHeight;
    public static int realMargin;
    public static int realLongWidth;

    private int mNum;

    int activatedDrawable = R.drawable.white_ball;
    int disableDrawable = R.drawable.white_ball;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void init(int count, ViewPager viewPager) {
        // Fewer than two pages keeps any old dots and registers no listener.
        if (count < 2) {
            return;
        } else {
            realHeight = Tools.dp2px(getContext(), height);
            realMargin = Tools.dp2px(getContext(), margin);
            realLongWidth = Tools.dp2px(getContext(), longWidth);
            this.removeAllViews();
            mNum = count;

            for (int i = 0; i < count; i++) {
                View ball = new View(getContext());

                // The selected dot is realLongWidth wide, the others square; each side margin is
                // realMargin / 2 in integer division, so 9 px gives 4 px per side.
                LayoutParams params = new LayoutParams(i == 0 ? realLongWidth : realHeight, realHeight);
                params.setMargins(realMargin / 2, 0, realMargin / 2, 0);
                ball.setLayoutParams(params);
                ball.setBackground(i == 0 ? getResources().getDrawable(activatedDrawable) : getResources().getDrawable(disableDrawable));

                this.addView(ball);
            }
            // Each call adds another registration, so calling init twice on one pager delivers
            // every event twice.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Wraps positions for looping adapters, e.g. mNum 3 and position 7 gives 1; mNum stays 0
        // until init succeeds, and the modulo would then throw ArithmeticException.
        position = position % mNum;
        for (int i = 0; i < this.getChildCount(); i++) {
            View ball = this.getChildAt(i);
            LayoutParams params = new LayoutParams(i == position ? realLongWidth : realHeight, realHeight);
            params.setMargins(realMargin / 2, 0, realMargin / 2, 0);
            ball.setBackground(i == position ? getResources().getDrawable(activatedDrawable) : getResources().getDrawable(disableDrawable));
            ball.setLayoutParams(params);
        }
    }

    /**
     * 设置指示器的样式
     *
     * @param activatedRes 选中状态的资源文件
     * @param disableRes   未选种状态的资源文件
     */
    public void setDrawable(int activatedRes, int disableRes) {
        // Read only when dots are next built or restyled, so call before init to style the first
        // row.
        this.activatedDrawable = activatedRes;
        this.disableDrawable = disableRes;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
