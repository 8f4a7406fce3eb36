/*
 * Drives the welcome pager, with one page per AdInfo whose image comes from the ad's localImg
 * resource. All page views are inflated up front and reused: instantiateItem detaches each view
 * from any old parent, wires its buttons and adds it to the pager. destroyItem removes the view
 * again. The skip button on every page, and the next button shown only on the last page, both open
 * the login screen.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.LoginUserActivity;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;
import java.util.List;

public class WelcomeViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final List<AdInfo> adList;
    /**
     * One inflated view per ad, at the same index, so viewList and adList stay the same length.
     */
    private ArrayList<View> viewList;

    public WelcomeViewPagerAdapter(List<AdInfo> list) {
        this.adList = list;
        initViews();
    }

    private void initViews() {
        viewList = new ArrayList<>();
        for(int i = 0;i < adList.size();i++) {
            // Inflated with the application context and no parent, so layout params are only
            // applied once the pager adds the view.
            View view  = LayoutInflater.from(WoApplication.getContext()).inflate(R.layout.item_welcome_layout,null);
            viewList.add(view);
        }
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the right match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        position %= viewList.size();
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position %= viewList.size();
        ImageView imageView = (ImageView)viewList.get(position).findViewById(R.id.image_view);
        TextView skipTv = (TextView)viewList.get(position).findViewById(R.id.skip_tv);
        TextView nextTv = (TextView)viewList.get(position).findViewById(R.id.next_tv);
        // A view can only have one parent, and addView throws if it still has one. So a reused
        // view is detached first.
        if(viewList.get(position).getParent()!= null) {
            ((ViewGroup)viewList.get(position).getParent()).removeView(viewList.get(position));
        }
        skipTv.setOnClickListener(this);
        // Only the last page shows the next button. Earlier pages hide it with GONE, so it also
        // takes no space.
        if(position == viewList.size() - 1) {
            nextTv.setVisibility(View.VISIBLE);
            nextTv.setOnClickListener(this);
        } else {
            nextTv.setVisibility(View.GONE);
        }
        container.addView(viewList.get(position));
        imageView.setImageResource(adList.get(position).localImg);
        return viewList.get(position);
    }

    // 跳转到登录页面
    public void toLoginActivity() {
        Intent intent = new Intent(WoApplication.getContext(),LoginUserActivity.class);
        // NEW_TASK is required because the start comes from the application context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WoApplication.getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, since skip and next both lead to login.
        toLoginActivity();
    }
}
