/*
 * Feeds a ViewPager with one ImageView per page for a list of AdInfo banners, looping through the
 * list by taking the page position modulo the list size. instantiateItem builds and adds the page,
 * loads a local drawable or a remote image, and wires a click handler that routes the ad's action
 * string to the AdClickListener. destroyItem removes the view recorded for that position.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.interfaces.AdClickListener;
import com.quasarel.simple.utils.ImageViewUtil;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.WoApplication;

import java.util.HashMap;
import java.util.List;

public class HorizontalScrollAdViewPagerAdapter extends PagerAdapter {
    private final List<AdInfo> adList;
    private final AdClickListener lis;

    /**
     * Holds the page views by pager position, so destroyItem removes the exact view that
     * instantiateItem added.
     */
    private HashMap<Integer, View> views=new HashMap<Integer, View>();
    public HorizontalScrollAdViewPagerAdapter(List<AdInfo> adList, AdClickListener lis) {
        this.adList = adList;
        this.lis = lis;
    }

    @Override
    public int getCount() {
        // Any size other than one, zero included, reports Integer.MAX_VALUE pages so the pager can
        // keep scrolling; a single ad gives one fixed page.
        if (adList.size() != 1)
            return Integer.MAX_VALUE;
        else
            return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(views.get(position) != null)
            container.removeView(views.get(position));
        views.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(WoApplication.getContext());
        views.put(position, imageView);
        container.addView(imageView);
        // With no ads, the blank view is still added and returned, which avoids the modulo by zero
        // below.
        if (adList.size() == 0) return imageView;
        // Example: with 3 ads, position 7 shows ad 7 % 3 = 1.
        final int dataPos = position % adList.size();
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        imageView.getLayoutParams().height=container.getHeight();
        imageView.getLayoutParams().width=container.getWidth();
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if(TextUtils.isEmpty(adList.get(dataPos).url)){
            imageView.setImageResource(adList.get(dataPos).localImg);
        }else{
            ImageViewUtil.loadPic(imageView, adList.get(dataPos).url);
        }
        imageView.postInvalidate();
        imageView.requestLayout();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = adList.get(dataPos).action;
                // The prefix picks the callback and is then stripped: url_ and h5_ go to
                // onAdClick, native_ goes to onLocalClick, and any other action is ignored. For
                // h5_, the saved session id is first appended as a token parameter, joined with &
                // if a ? is already present, so h5_page becomes page?token=S.
                if (!TextUtils.isEmpty(action) && action.startsWith("url_")) {
                    lis.onAdClick(action.replaceFirst("url_", ""), imageView);
                } else if (!TextUtils.isEmpty(action) && action.startsWith("native_")) {
                    lis.onLocalClick(action.replaceFirst("native_", ""), imageView);
                } else if (!TextUtils.isEmpty(action) && action.startsWith("h5_")) {
                    action = action+(action.contains("?") ? "&token=":"?token=") + Prefs.from(WoApplication.getContext()).sp().getString("prefs_str_sessionid", "");
                    lis.onAdClick(action.replaceFirst("h5_", ""), imageView);
                }
            }
        });
        return imageView;
    }
}
