/*
 * Shows a horizontally paging ad banner in a list row and advances it every five seconds while the
 * row is attached. initViewPager fills the pager and starts the timer, and the attach-state
 * listener restarts or stops it as the row enters or leaves the window. AutoScrollHandler does
 * each step and reposts itself. It reads static touch and page-index fields that changeTouchStatus
 * updates from the pager's touch callback, so those values are shared by every instance of this
 * holder.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.adapter.HorizontalScrollAdViewPagerAdapter;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.interfaces.AdClickListener;
import com.quasarel.simple.mantransaction.mainpage.view.StatusViewPager;
import com.quasarel.simple.mantransaction.mainpage.view.ViewPagerIndicator;

import java.lang.ref.SoftReference;
import java.util.List;

public class HorizontalScrollAdHolder extends RecyclerView.ViewHolder implements StatusViewPager.ViewPagerChangedListener {
    /**
     * Static, so one index is shared by all banners: set to the start position, bumped on each
     * automatic step, and resynced from the pager on each touch change.
     */
    public static int currentPageIndex = 0;
    private static final int ANIMATE_TIME = 5000;
    private final StatusViewPager viewPager;
    private final ViewPagerIndicator pageIndicator;
    private final List<AdInfo> adList;
    private final AdClickListener lis;
    private AutoScrollHandler autoScrollHandler;
    /**
     * While true, every AutoScrollHandler skips its scroll step but keeps rescheduling, so
     * touching one banner pauses all of them.
     */
    public static boolean mTouchStatus = false;

    public HorizontalScrollAdHolder(View view, List<AdInfo> adList, AdClickListener lis) {
        super(view);
        viewPager = (StatusViewPager) view.findViewById(R.id.view_pager);
        viewPager.setListener(this);
        pageIndicator = (ViewPagerIndicator) view.findViewById(R.id.pager_indicator);
        this.adList = adList;
        this.lis = lis;
        autoScrollHandler = new AutoScrollHandler(viewPager);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (adList.size() > 1) {
                    // Removing pending what=0 messages before posting keeps a single
                    // self-rescheduling chain; otherwise each attach would add another chain and
                    // the banner would step more often.
                    autoScrollHandler.removeMessages(0);
                    autoScrollHandler.sendEmptyMessageDelayed(0, ANIMATE_TIME);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                autoScrollHandler.removeMessages(0);
            }
        });
    }

    public void initViewPager() {
        if (adList.size() == 0) {
            viewPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new HorizontalScrollAdViewPagerAdapter(adList, lis));
            if (adList.size() > 1) {
                autoScrollHandler.removeMessages(0);
                autoScrollHandler.sendEmptyMessageDelayed(0, ANIMATE_TIME);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    pageIndicator.init(adList.size(), viewPager);
                }
                // The start item is a multiple of the ad count near the middle of the int range.
                // For example, 3 ads give 2147483647 / 6 = 357913941, times 3 = 1073741823.
                viewPager.setCurrentItem(Integer.MAX_VALUE / (adList.size() * 2) * adList.size());
                currentPageIndex = Integer.MAX_VALUE / (adList.size() * 2) * adList.size();
            }
        }
    }
    @Override
    public void changeTouchStatus(boolean status) {
        mTouchStatus = status;
        // Records the pager's current item so later automatic steps count on from where the user
        // left it.
        currentPageIndex = viewPager.getCurrentItem();
    }

    public static class AutoScrollHandler extends Handler {
        SoftReference<ViewPager> softReference;

        public AutoScrollHandler(ViewPager viewPager) {
            softReference = new SoftReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (softReference.get() != null) {
                if (!mTouchStatus) {
                    currentPageIndex++;
                    try {
                        softReference.get().arrowScroll(View.FOCUS_RIGHT);
                    } catch (Exception e) {
                        Log.e("xie", "e:" + e.getMessage());
                    }
                }
                // Reposts every 5000 ms even while touched. The loop ends only when messages are
                // removed on detach or the pager has been reclaimed.
                sendEmptyMessageDelayed(0, ANIMATE_TIME);
            }
        }
    }
}
