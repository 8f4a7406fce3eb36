/*
 * A row of equal round dots for a guide ViewPager, red for the current page and light red for the
 * rest. init builds the dots and subscribes to the pager; onPageSelected recolours them, and
 * onPageScrolled hides the whole row once the user is past halfway into the last page.
 */
package com.quasarel.simple.mantransaction.mainpage.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

/**
 * 引导页小红球指示器
 */
public class WelcomeViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Values in dp, converted to pixels by init and stored in the shared static fields.
     */
    public static final int margin = 12;
    public static final int height = 10;
    public static int realHeight;
    public static int realMargin;

    private int mNum;

    public WelcomeViewPagerIndicator(Context context) {
        super(context);
    }

    public WelcomeViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WelcomeViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * No lower bound on count here; zero leaves an empty row and mNum at 0.
     */
    public void init(int count, ViewPager viewPager) {
        realHeight = Tools.dp2px(getContext(), height);
        realMargin = Tools.dp2px(getContext(), margin);
        this.removeAllViews();
        mNum = count;

        for (int i = 0; i < count; i++) {
            View ball = new View(getContext());

            LayoutParams params = new LayoutParams(realHeight, realHeight);
            params.setMargins(realMargin / 2, 0, realMargin / 2, 0);
            ball.setLayoutParams(params);
            ball.setBackground(i == 0 ? getResources().getDrawable(R.drawable.ball_red) : getResources().getDrawable(R.drawable.ball_light_red));

            this.addView(ball);
        }
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Takes the default display width as the page width for the halfway test below.
        WindowManager wm = (WindowManager) WoApplication.getContext().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        // Example: mNum 4, width 1080: on page 2 with more than 540 px offset, or on page 3, the
        // row is hidden; earlier pages show it.
        if ((position == mNum - 2 && positionOffsetPixels > width / 2) || position > mNum - 2) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo needs mNum above zero, so init must first run with a positive count.
        position = position % mNum;
        for (int i = 0; i < this.getChildCount(); i++) {
            View ball = this.getChildAt(i);

            // Below API 21 the older, deprecated setBackgroundDrawable is used.
            if (Build.VERSION.SDK_INT >= 21) {
                ball.setBackground(i == position ? getResources().getDrawable(R.drawable.ball_red) : getResources().getDrawable(R.drawable.ball_light_red));
            } else {
                ball.setBackgroundDrawable(i == position ? getResources().getDrawable(R.drawable.ball_red) : getResources().getDrawable(R.drawable.ball_light_red));
            }
        }
    }
}
