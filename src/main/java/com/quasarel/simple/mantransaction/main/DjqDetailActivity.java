/*
 * Shows one item's details on two swipeable pages under a tab indicator, for the item named by the
 * "id" and "state" extras of the launching intent. onCreate copies both extras into a separate
 * argument bundle for each page fragment. It builds the titles and the fragment list in the same
 * order, because the adapter serves fragments by list position. The screen opens on the second
 * page, and the back button in the action bar closes the activity.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.DjqDetailDataFragment;
import com.quasarel.simple.fragment.DjqDetailInfoFragment;
import com.quasarel.simple.view.RVPIndicator;

import java.util.ArrayList;
import java.util.List;

public class DjqDetailActivity extends BaseActivity {
    RVPIndicator pager_indicator;
    ViewPager view_pager;
    List<Fragment> fragmentList;
    /**
     * Both hold the launching intent's string extras; getStringExtra gives null for a missing
     * extra, and that null is passed on into both fragment bundles.
     */
    String strId,strState;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djq_detail);
        strId = getIntent().getStringExtra("id");
        strState = getIntent().getStringExtra("state");
        // This must follow setContentView, because initActionBar looks up btn_back and title in
        // the layout just set.
        initActionBar();
        pager_indicator = (RVPIndicator)findViewById(R.id.pager_indicator);
        view_pager = (ViewPager)findViewById(R.id.view_pager);
        fragmentList = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        titles.add("数据");
        titles.add("详情");
        // Title position must match fragment position: index 0 is the data fragment f1, index 1
        // the info fragment f2.
        pager_indicator.setTabItemTitles(titles);

        DjqDetailDataFragment f1 = new DjqDetailDataFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("id", strId);
        bundle0.putString("state", strState);
        f1.setArguments(bundle0);
        fragmentList.add(f1);

        DjqDetailInfoFragment f2 = new DjqDetailInfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("id", strId);
        bundle2.putString("state", strState);
        f2.setArguments(bundle2);
        fragmentList.add(f2);


        // The adapter hands out the instances already held in fragmentList, so its page count is
        // the list size; a new page needs both a fragment and a matching title.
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
        // Index 1 is f2, so the screen first shows the info page rather than the data page.
        pager_indicator.setViewPager(view_pager, 1);//设置默认显示第几个页面

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the back button, which calls finish() when clicked, and sets the bar's title text.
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
        title.setText("活动详情");
    }

}
