/*
 * Lists items on four swipeable tabs, each a DjqDisplayListFragment told which group to show by a
 * "state" argument from "1" to "4". initFragment first checks the network. When offline, it shows
 * the empty panel with a reload button and stops without touching the pager. When online, it hides
 * the panel and builds the titles, the fragments and a new adapter. The refresh button reruns
 * initFragment. The create button starts DjqCreateFirstActivity.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.DjqDisplayListFragment;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.RVPIndicator;

import java.util.ArrayList;
import java.util.List;

public class DjqDisplayListActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout layout_create_activity;//创建活动按钮
    RVPIndicator pager_indicator;
    ViewPager view_pager;
    List<Fragment> fragmentList;

    /**
     * The no-data panel and its image, message and button; initFragment shows it when offline and
     * hides it once the pager can be built.
     */
    private LinearLayout noList;
    private TextView noListInfo;
    private ImageView noListImage;
    private TextView btnRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djq_display_list);
        initActionBar();
        pager_indicator = (RVPIndicator)findViewById(R.id.pager_indicator);
        view_pager = (ViewPager)findViewById(R.id.view_pager);

        layout_create_activity = (LinearLayout)findViewById(R.id.layout_create_activity);//创建活动按钮的点击事件
        layout_create_activity.setOnClickListener(this);


        noList = (LinearLayout) findViewById(R.id.noList);
        noListInfo = (TextView) findViewById(R.id.nolistinfo);
        noListImage = (ImageView) findViewById(R.id.nolistimage);

        btnRefresh = (TextView) findViewById(R.id.btn_refresh);
        // This runs only after every view lookup above, because initFragment writes to noList,
        // noListImage, noListInfo and btnRefresh.
        initFragment();
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry repeats the whole setup; once online it replaces fragmentList and sets a
                // fresh adapter on the pager.
                initFragment();
            }
        });
    }

    private void initFragment(){
        // The early return leaves the pager as it was, with no adapter on the first call and the
        // previous one on a retry.
        if(!Tools.isNetworkAvailable(context)){
            noList.setVisibility(View.VISIBLE);
            noListImage.setImageResource(R.drawable.pic01);
            noListInfo.setText(getResources().getString(R.string.no_wifi));
            btnRefresh.setText("重新加载");
            return;
        }
        noList.setVisibility(View.GONE);

        // Each successful call creates a new list; the adapter methods read this field at call
        // time rather than a captured copy.
        fragmentList = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        titles.add("全部");
        titles.add("未开始");
        titles.add("进行中");
        titles.add("已结束");
        // Tab i pairs with state i + 1; for example, the third title (index 2) belongs to f3,
        // which gets state "3".
        pager_indicator.setTabItemTitles(titles);

        DjqDisplayListFragment f1 = new DjqDisplayListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("state","1");
        f1.setArguments(bundle0);
        fragmentList.add(f1);

        DjqDisplayListFragment f2 = new DjqDisplayListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state","2");
        f2.setArguments(bundle2);
        fragmentList.add(f2);

        DjqDisplayListFragment f3 = new DjqDisplayListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("state","3");
        f3.setArguments(bundle3);
        fragmentList.add(f3);

        DjqDisplayListFragment f4 = new DjqDisplayListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("state","4");
        f4.setArguments(bundle4);
        fragmentList.add(f4);


        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        view_pager.setAdapter(fragmentPagerAdapter);
        // Index 0 opens the first tab, whose fragment has state "1".
        pager_indicator.setViewPager(view_pager, 0);//设置默认显示第几个页面

    }


    /**
     * The only view registered with this listener is layout_create_activity; the identity check
     * ignores any other view.
     */
    @Override
    public void onClick(View v) {
        if(layout_create_activity==v){
            Intent intent = new Intent(context,DjqCreateFirstActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same pattern as the detail screen: the back button finishes this activity, and the bar shows
     * this screen's own title.
     */
    private void initActionBar(){
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我的代金券活动");
    }

}
