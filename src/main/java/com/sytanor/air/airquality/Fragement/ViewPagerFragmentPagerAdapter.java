/*
 * Supplies a ViewPager with the list of fragments given to the constructor. getItem and getCount
 * read that list directly, so it must not change size while the pager is showing it.
 */
package com.sytanor.air.airquality.Fragement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 自定义ViewPage适配器
 */
public class ViewPagerFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mAlFragment;


    public ViewPagerFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> mAlFragment) {
        super(fm);
        this.mAlFragment=mAlFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return  mAlFragment.get(position);
    }

    @Override
    public int getCount() {
        return mAlFragment.size();
    }
}
