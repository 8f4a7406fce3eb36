/*
 * Shows the onboarding pages: each drawable in images is wrapped in an AdInfo and displayed as one
 * ViewPager page, with WelcomeViewPagerIndicator following the pager.
 */
package com.quasarel.simple.mantransaction.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.adapter.WelcomeViewPagerAdapter;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.view.WelcomeViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页，viewPager & indicator
 */
public class WelcomeActivity extends BaseActivity {
    /**welcomePage版本号*/
    public static final int welcomeVersion = 1;

    /**引导页图片*/
    public static final int[] images = new int[] {
            R.drawable.welcome_page1,
            R.drawable.welcome_page2,
            R.drawable.welcome_page3,
            R.drawable.welcome_page4
    };

    /**viewPager*/
    ViewPager viewPager;
    /**viewPager indicator*/
    WelcomeViewPagerIndicator viewPagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);

        viewPager = (ViewPager)findViewById(R.id.view_pager);
        viewPagerIndicator = (WelcomeViewPagerIndicator)findViewById(R.id.pager_indicator);
        // The indicator is initialised only on API 16 and above, sized to the number of images; on
        // older versions it is left uninitialised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            viewPagerIndicator.init(images.length, viewPager);
        }

        List<AdInfo> adInfoList = new ArrayList<>();
        // One AdInfo per image, in array order, with only localImg set, so page order follows the
        // images array.
        for (int localImg : images) {
            AdInfo adInfo = new AdInfo();
            adInfo.localImg = localImg;
            adInfoList.add(adInfo);
        }

        WelcomeViewPagerAdapter viewPagerAdapter = new WelcomeViewPagerAdapter(adInfoList);
        viewPager.setAdapter(viewPagerAdapter);

    }
}
