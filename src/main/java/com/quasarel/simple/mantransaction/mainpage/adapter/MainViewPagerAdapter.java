/*
 * Supplies a ViewPager with three fixed pages: main, messages and mine, in that order. All three
 * fragments are built once in the constructor. The main and mine pages receive the same
 * MainActivityModel.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quasarel.simple.mantransaction.mainpage.fragment.MainFragment;
import com.quasarel.simple.mantransaction.mainpage.fragment.MineFragment;
import com.quasarel.simple.mantransaction.mainpage.fragment.MsgFragment;
import com.quasarel.simple.mantransaction.mainpage.model.MainActivityModel;

import java.util.ArrayList;
import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order is the order of insertion here, so index 0 is the main page, 1 messages and 2
     * mine.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public MainViewPagerAdapter(FragmentManager fm, MainActivityModel mainActivityModel) {
        super(fm);
        MainFragment mainFragment = new MainFragment();
        mainFragment.setMainActivityModel(mainActivityModel);
        mFragments.add(mainFragment);

        MsgFragment msgFragment = new MsgFragment();
        mFragments.add(msgFragment);

        MineFragment mineFragment = new MineFragment();
        mineFragment.setMainActivityModel(mainActivityModel);
        mFragments.add(mineFragment);
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the instance built in the constructor rather than a new fragment, so the index
        // must be 0 to 2.
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
