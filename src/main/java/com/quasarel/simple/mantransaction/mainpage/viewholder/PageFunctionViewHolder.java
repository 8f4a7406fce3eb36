/*
 * Lays out function shortcuts as pages of a swipeable pager, eight per page, each page a GridView
 * driven by MainActionListAdapter. initViewPager rebuilds the page views from the action list and
 * the lookup maps given to the constructor, then hands them to the inner adapter. That adapter
 * reads the same views list, so pages are built once per call and afterwards only added to or
 * removed from the container.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainActionListAdapter;
import com.quasarel.simple.mantransaction.mainpage.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageFunctionViewHolder extends RecyclerView.ViewHolder {

    private final ViewPager viewPager;
    private final ViewPagerIndicator pageIndicator;
    private final List<String> actionList;
    private final MainActionListAdapter.ActionClickLis lis;
    /**
     * Owned by this holder and read by the inner adapter; initViewPager fills it before setting
     * the adapter, so the page count is final when the pager first asks.
     */
    private List<View> views = new ArrayList<>();
    private final HashMap<String, String> funToTitle;
    private final HashMap<String, String> mFunKeyToReSourceUrl;
    private final HashMap<String, String> mFunKeyToReSourceUrl1;
    private final HashMap<String, String> mFunKeyToVersion;

    public PageFunctionViewHolder(View view, List<String> actionList, MainActionListAdapter.ActionClickLis lis, HashMap<String, String> mFunKeyToTitle, HashMap<String, String> mFunKeyToReSourceUrl, HashMap<String, String> mFunKeyToReSourceUrl1,HashMap<String, String> mFunKeyToVersion) {
        super(view);


        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pageIndicator = (ViewPagerIndicator) view.findViewById(R.id.pager_indicator);
        this.actionList = actionList;
        this.lis = lis;
        funToTitle = mFunKeyToTitle;
        this.mFunKeyToReSourceUrl = mFunKeyToReSourceUrl;
        this.mFunKeyToReSourceUrl1 = mFunKeyToReSourceUrl1;
        this.mFunKeyToVersion = mFunKeyToVersion;
    }

    public void initViewPager() {

        // Clearing first keeps a repeated call from appending a second set of pages.
        views.clear();

        // Each pass takes the next eight keys. For example, 19 actions give pages 0-7, 8-15 and
        // 16-18, which is 3 grids; an empty list gives no pages.
        for (int i = 0; i < actionList.size(); i += 8) {
            List list = new ArrayList<String>();
            for (int j = i; j < i + 8 && j < actionList.size(); j++) {
                list.add(actionList.get(j));
            }
            GridView gridView = (GridView) LayoutInflater.from(viewPager.getContext()).inflate(R.layout.item_main_function, null, false);
            gridView.setAdapter(new MainActionListAdapter(viewPager.getContext(), list, lis, funToTitle, mFunKeyToReSourceUrl, mFunKeyToReSourceUrl1,mFunKeyToVersion));
            views.add(gridView);
        }

        HorizontalScrollFunctionViewPagerAdapter adapter = new HorizontalScrollFunctionViewPagerAdapter();
        viewPager.setAdapter(adapter);
        // The dot indicator is set up only with more than one page and on API 16 or later.
        if (views.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pageIndicator.setDrawable(R.drawable.orange_ball,R.drawable.grey_ball);
            pageIndicator.init(views.size(), viewPager);
        }
    }

    //ViewPager适配器
    public class HorizontalScrollFunctionViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt grid itself as the page key, which isViewFromObject then
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and is added again when the pager returns
            // to that position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
